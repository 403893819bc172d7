/*
 * Robolectric tests of DetailImageActivity for image i1 and user u1. openDetail sets the user and
 * launches the screen. It then waits until the download link is set and the spinner is hidden, so
 * each test starts from a loaded image. Tests press toolbar and popup controls through click(),
 * which idles the main looper before and after. They check started intents, toasts, dialogs, saved
 * files, favorites on the server and the download and favorite counters in LocalStorage. Ads are
 * awaited through the activity's private ad fields before an option that needs them is chosen.
 */
package anime.wallpapers.besthd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import anime.wallpapers.besthd.AppTestSupport;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.billingmodule.billing.controllers.BillingController;
import anime.wallpapers.besthd.data.LocalStorage;
import anime.wallpapers.besthd.models.firebase.UserModel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailImageTest extends AppTestSupport {

    private DetailImageActivity detail;

    @Before
    public void openDetail() {
        UserModel user = new UserModel(ANDROID_ID, "", "", "");
        user.setIdUser("u1");
        app.setUserModel(user);
        Intent intent = new Intent().putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, "i1");
        detail = launch(DetailImageActivity.class, intent).get();
        waitUntil("image loaded", () -> field(detail, "mLinkImageDownload") != null
                && detail.findViewById(R.id.pbLoadingDetailImage).getVisibility() == View.INVISIBLE);
    }

    /**
     * Idling before the click lets earlier clicks clear; idling after lets work posted by the
     * handler run before the test checks results.
     */
    private static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /**
     * Unwraps a chooser: asserts its action is ACTION_CHOOSER and returns the intent it carries in
     * EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private JsonObject favoritesOfUser() throws Exception {
        return new JsonParser().parse(get("/api/v2/favorites?idUser=u1")).getAsJsonObject();
    }

    @Test
    public void showsTheImageAndItsBlurredBackground() {
        // The download link is the server base URL plus /img/ and the image id.
        assertEquals(baseUrl + "/img/i1.png", field(detail, "mLinkImageDownload"));
        assertNotNull(((android.widget.ImageView) detail.findViewById(R.id.ivBackgroundBlur)).getDrawable());
        waitUntil("image shown", () -> ((android.widget.ImageView) detail.findViewById(R.id.ivResultImage)).getDrawable() != null);
    }

    @Test
    public void setWallpaperDownloadsThenOpensTheChooser() {
        click(detail.findViewById(R.id.btnSetWallpaper));
        // The chooser starts only after the download, so the test waits for any started activity;
        // the attached file must be non-empty.
        waitUntil("chooser", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent attach = chosen(nextStarted(detail));
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(new File(attach.getData().getPath()).length() > 0);
    }

    @Test
    public void downloadAsksForAnAdThenSavesTheFile() {
        click(detail.findViewById(R.id.ivDownloadTbDetaiImage));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The download choice lists three items. Item 0 is the ad route, so the interstitial must
        // be loaded before it is chosen.
        assertEquals(3, choice.getListView().getCount());
        waitUntil("interstitial", () -> ((com.google.android.gms.ads.InterstitialAd) field(detail, "mInterstitialAd")).isLoaded());
        shadowOf(choice).clickOnItem(0); // continue with an ad: the download follows its close

        // The file is saved under Pictures, in a folder named after the app, with the image id as
        // file name.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name) + "/i1.png");
        waitUntil("download", () -> "Download image done !".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);
    }

    @Test
    public void freeDownloadsSkipTheChoiceUntilTheCounterRunsOut() {
        // With the free-download counter at 2, a tap skips the dialog and lowers the counter to 1.
        // At 1 the next tap shows the choice instead, and item 2 opens the premium screen.
        LocalStorage.getShareInstance().saveCountDownload(2);
        click(detail.findViewById(R.id.ivDownloadTbDetaiImage));
        assertEquals(1, LocalStorage.getShareInstance().getCountDownload());
        waitUntil("download", () -> "Download image done !".equals(ShadowToast.getTextOfLatestToast()));

        click(detail.findViewById(R.id.ivDownloadTbDetaiImage));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(choice.isShowing());
        shadowOf(choice).clickOnItem(2);
        assertEquals(PremiumActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void watchingTheVideoRefillsTheDownloads() {
        // Once the rewarded video has loaded, choosing item 1 triggers the reward, which sets the
        // free-download counter to 5 and shows the success toast.
        click(detail.findViewById(R.id.ivDownloadTbDetaiImage));
        waitUntil("video", () -> ((com.google.android.gms.ads.reward.RewardedVideoAd) field(detail, "mRewardedVideoAd")).isLoaded());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil("reward", () -> LocalStorage.getShareInstance().getCountDownload() == 5);
        assertEquals(app.getString(R.string.ads_watch_video_download_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheDynamicLink() {
        click(detail.findViewById(R.id.ivShareTbDetaiImage));
        Intent send = chosen(nextStarted(detail));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the app name and a dynamic link for this package, and ends
        // with a link parameter holding the encoded image URL with contentId=i1.
        assertTrue(text, text.startsWith(app.getString(R.string.app_name) + " https://links.example?apn=" + app.getPackageName()));
        assertTrue(text, text.endsWith("&link=" + Uri.encode(baseUrl + "/img/i1.png?contentId=i1")));
    }

    @Test
    public void favoriteIsStoredForTheUserUntilTheFreeCountRunsOut() throws Exception {
        click(detail.findViewById(R.id.ivFavoriteTbDetaiImage));
        waitUntil("favorite", () -> "Favorites Success!".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the first stored favorite of u1; it must hold the image id and the thumbnail URL.
        JsonObject favorite = favoritesOfUser().entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("i1", favorite.get("id_image").getAsString());
        assertEquals(baseUrl + "/img/i1_thumb.png", favorite.get("link_thumb").getAsString());

        // With the favorite counter at 9, the next tap shows the video prompt instead of saving.
        // Watching the video resets the counter to 1.
        LocalStorage.getShareInstance().saveCountFavorite(9);
        click(detail.findViewById(R.id.ivFavoriteTbDetaiImage));
        assertEquals(app.getString(R.string.ads_watch_video_for_favorite_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        waitUntil("video", () -> ((com.google.android.gms.ads.reward.RewardedVideoAd) field(detail, "mRewardedVideoAd")).isLoaded());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("reward", () -> LocalStorage.getShareInstance().getCountFavorite() == 1);
    }

    @Test
    public void morePopupSharesOnceDownloadsOnceAndSavesTheFavorite() throws Exception {
        // The interstitial has to be loaded because share from the popup waits for the ad and
        // shares afterwards.
        waitUntil("interstitial", () -> ((com.google.android.gms.ads.InterstitialAd) field(detail, "mInterstitialAd")).isLoaded());
        click(detail.findViewById(R.id.ivMoreTbDetailImage));
        PopupWindow popup = field(detail, "mPopupWindow");
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.tvShareImage));
        waitUntil("share after the ad", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_SEND, chosen(nextStarted(detail)).getAction());

        // The toast count must rise by exactly one for the download. No start may be queued, so
        // the ad shown around the download triggers no second share.
        int toasts = ShadowToast.shownToastCount();
        click(detail.findViewById(R.id.ivMoreTbDetailImage));
        click(popup.getContentView().findViewById(R.id.ivDownloadImage));
        waitUntil("download", () -> "Download image done !".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(shadowOf(detail).getNextStartedActivity()); // the ad after the download shares nothing

        click(detail.findViewById(R.id.ivMoreTbDetailImage));
        click(popup.getContentView().findViewById(R.id.tvFavoritesImage));
        waitUntil("favorite", () -> "Favorites Success!".equals(ShadowToast.getTextOfLatestToast()));
        // Saving from the popup leaves exactly one stored favorite for u1.
        assertEquals(1, favoritesOfUser().size());
    }

    @Test
    public void premiumUsersPopupShareOpensTheChooserWithoutAnAd() {
        // Premium is set on the billing controller before a fresh detail screen is launched, so
        // its popup share starts the chooser at once without waiting for an ad.
        BillingController.getInstance(detail).setPremium(true);
        DetailImageActivity premium = launch(DetailImageActivity.class,
                new Intent().putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, "i1")).get();
        waitUntil("image loaded", () -> field(premium, "mLinkImageDownload") != null);
        click(premium.findViewById(R.id.ivMoreTbDetailImage));
        click(((PopupWindow) field(premium, "mPopupWindow")).getContentView().findViewById(R.id.tvShareImage));
        assertEquals(Intent.ACTION_SEND, chosen(nextStarted(premium)).getAction());
    }

    @Test
    public void bindingHandlersReachTheirActions() {
        // Calls the bound handler directly instead of clicking, then checks that the back arrow
        // finishes the activity.
        detail.onSetWallpaperClicked();
        waitUntil("chooser", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(nextStarted(detail)).getAction());
        click(detail.findViewById(R.id.ivBackTbDetailImage));
        assertTrue(detail.isFinishing());
    }
}
