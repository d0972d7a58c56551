// The shrinker's name for okhttp3.internal.http.RealInterceptorChain: e = request, b = proceed.
package u6

import o6.z_2
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

typealias f_2 = RealInterceptorChain

val RealInterceptorChain.e: z_2
    get() = z_2(request())

fun RealInterceptorChain.b(request: z_2): Response = proceed(request.request)
