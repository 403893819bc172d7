package anime.wallpapers.besthd.core;

import android.webkit.WebViewClient;

/**
 * Base web view client of the app's web screens; pages and links load inside the web view.
 */
public class BaseWebViewClient extends WebViewClient {
}
