/*
 * Turns a (title, html) pair into one of two outputs, chosen by the `which` value fixed at
 * construction. `which == 3` opens a plain-text share chooser. Every other value, including the 5
 * that ReferralSender passes, loads the html into a newly built WebView.
 */
package app.actions

import ai.tellenex.app.MainActivity
import android.content.Intent
import android.webkit.WebView
import app.clinic.PrintableWebViewClient

class DialogOpener(private val activity: MainActivity, private val which: Int) : (String, String) -> Unit {
    override fun invoke(title: String, html: String) {
        if (which != 3) {
            WebView(activity).apply {
                settings.javaScriptEnabled = false
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                webViewClient = PrintableWebViewClient(activity, title)
                // A null base URL gives the page no origin, so relative links in html resolve
                // against nothing.
                loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
        } else {
            // Here title carries the eScript code and html the text to share
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "Acme Health eScript $title")
                putExtra(Intent.EXTRA_TEXT, html)
            }
            activity.startActivity(Intent.createChooser(send, "eScript $title"))
        }
    }
}
