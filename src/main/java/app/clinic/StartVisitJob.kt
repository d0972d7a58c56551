/*
 * Starts a demo visit for the active workspace and hands the resulting encounter to the view
 * model. It sets consultBusy, chooses a scenario and calls startVisit. When finishAfterSave is
 * set, it then saves that visit's vitals before applying the encounter. This job clears
 * consultBusy only in its catch block, which also shows the error message.
 */
package app.clinic

import connector.WorkspaceProfile
import kotlinx.coroutines.flow.update
import app.data.Patient
import model.PendingLookup

internal class StartVisitJob(
    private val viewModel: ClinicViewModel,
    private val form: PendingLookup,
    private val session: WorkspaceProfile,
    private val draft: Patient,
    private val finishAfterSave: Boolean,
) {
    suspend fun run() {
        viewModel.state.update {
            it.copy(
                consultBusy = true
            )
        }
        try {
            // The scenario comes from the form's id if present, else the first loaded scenario's
            // id, else a fixed default id.
            val scenario = form.scenarioId ?: viewModel.state.value.scenarios.firstOrNull()?.id ?: "za-tb-hiv-dtg"
            // With useDefaults set, name, gender, age and weight are all sent as null. A blank
            // name alone also nulls just the name: useDefaults false with name "" sends a null
            // name but the real gender, age and weight.
            val started = viewModel.demoApi.startVisit(
                session.serverUrl,
                session.country,
                scenario,
                viewModel.state.value.selectedPatient?.id,
                if (form.useDefaults || draft.name.isBlank()) null else draft.name,
                if (form.useDefaults) null else draft.gender,
                if (form.useDefaults) null else draft.age,
                if (form.useDefaults) null else draft.weightKg
            )

            val finished = if (!finishAfterSave) {
                started
            } else {
                // The vitals returned by startVisit are saved back unchanged to the same
                // encounter, and the saveVitals result replaces the started visit.
                viewModel.demoApi.saveVitals(
                    serverUrl = session.serverUrl,
                    encounterId = started.encounterId,
                    systolic = started.vitals.systolic,
                    diastolic = started.vitals.diastolic,
                    pulse = started.vitals.pulse,
                    temperature = started.vitals.temperature,
                    spo2 = started.vitals.spo2,
                    subjective = started.vitals.subjective
                )
            }
            // autoOpen and showMessageCue are always opposite. A finished visit opens
            // automatically, while an unfinished one only shows a cue.
            viewModel.applyEncounter(finished, autoOpen = finishAfterSave, showMessageCue = !finishAfterSave)
        } catch (e: Throwable) {
            viewModel.state.update {
                it.copy(
                    consultBusy = false
                )
            }
            viewModel.showMessage(e.message ?: "Could not start visit", isError = true)
        }
    }
}
