/*
 * Dispatches a two-argument callback by the `which` code, casting arg and ext to the types each
 * branch needs. Allergy (5), note save (3) and void (4) go through runOnce with a key built from
 * their inputs, and are dropped when no encounter is active. The sign-in steps (0, 1, 2) launch
 * straight in viewModelScope. Any other code does nothing.
 */
package app.actions

import app.clinic.ClinicViewModel
import app.data.ScribeNote
import app.clinic.CredentialLogin
import app.clinic.NetclinicSignIn
import app.clinic.VerifyCode
import app.clinic.SaveScribeNote
import app.clinic.VoidObject
import app.clinic.AddAllergyRequest
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class ScribeActionBinding(private val viewModel: ClinicViewModel, private val which: Int) : (Any?, Any?) -> Unit {
    override fun invoke(arg: Any?, ext: Any?) {
        when (which) {
            5 -> {
                val uuid = arg as String?
                val substance = ext as String
                val eid = viewModel.state.value.activeEncounterUuid ?: return
                // A null uuid means a new allergy, so every new entry uses the key "allergy:new".
                // A blank substance is skipped.
                if (substance.isNotBlank()) viewModel.runOnce("allergy:${uuid ?: "new"}", AddAllergyRequest(viewModel, eid, uuid, substance))
            }
            0 -> {
                val username = arg as String
                val password = ext as String
                // With no selected location, an empty string is passed as the location id.
                val locationId = viewModel.state.value.selectedLocationUuid ?: ""
                viewModel.viewModelScope.launch(block = CredentialLogin(viewModel, username, password, locationId))
            }
            1 -> {
                val phone = arg as String
                val code = ext as String
                val workspace = viewModel.state.value.activeWorkspace
                viewModel.viewModelScope.launch(block = NetclinicSignIn(viewModel, workspace, phone, code))
            }
            2 -> {
                val phone = arg as String
                val code = ext as String
                val workspace = viewModel.state.value.activeWorkspace
                viewModel.viewModelScope.launch(block = VerifyCode(viewModel, workspace, phone, code))
            }
            3 -> {
                val note = arg as ScribeNote
                val voided = ext as Boolean
                val eid = viewModel.state.value.activeEncounterUuid ?: return
                viewModel.runOnce("note:${note.id}", SaveScribeNote(note, viewModel, eid, voided))
            }
            4 -> {
                val objectId = arg as String
                val reason = ext as String
                val uuid = viewModel.state.value.activeEncounterUuid ?: return
                // The reason is part of the key, so voiding the same object with a different
                // reason uses a separate key.
                viewModel.runOnce("void:$objectId:$reason", VoidObject(viewModel, uuid, objectId, reason))
            }
        }
    }
}
