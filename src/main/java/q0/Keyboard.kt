// Short (shrinker) names for foundation's KeyboardOptions and KeyboardActions, built as their
// synthetic default constructors are called: one given value and the mask of defaulted params.
package q0

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

private val keyboardTypes = listOf(
    KeyboardType.Unspecified, KeyboardType.Text, KeyboardType.Ascii, KeyboardType.Number, KeyboardType.Phone,
    KeyboardType.Uri, KeyboardType.Email, KeyboardType.Password, KeyboardType.NumberPassword, KeyboardType.Decimal,
)
private val imeActions = listOf(
    ImeAction.Unspecified, ImeAction.Default, ImeAction.None, ImeAction.Go, ImeAction.Search, ImeAction.Send,
    ImeAction.Previous, ImeAction.Next, ImeAction.Done,
)

/** KeyboardOptions with [value] as its keyboardType (mask bit 2 clear) or imeAction (bit 3 clear). */
fun U_2(value: Int, defaults: Int): KeyboardOptions = KeyboardOptions(
    keyboardType = if (defaults and 4 != 0) KeyboardType.Unspecified else keyboardTypes.first { it.hashCode() == value },
    imeAction = if (defaults and 8 != 0) ImeAction.Unspecified else imeActions.first { it.hashCode() == value },
)

/** KeyboardActions with [action] for the one action whose mask bit is clear. */
fun T_2(action: Function1<*, *>, defaults: Int): KeyboardActions {
    @Suppress("UNCHECKED_CAST")
    val run: KeyboardActionScope.() -> Unit = { (action as Function1<Any?, Any?>).invoke(this) }
    return KeyboardActions(
        onDone = if (defaults and 1 != 0) null else run,
        onGo = if (defaults and 2 != 0) null else run,
        onNext = if (defaults and 4 != 0) null else run,
        onPrevious = if (defaults and 8 != 0) null else run,
        onSearch = if (defaults and 16 != 0) null else run,
        onSend = if (defaults and 32 != 0) null else run,
    )
}
