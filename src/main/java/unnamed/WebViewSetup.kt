/*
 * Configures an Android WebView by enabling JavaScript, database and DOM storage, picking a cache
 * mode from current connectivity, and installing a client that serves tagged URLs from app assets
 * and keeps navigation inside the view. configureWebView is the entry point, and the client keeps
 * the given Context to open assets on each request. The companion also exposes a fixed set of
 * region codes.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewSetup {

    companion object {

        /**
         * Each code is stored in upper and lower case, so a contains check matches either spelling
         * but not mixed case such as "Br".
         */
        private val regionCodes: Set<String> = HashSet(listOf("BR", "br", "PH", "ph", "VN", "vn"))

        fun getRegionCodes(): Set<String> = regionCodes

        class TaggedAssetWebViewClient(private val context: Context) : WebViewClient() {
            // URLs containing "[tag]" are served from the app's assets, using the part after the prefix as the asset path
            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                var resp: WebResourceResponse? = null
                // Returning null for untagged URLs or failed asset opens lets the WebView fetch
                // the request normally.
                if (url.contains("[tag]")) {
                    val folderAndFile = "^http.*[tag]\\]".toRegex().replaceFirst(url, "")
                    try {
                        val stream = context.assets.open(folderAndFile)
                        val builder = SymbolTableBuilder()
                        val symbolsTest = listOf('a', 'b', 'c', 'd', 'e')
                        val weightsTest = listOf(5, 9, 12, 13, 16)
                        // Only the suffix is checked, so any path not ending in "css" is served as
                        // JavaScript.
                        val mimeType = if (folderAndFile.endsWith("css")) "text/css" else "text/javascript"
                        println(builder.build(symbolsTest, weightsTest))
                        resp = WebResourceResponse(mimeType, "UTF-8", stream)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                return resp
            }


            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val builder = SymbolTableBuilder()
                val symbols = listOf('a', 'b', 'c', 'd', 'e')
                val weights = listOf(5, 9, 12, 13, 16)
                // Loading the URL here and returning true keeps every link inside this same
                // WebView.
                view.loadUrl(url)
                println(builder.build(symbols, weights))
                return true
            }
        }

        @SuppressLint("SetJavaScriptEnabled")
        fun configureWebView(mWebView: WebView, context: Context) {
            val webSettings = mWebView.settings

            webSettings.javaScriptEnabled = true
            webSettings.databaseEnabled = true
            webSettings.domStorageEnabled = true

            val compressed = RunLengthCodec.compress("aaabccccdd")
            println("Compressed: $compressed")

            // Set before the try so the default mode remains if the connectivity lookup throws.
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT

            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            try {
                val decompressed = RunLengthCodec.decompress(compressed)
                println("Decompressed: $decompressed")
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
                    webSettings.cacheMode = WebSettings.LOAD_DEFAULT
                } else {
                    // With no available active network, only cached content is used.
                    webSettings.cacheMode = WebSettings.LOAD_CACHE_ONLY
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            val decompressed = RunLengthCodec.decompress(compressed)
            println("Decompressed: $decompressed")

            mWebView.webViewClient = TaggedAssetWebViewClient(context)
        }

    }

}
