package anime.wallpapers.besthd.activities

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import anime.wallpapers.besthd.R

import kotlinx.android.synthetic.main.activity_privacy_policy.*

class PrivacyPolicyActivity : BaseActivity() {

    override fun getThemeId(): Int {
        return R.style.AppTheme
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_policy
    }

    override fun onBindExtras() {
    }

    override fun onPrepareView(savedInstanceState: Bundle?) {
    }

    override fun onPreStart() {
    }

    override fun onInitData() {
    }

    override fun onResumeExtra() {
    }

    override fun onPostSetup(savedInstanceState: Bundle?) {
    }

    override fun onDestroyExtra() {
    }

    override fun setupToolbar(savedInstanceState: Bundle?) {
        // The layout must hold a Toolbar with id tbSettings, or this call throws.
        findViewById<Toolbar>(R.id.tbSettings).setNavigationOnClickListener(ToolbarBackListener(this))
    }

    override fun setupWebView(savedInstanceState: Bundle?) {
        webViewSettingPrivacyPolicy.loadUrl("file:///android_asset/anime_privacy_policy.htm")
    }
}
