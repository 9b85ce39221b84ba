/*
 * Runs MainActivity under Robolectric with an http ACTION_VIEW intent and checks the WebView it
 * shows. The tests check that the intent URL is loaded and that JavaScript is on. They check that
 * the cache mode follows connectivity. They also check that the client serves "[tag]"-marked URLs
 * from assets and loads other links in the same view.
 */
package unnamed

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.ViewGroup
import android.webkit.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun start(): WebView {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://a/"))
        // The content view's first child is the WebView that onCreate passed to setContentView.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
    }

    @Test
    fun startLoadsUrlWithCacheModeByConnectivity() {
        val online = start()
        assertEquals("http://a/", shadowOf(online).lastLoadedUrl)
        assertTrue(online.settings.javaScriptEnabled)
        assertEquals(WebSettings.LOAD_DEFAULT, online.settings.cacheMode)
        // With no active network, the next started activity is expected to read only from cache.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(WebSettings.LOAD_CACHE_ONLY, start().settings.cacheMode)
    }

    @Test
    fun clientAnswersTaggedUrlsFromAssetsAndLoadsLinksInPlace() {
        val webView = start()
        val client = shadowOf(webView).webViewClient
        // The "[tag]" marker makes the client answer from assets, here a style.css holding
        // "p{}\n".
        val css = client.shouldInterceptRequest(webView, "http://a/[tag]style.css")!!
        assertEquals("text/css", css.mimeType)
        assertEquals("p{}\n", css.data.reader().readText())
        // Without the marker, null lets the WebView fetch normally, as it also does when the
        // tagged asset is missing.
        assertNull(client.shouldInterceptRequest(webView, "http://a/style.css"))
        assertNull(client.shouldInterceptRequest(webView, "http://a/[tag]none.css"))
        // True means the client handled the link itself by loading it into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://a/b"))
        assertEquals("http://a/b", shadowOf(webView).lastLoadedUrl)
    }
}
