/*
 * Carries one deferred callback as a Runnable: the constructor stores an int code, a mode
 * selector, a receiver and a payload. run() casts owner and payload to the types its mode expects
 * and passes code along as an error code, a sequence id or a request code. Modes 4 and 5 both
 * treat owner as a result registry keyed by request code, and any mode not matched goes to the
 * loader's callback.
 */
package app.network

import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import app.capture.ImagePlane
import app.platform.ResultWrapper
import app.registry.CallbackEntry
import app.result.Callback
import app.ui2.AssetFileLoader
import java.io.Serializable

/** Runs one of several deferred deliveries to [owner], chosen by [mode]. */
class DispatchTask(
    val code: Int,
    val mode: Int,
    val owner: Any?,
    val payload: Any?
) : Runnable {
    /**
     * Takes owner first and stores closeable as payload, so run() later casts it to whatever type
     * the chosen mode expects.
     */
    constructor(
        owner: Any?,
        closeable: AutoCloseable?,
        code: Int,
        mode: Int
    ) : this(code, mode, owner, closeable)

    override fun run() {
        when (mode) {
            0 -> {
                (owner as androidx.camera.core.impl.j_2).c(code, payload as ImagePlane)
            }
            1 -> {
                (owner as androidx.camera.core.impl.j_2).b(code, payload as androidx.camera.core.impl.u_2)
            }
            2 -> {
                val cb = (owner as CaptureHolder).callback as CameraCaptureSession.CaptureCallback
                cb.onCaptureSequenceAborted(payload as CameraCaptureSession, code)
            }
            3 -> {
                val cb = (owner as DeviceHolder).callback as CameraDevice.StateCallback
                cb.onError(payload as CameraDevice, code)
            }
            4 -> {
                val registry = owner as m.k_2
                val serializable = (payload as ResultWrapper).value as Serializable
                val rc = code

                // Maps the request code to a string key; an unknown code drops the result without
                // delivering or storing it.
                val key = registry.a[rc] as String?
                if (key == null) {
                    return
                }

                val entry = registry.e[key] as CallbackEntry?
                val callback = entry?.callback

                // With no callback registered for the key, the result is removed from g and kept
                // in f under that key instead of being delivered.
                if (callback == null) {
                    registry.g.remove(key)
                    registry.f.put(key, serializable)
                    return
                }

                // Delivery happens only if d held the key; remove both tests and clears it, so a
                // second run with the same code does not call onResult again.
                if (registry.d.remove(key)) {
                    callback.onResult(serializable)
                }
            }
            5 -> {
                val registry = owner as m.k_2
                val exception = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // Hands the failed send on as result code 0 for this request code, with the
                // exception attached under the extra key.
                registry.a(code, 0, intent)
            }
            else -> {
                ((owner as AssetFileLoader).callback as Callback).deliver(code, payload as Serializable)
            }
        }
    }
}
