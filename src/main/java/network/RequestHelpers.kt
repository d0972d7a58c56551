// R8 outline shared by the call bodies: "StringBuilder(base) + path -> the builder's url; one header".
package network

import G6.W_2

object RequestHelpers {
    @JvmStatic fun startUrl(base: String): StringBuilder = StringBuilder(base)

    @JvmStatic fun appendPathWithHeader(url: StringBuilder, path: String, builder: W_2, name: String, value: String) {
        builder.O(url.append(path).toString()).x(name, value)
    }
}
