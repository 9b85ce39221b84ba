/*
 * Shows a single full-screen WebView, set up by WebViewSetup.configureWebView, and loads the
 * launching intent's data URL when there is one.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        WebViewSetup.configureWebView(webView, this)
        setContentView(webView)
        intent.dataString?.let { webView.loadUrl(it) }
    }
}
