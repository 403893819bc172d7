/*
 * Robolectric tests for the ways the app is entered from outside and for its simple screens. Push
 * opens are simulated by building an OSNotification whose payload carries only extra data. Shared
 * links are built from MyApplication.linkDynamic's share text. Each test reads the intent the app
 * started, then launches that activity and reads the next intent, following push or link to
 * HomeActivity and then to DetailImageActivity. The About, privacy policy and web view screens are
 * checked for what they show, and for finishing when their title or toolbar navigation button is
 * tapped.
 */
package anime.wallpapers.besthd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import anime.wallpapers.besthd.AppTestSupport;
import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.activity.WebViewActivity;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;

public class PushLinksAndOtherScreensTest extends AppTestSupport {

    /**
     * Sets nothing on the notification but additionalData and passes it to
     * OneSignal.handleNotificationOpened, which the tests use to act as a tap on the push.
     */
    private static void pushOpened(JSONObject data) {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.additionalData = data;
        OneSignal.handleNotificationOpened(notification);
    }

    @Test
    public void openedPushWithAnIdOpensHomeThenTheImage() throws Exception {
        // A payload without an "Id" key must start nothing, so the intent queue is empty before
        // the case with an id runs.
        pushOpened(new JSONObject().put("customkey", "x"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With an Id the app must start HomeActivity with FLAG_ACTIVITY_CLEAR_TASK; the bit test
        // passes whatever other flags are set beside it.
        pushOpened(new JSONObject().put("Id", "i2"));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Launching HomeActivity with that same intent must in turn start DetailImageActivity
        // carrying the id, here "i2", so the image is reached in two hops.
        HomeActivity activity = launch(HomeActivity.class, home).get();
        Intent detail = nextStarted(activity);
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("i2", detail.getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));
    }

    private Uri sharedLink(String idImage) {
        String text = MyApplication.linkDynamic(baseUrl + "/img/" + idImage + ".png", idImage);
        return Uri.parse(text.substring(text.indexOf("https://")));
    }

    @Test
    public void theSharedLinkOpensItsImageAndALinkWithoutContentIdNothing() {
        // HomeActivity opened by the link for "i3" is expected to start the detail screen for
        // "i3".
        HomeActivity home = launch(HomeActivity.class, new Intent(Intent.ACTION_VIEW, sharedLink("i3"))).get();
        idle();
        Intent detail = nextStarted(home);
        assertEquals("i3", detail.getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));

        // DetailImageActivity also takes the link directly; its private mLinkImageDownload must
        // come to equal the image URL that went into the link.
        DetailImageActivity image = launch(DetailImageActivity.class, new Intent(Intent.ACTION_VIEW, sharedLink("i2"))).get();
        waitUntil("image i2", () -> (baseUrl + "/img/i2.png").equals(field(image, "mLinkImageDownload")));

        // A link with only the apn parameter carries no content id, so HomeActivity must start no
        // activity.
        HomeActivity plain = launch(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/?apn=" + app.getPackageName()))).get();
        idle();
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    /**
     * The support Toolbar's navigation icon is an ImageButton child, so clicking every ImageButton
     * child presses it; any other ImageButton in the toolbar would be clicked too.
     */
    private static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void aboutShowsItsBackgroundAndClosesFromTheTitle() {
        AboutActivity about = launch(AboutActivity.class, new Intent()).get();
        // About must have a drawable set on its pattern view, and a click on its title must finish
        // the activity.
        assertNotNull(((ImageView) about.findViewById(R.id.ivPattern)).getDrawable());
        about.findViewById(R.id.tvTitleAbout).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void privacyPolicyShowsTheBundledPageAndClosesFromTheToolbar() {
        PrivacyPolicyActivity policy = launch(PrivacyPolicyActivity.class, new Intent()).get();
        WebView web = policy.findViewById(R.id.webViewSettingPrivacyPolicy);
        // The policy must come from the app's bundled asset file, not from a web address.
        assertEquals("file:///android_asset/anime_privacy_policy.htm", shadowOf(web).getLastLoadedUrl());
        clickNavigation(policy.findViewById(R.id.tbSettings));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void webViewScreenLoadsItsUrlAndHidesTheSpinnerWhenDone() {
        String url = baseUrl + "/api/v2/version";
        // WebViewActivity is given its url and title as one Bundle under the "bundle_key" extra,
        // built by newArguments.
        Intent intent = new Intent().putExtra("bundle_key", WebViewActivity.newArguments(url, "Version"));
        WebViewActivity screen = launch(WebViewActivity.class, intent).get();
        WebView web = screen.findViewById(R.id.webViewSettingPrivacyPolicy);
        Toolbar toolbar = screen.findViewById(R.id.tbSettings);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Version", toolbar.getTitle().toString());
        View spinner = screen.findViewById(R.id.webViewLoading);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The spinner stays VISIBLE until the WebViewClient reports onPageFinished; the test calls
        // that directly instead of waiting for a real load.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, spinner.getVisibility());
        clickNavigation(toolbar);
        assertTrue(screen.isFinishing());
    }
}
