/*
 * Robolectric tests for SearchActivity: submitting text, the album and image result lists, stored
 * and server tags offered as suggestions, and the number of free searches before a rewarded video
 * is asked for. Searches go through submit, which fills the field and fires the keyboard's search
 * action. Results arrive asynchronously, so the tests poll adapter counts rather than check them
 * at once. Stored tags are read straight from the Room database to check what the activity saved.
 * The activity is kept in the search field, so each test must launch it before calling submit or
 * list.
 */
package anime.wallpapers.besthd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import anime.wallpapers.besthd.AppTestSupport;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.adapter.AlbumV1Adapter;
import anime.wallpapers.besthd.adapter.HistorySearchAdapter;
import anime.wallpapers.besthd.adapter.ImageV1Adapter;
import anime.wallpapers.besthd.data.LocalStorage;
import anime.wallpapers.besthd.data.room_sqlite.MyRoomDatabase;
import anime.wallpapers.besthd.models.firebase.TagTextModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchTest extends AppTestSupport {

    private SearchActivity search;

    /**
     * TextView.onEditorAction hands IME_ACTION_SEARCH to the field's editor action listener, the
     * same path as pressing search on the keyboard.
     */
    private void submit(String text) {
        EditText input = search.findViewById(R.id.etSearch);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Goes through layOut before returning, so that getChildAt on the result has rows to read.
     */
    private RecyclerView list(int id) {
        return layOut(search.findViewById(id));
    }

    /**
     * blockingGet waits for the Room query to finish, so the list reflects the database at the
     * moment of the call.
     */
    private List<String> storedTags() {
        List<String> tags = new ArrayList<>();
        for (TagTextModel model : MyRoomDatabase.getDatabase(app).tagStringDao().getAllTagStringSingle()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()) {
            tags.add(model.getTag());
        }
        return tags;
    }

    @Test
    public void submitShowsAlbumsAndImagesSavesTheTagAndTypingShowsHistory() {
        search = launch(SearchActivity.class, new Intent()).get();
        RecyclerView albums = search.findViewById(R.id.rvAlbumSearch);
        RecyclerView images = search.findViewById(R.id.rvImageSearch);
        // The server's tags are stored for the suggestions.
        waitUntil("tags synced", () -> storedTags().size() == 12 && storedTags().contains("sunset"));
        submit("night city");
        // For "night city" the expected results are one album and four images.
        waitUntil("results", () -> albums.getAdapter().getItemCount() == 1 && images.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvTitleImageSearch).getVisibility());
        // The tag is written asynchronously, so it is polled for rather than asserted right away.
        waitUntil("tag saved", () -> storedTags().contains("night city"));

        // Taps open the album and the image.
        list(R.id.rvAlbumSearch).getChildAt(0).findViewById(R.id.clItemV1Album).performClick();
        Intent album = nextStarted(search);
        assertEquals(DetailAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album id reaches DetailAlbumActivity under the extra key "1".
        assertEquals("a2", album.getStringExtra("1"));
        idle();
        list(R.id.rvImageSearch).getChildAt(0).findViewById(R.id.clItemImage).performClick();
        assertEquals(DetailImageActivity.class.getName(), nextStarted(search).getComponent().getClassName());

        // Typing part of it again suggests the saved tag and the server's, the typed part
        // highlighted.
        ((EditText) search.findViewById(R.id.etSearch)).setText("CI");
        RecyclerView history = search.findViewById(R.id.rvHistorySearch);
        // Two suggestions are expected for "CI": the saved "night city" first, then the server tag
        // "city"; upper-case input still matches, so matching ignores case.
        waitUntil("history", () -> history.getVisibility() == View.VISIBLE && history.getAdapter().getItemCount() == 2);
        TextView tag = list(R.id.rvHistorySearch).getChildAt(0).findViewById(R.id.tvTitleItemHS);
        assertEquals("night city", tag.getText().toString());
        assertEquals("city", ((TextView) history.getChildAt(1).findViewById(R.id.tvTitleItemHS)).getText().toString());
        Spanned styled = (Spanned) tag.getText();
        ForegroundColorSpan[] spans = styled.getSpans(0, styled.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The span marks the match: "night city".indexOf("ci") is 6, and 6 plus the 2 typed
        // letters gives the end, 8.
        assertEquals(6, styled.getSpanStart(spans[0]));
        assertEquals(8, styled.getSpanEnd(spans[0]));

        // Clearing the text empties the field.
        idle();
        search.findViewById(R.id.ivRemoveTextSearch).performClick();
        assertEquals("", ((EditText) search.findViewById(R.id.etSearch)).getText().toString());
    }

    @Test
    public void listsShowTheirRowsWhenFilledAgainAfterCleanup() {
        search = launch(SearchActivity.class, new Intent()).get();
        RecyclerView history = search.findViewById(R.id.rvHistorySearch);
        HistorySearchAdapter historyAdapter = (HistorySearchAdapter) history.getAdapter();
        TagTextModel city = new TagTextModel();
        city.setTag("city");
        List<TagTextModel> tags = new ArrayList<>(Collections.singletonList(city));
        historyAdapter.fillData(tags, "ci");
        layOut(history);
        historyAdapter.cleanupResources();
        layOut(history);
        historyAdapter.fillData(tags, "ci");
        historyAdapter.fillData(tags, "ci");
        // fillData called twice must not append to the list it is given; the caller's list still
        // holds its single tag.
        assertEquals(1, tags.size());
        assertEquals("city", ((TextView) layOut(history).getChildAt(0).findViewById(R.id.tvTitleItemHS)).getText().toString());

        RecyclerView albums = search.findViewById(R.id.rvAlbumSearch);
        RecyclerView images = search.findViewById(R.id.rvImageSearch);
        // The album and image adapters get the same check: after cleanup, a new search for "ocean"
        // must bind rows, with the album titled "Ocean Blue" and four image rows.
        submit("city");
        waitUntil("results", () -> albums.getAdapter().getItemCount() == 1 && images.getAdapter().getItemCount() == 4);
        layOut(albums);
        layOut(images);
        ((AlbumV1Adapter) albums.getAdapter()).cleanupResources();
        ((ImageV1Adapter) images.getAdapter()).cleanupResources();
        layOut(albums);
        layOut(images);
        submit("ocean");
        waitUntil("results again", () -> albums.getAdapter().getItemCount() == 1 && images.getAdapter().getItemCount() == 4);
        assertEquals("Ocean Blue", ((TextView) list(R.id.rvAlbumSearch).getChildAt(0)
                .findViewById(R.id.tvTitleItemV1Album)).getText().toString());
        assertEquals(4, list(R.id.rvImageSearch).getChildCount());
    }

    @Test
    public void pastTheFreeSearchesAVideoIsAskedAndResetsTheCount() {
        // The count starts at 4, and one search brings it to 5; from there the next submit must
        // show the watch-video dialog instead of searching.
        LocalStorage.getShareInstance().saveCountRewardVideo(4);
        search = launch(SearchActivity.class, new Intent()).get();
        RecyclerView images = search.findViewById(R.id.rvImageSearch);
        submit("ocean");
        waitUntil("results", () -> images.getAdapter().getItemCount() == 4);
        assertEquals(5, LocalStorage.getShareInstance().getCountRewardVideo());

        submit("sakura");
        assertEquals(app.getString(R.string.ads_watch_video_for_search_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The dialog's first item is clicked only after the activity's mRewardedVideoAd reports
        // loaded.
        waitUntil("video", () -> ((com.google.android.gms.ads.reward.RewardedVideoAd) field(search, "mRewardedVideoAd")).isLoaded());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The video resets the count, and the search runs as the first of the new allowance.
        waitUntil("search after the video", () -> LocalStorage.getShareInstance().getCountRewardVideo() == 1
                && images.getAdapter().getItemCount() == 4
                && ((TextView) search.findViewById(R.id.etSearch)).getText().toString().equals("sakura"));
    }
}
