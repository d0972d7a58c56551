// R8 outlines shared by the call bodies: "StringBuilder(base) + path -> the builder's url; one
// header", and two string joins. Each pair (originOf + addApiHeaders, ...) is one outline.
package app.network

import G6.W_2
import okhttp3.Request

/**
 * Each of the five base functions below returns a fresh StringBuilder of base, so a caller can
 * append a path without touching the base string.
 */
object ComposeHelpers {
    @JvmStatic fun originOf(base: String): StringBuilder = StringBuilder(base)

    @JvmStatic fun parseBaseUrl(base: String): StringBuilder = StringBuilder(base)

    @JvmStatic fun toUrl(base: String): StringBuilder = StringBuilder(base)

    @JvmStatic fun urlBuilder(base: String): StringBuilder = StringBuilder(base)

    @JvmStatic fun normalizeUrl(base: String): StringBuilder = StringBuilder(base)

    @JvmStatic fun addApiHeaders(url: StringBuilder, path: String, builder: Request.Builder, name: String, value: String) {
        builder.url(url.append(path).toString()).header(name, value)
    }

    /**
     * Identical to addApiHeaders.
     */
    @JvmStatic fun addBearerHeaders(url: StringBuilder, path: String, builder: Request.Builder, name: String, value: String) =
        addApiHeaders(url, path, builder, name, value)

    /**
     * Makes the same in-place append as addApiHeaders, passes the resulting string to W_2's O and
     * then calls x with name and value on what O returns.
     */
    @JvmStatic fun applyRequest(url: StringBuilder, path: String, builder: W_2, name: String, value: String) {
        builder.O(url.append(path).toString()).x(name, value)
    }

    /**
     * Identical to applyRequest, as are populate and prepareRequest below.
     */
    @JvmStatic fun configureRequest(url: StringBuilder, path: String, builder: W_2, name: String, value: String) =
        applyRequest(url, path, builder, name, value)

    @JvmStatic fun populate(url: StringBuilder, path: String, builder: W_2, name: String, value: String) =
        applyRequest(url, path, builder, name, value)

    @JvmStatic fun prepareRequest(url: StringBuilder, path: String, builder: W_2, name: String, value: String) =
        applyRequest(url, path, builder, name, value)

    /** A path under base (FetchDocumentCall). */
    @JvmStatic fun resolveUrl(base: String, path: String): String = base + path

    /** first + second, for further appends (ShareCareCardAction). */
    @JvmStatic fun buildMessage(first: String, second: String): StringBuilder = StringBuilder(first).append(second)
}
