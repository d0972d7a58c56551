/*
 * Writes value into the shared state when invoked, and for kind 2 toggles between value and null
 * instead.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.clinic.ActionCallback

class StateSetter(
    private val value: String?,
    private val state: MutableState<String?>,
    private val kind: Int
) : ActionCallback {

    override fun invoke() {
        when (kind) {
            0 -> state.value = value
            1 -> state.value = value
            // For example, a state holding "a" with value "a" becomes null, and a null state
            // becomes "a".
            2 -> state.value = if (state.value == value) null else value
            else -> state.value = value
        }
    }
}
