/*
 * Renders either the clinic picker or a text field with a submit button, chosen by kind. The
 * private constructor stores every argument as Any, the public constructors fill those slots in a
 * kind-specific order, and invoke casts them back to the types its branch expects. The scope
 * argument is not read.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.updater.AppUpdateState
import app.common.ClinicPicker
import app.widgets.ButtonLabelLambda

// Kinds 0 and 1 render the clinic picker as a list item; any other kind renders the input row.
class LoginFormSectionLambda private constructor(
    val kind: Int,
    val onClick: Any,
    val value: Any,
    val extra: Any,
    val enabled: Boolean,
) {
    /**
     * Always kind 2, so these arguments reach the input-row branch, where onClick is the submit
     * callback and value is the text holder.
     */
    constructor(
        onClick: Function1<String, Unit>,
        value: MutableState<String>,
        extra: MutableState<String>,
        enabled: Boolean,
    ) : this(2, onClick, value, extra, enabled)

    /**
     * The update state goes into the onClick slot and the two callbacks into value and extra, the
     * order the kind 0 and 1 branch casts them back from, so kind should be 0 or 1 here.
     */
    constructor(
        state: AppUpdateState,
        enabled: Boolean,
        onFirst: Function0<Unit>,
        onSecond: Function0<Unit>,
        kind: Int,
    ) : this(kind, state, onFirst, onSecond, enabled)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            // Kinds 0 and 1 render identically, and the last ClinicPicker argument is always null
            // here.
            0, 1 -> {
                ClinicPicker(
                    onClick as AppUpdateState,
                    enabled,
                    value as Function0<Unit>,
                    extra as Function0<Unit>,
                    null
                )
            }

            else -> {
                val onSubmit = onClick as Function1<String, Unit>
                val text = value as MutableState<String>
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each keystroke writes into the caller's state holder, and weight 1 gives the
                    // field all the width the button does not take.
                    TextField(
                        value = text.value,
                        onValueChange = { text.value = it },
                        modifier = Modifier.weight(1f),
                        placeholder = LoginSingletons.placeholder,
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp)
                    )
                    // The callback receives text.value as read at click time, so it gets whatever
                    // was typed last.
                    androidx.compose.material3.Button(
                        onClick = { onSubmit(text.value) },
                        enabled = enabled,
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        ButtonLabelLambda(19, enabled)(this)
                    }
                }
            }
        }
    }
}
