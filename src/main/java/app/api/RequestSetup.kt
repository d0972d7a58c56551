// R8 outline shared by the call bodies: "StringBuilder(base) + path -> the builder's url; one header".
package app.api

import okhttp3.Request

object RequestSetup {
    @JvmStatic fun begin(base: String): StringBuilder = StringBuilder(base)

    @JvmStatic fun applyUrlAndHeader(url: StringBuilder, path: String, builder: Request.Builder, name: String, value: String) {
        builder.url(url.append(path).toString()).header(name, value)
    }
}
