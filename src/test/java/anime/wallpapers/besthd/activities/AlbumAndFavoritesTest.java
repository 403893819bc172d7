/*
 * Robolectric tests for the album detail screen and the favorites screen, run against the test
 * server. Favorites are first stored through DataServices for a user with id u1 set on the app,
 * then the screen is launched and its list read. Clicks on rows and buttons are checked through
 * the intents they start. The last test empties both adapters with cleanupResources and reloads
 * them, to show the lists fill and display again.
 */
package anime.wallpapers.besthd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import anime.wallpapers.besthd.AppTestSupport;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.adapter.FavoritesAdapter;
import anime.wallpapers.besthd.adapter.TabHomeAdapter;
import anime.wallpapers.besthd.data.DataServices;
import anime.wallpapers.besthd.interfaces.IResultListener;
import anime.wallpapers.besthd.models.ConvertHomeModel;
import anime.wallpapers.besthd.models.firebase.FavoritesModel;
import anime.wallpapers.besthd.models.firebase.UserModel;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class AlbumAndFavoritesTest extends AppTestSupport {

    @Test
    public void albumListsItsImagesByViewsAndPromptsForPremium() {
        // Extras "1" and "2" carry the album id and its title; the test then waits for four images
        // in album a2.
        Intent intent = new Intent().putExtra("1", "a2").putExtra("2", "Night City");
        DetailAlbumActivity album = launch(DetailAlbumActivity.class, intent).get();
        assertEquals("Night City", ((TextView) album.findViewById(R.id.tvTitleAlbumTb)).getText().toString());
        RecyclerView list = album.findViewById(R.id.rvAlbum);
        waitUntil("images", () -> list.getAdapter().getItemCount() == 4);
        List<ConvertHomeModel> rows = field(list.getAdapter(), "mDataLists");
        for (int i = 0; i < rows.size(); i++) {
            assertEquals("a2", rows.get(i).getImageModel().getIdAlbum());
            // Every row must belong to a2, ordered by views with the highest first; ties pass.
            if (i > 0) assertTrue(rows.get(i - 1).getImageModel().getView() >= rows.get(i).getImageModel().getView());
        }

        View prompt = album.findViewById(R.id.notify_get_premium);
        // The premium prompt is expected to be visible after the main looper advances 2.1 seconds,
        // and tapping it opens the premium screen.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        assertEquals(PremiumActivity.class.getName(), nextStarted(album).getComponent().getClassName());

        // layOut and idle give the list real child views and let the previous click settle before
        // the thumbnail is tapped.
        layOut(list);
        idle();
        list.getChildAt(0).findViewById(R.id.ivThumbImage).performClick();
        Intent detail = nextStarted(album);
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rows.get(0).getImageModel().getIdImage(), detail.getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));
    }

    /**
     * Stores a favorite for u1 whose thumbnail URL is built from the base URL and image id, and
     * waits for the answer. A failure is raised as an AssertionError from inside the callback.
     */
    private void putFavorite(String image) {
        FavoritesModel model = new FavoritesModel();
        model.setIdImage(image);
        model.setIdUser("u1");
        model.setLinkThumb(baseUrl + "/img/" + image + "_thumb.png");
        boolean[] done = {false};
        DataServices.putFavoritesToSever(model, new IResultListener<FavoritesModel>() {
            @Override
            public void onSuccess(FavoritesModel favoritesModel) {
                done[0] = true;
            }

            @Override
            public void onFail(String msg) {
                throw new AssertionError(msg);
            }
        });
        waitUntil("favorite stored", () -> done[0]);
    }

    /**
     * Sets a u1 user on the app before storing the favorite, so the favorites screen has a current
     * user whose id matches the stored record.
     */
    private void signInWithFavorite(String image) {
        UserModel user = new UserModel(ANDROID_ID, "", "", "");
        user.setIdUser("u1");
        app.setUserModel(user);
        putFavorite(image);
    }

    @Test
    public void favoritesListEditDeleteAndEmptyMessage() {
        signInWithFavorite("i3");
        FavoritesActivity favorites = launch(FavoritesActivity.class, new Intent()).get();
        RecyclerView list = favorites.findViewById(R.id.rvBookmark);
        TextView edit = favorites.findViewById(R.id.tvEditBookmark);
        // The Edit control is visible once the list has a row.
        waitUntil("favorites", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, edit.getVisibility());
        layOut(list);

        // Outside edit mode a tap opens the image.
        idle();
        list.getChildAt(0).findViewById(R.id.clItemFavorites).performClick();
        Intent detail = nextStarted(favorites);
        assertEquals("i3", detail.getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));

        // Edit mode shows "Done" and the delete icons; deleting reloads the list, now empty.
        idle();
        // Edit mode renames the button and reveals the delete icon on each row. After the delete,
        // the list reloads empty, the message appears and Edit is hidden.
        edit.performClick();
        assertEquals(app.getString(R.string.str_done), edit.getText().toString());
        layOut(list);
        View delete = list.getChildAt(0).findViewById(R.id.ivIcoDeleteItemFavorites);
        assertEquals(View.VISIBLE, delete.getVisibility());
        idle();
        delete.performClick();
        TextView message = favorites.findViewById(R.id.tvMessageFavorites);
        waitUntil("empty message", () -> list.getAdapter().getItemCount() == 0 && message.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.str_please_favorites_before_vvv), message.getText().toString());
        assertEquals(View.GONE, edit.getVisibility());
    }

    @Test
    public void listsShowTheirRowsWhenLoadedAgainAfterCleanup() {
        DetailAlbumActivity album = launch(DetailAlbumActivity.class, new Intent().putExtra("1", "a2")).get();
        RecyclerView images = album.findViewById(R.id.rvAlbum);
        waitUntil("images", () -> images.getAdapter().getItemCount() == 4);
        layOut(images);
        ((TabHomeAdapter) images.getAdapter()).cleanupResources();
        layOut(images);
        album.loadData(null);
        waitUntil("images again", () -> images.getAdapter().getItemCount() == 4);
        assertEquals(4, layOut(images).getChildCount());

        signInWithFavorite("i3");
        FavoritesActivity favorites = launch(FavoritesActivity.class, new Intent()).get();
        RecyclerView list = favorites.findViewById(R.id.rvBookmark);
        waitUntil("favorites", () -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        ((FavoritesAdapter) list.getAdapter()).cleanupResources();
        layOut(list);
        favorites.loadData(null);
        waitUntil("favorites again", () -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        idle();
        list.getChildAt(0).findViewById(R.id.clItemFavorites).performClick();
        assertEquals("i3", nextStarted(favorites).getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));
    }
}
