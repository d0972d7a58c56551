// The shrinker's name for okhttp3's RealCall: i_2(client, request).d() executes the request.
package t6

import o6.E_2
import o6.z_2
import okhttp3.OkHttpClient

class i_2(private val client: OkHttpClient, private val request: z_2) {
    @Throws(java.io.IOException::class)
    fun d(): E_2 = E_2(client.newCall(request.request).execute())
}
