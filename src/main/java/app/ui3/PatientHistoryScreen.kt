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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.LongitudinalHistory
import app.data.PatientLookupResult
import app.data.PatientSummary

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
        PatientView(
            lookup.patient, lookup.history, lookup.sourceLabel, portuguese, busy, readOnly && default and 8 == 0,
            { onDismiss() }, { onStart() }, { onStartRecording() }, onSignIn?.let { { it() } },
        )
    }
}

@Composable
private fun PatientView(
    patient: PatientSummary?, history: LongitudinalHistory?, source: String?, portuguese: Boolean, busy: Boolean,
    readOnly: Boolean, onDismiss: () -> Unit, onStart: () -> Unit, onStartRecording: () -> Unit, onSignIn: (() -> Unit)?,
) = Column(
    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(18.dp),
    verticalArrangement = Arrangement.spacedBy(10.dp),
) {
    TextButton(onClick = onDismiss) { Text(if (portuguese) "‹ Voltar" else "‹ Back") }
    if (patient == null) {
        Text(if (portuguese) "Paciente não encontrado" else "Patient not found", style = MaterialTheme.typography.titleMedium)
    } else {
        Text(patient.name, style = MaterialTheme.typography.headlineSmall)
        Text(
            listOfNotNull(patient.sex, patient.age?.let { "$it" + if (portuguese) " anos" else " yrs" }, patient.birthDate, patient.openmrsId ?: patient.idNumber)
                .joinToString(" · "),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    source?.let { Text(it, style = MaterialTheme.typography.labelSmall) }
    if (history != null) {
        Section(if (portuguese) "Alergias" else "Allergies", history.allergies)
        Section(if (portuguese) "Medicação activa" else "Active medications", history.activeMedications)
        Section(if (portuguese) "Condições crónicas" else "Chronic conditions", history.chronicConditions)
        Section(if (portuguese) "Consultas anteriores" else "Past visits", history.pastVisits.map { "${it.date} · ${it.clinic} · ${it.summary}" })
    }
    if (!readOnly && patient != null) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onStartRecording, enabled = !busy, modifier = Modifier.weight(1f)) {
                Text(if (portuguese) "Iniciar e gravar" else "Start & record")
            }
            OutlinedButton(onClick = onStart, enabled = !busy, modifier = Modifier.weight(1f)) {
                Text(if (portuguese) "Iniciar consulta" else "Start consult")
            }
        }
    }
    if (onSignIn != null) Button(onClick = onSignIn, modifier = Modifier.fillMaxWidth()) { Text(if (portuguese) "Entrar" else "Sign in") }
}

@Composable
private fun Section(title: String, lines: List<String>) {
    if (lines.isEmpty()) return
    Text(title, style = MaterialTheme.typography.titleSmall)
    lines.forEach { Text("• $it") }
}
