/*
 * Shows the settings screen as a vertical list of rows built in code and handles the row actions
 * as a SettingsListener. initUi builds one JSON object per row with a title, a summary and an
 * integer type. It adds the rows in display order and hands the list to SettingsAdapter, passing
 * this activity as the listener. The perform callbacks each start another activity, show the rate
 * dialog or ask AdController for the consent form. The other BaseActivity lifecycle hooks are left
 * empty.
 */
package anime.wallpapers.besthd.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.adapter.SettingsAdapter;
import anime.wallpapers.besthd.billingmodule.billing.controllers.AdController;
import anime.wallpapers.besthd.billingmodule.billing.controllers.BillingController;
import anime.wallpapers.besthd.interfaces.SettingsListener;
import anime.wallpapers.besthd.utils.RateItDialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements SettingsListener {

    @BindView(R.id.ivBackTbSettings)
    protected ImageView ivBackTbSettings;

    @BindView(R.id.settings_list)
    protected RecyclerView settings_list;

    @Override
    protected void onRestoreInstanceStateActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle outState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void startActivity() {

    }

    @Override
    protected void resumeActivity() {

    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void stopActivity() {

    }

    @Override
    protected void destroyActivity() {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {

        try {
            JSONObject rowPremium = new JSONObject();
            rowPremium.put("title","Go Premium");
            rowPremium.put("summary","");
            // Each row carries a fixed type from 0 to 5 that does not depend on its list position,
            // which shifts when the consent row is inserted.
            rowPremium.put("type", 0);

            JSONObject rowConsent = new JSONObject();
            rowConsent.put("title","Change my privacy consent");
            rowConsent.put("summary","");
            rowConsent.put("type", 1);

            JSONObject rowPrivacy = new JSONObject();
            rowPrivacy.put("title","Privacy Policy");
            rowPrivacy.put("summary","");
            rowPrivacy.put("type", 2);

            JSONObject rowRate = new JSONObject();
            rowRate.put("title","Rate in Google Play");
            rowRate.put("summary","");
            rowRate.put("type", 3);

            JSONObject rowDeveloper = new JSONObject();
            rowDeveloper.put("title","Developed by");
            rowDeveloper.put("summary","Sample Studio");
            rowDeveloper.put("type", 4);

            JSONObject rowVersion = new JSONObject();
            rowVersion.put("title","Build version");
            // The summary is fixed text formatted here from a name and a number, not read from the
            // installed package.
            rowVersion.put("summary", String.format("%s (%d)","2.4.8",24800));
            rowVersion.put("type", 5);

            // These five rows are always present, in this order: premium, privacy, rate,
            // developer, version.
            ArrayList<JSONObject> list = new ArrayList<>();
            list.add(rowPremium);
            list.add(rowPrivacy);
            list.add(rowRate);
            list.add(rowDeveloper);
            list.add(rowVersion);
            // The consent row is added only for users who are not premium and whom AdController
            // places in the EEA. Index 2 puts it after privacy and before rate, giving premium,
            // privacy, consent, rate, developer, version.
            if (!BillingController.getInstance(this).isPremium() && AdController.getInstance(this).checkIfLocationInEea())
                list.add(2, rowConsent);

            SettingsAdapter adapter = new SettingsAdapter(this, list,this);
            // Vertical and not reversed, so rows appear top to bottom in list order.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            settings_list.setLayoutManager(mLayoutManager);
            settings_list.setItemAnimator(new DefaultItemAnimator());
            settings_list.setAdapter(adapter);

        } catch (JSONException e) {
        }
    }

    /**
     * Both the back icon and the toolbar title close the screen.
     */
    @OnClick({R.id.ivBackTbSettings,R.id.tvTitleSettings})
    protected void onBackClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @UiThread
    @Override
    public void performOpenPremiumUI() {
        startActivity(new Intent(this, PremiumActivity.class));
    }

    @Override
    public void performOpenTermsOfService() {
    }

    @UiThread
    @Override
    public void performOpenPrivacyPolicy() {
        // If no installed app can handle the web view intent, startActivity throws
        // ActivityNotFoundException and the catch opens a market URI instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallpapers.example/privacy-policy.html")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=YOUR_DEVELOPER_ID")));
        }
    }

    @UiThread
    @Override
    public void performOpenRateApp() {
        RateItDialogFragment.show(this, getSupportFragmentManager(), true);
    }

    @UiThread
    @Override
    public void performChangeMyPrivacyConsent() {
        // This action is reachable only through the consent row, which exists only for non-premium
        // users in the EEA.
        AdController.getInstance(this).requestConsentFormWithoutBilling(this);

    }
}
