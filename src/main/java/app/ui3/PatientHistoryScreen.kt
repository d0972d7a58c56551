/*
 * Shows one patient lookup as a scrolling page: a back link, the record's header, source and
 * history sections, then the start buttons and an optional sign-in button. PatientHistoryContent
 * turns its plain function callbacks into the () -> Unit lambdas that PatientView takes and passes
 * the lookup's flags on to it.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import app.actions.SectionContentRenderer
import app.data.PatientLookupResult
import app.ui2.ScreenContent
import app.ui2.SummarySectionContent
import app.ui2.SummarySectionLambda
import ui.theme.ClinicalThemeValues as ClinicalTheme

/**
 * A lookup's patient with the history known of them (the doctor's pick, a scan or an ID lookup):
 * start the consult, with or without recording.
 */
object PatientHistoryScreen {
    /** Compiled form of a lookup's result, as its restart lambda (ContentLayoutContent) calls it. */
    @JvmStatic
    fun PatientHistoryContent(
        lookup: PatientLookupResult, portuguese: Boolean, busy: Boolean, readOnly: Boolean, onDismiss: Function0<*>,
        onStart: Function0<*>, onStartRecording: Function0<*>, onSignIn: Function0<*>?, composer: Composer, changed: Int,
        default: Int,
    ) = A0.emit(composer) {
        // The read-only flag applies only when bit 8 of default is clear. With default = 8 and
        // readOnly = true, the view gets false and shows the start buttons. A null onSignIn stays
        // null, which hides the sign-in button.
        PatientView(
            lookup, portuguese, busy, readOnly && default and 8 == 0,
            { onDismiss() }, { onStart() }, { onStartRecording() }, onSignIn?.let { { it() } },
        )
    }
}

@Composable
private fun PatientView(
    lookup: PatientLookupResult, portuguese: Boolean, busy: Boolean, readOnly: Boolean, onDismiss: () -> Unit,
    onStart: () -> Unit, onStartRecording: () -> Unit, onSignIn: (() -> Unit)?,
) = Column(
    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(18.dp),
    verticalArrangement = Arrangement.spacedBy(10.dp),
) {
    val patient = lookup.patient
    val history = lookup.history
    // The back button is drawn whatever the lookup holds, so the page can always be dismissed.
    TextButton(onClick = onDismiss) { Text(if (portuguese) "‹ Voltar" else "‹ Back") }
    // The first commit's pieces: the patient header (verified record or walk-in, ScreenContent kind
    // 2), where the record came from, the allergies row, the medications and the clinical timeline.
    ScreenContent(patient, portuguese, lookup)(currentComposer, 0)
    // Only a lookup with a source label gets the source section.
    if (lookup.sourceLabel != null) SectionContentRenderer(1, lookup)(currentComposer, 0)
    // With no history, the allergy, medication and timeline sections are all left out.
    if (history != null) {
        // The first argument tells the allergies row whether any allergies are listed.
        SummarySectionContent(history.allergies.isNotEmpty(), ClinicalTheme.currentColors, portuguese, history)
        SummarySectionLambda(history, portuguese, 0)(currentComposer, 0)
        SummarySectionLambda(history, portuguese, 1)(currentComposer, 0)
    }
    // Starting a consult needs a patient record and write access. A lookup without a patient, or a
    // read-only view, shows no start buttons.
    if (!readOnly && patient != null) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both start buttons are disabled while busy is true, so a second tap cannot start
            // another consult meanwhile.
            Button(onClick = onStartRecording, enabled = !busy, modifier = Modifier.weight(1f)) {
                Text(if (portuguese) "Iniciar e gravar" else "Start & record")
            }
            OutlinedButton(onClick = onStart, enabled = !busy, modifier = Modifier.weight(1f)) {
                Text(if (portuguese) "Iniciar consulta" else "Start consult")
            }
        }
    }
    // The sign-in button depends only on onSignIn being given, not on readOnly or busy.
    if (onSignIn != null) Button(onClick = onSignIn, modifier = Modifier.fillMaxWidth()) { Text(if (portuguese) "Entrar" else "Sign in") }
}
