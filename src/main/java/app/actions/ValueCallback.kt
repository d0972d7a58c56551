/*
 * Adapts three kinds of result to one function type chosen by mode: a camera capture result, a
 * save action that reads a text state, and a recognized voice string. Each one reads or writes the
 * shared state and forwards a value to the callback.
 */
package app.actions

import android.net.Uri
import androidx.compose.runtime.MutableState

class ValueCallback(
    private val callback: (Any?) -> Any?,
    private val state: MutableState<*>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (mode) {
            0 -> onCaptureDocument(o as Boolean)
            1 -> onSaveClinicalNote()
            else -> onVoiceResult(o as String)
        }
    }

    /** Image capture completes (Camera callback). */
    private fun onCaptureDocument(success: Boolean) {
        val mutableUri = state as MutableState<Uri?>
        val uri = mutableUri.value
        // The pending Uri is cleared before success is checked, so a failed capture drops it too
        // and a later result cannot reuse it.
        mutableUri.value = null
        if (success && uri != null) {
            callback.invoke(uri)
        }
    }

    /** Passes the trimmed text on unless it is blank. */
    private fun onSaveClinicalNote() {
        val text = (state as MutableState<String>).value
        if (!text.isBlank()) {
            // Only leading and trailing whitespace is removed, so "  note " is passed as "note";
            // the state itself keeps the untrimmed text.
            callback.invoke(text.trim().toString())
        }
    }

    /** Stores the text and passes it on. */
    private fun onVoiceResult(recognized: String) {
        (state as MutableState<String>).value = recognized
        // The state is set before forwarding, and the text is forwarded even when it is blank.
        callback.invoke(recognized)
    }
}
