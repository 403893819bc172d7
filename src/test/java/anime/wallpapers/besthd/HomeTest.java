/*
 * Robolectric tests drive HomeActivity against the local WallpaperApiServer held in the inherited
 * server field, and inspect its four tabbed pages. The static helpers reach into the ViewPager
 * adapter's fragment list to get each page's RecyclerView and the rows its adapter holds. loaded()
 * tells waitUntil when all four pages have data. Each test launches the activity and waits for
 * loading, then does one of three things: compares rows with what the server returns through
 * get(), clicks items and checks the intents they start, or stops or replaces the server to test
 * failure and version handling.
 */
package anime.wallpapers.besthd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import anime.wallpapers.besthd.activities.DetailAlbumActivity;
import anime.wallpapers.besthd.activities.DetailImageActivity;
import anime.wallpapers.besthd.activities.HomeActivity;
import anime.wallpapers.besthd.adapter.BaseFragmentPagerAdapter;
import anime.wallpapers.besthd.data.DataServices;
import anime.wallpapers.besthd.models.ConvertHomeModel;
import anime.wallpapers.besthd.ui.ChildTabContentView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import wallpaperapi.WallpaperApiServer;

public class HomeTest extends AppTestSupport {

    /**
     * Returns the RecyclerView inside the page-th fragment. The fragment's view must already
     * exist, since getView() is null before the fragment is created and this line would then
     * throw, so it is only called after launch.
     */
    private static RecyclerView page(HomeActivity home, int page) {
        BaseFragmentPagerAdapter pager = (BaseFragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.vpHome)).getAdapter();
        return pager.getListFragment().get(page).getView().findViewById(R.id.rvPageHome);
    }

    private static List<ConvertHomeModel> rows(HomeActivity home, int page) {
        // Reads the adapter's private mDataLists through the field helper, so these are the rows
        // the adapter holds, not only those laid out on screen.
        return field(page(home, page).getAdapter(), "mDataLists");
    }

    private static String tabName(HomeActivity home, int index) {
        TabLayout tabs = home.findViewById(R.id.tlHome);
        // Tab labels live in the custom ChildTabContentView set on each tab, not in the Tab's own
        // text, so the name is read through that view's TextView.
        return ((ChildTabContentView) tabs.getTabAt(index).getCustomView()).getTvNameChildTabView().getText().toString();
    }

    private static boolean loaded(HomeActivity home) {
        // Pages 0 to 3 are News, Tops, Top download and Albums; an empty list means that page's
        // data has not arrived yet.
        for (int i = 0; i < 4; i++) if (rows(home, i).isEmpty()) return false;
        return true;
    }

    @Test
    public void tabsLoadTheirListsFromTheServer() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent()).get();
        assertEquals("News", tabName(home, 0));
        assertEquals("Tops", tabName(home, 1));
        assertEquals("Top download", tabName(home, 2));
        assertEquals("Albums", tabName(home, 3));
        // The tab names are already in place right after launch, while the lists are only waited
        // for here.
        waitUntil("four pages", () -> loaded(home));

        // News and tops come sorted by views, most viewed first.
        for (int page = 0; page < 2; page++) {
            List<ConvertHomeModel> images = rows(home, page);
            assertEquals(WallpaperApiServer.LIST_SIZE, images.size());
            // Each adjacent pair is compared, so a list of n rows makes n-1 checks; equal view
            // counts pass.
            for (int i = 1; i < images.size(); i++) {
                assertTrue(images.get(i - 1).getImageModel().getView() >= images.get(i).getImageModel().getView());
            }
        }
        // Top downloads keep the server's order.
        List<String> serverOrder = new ArrayList<>();
        // The expected order is the id sequence of the server's topdownloaded response for
        // premium=0; assertEquals on two lists checks both contents and order.
        for (JsonElement image : new JsonParser().parse(get("/api/v2/topdownloaded?premium=0")).getAsJsonArray()) {
            serverOrder.add(image.getAsJsonObject().get("id").getAsString());
        }
        List<String> shown = new ArrayList<>();
        for (ConvertHomeModel row : rows(home, 2)) shown.add(row.getImageModel().getIdImage());
        assertEquals(serverOrder, shown);
        // A free user gets the three free albums of four.
        assertEquals(3, rows(home, 3).size());
    }

    @Test
    public void tabAndPageStayInStepAndItemsOpenTheirScreens() {
        HomeActivity home = launch(HomeActivity.class, new Intent()).get();
        waitUntil("four pages", () -> loaded(home));
        TabLayout tabs = home.findViewById(R.id.tlHome);
        tabs.getTabAt(3).select();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vpHome)).getCurrentItem());

        // layOut gives the page's list child views to click; the click goes to the first album
        // row's root view.
        layOut(page(home, 3)).getChildAt(0).findViewById(R.id.clItemAlbum).performClick();
        Intent album = nextStarted(home);
        assertEquals(DetailAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album id travels to DetailAlbumActivity under the extra key "1".
        assertEquals(rows(home, 3).get(0).getAlbumModel().getIdAlbum(), album.getStringExtra("1"));

        idle(); // ButterKnife takes one click per main-loop turn
        // A thumbnail on the Tops page opens the image detail screen with that row's image id.
        layOut(page(home, 1)).getChildAt(0).findViewById(R.id.ivThumbImage).performClick();
        Intent detail = nextStarted(home);
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rows(home, 1).get(0).getImageModel().getIdImage(),
                detail.getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));
    }

    @Test
    public void pagesShowTheErrorMessageWhenTheServerIsDown() {
        // Stopping the server before launch makes the page requests fail.
        server.stop();
        HomeActivity home = launch(HomeActivity.class, new Intent()).get();
        // Only page 1 (Tops) is checked; its message view becomes visible once the failed request
        // has been handled.
        TextView message = ((BaseFragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.vpHome)).getAdapter())
                .getListFragment().get(1).getView().findViewById(R.id.tvMessagePage);
        waitUntil("error message", () -> message.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.str_error_load_data), message.getText().toString());
    }

    @Test
    public void deviceUserIsCreatedOnceThenFound() throws Exception {
        launch(HomeActivity.class, new Intent());
        // The user id starts empty and is filled once the app has registered or found this device
        // on the server.
        waitUntil("user created", () -> !app.getUserModel().getIdUser().isEmpty());
        String id = app.getUserModel().getIdUser();
        assertEquals(ANDROID_ID, app.getUserModel().getAndroidId());

        // Clearing the in-memory user makes the second launch look the device up again. It must
        // get the same id, and the server must hold a single record for this android id, so no
        // duplicate was created.
        app.setUserModel(null);
        launch(HomeActivity.class, new Intent());
        waitUntil("user found", () -> !app.getUserModel().getIdUser().isEmpty());
        assertEquals(id, app.getUserModel().getIdUser());
        JsonObject devices = new JsonParser().parse(get("/api/v2/device?android_id=" + ANDROID_ID)).getAsJsonObject();
        assertEquals(1, devices.size());
    }

    @Test
    public void onlyANewerServerVersionShowsTheUpdateDialog() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent()).get();
        waitUntil("four pages", () -> loaded(home));
        // With the unchanged data file no update dialog may appear.
        assertFalse(updateDialogShown());

        // Loads the server's data file as JSON, rewrites its version entry to 24801, writes the
        // result to a temp file and restarts the server on it.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("version").addProperty("version", 24801);
        Path newer = Files.createTempFile("wallpaper-api", ".json");
        Files.write(newer, data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new WallpaperApiServer(newer.toString());
        // The new server's address from start(0) replaces the API URL setting, so the next launch
        // talks to the rewritten data.
        System.setProperty(DataServices.KEY_API_URL_SETTING, server.start(0));

        launch(HomeActivity.class, new Intent());
        waitUntil("update dialog", this::updateDialogShown);
    }

    /**
     * Scans every dialog Robolectric recorded as shown and matches on the message text. Dismissed
     * dialogs are skipped by isShowing(), and dialogs without a standard message view are skipped
     * by the null check.
     */
    private boolean updateDialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null
                    && app.getString(R.string.new_version_available_message).equals(message.getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
