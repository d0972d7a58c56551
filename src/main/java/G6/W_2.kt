// The shrinker's name for okhttp3.Request.Builder (R8 merged it with other classes; the int
// constructor's 10 selects this role).
package G6

import okhttp3.Request
import okhttp3.RequestBody
import o6.z_2

/** O = url, x = header, z = method, p = get, h() = build, h = the builder's headers. */
class W_2(@JvmField val builder: Request.Builder) {
    constructor(kind: Int) : this(Request.Builder())

    fun O(url: String): W_2 = apply { builder.url(url) }

    fun x(name: String, value: String): W_2 = apply { builder.header(name, value) }

    fun z(method: String, body: RequestBody?): W_2 = apply { builder.method(method, body) }

    fun p(): W_2 = apply { builder.get() }

    fun h(): z_2 = z_2(builder.build())

    val h: A2.b0_2
        get() = A2.b0_2(builder)
}
