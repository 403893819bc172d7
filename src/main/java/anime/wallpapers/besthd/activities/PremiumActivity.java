/*
 * Driven by billing callbacks. loadData creates the BillingManager, and once setup is reported,
 * the server's SKU list is split into one-time and subscription ids and details are queried for
 * each group. Each answer appends rows to mRows, which the PremiumAdapter from initUi displays.
 * Purchase updates record owned SKUs, refresh every row's owned flag and set premium in the shared
 * BillingController, and PremiumListener calls start the matching purchase flow.
 */
package anime.wallpapers.besthd.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.adapter.PremiumAdapter;
import anime.wallpapers.besthd.billingmodule.billing.BillingManager;
import anime.wallpapers.besthd.billingmodule.billing.controllers.BillingController;
import anime.wallpapers.besthd.data.DataServices;
import anime.wallpapers.besthd.interfaces.IResultListener;
import anime.wallpapers.besthd.interfaces.PremiumListener;
import anime.wallpapers.besthd.models.firebase.SkuListModel;
import anime.wallpapers.besthd.utils.CommonUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Premium (remove ads) screen: lists the SKUs that the server offers, with their details from
 * billing, and starts the purchase of the row the user taps.
 */
public class PremiumActivity extends BaseActivity implements PremiumListener, BillingManager.BillingUpdatesListener {

    private static final String TAG = "PremiumActivity";

    @BindView(R.id.premium_list)
    protected RecyclerView premium_list;

    private Activity mContext = this;
    private BillingManager mBillingManager;
    /**
     * Backing list handed to the adapter in initUi; every change to it is followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<JSONObject> mRows = new ArrayList<>();
    /**
     * SKUs seen in purchase updates. Nothing removes entries, so ownership only accumulates while
     * the screen lives.
     */
    private final Set<String> mOwnedSkus = new HashSet<>();

    @Override
    protected void startActivity() {

    }

    @Override
    protected void stopActivity() {

    }

    @Override
    protected void resumeActivity() {

    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void destroyActivity() {
        // mBillingManager is only set in loadData, hence the null check.
        if (mBillingManager != null) mBillingManager.destroy();
    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle bundle) {

    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle bundle) {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        premium_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        premium_list.setAdapter(new PremiumAdapter(this, mRows, this));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The manager reports back through this activity's listener methods, and SKU loading
        // starts only from onBillingClientSetupFinished.
        mBillingManager = new BillingManager(this, this);
    }

    @Override
    public void onBillingClientSetupFinished() {
        DataServices.getSkuList(new IResultListener<SkuListModel>() {
            @Override
            public void onSuccess(SkuListModel skuListModel) {
                // Stops when the server sends no list or the manager is already gone.
                if (skuListModel.getList() == null || mBillingManager == null) return;
                // "_lifetime" SKUs are one-time purchases, the others subscriptions, as in
                // PremiumAdapter.
                List<String> inApp = new ArrayList<>();
                List<String> subs = new ArrayList<>();
                // Example: [x_lifetime, y] queries x_lifetime as INAPP and y as SUBS. An empty
                // group is not queried at all.
                for (String sku : skuListModel.getList()) {
                    (sku.contains("_lifetime") ? inApp : subs).add(sku);
                }
                if (!inApp.isEmpty()) mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, inApp, PremiumActivity.this::addRows);
                if (!subs.isEmpty()) mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, subs, PremiumActivity.this::addRows);
            }

            @Override
            public void onFail(String msg) {
                CommonUtils.showLogDebug(msg);
            }
        });
    }

    /**
     * Only OK responses with details add rows. The two queries answer separately, so rows from
     * each group land in arrival order. The "subscription" key holds whether the SKU is owned, not
     * its type. A JSONException ends the loop but keeps the rows already added.
     */
    private void addRows(int responseCode, List<SkuDetails> details) {
        if (responseCode != BillingClient.BillingResponse.OK || details == null) return;
        try {
            for (SkuDetails skuDetails : details) {
                JSONObject row = new JSONObject();
                row.put("desc", skuDetails.getDescription());
                row.put("price", skuDetails.getPrice());
                row.put("sku", skuDetails.getSku());
                row.put("subscription", mOwnedSkus.contains(skuDetails.getSku()));
                mRows.add(row);
            }
        } catch (JSONException ignored) {
        }
        premium_list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onBillingClientSetupError(int responseCode) {
        CommonUtils.showLogDebug("Billing setup error " + responseCode);
    }

    /**
     * Owned SKUs are marked in the list, and any purchase makes the user premium, as on home.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        for (Purchase purchase : purchases) mOwnedSkus.add(purchase.getSku());
        if (purchases.size() > 0) BillingController.getInstance(mContext).setPremium(true);
        try {
            // Rows built before this update get their owned flag refreshed here; rows added later
            // read mOwnedSkus in addRows.
            for (JSONObject row : mRows) row.put("subscription", mOwnedSkus.contains(row.getString("sku")));
        } catch (JSONException ignored) {
        }
        if (premium_list != null) premium_list.getAdapter().notifyDataSetChanged();
    }

    @OnClick({R.id.ivBackTbPremium, R.id.tvTitlePremium})
    protected void onBackClicked() {
        finish();
    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_premium;
    }

    /**
     * Starts a one-time purchase through the manager created in loadData; the result comes back in
     * onPurchasesUpdated.
     */
    @Override
    public void performPurchaseWithSku(String sku) {
        mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.INAPP);
    }

    /**
     * Subscription counterpart of performPurchaseWithSku, using the SUBS type.
     */
    @Override
    public void performSubscriptionPurchaseWithSku(String sku) {
        mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.SUBS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
