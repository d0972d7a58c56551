// app.http.HttpClient and HttpClientBuilder: the names FacilityApplication gives an OkHttpClient
// and its builder (timeouts in seconds, one interceptor, retry on connection failure).
package app.http

import connector.ServerRedirect
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class HttpClientBuilder {
    @JvmField val builder = OkHttpClient.Builder()

    var interceptor: Interceptor? = null
        set(value) {
            field = value
            value?.let { builder.addInterceptor(it) }
        }

    var retryOnConnectionFailure: Boolean = true
        set(value) {
            field = value
            builder.retryOnConnectionFailure(value)
        }

    fun connectTimeout(seconds: Long) = apply { builder.connectTimeout(seconds, TimeUnit.SECONDS) }

    fun readTimeout(seconds: Long) = apply { builder.readTimeout(seconds, TimeUnit.SECONDS) }

    fun writeTimeout(seconds: Long) = apply { builder.writeTimeout(seconds, TimeUnit.SECONDS) }
}

/** The OkHttpClient that [builder] describes, pointed where the app's server setting says. */
fun HttpClient(builder: HttpClientBuilder): OkHttpClient = ServerRedirect.applyTo(builder.builder).build()
