package app

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Test helper: Robolectric's WebView, keeping the pages the app loads to print (DialogOpener), in order. */
@Implements(WebView::class)
class PrintedPages : ShadowWebView() {
    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        synchronized(pages) { pages += data.orEmpty() }
    }

    companion object {
        val pages = mutableListOf<String>()
    }
}
