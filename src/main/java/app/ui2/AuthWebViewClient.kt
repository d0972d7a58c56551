/*
 * Keeps a Compose loading flag in step with the WebView and passes each URL it sees to
 * handleAuthUrl, along with the same shared state and callbacks every time. A page start sets the
 * flag to true and a page finish sets it to false. One navigation can reach handleAuthUrl more
 * than once, through the override check, the page start and the page finish, and the URL may be
 * null on each path.
 */
package app.ui2

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.handleAuthUrl
import java.util.concurrent.atomic.AtomicBoolean

/** WebViewClient that tracks page loading and hands every URL it sees to [handleAuthUrl]. */
class AuthWebViewClient(
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val scanHandled: AtomicBoolean,
    private val sessionId: String,
    private val redirectUrl: String,
    private val errorState: androidx.compose.runtime.MutableState<String>,
    private val onNavigate: (Any?) -> Unit,
    private val hasResult: Boolean,
    private val onResult: (Any?) -> Unit,
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        loadingState.value = false
        handleAuthUrl(scanHandled, sessionId, redirectUrl, errorState, onNavigate, hasResult, onResult, url, view)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        loadingState.value = true
        handleAuthUrl(scanHandled, sessionId, redirectUrl, errorState, onNavigate, hasResult, onResult, url, view)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url?.toString()
        handleAuthUrl(scanHandled, sessionId, redirectUrl, errorState, onNavigate, hasResult, onResult, url, view)
        // Returning false lets the WebView load the URL itself, so handleAuthUrl runs here only
        // for its side effects.
        return false
    }
}
