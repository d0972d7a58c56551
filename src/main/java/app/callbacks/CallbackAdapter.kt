/*
 * One function object whose single argument is handled by a branch chosen by kind. Kinds 0 to 4
 * each have their own branch, and any other value falls to the last one. Each branch casts
 * receiver, payload and the argument to the types it expects, so a mismatch throws
 * ClassCastException. Every call returns Unit.
 */
package app.callbacks

import androidx.compose.runtime.MutableState
import app.data.Drug
import app.data.MedicationProposal
import app.handlers.ResultSink
import app.network.TaskRunnable
import app.ui.CodeScannerState

/**
 * Single-argument callback whose behaviour is selected by [kind].
 * [receiver] and [payload] are the values captured for that behaviour.
 */
class CallbackAdapter(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            // Kind 0 ignores the argument and removes the pending TaskRunnable from the receiver's
            // handler.
            0 -> (receiver as App).handler.removeCallbacks(payload as TaskRunnable)
            1 -> {
                // Kind 1 stores the string first and then launches the receiver with the image and
                // PDF MIME types.
                val value = p0 as String
                val out = payload as MutableState<String?>
                out.value = value
                val mimes = arrayOf("image/*", "application/pdf")
                (receiver as CodeScannerState).launch(mimes)
            }
            // Kind 2 ignores the argument and completes the sink with null.
            2 -> (receiver as ResultSink).complete(null)
            3 -> {
                val checked = p0 as Boolean
                val drug = payload as Drug
                val name = drug.name
                // Kind 3 passes the drug's name, the note's label (null when there is no note) and
                // the checked flag.
                val note = drug.note
                (receiver as (String, String?, Boolean) -> Unit).invoke(name, note?.label, checked)
            }
            4 -> {
                val value = p0 as String
                // Kind 4 pairs the proposal with the text and stores the pair in the state.
                val selection = Pair(receiver as MedicationProposal, value)
                (payload as MutableState<Pair<MedicationProposal, String>?>).value = selection
            }
            else -> {
                // Any kind other than 0 to 4, such as 5 or -1, treats the argument as a Boolean.
                val checked = p0 as Boolean
                (receiver as (MedicationProposal, Boolean) -> Unit).invoke(payload as MedicationProposal, checked)
            }
        }
        return Unit
    }
}
