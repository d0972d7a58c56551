package connector

import java.net.InetAddress
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * The one setting that points the app's servers at another machine: the system property
 * `acmehealth.server` (e.g. `http://127.0.0.1:8080`, the local stand-in server of the tests and the
 * start command). When it is set, every request keeps its host name (so the Host header and the
 * cookies stay those of the server the app named) but takes the setting's scheme and port, and every
 * host name resolves to the setting's host. Unset, requests go where the app sends them.
 */
object ServerRedirect : Interceptor, Dns {
    private val target get() = System.getProperty("acmehealth.server")?.toHttpUrlOrNull()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val to = target ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(to.scheme).port(to.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(target?.host ?: hostname)

    /** Applies the setting to a client being built. */
    fun applyTo(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor(this).dns(this)
}
