package anime.wallpapers.besthd.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

// The WebView preparation has to run before the WebView itself is constructed.
open class BaseWebView(context: Context, attrs: AttributeSet) :
    WebView(context.also { prepareWebView(it) }, attrs)
