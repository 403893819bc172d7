/*
 * Shows a privacy policy screen built on BaseActivity's hooks. initUi sets a listener on the
 * toolbar's navigation button, and loadData loads an HTML page bundled in the app's assets into a
 * WebView. The remaining lifecycle overrides are empty, and no state is saved or restored.
 */
package anime.wallpapers.besthd.activities

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.webkit.WebView

import anime.wallpapers.besthd.R

class PrivacyPolicyActivity : BaseActivity() {

    override fun getStyleTheme(): Int {
        return R.style.AppTheme
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_policy
    }

    override fun onRestoreInstanceStateActivity(savedInstanceState: Bundle?) {
    }

    override fun initUi(savedInstanceState: Bundle?) {
        setupToolbar(savedInstanceState)
    }

    override fun startActivity() {
    }

    override fun loadData(savedInstanceState: Bundle?) {
        setupWebView(savedInstanceState)
    }

    override fun resumeActivity() {
    }

    override fun onSaveInstanceStateActivity(outState: Bundle?) {
    }

    override fun pauseActivity() {
    }

    override fun stopActivity() {
    }

    override fun destroyActivity() {
    }

    private fun setupToolbar(savedInstanceState: Bundle?) {
        // The listener is given this activity, and findViewById fails if the layout has no
        // tbSettings toolbar.
        findViewById<Toolbar>(R.id.tbSettings).setNavigationOnClickListener(ToolbarBackListener(this))
    }

    private fun setupWebView(savedInstanceState: Bundle?) {
        findViewById<WebView>(R.id.webViewSettingPrivacyPolicy).loadUrl("file:///android_asset/anime_privacy_policy.htm")
    }
}
