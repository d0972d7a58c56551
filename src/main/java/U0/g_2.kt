// The shrinker's merged no-argument lambdas over the view model that MainContent hands its screens
// (U0.g_2(viewModel, kind)); kind = which view-model call, by the screen and slot that receive it.
package U0

import androidx.lifecycle.viewModelScope
import app.clinic.AppTab
import app.clinic.ClinicViewModel
import app.clinic.ConfirmAllReadyJob
import app.clinic.ConsultFinisher
import app.clinic.RetryScribeAction
import app.clinic.dispenseCoroutine
import app.clinic.startConsultFlow
import app.recording.RecordingStatus
import app.updater.AppUpdateState
import kotlinx.coroutines.flow.MutableStateFlow
import app.data.PendingFinishRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class g_2(private val viewModel: ClinicViewModel, private val kind: Int) : O5.a_2 {
    override fun a(): Any? {
        val vm = viewModel
        when (kind) {
            // Sign-in: back from the partner's code step; the workspace confirmed (its session and
            // locations reloaded); the update banner dismissed (also on the home list and the account).
            2 -> vm.state.update { it.copy(netclinicNeedsCode = false, netclinicCodeHint = null, authError = null) }
            3 -> vm.refresh()
            4, 20, 25 -> (vm.updateManager.quaternary as MutableStateFlow<AppUpdateState>).update { it.copy(available = null, error = null) }
            // Workspace hub: continue to the active clinic; sign out (then the sign-in screen's
            // session check and locations, as after a workspace switch).
            5 -> vm.closeMenu()
            6, 26 -> vm.viewModelScope.launch { vm.startConsultFlow(); vm.refresh() }
            // The patient's screen: back to the list.
            7 -> vm.dismissPatientHistory()
            // Post-consult: the next patient; the pharmacy with this consult's prescription.
            8 -> {
                vm.state.update { it.copy(postConsultBundle = null, selectedPatient = null, activeEncounterUuid = null, scribeState = null) }
                vm.loadUsers(false)
            }
            27 -> {
                val code = vm.state.value.postConsultBundle?.escriptCode
                vm.state.update { it.copy(postConsultBundle = null, activeTab = AppTab.PHARMACY) }
                if (!code.isNullOrBlank()) vm.lookupPharmacyCode(code)
            }
            // The consult: leave it; pause, resume, stop; retry the upload and cancel the recording (the
            // partner's raw one or the scribe's); check the scribe now; retry the scribe; finish the consult.
            9 -> vm.state.update { it.copy(activeEncounterUuid = null, scribeState = null) }
            10 -> vm.scribeManager.pause(false)
            11 -> vm.scribeManager.resume()
            12 -> vm.stopRecording()
            13 -> vm.viewModelScope.launch {
                if (vm.audioRecorder.state.value.status != RecordingStatus.IDLE) vm.audioRecorder.completeUpload() else vm.scribeManager.retryUpload()
            }
            14 -> if (vm.audioRecorder.state.value.status != RecordingStatus.IDLE) vm.audioRecorder.cancel()
                else vm.viewModelScope.launch { vm.scribeManager.cancelRecording() }
            15 -> vm.refreshScribe(false)
            16 -> vm.state.value.activeEncounterUuid?.let { id ->
                vm.viewModelScope.launch { RetryScribeAction(vm, id)() }
            }
            // The consult's "confirm all ready items".
            17 -> vm.state.value.let { s ->
                if (s.activeEncounterUuid != null && s.scribeState != null) {
                    vm.runOnce("confirm:all", ConfirmAllReadyJob(vm, s.activeEncounterUuid, s.scribeState))
                }
            }
            // Finish the consult; 19 then goes on to the next patient waiting (as the post-consult's
            // next patient, with that patient opened).
            18, 19 -> {
                val s = vm.state.value
                val id = s.activeEncounterUuid ?: return Unit
                // The eScript is issued for the encounter (its id is the finisher's token); the
                // consult is finished under its patient (POST /api/patients/{id}/consult/finish).
                val patient = s.selectedPatient
                vm.runOnce("finish:$id") {
                    ConsultFinisher(
                        vm, s.activeWorkspace, id, PendingFinishRequest(patient?.uuid ?: id, patient?.name.orEmpty()),
                        s.scribeState, s.language,
                    ).run()
                    if (kind == 19 && vm.state.value.postConsultBundle != null) {
                        g_2(vm, 8).a()
                        s.doctorQueue.firstOrNull { it.id != patient?.id }?.let(vm::openPatientForDoctor)
                    }
                }
            }
            // The doctor's list: the search cleared. Reception: the registration form closed.
            21, 22 -> vm.state.update { it.copy(searchQuery = "", searchResults = emptyList(), registrationPrefill = null) }
            // Pharmacy: the looked-up prescription dispensed.
            23 -> vm.state.value.pharmacyResult?.let { found ->
                vm.viewModelScope.launch { vm.dispenseCoroutine(vm.state.value.activeWorkspace, found) }
            }
            // Account: the locations reloaded.
            24 -> vm.refreshLocations()
            // The scanner closed; the web sign-in closed.
            28 -> vm.setScanning(false)
            else -> vm.state.update { it.copy(pendingNetclinicEkaAuth = null, authBusy = false) }
        }
        return Unit
    }
}
