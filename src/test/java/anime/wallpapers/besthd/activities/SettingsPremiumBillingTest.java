/*
 * Robolectric tests for the settings list, the premium screen, the ads consent flow and what a
 * purchase unlocks. They drive the app's activities against this project's BillingClient and
 * ConsentForm. There, billing setup succeeds, every purchase flow ends with USER_CANCELED, and the
 * consent form is an AlertDialog titled "Ads" listing the options it was built with. Consent forms
 * are counted over all dialogs shown in the test, so the expected count grows as HomeActivity asks
 * again. Premium is set on BillingController.getInstance(home), and screens launched afterwards
 * are expected to read it.
 */
package anime.wallpapers.besthd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import anime.wallpapers.besthd.AppTestSupport;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.billingmodule.billing.controllers.BillingController;
import anime.wallpapers.besthd.data.LocalStorage;

import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class SettingsPremiumBillingTest extends AppTestSupport {

    /**
     * Reads only the rows currently attached as children, so the list must be laid out first, and
     * rows off screen are missed.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.settings_item_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Counts AlertDialogs with a list whose title starts with "Ads", which matches ConsentForm's
     * dialog with or without a privacy URL in its title. Every such dialog shown counts, whether
     * or not it is still open.
     */
    private static int consentForms() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null
                    && String.valueOf(shadowOf((AlertDialog) dialog).getTitle()).startsWith("Ads")) count++;
        }
        return count;
    }

    @Test
    public void settingsRowsDoTheirActions() {
        SettingActivity settings = launch(SettingActivity.class, new Intent()).get();
        RecyclerView list = layOut(settings.findViewById(R.id.settings_list));
        // Six rows are expected for a user who is not premium; premiumUserGetsNoConsentRow checks
        // that the consent row drops out for a premium user.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(java.util.Arrays.asList("Go Premium", "Privacy Policy", "Change my privacy consent",
                "Rate in Google Play", "Developed by", "Build version"), titles(list));

        list.getChildAt(0).performClick();
        assertEquals(PremiumActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        list.getChildAt(1).performClick();
        // Row 1 must open the privacy policy as an ACTION_VIEW intent with an https link.
        Intent policy = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());

        list.getChildAt(2).performClick();
        // The consent row must bring up exactly one form.
        waitUntil("consent form", () -> consentForms() == 1);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, form.getListView().getCount()); // no ad-free option here
        // ConsentForm lists personalized first when both are offered, so item 1 is
        // non-personalized, and that status is expected in ConsentInformation.
        shadowOf(form).clickOnItem(1);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        // Rate opens the RateItDialogFragment; its positive button must start an ACTION_VIEW whose
        // data ends with "details?id=" and the app's package.
        list.getChildAt(3).performClick();
        idle();
        DialogFragment rate = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("RateItDialogFragment");
        ((android.support.v7.app.AlertDialog) rate.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void premiumUserGetsNoConsentRow() {
        HomeActivity home = launch(HomeActivity.class, new Intent()).get();
        // Premium is set directly, with no purchase; a SettingActivity launched after that must
        // leave out the consent row.
        BillingController.getInstance(home).setPremium(true);
        SettingActivity settings = launch(SettingActivity.class, new Intent()).get();
        assertFalse(titles(layOut(settings.findViewById(R.id.settings_list))).contains("Change my privacy consent"));
    }

    @Test
    public void premiumScreenListsTheServerSkusAndAPurchaseStaysUnpaid() {
        HomeActivity home = launch(HomeActivity.class, new Intent()).get();
        PremiumActivity premium = launch(PremiumActivity.class, new Intent()).get();
        RecyclerView list = premium.findViewById(R.id.premium_list);
        // The expected titles match SkuDetails.getDescription, which turns underscores in each id
        // into spaces, as in premium_yearly to "premium yearly".
        waitUntil("sku rows", () -> list.getAdapter().getItemCount() == 3);
        List<String> rows = titles(layOut(list));
        // Sorted so the check does not depend on row order.
        Collections.sort(rows);
        assertEquals(java.util.Arrays.asList("premium lifetime", "premium monthly", "premium yearly"), rows);

        // The log is cleared so that only the flows of these two clicks are counted. Code 1 is
        // USER_CANCELED, which ends every flow of this BillingClient, so premium stays false.
        ShadowLog.clear();
        for (int i = 0; i < 2; i++) {
            idle();
            layOut(list).getChildAt(i).performClick();
        }
        waitUntil("purchase flows", () -> ShadowLog.getLogsForTag("Wallpapers").stream()
                .filter(log -> log.msg.equals("Purchase flow ended with code 1")).count() == 2);
        assertFalse(BillingController.getInstance(home).isPremium());
    }

    @Test
    public void noPurchaseRunsTheConsentFlowAndLoadsTheBanner() {
        HomeActivity home = launch(HomeActivity.class, new Intent()).get();
        View banner = home.findViewById(R.id.home_ad_view);
        // With nothing bought, Home shows the consent form once, and it offers all three options,
        // ad-free included, unlike the form opened from settings.
        waitUntil("consent form", () -> consentForms() == 1);
        assertFalse(BillingController.getInstance(home).isPremium());
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        // Item 0 is the personalized option.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        waitUntil("banner", () -> banner.getVisibility() == View.VISIBLE);

        // A billing setup error runs the consent flow too; the stored choice loads ads at once.
        home.onBillingClientSetupError(3);
        idle();
        // consentForms counts every form shown so far, so 1 means the setup error added no form.
        assertEquals(1, consentForms());
    }

    @Test
    public void adFreeChoiceOpensThePremiumScreen() {
        ActivityController<HomeActivity> controller = launch(HomeActivity.class, new Intent());
        HomeActivity home = controller.get();
        // The first form is left unanswered, and the setup error must show a second one.
        waitUntil("consent form", () -> consentForms() == 1);
        home.onBillingClientSetupError(3);
        waitUntil("second form", () -> consentForms() == 2);
        // Item 2 is ad-free; it must start PremiumActivity, and the status stays UNKNOWN because
        // ConsentForm reports the ad-free choice that way.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(PremiumActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(app).getConsentStatus());

        // Home made anew (the screen turned) asks again, on the new home's window.
        HomeActivity turned = controller.recreate().get();
        waitUntil("form of the new home", () -> consentForms() == 3);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // AlertDialog wraps its context in a themed wrapper, so the base context is compared. It
        // must be the recreated home, not the one that was destroyed.
        assertSame(turned, ((ContextWrapper) form.getContext()).getBaseContext());
        shadowOf(form).clickOnItem(2);
        assertEquals(PremiumActivity.class.getName(), nextStarted(turned).getComponent().getClassName());
    }

    @Test
    public void aReportedPurchaseRemovesAdsAndLimits() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent()).get();
        waitUntil("consent form", () -> consentForms() == 1);
        // Paid only here, in the test: the billing stand-in itself never reports a purchase.
        home.onPurchasesUpdated(Collections.singletonList(new Purchase("{\"productId\":\"premium_lifetime\"}", "")));
        assertTrue(BillingController.getInstance(home).isPremium());
        // Once premium, the banner must be GONE.
        assertEquals(View.GONE, home.findViewById(R.id.home_ad_view).getVisibility());

        // The download count starts at 0, so reading 0 after the click shows the download was not
        // counted.
        LocalStorage.getShareInstance().saveCountDownload(0);
        DetailImageActivity detail = launch(DetailImageActivity.class,
                new Intent().putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, "i1")).get();
        // A premium user's detail screen must create neither ad object.
        assertNull(field(detail, "mInterstitialAd"));
        assertNull(field(detail, "mRewardedVideoAd"));
        waitUntil("image", () -> field(detail, "mLinkImageDownload") != null);
        // Dialogs are reset so that any dialog shown by the click, such as an ad prompt, would be
        // the latest one.
        ShadowAlertDialog.reset();
        detail.findViewById(R.id.ivDownloadTbDetaiImage).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, LocalStorage.getShareInstance().getCountDownload());
        // The download runs on, so the test waits for its end rather than leave it to the next test.
        waitUntil("download", () -> "Download image done !".equals(ShadowToast.getTextOfLatestToast()));
    }
}
