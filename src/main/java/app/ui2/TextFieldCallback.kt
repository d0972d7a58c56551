package app.ui2

import androidx.compose.runtime.MutableState

// Kind 2 toggles a Boolean state; every other kind stores the new text.
class TextFieldCallback<T>(
    val state: MutableState<T>,
    val kind: Int,
) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        when (kind) {
            // The value passed in is ignored here, and the stored Boolean is flipped instead.
            2 -> state.value = !(state.value as Boolean) as T
            else -> state.value = (value as String) as T
        }
    }
}
