// The shrinker's merged one-argument lambda over a launcher and a state; the app uses kind 1: the
// consult's "pick a document" with its type, which is kept in the state for the upload, then the
// document picker opens.
package a6

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

class d_2(private val launcher: Any?, private val kind: Int, private val state: Any?) : O5.c_2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        (state as MutableState<Any?>).value = p1
        (launcher as ActivityResultLauncher<Any?>).launch("*/*")
        return Unit
    }
}
