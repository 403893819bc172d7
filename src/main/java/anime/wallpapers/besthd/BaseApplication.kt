/*
 * Application subclass that sets up the app's singletons once at process start and holds the
 * current user model in memory. onCreate records the instance in the companion, then initAll
 * builds the Dagger component and starts the HTTP, tracking and storage managers in a fixed order.
 */
package anime.wallpapers.besthd

import androidx.multidex.MultiDexApplication
import anime.wallpapers.besthd.core.di.AppComponent
import anime.wallpapers.besthd.core.di.AppModule
import anime.wallpapers.besthd.core.di.DaggerAppComponent
import anime.wallpapers.besthd.http.client.ApiClient
import anime.wallpapers.besthd.http.tracking.TrackingManager
import anime.wallpapers.besthd.model.user.UserModel
import anime.wallpapers.besthd.storage.local.StorageManager
import com.android.volley.VolleyLog

class BaseApplication : MultiDexApplication() {
    companion object {

        /**
         * Assigned only in onCreate, so getAppContext throws UninitializedPropertyAccessException
         * if called before the application is created.
         */
        private lateinit var context: BaseApplication

        @JvmStatic
        fun getAppContext(): BaseApplication = context

        lateinit var component: AppComponent

    }

    private var userModel: UserModel? = null

    private fun initComponent() {
        component = DaggerAppComponent
                .builder()
                .appModule(AppModule(this))
                .build()
                .apply {
                    inject(this@BaseApplication)
                }
    }

    private fun initTracking() {
        TrackingManager.getInstance().init(this)
    }

    private fun initHttp() {
        ApiClient.init()
    }

    private fun initStorage() {
        StorageManager.init()
    }

    private fun initHook() {
    }

    private fun initAll() {
        // Turns off Volley's debug logging before any HTTP setup runs.
        VolleyLog.DEBUG = false
        // Runs first, so component is assigned before the later init steps.
        initComponent()
        initHttp()
        initTracking()
        initStorage()
        initHook()
    }

    fun getUserModel(): UserModel {
        // When no model is set, returns a new UserModel that is not stored, so each such call
        // gives a distinct instance.
        return userModel ?: UserModel()
    }

    fun setUserModel(userModel: UserModel?) {
        this.userModel = userModel
    }

    override fun onCreate() {
        super.onCreate()
        // Set before initAll so that code run during initialisation can already call
        // getAppContext.
        context = this
        initAll()
    }
}
