// okhttp3.Response and ResponseBody under the readable names that some call bodies use.
package http

import java.io.Closeable
import okhttp3.Response

/** body, statusCode = code, isSuccessful() */
class HttpResponse(private val response: Response) : Closeable {
    @JvmField
    val body: ResponseBody? = response.body?.let(::ResponseBody)

    @JvmField
    val statusCode: Int = response.code

    fun isSuccessful(): Boolean = response.isSuccessful

    override fun close() = response.close()
}

/** text() = string() */
class ResponseBody(private val body: okhttp3.ResponseBody) {
    fun text(): String = body.string()
}
