/*
 * Launch-flow tests resolve the manifest's launcher activity and step the splash screen by
 * advancing the main looper's clock by set amounts. They also check what the back button does on
 * the splash and home screens.
 */
package anime.wallpapers.besthd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import anime.wallpapers.besthd.activities.HomeActivity;
import anime.wallpapers.besthd.activities.SplashScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTestSupport {

    /**
     * Asks the package manager for activities answering MAIN/LAUNCHER in this package and takes
     * the first, so the test follows the manifest instead of naming the class; get(0) throws if
     * none matches.
     */
    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL).get(0);
        return main.setClassName(app, info.activityInfo.name);
    }

    @Test
    public void launcherShowsSplashThenHome() {
        Intent intent = launcherIntent();
        assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();

        // At 900 ms nothing has started and at 1100 ms Home has, so the splash delay ends between
        // those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringSplashClosesWithoutHome() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcherIntent()).setup().get();
        // Back is pressed before the delay runs out. Idling two seconds, well past the delay,
        // shows the pending start of Home was dropped rather than only late.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
    }

    @Test
    public void homeShowsFourTabsAndExitsOnDoubleBack() {
        HomeActivity home = launch(HomeActivity.class, new Intent()).get();
        TabLayout tabs = home.findViewById(R.id.tlHome);
        assertEquals(4, tabs.getTabCount());

        // The first back shows the exit toast and keeps the activity; a second back closes it.
        home.onBackPressed();
        assertEquals(app.getString(R.string.app_doubleback_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
