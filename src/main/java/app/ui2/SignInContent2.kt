/*
 * A web sign-in page sits under a bar holding a close button and the current host. The WebView is
 * built once in the factory: scripts and DOM storage are enabled, third-party cookies are
 * accepted, the start reply's cookies are set for its base URL, and the client is installed before
 * the authorize URL loads. currentHost, isLoading and done are handed to AuthWebViewClient, so the
 * bar recomposes as pages load.
 */
package app.ui2

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import connector.NetclinicEkaStart
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The web sign-in: the partner's authorize page in a web view that keeps its cookies
 * (AuthWebViewClient watches each page for the return to [expectedHost]), under a bar with the
 * page's host and a close button.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SignInContent2(
    start: NetclinicEkaStart,
    authorizeUrl: String,
    done: AtomicBoolean,
    expectedHost: String,
    onAuthError: (String) -> Unit,
    isPortuguese: Boolean,
    onCookiesCaptured: (String) -> Unit,
    onClose: () -> Unit,
    currentHost: MutableState<String>,
    isLoading: MutableState<Boolean>,
) = Column(Modifier.fillMaxSize()) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onClose) { Text(if (isPortuguese) "Fechar" else "Close") }
        // The host gets a loading suffix while a page loads, for example "host · loading…" in
        // English.
        Text(
            currentHost.value + if (isLoading.value) (if (isPortuguese) " · a carregar…" else " · loading…") else "",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.labelMedium,
        )
    }
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // The start cookies are stored before loadUrl, so the first request to the base
                // URL carries them.
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
                // The start reply's cookies (its sign-in state) go with the authorize page.
                start.rawSetCookies.forEach { CookieManager.getInstance().setCookie(start.baseUrl, it) }
                // The client is set before loading so it sees the first page; its error and cookie
                // callbacks cast their argument to String before passing it on.
                webViewClient = AuthWebViewClient(
                    isLoading, done, expectedHost, start.baseUrl, currentHost, { onAuthError(it as String) }, isPortuguese,
                    { onCookiesCaptured(it as String) },
                )
                // The authorize URL is loaded only here, when the view is created.
                loadUrl(authorizeUrl)
            }
        },
        modifier = Modifier.fillMaxSize(),
    )
}
