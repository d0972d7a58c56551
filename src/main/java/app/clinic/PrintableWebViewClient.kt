/*
 * Sends each page the WebView finishes loading to the Android print service under the given job
 * name, with default print attributes.
 */
package app.clinic

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class PrintableWebViewClient(
    private val context: Context,
    private val printJobName: String
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as? PrintManager
        printManager?.print(
            printJobName,
            view.createPrintDocumentAdapter(printJobName),
            PrintAttributes.Builder().build()
        )
    }

    /**
     * Returning true stops the WebView from following any link or redirect, so a navigation
     * request never replaces the page being printed.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = true
}
