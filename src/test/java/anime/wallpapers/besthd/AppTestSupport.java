/*
 * Base class for the Robolectric tests. Before each test it resets static singleton fields by
 * reflection, takes the application, registers Picasso's content provider, fixes the Android ID
 * and grants storage permissions. It then starts a WallpaperApiServer from the data file and
 * publishes its address as a system property. After each test it stops the server and clears the
 * property. Subclasses use the helpers to launch activities, run the main looper, read private
 * fields, query the server directly and lay out lists.
 */
package anime.wallpapers.besthd;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.arch.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import anime.wallpapers.besthd.billingmodule.billing.controllers.AdController;
import anime.wallpapers.besthd.billingmodule.billing.controllers.BillingController;
import anime.wallpapers.besthd.data.DataServices;
import anime.wallpapers.besthd.data.LocalStorage;
import anime.wallpapers.besthd.data.room_sqlite.MyRoomDatabase;

import butterknife.internal.DebouncingOnClickListener;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wallpaperapi.WallpaperApiServer;

/**
 * Runs each test against a fresh API replacement server on 127.0.0.1 and a fresh app: the
 * singletons that the app keeps in static fields are cleared, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static final String DATA_FILE = "stubs/server/wallpaper-api.json";
    protected static final String ANDROID_ID = "device-1";

    protected WallpaperApiServer server;
    protected String baseUrl;
    protected MyApplication app;

    @Before
    public void startAppAndServer() throws Exception {
        // Each pair names a class and one of its static fields.
        for (Object[] field : new Object[][]{{AdController.class, "mAdController"},
                {BillingController.class, "mBillingController"}, {LocalStorage.class, "sLocalStorage"},
                {MyRoomDatabase.class, "INSTANCE"}, {DebouncingOnClickListener.class, "enabled"},
                {ViewModelProvider.AndroidViewModelFactory.class, "sInstance"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            // Boolean fields are set to true and all others to null.
            f.set(null, f.getType() == boolean.class ? Boolean.TRUE : null);
        }
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Android starts the manifest's content providers with the app; Robolectric leaves that
        // to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // A fixed ANDROID_ID makes getAndroidId return the same value in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        server = new WallpaperApiServer(DATA_FILE);
        // start returns the base URL, which get uses and which is published under
        // DataServices.KEY_API_URL_SETTING.
        baseUrl = server.start(0);
        System.setProperty(DataServices.KEY_API_URL_SETTING, baseUrl);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps one test's server address out of the next test.
        System.clearProperty(DataServices.KEY_API_URL_SETTING);
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The ten-second limit is wall-clock time. Each round advances the looper by 10 ms and
        // sleeps 10 ms, so background threads can deliver their results.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            // Only fields declared on the owner's own class are found; a field inherited from a
            // superclass gives an AssertionError.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Asks the API replacement directly, as a check of what the app shows. */
    protected String get(String path) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(baseUrl + path).build()).execute()) {
            // Returns the body text whatever the status code.
            return response.body().string();
        }
    }

    /** Lays a list out on a 480 x 1600 screen, so that its rows exist as views. */
    protected static RecyclerView layOut(RecyclerView list) {
        // Exact measure specs force the size; a list that is never measured and laid out has no
        // child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    protected static void idle() {
        // Runs only the work that is already due on the main looper, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Consumes the next intent the activity started, or returns null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
