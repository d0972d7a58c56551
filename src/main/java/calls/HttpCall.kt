// okhttp3's RealCall under the readable name that some call bodies use.
package calls

import http.HttpResponse
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpCall(private val client: OkHttpClient, private val request: Request) {
    @Throws(java.io.IOException::class)
    fun execute(): HttpResponse = HttpResponse(client.newCall(request).execute())
}
