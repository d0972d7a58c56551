// R8 merged several library classes into A2.b0_2. Role here: okhttp3.Headers.Builder of a request
// builder (the SDK's header interceptor), s = removeAll.
package A2

import okhttp3.Request

class b0_2(@JvmField val kind: Int) {
    private var requestBuilder: Request.Builder? = null

    constructor(requestBuilder: Request.Builder) : this(-1) {
        this.requestBuilder = requestBuilder
    }

    fun s(name: String): b0_2 = apply { requestBuilder!!.removeHeader(name) }
}
