/*
 * Draws one of seven small composable bodies behind a single three-argument function object. The
 * integer `which` picks the body. Each body reads the same two captured values: `target`, which it
 * casts to the type that body needs, and `flag`. `invoke` builds the chosen body, then runs it
 * with the receiver, composer and changed-flags it was handed. In every body but the play/pause
 * one, `flag` picks Portuguese text over English; there it picks the resume state over the pause
 * state.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Pause
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.check.CheckState
import app.clinical.DoseAdvice
import app.clinical.PatientSearchState
import app.strings.AppStrings
import A0.erased
import app.theme.CardBackground
import ui.theme.ClinicalColors
import x3.W_2

/**
 * Implements Function3 directly, so `p1` plays the role of the lambda receiver that the selected
 * body is declared against.
 */
class ActionButtonLambda : Function3<Any?, Composer, Int, Unit> {
    /**
     * Values 0 to 5 each select their own body, and any other value, negative ones included, falls
     * through to the intake button text.
     */
    val which: Int
    /**
     * Its runtime type must match the cast in the chosen body; a mismatch throws
     * ClassCastException when that body composes, not when this object is built.
     */
    val target: Any?
    val flag: Boolean

    /**
     * The two constructors differ only in the order of `target` and `flag`, which gives them
     * distinct JVM signatures; both fill the same three fields.
     */
    constructor(target: Any?, flag: Boolean, which: Int) {
        this.which = which
        this.target = target
        this.flag = flag
    }

    constructor(flag: Boolean, target: Any?, which: Int) {
        this.which = which
        this.flag = flag
        this.target = target
    }

    @OptIn(ExperimentalLayoutApi::class)
    override fun invoke(p1: Any?, p2: Composer, p3: Int) {
        // The result is typed Any because the bodies use different receiver scopes (RowScope,
        // FlowRowScope, LazyItemScope), so no single function type covers all seven.
        val content: Any = when (which) {
            0 -> {
                val body: @Composable RowScope.() -> Unit = { leaveAndCancelText() }
                body
            }
            1 -> {
                val body: @Composable FlowRowScope.() -> Unit = { urgencyOptions() }
                body
            }
            2 -> {
                val body: @Composable RowScope.() -> Unit = { doseButtonText() }
                body
            }
            3 -> {
                val body: @Composable RowScope.() -> Unit = { playPauseContent() }
                body
            }
            4 -> {
                val body: @Composable LazyItemScope.() -> Unit = { cardItem() }
                body
            }
            5 -> {
                val body: @Composable RowScope.() -> Unit = { checkButtonContent() }
                body
            }
            else -> {
                val body: @Composable RowScope.() -> Unit = { intakeButtonText() }
                body
            }
        }
        // A composable lambda with a receiver is compiled to a (receiver, Composer, Int) -> Unit function
        @Suppress("UNCHECKED_CAST")
        content.erased<(Any?, Composer, Int) -> Unit>().invoke(p1, p2, p3)
    }

    @Composable
    private fun leaveAndCancelText() {
        // Requires `target` to be ClinicalColors; the label uses its danger colour.
        Text(
            text = if (flag) "Sair e cancelar" else "Leave & cancel",
            color = (target as ClinicalColors).danger
        )
    }

    @Composable
    private fun urgencyOptions() {
        @Suppress("UNCHECKED_CAST")
        val urgency = target as MutableState<String>
        // Stored keys stay the same words whatever the language, and `flag` only changes the shown
        // label; e.g. with flag false, tapping Urgent stores "urgente".
        listOf(
            "emergencia" to if (flag) "Emergência" else "Emergency",
            "urgente" to if (flag) "Urgente" else "Urgent",
            "programada" to if (flag) "Programada" else "Routine"
        ).forEach {
            val (value, label) = it
            // If the state holds a string matching none of the three keys, no chip shows as
            // selected.
            val selected = urgency.value == value
            val color = if (selected)
                MaterialTheme.colorScheme.primary
            else
                MaterialTheme.colorScheme.surfaceVariant
            Surface(
                modifier = Modifier.clickable { urgency.value = value },
                shape = RoundedCornerShape(999.dp),
                color = color
            ) {
                Text(
                    text = label,
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                    color = if (selected)
                        MaterialTheme.colorScheme.onPrimary
                    else
                        MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }

    @Composable
    private fun doseButtonText() {
        // `recommendedMg` is interpolated as-is; e.g. 250 gives "Use 250 mg" or "Ajustar para 250
        // mg".
        val dose = (target as DoseAdvice).recommendedMg
        Text(
            text = if (flag) "Ajustar para $dose mg" else "Use $dose mg",
            style = MaterialTheme.typography.labelMedium
        )
    }

    @Composable
    private fun playPauseContent() {
        // Here `flag` means paused rather than Portuguese: true shows the play icon with
        // `strings.resume`, false shows pause with `strings.pause`. The AppStrings passed as
        // `target` supply the language.
        val icon: ImageVector = if (flag) Icons.Outlined.PlayArrow else Icons.Outlined.Pause
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.size(6.dp))
        val strings = target as AppStrings
        // Kept to one unwrapped line and cut with an ellipsis, so a long translation cannot make
        // the button taller.
        Text(
            text = if (flag) strings.resume else strings.pause,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }

    @Composable
    private fun cardItem() {
        @Suppress("UNCHECKED_CAST")
        Surface(
            onClick = target as () -> Unit,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
            color = CardBackground
        ) {
            Text(
                text = if (flag) "Abrir" else "Open",
                modifier = Modifier.padding(16.dp)
            )
        }
    }

    @Composable
    private fun checkButtonContent() {
        Icon(W_2.a(), contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.size(6.dp))
        Text(
            text = if ((target as CheckState).checking) {
                if (flag) "A verificar…" else "Checking…"
            } else {
                if (flag) "Verificar" else "Check"
            },
            maxLines = 1
        )
    }

    @Composable
    private fun intakeButtonText() {
        // Negated test: when no patient was found, the button offers registration before intake;
        // otherwise it goes straight to intake and vitals.
        val text = if (!(target as PatientSearchState).patientFound) {
            if (flag) "Registar utente e iniciar Triagem" else "Register patient & start intake"
        } else {
            if (flag) "Iniciar Triagem e Sinais Vitais" else "Start Intake & Vitals"
        }
        Text(
            text = text,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
