/*
 * Checks of helper rules the app relies on: list comparison ignoring order, string helpers, the
 * database name, how favorite and user ids are derived, ad request extras, bitmap blur and crop,
 * and download error reporting. Asynchronous DataServices calls go through await, which hands the
 * call a listener and polls with waitUntil until one of its callbacks has fired.
 */
package anime.wallpapers.besthd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import anime.wallpapers.besthd.data.DataServices;
import anime.wallpapers.besthd.data.room_sqlite.MyRoomDatabase;
import anime.wallpapers.besthd.interfaces.IResultListener;
import anime.wallpapers.besthd.models.firebase.FavoritesModel;
import anime.wallpapers.besthd.models.firebase.UserModel;
import anime.wallpapers.besthd.utils.AdSettings;
import anime.wallpapers.besthd.utils.CircleTransform;
import anime.wallpapers.besthd.utils.CommonUtils;
import anime.wallpapers.besthd.utils.DownloadUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest extends AppTestSupport {

    @Test
    public void listsAreEqualIgnoringOrderOnlyWithTheSameElementsAsOften() {
        // The comparator only tells equal from not equal, which is all the order-ignoring check
        // needs. The second case has the same length and the same distinct values but different
        // counts, and must fail.
        Comparator<String> same = (a, b) -> a.equals(b) ? 0 : 1;
        assertTrue(CommonUtils.areEqualIgnoringOrder(Arrays.asList("a", "b", "c"), Arrays.asList("c", "a", "b"), same));
        assertFalse(CommonUtils.areEqualIgnoringOrder(Arrays.asList("a", "a", "b"), Arrays.asList("a", "b", "b"), same));
        assertFalse(CommonUtils.areEqualIgnoringOrder(Arrays.asList("a", "b"), Arrays.asList("a", "b", "c"), same));
    }

    @Test
    public void stringChecks() {
        assertFalse(CommonUtils.isStringDataValid(null));
        // Whitespace-only text counts as invalid, while text with surrounding spaces around a
        // visible character is valid.
        assertFalse(CommonUtils.isStringDataValid(" \t"));
        assertTrue(CommonUtils.isStringDataValid(" x "));
        assertEquals("", CommonUtils.getStringData(null));
        assertEquals("Cafe Nino", CommonUtils.stripAccents("Café Niño"));
        assertEquals("animewallpapersbesthd", MyRoomDatabase.getDatabase(app).getOpenHelper().getDatabaseName());
    }

    /**
     * Runs an asynchronous call and blocks until it answers. result[1] stays null until a callback
     * fires, then holds true on success or false on failure, so an onFail fails the assertion and
     * a success returns the stored value.
     */
    private <T> T await(java.util.function.Consumer<IResultListener<T>> call) {
        Object[] result = {null, null};
        call.accept(new IResultListener<T>() {
            @Override
            public void onSuccess(T value) {
                result[0] = value;
                result[1] = true;
            }

            @Override
            public void onFail(String msg) {
                result[1] = false;
            }
        });
        waitUntil("answer", () -> result[1] != null);
        assertTrue((Boolean) result[1]);
        // The cast is unchecked because the callback value was kept in an Object array.
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    @Test
    public void favoriteAndDeviceIdsDeriveFromTheirFields() throws Exception {
        FavoritesModel favorite = new FavoritesModel();
        favorite.setIdImage("i7");
        favorite.setIdUser("u9");
        this.<FavoritesModel>await(listener -> DataServices.putFavoritesToSever(favorite, listener));
        // The stored key is the decimal String.hashCode of the image id followed by the user id,
        // here of "i7u9".
        String id = ("i7" + "u9").hashCode() + "";
        JsonObject stored = new JsonParser().parse(get("/api/v2/favorites?idUser=u9")).getAsJsonObject();
        assertTrue(stored.has(id));

        // A separate model with the same two fields deletes the first record, because the key
        // comes from the field values, not from the object.
        FavoritesModel sameAgain = new FavoritesModel();
        sameAgain.setIdImage("i7");
        sameAgain.setIdUser("u9");
        this.<Boolean>await(listener -> DataServices.deleteDataFavoritesToSever(sameAgain, listener));
        assertEquals(0, new JsonParser().parse(get("/api/v2/favorites?idUser=u9")).getAsJsonObject().size());

        // User ids follow the same rule, hashing the first two constructor arguments joined, here
        // "devAnn".
        UserModel user = await(listener -> DataServices.putUserToSever(new UserModel("dev", "Ann", "", ""), listener));
        assertEquals(("dev" + "Ann").hashCode() + "", user.getIdUser());
    }

    @Test
    public void nonPersonalizedRequestsCarryNpa() {
        // Without non-personalized mode no AdMob extras bundle is attached; with it, the bundle
        // carries npa set to "1".
        AdRequest plain = AdSettings.makeBuilder(false).build();
        assertNull(plain.getNetworkExtrasBundle(AdMobAdapter.class));
        AdRequest npa = AdSettings.makeBuilder(true).build();
        assertEquals("1", npa.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void bitmapsAreBlurredAndCroppedToASquare() {
        // A single white pixel sits in the centre of a black 21 by 21 square. Blurring with radius
        // 2 must keep the size, dim the centre, spread light to (12, 12) two pixels off on each
        // axis, and leave the far corner black.
        Bitmap dot = Bitmap.createBitmap(21, 21, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.BLACK);
        dot.setPixel(10, 10, Color.WHITE);
        Bitmap blurred = CommonUtils.blurBitmap(dot, 2);
        assertEquals(21, blurred.getWidth());
        int centre = Color.red(blurred.getPixel(10, 10));
        assertTrue(centre > 0 && centre < 255);
        assertTrue(Color.red(blurred.getPixel(12, 12)) > 0);
        assertEquals(0, Color.red(blurred.getPixel(0, 0)));

        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        // A 40 by 20 source is cropped to a 20 by 20 square, the shorter side, and the transform
        // recycles the source bitmap.
        Bitmap circle = new CircleTransform().transform(wide);
        assertEquals(20, circle.getWidth());
        assertEquals(20, circle.getHeight());
        assertTrue(wide.isRecycled());
    }

    @Test
    public void aFailedDownloadReportsItsError() {
        String[] error = {null};
        // The missing path makes the request fail, and the error callback receives the status text
        // "HTTP 404"; error[0] stays null until one of the callbacks runs.
        DownloadUtils.downloadUrlImageToStorage(baseUrl + "/api/v2/missing", "", new DownloadUtils.OnTaskCompleted() {
            @Override
            public void onCompleted(Uri fileUri) {
                error[0] = "completed";
            }

            @Override
            public void onErrorLoad(String errorMessage) {
                error[0] = errorMessage;
            }
        });
        waitUntil("download result", () -> error[0] != null);
        assertEquals("HTTP 404", error[0]);
    }
}
