// The shrinker's name for okhttp3.Request.Builder (R8 merged it with other classes; the int
// constructor's 10 selects this role). The no-argument constructor makes the merged class's two
// other roles, which the app names app.util.HeadersBuilder: MainActivity's view-model lazy and the
// app updater that FacilityApplication builds (ApkDownloader reads the latter's c, H and L; its
// members stand in app/util/HeadersBuilder.kt).
package G6

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import okhttp3.Request
import okhttp3.RequestBody
import o6.z_2

/** O = url, x = header, z = method, p = get, h() = build, h = the builder's headers. */
class W_2(@JvmField val builder: Request.Builder) {
    constructor(kind: Int) : this(Request.Builder())

    constructor() : this(Request.Builder())

    fun O(url: String): W_2 = apply { builder.url(url) }

    fun x(name: String, value: String): W_2 = apply { builder.header(name, value) }

    fun z(method: String, body: RequestBody?): W_2 = apply { builder.method(method, body) }

    fun p(): W_2 = apply { builder.get() }

    fun h(): z_2 = z_2(builder.build())

    val h: A2.b0_2
        get() = A2.b0_2(builder)

    // The view-model lazy: primary = the view model's class, secondary = the store producer,
    // tertiary = the factory producer, quaternary = the creation-extras producer.
    // The app updater: primary = the application (c), secondary = the lazy Json of the manifest,
    // tertiary = its OkHttpClient (H), quaternary = the MutableStateFlow<AppUpdateState> (L),
    // quinary = the read-only view of it (progress).
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null
    var quinary: Any? = null

    val c: Any? get() = primary
    @get:JvmName("getUpdaterClient") val H: Any? get() = tertiary
    val L: Any? get() = quaternary

    @Suppress("UNCHECKED_CAST")
    private val viewModelLazy by lazy {
        ViewModelLazy(
            primary as KClass<ViewModel>,
            secondary as () -> ViewModelStore,
            tertiary as () -> ViewModelProvider.Factory,
            quaternary as () -> CreationExtras,
        )
    }

    /** The view model, created through the factory on first read and kept in the store. */
    val value: ViewModel get() = viewModelLazy.value
}
