/*
 * Saves a referral for the active encounter through runOnce under the fixed key "doc:ref". It
 * hands SaveReferralJob a DialogOpener with which 5, so any opened document takes the WebView path
 * rather than sharing.
 */
package app.actions

import ai.tellenex.app.MainActivity
import app.clinic.SaveReferralJob

class ReferralSender(private val activity: MainActivity) : (String, String, String, String, String) -> Unit {
    override fun invoke(dest: String, svc: String, urg: String, reason: String, summary: String) {
        val vm = activity.viewModel
        val openDocument = DialogOpener(activity, 5)
        val state = vm.state
        // With no active encounter the call does nothing.
        val eid = state.value.activeEncounterUuid ?: return
        val language = state.value.language
        // Falls back to a generic label when the patient has no usable name
        val patientName = state.value.activePatient?.name?.takeUnless { it.isBlank() } ?: "Paciente"
        vm.runOnce(
            "doc:ref",
            SaveReferralJob(vm, eid, dest, svc, urg, reason, summary, language, patientName, openDocument),
        )
    }
}
