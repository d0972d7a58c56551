// The names that the first commit's consult pieces in this package (AudioCardContent,
// ActionCardLambda, ActionButtonLambda, FormFieldsContent, StringLabelContent, ContentLambda,
// FormScreenContent, ScreenContent) call and that no built file declares: the merged button label
// under its other names, the packed colours of ClinicalColors read as Compose colours, and the small
// setter and label roles of the merged lambda classes that no file holds.
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.clinical.PatientSearchState
import app.data.PatientSummary
import app.data.ScribeNote
import app.data.ScribeProposals
import app.data.SessionInfo
import model.StatusInfo
import ui.theme.ClinicalColors

// ---- The merged button label (ButtonContentLambda, by index) under the names its callers give it:
// ActionCardLambda's confirm-all button (12), ContentLambda's picker buttons (22, 23) and status
// buttons (8, 9). (The desk's pieces import their labels by these names from DeskButtonLabel.)
typealias ActionCardContent = ButtonContentLambda
typealias ButtonTextContent = ButtonContentLambda
typealias ActionTextContent = ButtonContentLambda

// ---- ClinicalColors keeps packed colours (Color.value); the pieces hand them where Compose takes a
// Color, through these.
val ClinicalColors.danger: Color get() = Color(dangerFg.toULong())

/** The recording card's finish button: the navy of the header (EntryCardLambda's primary). */
val ClinicalColors.primaryAction: Color get() = primary

internal fun Modifier.background(color: Long) = background(Color(color.toULong()))

@Composable
internal fun Text(
    text: String, modifier: Modifier = Modifier, color: Long, overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE, style: TextStyle = LocalTextStyle.current,
) = Text(text, modifier, Color(color.toULong()), overflow = overflow, maxLines = maxLines, style = style)

@Composable
internal fun Surface(modifier: Modifier = Modifier, shape: Shape = RectangleShape, color: Long, content: @Composable () -> Unit) =
    Surface(modifier, shape, Color(color.toULong()), content = content)

// ---- ActionButtonLambda's and ScreenContent's readings of the lookup, the patient and the session.
val PatientSearchState.patientFound get() = found

fun PatientSummary.sex(): String = sex ?: gender.orEmpty()

val PatientSummary.weight get() = weightKg

val PatientSummary.dob get() = birthDate

fun PatientSummary.fallbackId() = displayId()

/** How the session was opened ("demo", "own", "eka"): its auth type. */
val SessionInfo.kind get() = authType

fun SessionInfo.display(): String = display ?: orgName.orEmpty()

/** A formulary result as SummaryComposable's label reads it: its name, else its generic (DCI) name. */
val model.FormularyItem.display get() = name

val model.FormularyItem.uuid get() = dci

/** ScreenContent kind 0's advice proposals. */
val ScribeProposals.items get() = advice

// ---- Setter and label roles of the merged lambda classes.

/** FormFieldsContent's field setter: the typed text into its state (one instance per field); the
 *  desk's and the vitals card's StateUpdater too. */
class UpdateIcons(private val state: MutableState<Any?>, @JvmField val field: Int) : O5.c_2 {
    override fun invoke(p1: Any?): Any? {
        state.value = p1
        return Unit
    }
}

/** FormFieldsContent's labels that StringLabelContent doesn't hold: the dose. */
object FormLabels {
    @JvmField val firstLabel: @Composable () -> Unit = { Text("Dose") }
}

/** ContentLambda's option choice: the option's key into the selection state (W5.j_2's kind 8). */
@Suppress("FunctionName")
fun SelectOptionAction(key: Any?, selection: Any?, kind: Int): O5.a_2 = W5.j_2(key, 8, selection)

/** ContentLambda's option label, in the selected option's colours. */
class OptionLabelContent(private val label: String, @JvmField val kind: Int, private val selected: Boolean) : O5.e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? = A0.emit(p1 as androidx.compose.runtime.Composer) {
        Text(
            label, Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** ContentLambda's picker buttons: the chosen option's key to [callback] (a lab report when none is
 *  chosen), the picker closed ([open] false). */
class StateCallbackAction(
    private val callback: O5.c_2, private val open: MutableState<Any?>, private val key: MutableState<Any?>, @JvmField val kind: Int,
) : O5.a_2 {
    override fun a(): Any? {
        open.value = false
        return callback(key.value ?: "lr")
    }
}

/** ContentLambda's status button: the scribe state fetched again, with its work redone while a
 *  document is being read. */
class StatusCallbackAction(private val callback: O5.c_2, private val status: StatusInfo, @JvmField val kind: Int) : O5.a_2 {
    override fun a(): Any? = callback(status.active == true)
}

/** StringLabelContent's scan card badge: the scan mark on the badge's colour. */
object ScanBadgeContent {
    @JvmField val instance: @Composable () -> Unit = { Icon(app.ui3.r4.a(), null, Modifier.padding(9.dp), tint = Color.White) }
}

/**
 * FormScreenContent's note callbacks (the roles of the merged CallbackAdapter that it names, kinds 4
 * and 5): 4 puts the note with its new text in [payload]'s state (the note being edited); 5 hands
 * [payload] (the note) and the flag to [receiver] (the note's confirm).
 */
class CallbackAdapter(@JvmField val receiver: Any?, @JvmField val kind: Int, @JvmField val payload: Any?) : O5.c_2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        if (kind == 4) (payload as MutableState<Any?>).value = receiver to p1
        else (receiver as Function2<Any?, Any?, Any?>).invoke(payload, p1)
        return Unit
    }
}

/** FormScreenContent's note action: the note's sid to [callback] (its translation retried). */
class NoteActionCallback(private val callback: O5.c_2, private val note: ScribeNote, @JvmField val kind: Int) : O5.a_2 {
    override fun a(): Any? = callback(note.sid)
}
