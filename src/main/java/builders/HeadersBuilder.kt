// okhttp3.Request.Builder under the readable name that some call bodies use (the int constructor's
// 10 is R8's merged-class selector for this role).
package builders

import okhttp3.Request
import okhttp3.RequestBody

class HeadersBuilder(kind: Int) {
    private val builder = Request.Builder()

    fun url(url: String): HeadersBuilder = apply { builder.url(url) }

    fun header(name: String, value: String): HeadersBuilder = apply { builder.header(name, value) }

    /** get() */
    fun skipBody(): HeadersBuilder = apply { builder.get() }

    fun method(method: String, body: RequestBody?): HeadersBuilder = apply { builder.method(method, body) }

    fun build(): Request = builder.build()
}
