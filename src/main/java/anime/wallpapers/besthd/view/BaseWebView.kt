package anime.wallpapers.besthd.view

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

// The WebView preparation has to run before the WebView itself is constructed.
open class BaseWebView(context: Context, attrs: AttributeSet) :
    WebView(context.also { prepareWebView(it) }, attrs)

/**
 * Gives the web views of a secondary process their own data folder, which Android 9 and later
 * require before the first WebView of that process is built.
 */
fun prepareWebView(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val processName = Application.getProcessName()
        if (processName != null && processName != context.packageName) {
            WebView.setDataDirectorySuffix(processName)
        }
    }
}
