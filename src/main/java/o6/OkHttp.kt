// The shrinker's names for okhttp3 (q_2 Interceptor.Chain, w_2 OkHttpClient, s MediaType,
// C_2 RequestBody, z_2 Request, E_2 Response, H_2 ResponseBody), with the members that the call
// bodies and the SDK's interceptors use under short names.
package o6

import java.io.Closeable
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

typealias q_2 = okhttp3.Interceptor.Chain

typealias w_2 = okhttp3.OkHttpClient

typealias s = okhttp3.MediaType

typealias C_2 = okhttp3.RequestBody

typealias Cookie = okhttp3.Cookie

typealias CookieJar = okhttp3.CookieJar

typealias HttpUrl = okhttp3.HttpUrl

/** A Request: a() = newBuilder(), a = url. */
class z_2(@JvmField val request: Request) {
    fun a(): G6.W_2 = G6.W_2(request.newBuilder())

    val a: okhttp3.HttpUrl
        get() = request.url
}

/** A Response: W = body, L = code, f() = isSuccessful. */
class E_2(private val response: Response) : Closeable {
    @JvmField
    val W: H_2? = response.body?.let(::H_2)

    @JvmField
    val L: Int = response.code

    fun f(): Boolean = response.isSuccessful

    override fun close() = response.close()
}

/** A ResponseBody: r() = string(), c() = contentLength(), k() = source(). */
class H_2(private val body: ResponseBody) {
    fun r(): String = body.string()

    fun c(): Long = body.contentLength()

    fun k(): okio.BufferedSource = body.source()
}

/** BufferedSource.inputStream() */
fun okio.BufferedSource.d0(): java.io.InputStream = inputStream()

/** Response.code */
val Response.L: Int
    get() = code

/** HttpUrl.host */
val okhttp3.HttpUrl.d: String
    get() = host
