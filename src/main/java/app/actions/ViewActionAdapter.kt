/*
 * Exposes several view-model and view operations as one no-argument callable, with kind choosing
 * which one invoke runs. The secondary constructor binds kind 0 to dismissPatientHistory. Other
 * kinds are set through the primary constructor with a receiver of the type that invoke casts to
 * for that kind.
 */
package app.actions

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import app.clinic.ClinicViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound no-argument function reference; [kind] selects the referenced member.
 */
class ViewActionAdapter(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {

    constructor(vm: ClinicViewModel) : this(
        0, vm, ClinicViewModel::class.java, "dismissPatientHistory", "dismissPatientHistory()V", 0, 0,
    )

    override fun invoke(): Any? = when (kind) {
        0 -> { (receiver as ClinicViewModel).dismissPatientHistory(); Unit }
        1 -> { (receiver as m.C_2).e(); Unit }
        2 -> { (receiver as m.C_2).e(); Unit }
        // Kind 3 returns the result of r1.d_2 when a content capture session exists and null
        // otherwise; below SDK 29 the session is always null.
        3 -> { val v = receiver as View
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 30) r1.g_2.a(v, View.IMPORTANT_FOR_CONTENT_CAPTURE_YES)
            val session: ContentCaptureSession? = if (sdk >= 29) r1.f_2.a(v) else null
            if (session != null) r1.d_2(session, v) else null
        }
        4 -> { val fv = receiver as o1.t_2; if (fv.isFocused || fv.hasFocus()) fv.clearFocus(); Unit }
        else -> (receiver as o1.t_2).t()
    }
}
