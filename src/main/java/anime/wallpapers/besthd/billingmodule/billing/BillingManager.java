/*
 * Keeps one billing client connection for an activity and sends every request through it. The
 * constructor connects at once. A successful setup records the response code, marks the service
 * connected, tells the listener that setup finished and then queries owned purchases. Later
 * requests go through executeServiceRequest, which runs them at once while connected, or
 * reconnects first and runs them from the setup callback. Purchases from a query and from a
 * finished purchase flow reach the same listener method. After destroy the client is null, so
 * every request is dropped without a call.
 */
package anime.wallpapers.besthd.billingmodule.billing;

import android.app.Activity;

import anime.wallpapers.besthd.utils.CommonUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the billing client: connects it, reports the owned purchases to its listener, and starts
 * purchase flows and SKU detail lookups.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Response code until the billing client has answered the connection request.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    private final Activity mActivity;
    private final BillingUpdatesListener mListener;
    /**
     * Not final because destroy sets it to null, which executeServiceRequest checks before any
     * request.
     */
    private BillingClient mBillingClient;
    /**
     * Set true by a successful setup and false on disconnect. It decides whether a request runs
     * now or only after a new connection.
     */
    private boolean mIsServiceConnected;
    /**
     * Holds the last setup result, failures included, so callers can tell a failed connection from
     * one still pending.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onBillingClientSetupError(int responseCode);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    /**
     * Connects at once; once connected, the listener hears onBillingClientSetupFinished and then
     * the owned purchases.
     */
    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        mActivity = activity;
        mListener = listener;
        // Registers this object as the purchases listener, so the results of launchBillingFlow
        // come back to onPurchasesUpdated(int, List).
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        startServiceConnection(() -> {
            mListener.onBillingClientSetupFinished();
            queryPurchases();
        });
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Reports the in-app purchases and subscriptions that the user owns, as one list.
     */
    public void queryPurchases() {
        executeServiceRequest(() -> {
            List<Purchase> purchases = new ArrayList<>();
            for (String type : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
                // Each type is queried on its own. A type whose result is not OK or has no list
                // adds nothing, so one failure still reports the other type, and two failures
                // report an empty list.
                Purchase.PurchasesResult result = mBillingClient.queryPurchases(type);
                if (result.getResponseCode() == BillingClient.BillingResponse.OK && result.getPurchasesList() != null) {
                    purchases.addAll(result.getPurchasesList());
                }
            }
            // The listener is called even when the list is empty.
            mListener.onPurchasesUpdated(purchases);
        });
    }

    /**
     * billingType is BillingClient.SkuType.INAPP or SUBS. The result arrives in
     * onPurchasesUpdated.
     */
    public void initiatePurchaseFlow(String skuId, String billingType) {
        executeServiceRequest(() -> mBillingClient.launchBillingFlow(mActivity,
                BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).build()));
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        executeServiceRequest(() -> mBillingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build(), listener));
    }

    public void destroy() {
        // endConnection is called only while the client is ready. Nulling the field afterwards
        // makes executeServiceRequest ignore later requests.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
        mBillingClient = null;
    }

    /**
     * A finished purchase flow: bought items go to the listener, a cancel is only logged.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            mListener.onPurchasesUpdated(purchases);
        } else {
            CommonUtils.showLogDebug("Purchase flow ended with code " + responseCode);
        }
    }

    private void startServiceConnection(Runnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                mBillingClientResponseCode = responseCode;
                if (responseCode == BillingClient.BillingResponse.OK) {
                    mIsServiceConnected = true;
                    // executeOnSuccess is either the constructor's setup step or a request queued
                    // by executeServiceRequest. On failure it is dropped and only the setup error
                    // is reported.
                    if (executeOnSuccess != null) executeOnSuccess.run();
                } else {
                    mListener.onBillingClientSetupError(responseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Nothing reconnects here; the next request through executeServiceRequest starts a
                // new connection.
                mIsServiceConnected = false;
            }
        });
    }

    private void executeServiceRequest(Runnable request) {
        if (mBillingClient == null) return;
        if (mIsServiceConnected) {
            request.run();
        } else {
            // The request runs only if this new connection succeeds. Each call made while
            // disconnected starts its own connection attempt.
            startServiceConnection(request);
        }
    }
}
