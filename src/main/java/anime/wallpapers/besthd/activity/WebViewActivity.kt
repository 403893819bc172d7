/*
 * Screen that shows a web page in a WebView with a toolbar and a loading spinner. A caller builds
 * the extras with newArguments and the activity reads them from the intent's "bundle_key" bundle.
 * onCreate inflates the layout, then loads the URL and sets the toolbar title. It also installs a
 * WebView client that hides the spinner when the page finishes and may replace the title with the
 * page's own title.
 */
package anime.wallpapers.besthd.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import anime.wallpapers.besthd.R
import anime.wallpapers.besthd.core.BaseWebViewClient
import anime.wallpapers.besthd.view.BaseWebView
import butterknife.ButterKnife
import butterknife.Unbinder

class WebViewActivity : AppCompatActivity() {

    private var unbinder: Unbinder? = null
    /**
     * Read from "title_refresh". Stays false when the intent has no bundle, because
     * Bundle.getBoolean defaults to false.
     */
    private var titleRefresh = false

    /**
     * Must run after setContentView, since it looks up the toolbar and web view. A missing URL
     * leaves the page blank, and a missing title keeps the layout's title.
     */
    private fun loadArguments() {
        intent?.run {
            val bundle = getBundleExtra("bundle_key")
            bundle?.let {
                val url = it.getString("URL")
                url?.let {
                    loadPage(it)
                }
                val title = it.getString("bundle_title")
                title?.let {
                    val tbSettings: android.support.v7.widget.Toolbar = findViewById(R.id.tbSettings)
                    tbSettings.title = title
                }
                titleRefresh = it.getBoolean("title_refresh")
            }
        }
    }

    private fun loadPage(url: String) {
        val loadingView: ProgressBar = findViewById(R.id.webViewLoading)
        // Shown here and hidden again in onPageFinished.
        loadingView.visibility = View.VISIBLE
        val webView = findViewById<BaseWebView>(R.id.webViewSettingPrivacyPolicy)
        webView.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme applies before any views are inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        unbinder = ButterKnife.bind(this)
        loadArguments()
        // The toolbar's navigation button closes the screen.
        findViewById<Toolbar>(R.id.tbSettings).setNavigationOnClickListener { _ ->
            finish()
        }
        val webview = findViewById<BaseWebView>(R.id.webViewSettingPrivacyPolicy)
        webview.apply {
            webViewClient = object : BaseWebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    val loadingView: ProgressBar = this@WebViewActivity.findViewById(R.id.webViewLoading)
                    loadingView.visibility = View.GONE
                    // With titleRefresh true, the toolbar shows the loaded page's title instead of
                    // the one passed in. That title may be null.
                    if (titleRefresh) {
                        val tbSettings: android.support.v7.widget.Toolbar = this@WebViewActivity.findViewById(R.id.tbSettings)
                        tbSettings.title = view?.title
                    }
                }

                override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                    super.onScaleChanged(view, oldScale, newScale)
                }
            }
        }

    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newArguments(url: String, title: String?, titleRefresh: Boolean = true): Bundle? {
            if (url.isEmpty()) return null
            val bundle = Bundle()
            // Stores the target activity's class name alongside the page arguments.
            bundle.putString("bundle_class", WebViewActivity::class.java.name)
            bundle.putString("URL", url)
            bundle.putString("bundle_title", title)
            bundle.putBoolean("title_refresh", titleRefresh)
            return bundle
        }
    }
}
