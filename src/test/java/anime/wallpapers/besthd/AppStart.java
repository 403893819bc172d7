/*
 * Walks the first two screens under Robolectric. It resolves the launcher activity through the
 * package manager, starts the splash screen and advances the main looper by one second. Then it
 * starts the activity that the splash screen launched as a HomeActivity. It waits until every home
 * tab's list has rows, then prints each tab's name followed by the titles of its rows, which it
 * reads from the adapter through reflection.
 */
package anime.wallpapers.besthd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import anime.wallpapers.besthd.activities.HomeActivity;
import anime.wallpapers.besthd.activities.SplashScreenActivity;
import anime.wallpapers.besthd.adapter.BaseFragmentPagerAdapter;
import anime.wallpapers.besthd.models.ConvertHomeModel;
import anime.wallpapers.besthd.ui.ChildTabContentView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app under Robolectric the way Android does (the manifest's launcher activity),
 * against the API replacement, and prints what the first screens show. Run it with the start
 * command of README.md; it is not part of the test run.
 */
public class AppStart extends AppTestSupport {

    @Test
    public void start() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first match of the MAIN/LAUNCHER query is taken, and its class is set on the intent,
        // so the splash screen receives the intent that Android would send.
        String launcher = app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL).get(0).activityInfo.name;
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                main.setClassName(app, launcher)).setup().get();
        System.out.println("API: " + baseUrl);
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.spAppName)).getText());

        // idleFor advances the looper clock by one second, so delayed work posted up to then runs
        // before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = nextStarted(splash);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        BaseFragmentPagerAdapter pages = (BaseFragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.vpHome)).getAdapter();
        TabLayout tabs = home.findViewById(R.id.tlHome);
        // Rows arrive from network calls on other threads, so the check repeats until no tab's
        // list is empty, or fails when waitUntil times out.
        waitUntil("home pages", () -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                RecyclerView list = pages.getListFragment().get(i).getView().findViewById(R.id.rvPageHome);
                if (list.getAdapter().getItemCount() == 0) return false;
            }
            return true;
        });
        System.out.println("Home (" + next.getComponent().getShortClassName() + "):");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            String name = ((ChildTabContentView) tabs.getTabAt(i).getCustomView()).getTvNameChildTabView().getText().toString();
            RecyclerView list = pages.getListFragment().get(i).getView().findViewById(R.id.rvPageHome);
            // mDataLists is private to the adapter, so it is read through the field helper.
            List<ConvertHomeModel> rows = field(list.getAdapter(), "mDataLists");
            StringBuilder line = new StringBuilder("  tab " + name + ":");
            for (ConvertHomeModel row : rows) {
                // A row shows its album's title when it has an album, and its image's title
                // otherwise.
                line.append(" [").append(row.getAlbumModel() != null ? row.getAlbumModel().getTitle()
                        : row.getImageModel().getTitle()).append(']');
            }
            System.out.println(line);
        }
    }
}
