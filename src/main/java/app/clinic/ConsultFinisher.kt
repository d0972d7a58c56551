/*
 * Finishes a consultation for the current workspace and publishes a post-consult summary into the
 * shared view-model state. run() marks the view model busy, may request an e-script, and then
 * closes the consult on the facility or marks the NetClinic appointment complete. It then builds a
 * PostConsultBundle from the e-script result and the consultation's conditions and medications. A
 * thrown error skips the bundle and is shown as an error message, and consultBusy is cleared in
 * every case.
 */
package app.clinic

import app.data.EscriptResponse
import app.data.PendingFinishRequest
import app.data.PostConsultBundle
import app.data.ScribeStateResponse
import connector.ConnectorKind
import connector.WorkspaceProfile
import kotlinx.coroutines.flow.update

internal class ConsultFinisher(
  private val viewModel: ClinicViewModel,
  private val session: WorkspaceProfile,
  private val token: String?,
  private val request: PendingFinishRequest,
  private val consultation: ScribeStateResponse?,
  private val language: String,
) {
  suspend fun run() {
    viewModel.state.update { it.copy(consultBusy = true) }
    try {
        var escriptResponse: EscriptResponse? = null
        // The e-script is requested only for FACILITY sessions with a non-blank token. runCatching
        // turns a failure into null, so the code, care-card and URL fields end up empty instead of
        // aborting the finish.
        if (session.kind == ConnectorKind.FACILITY && !token.isNullOrBlank()) {
            escriptResponse = runCatching { viewModel.apiClient.generateEscript(token.orEmpty(), language) }.getOrNull()
        }
        // Finish the consult on the connected clinic (Facility).
        if (session.kind == ConnectorKind.FACILITY) {
            // This call is not wrapped, so an exception here skips building the bundle and goes
            // straight to the catch block.
            viewModel.apiClient.finishConsult(request.encounterId)
        } else if (session.kind == ConnectorKind.NETCLINIC && !token.isNullOrBlank()) {
            // NetClinic: mark the appointment as completed; a failure here is ignored.
            runCatching { viewModel.netclinicApi.completeAppointment(session.clinicRef, token.orEmpty()) }
        }
        // Arguments are positional; the blank strings, nulls, false and empty list are fixed
        // values for this bundle.
        val bundle = PostConsultBundle(
            token ?: "",
            request.patientName,
            viewModel.state.value.orgName ?: session.facilityName,
            escriptResponse?.code.orEmpty(),
            escriptResponse?.careCardCode.orEmpty(),
            escriptResponse?.openUrl.orEmpty(),
            "",
            "",
            "",
            "",
            null,
            false,
            null,
            consultation?.consultData?.conditions.orEmpty()
                .filter { condition -> condition.status != "voided" }
                .map { condition ->
                    val label = if (language == "pt") condition.nameLocal ?: condition.name else condition.name
                    // Voided conditions were dropped above, and with language "pt" the label uses
                    // nameLocal when present. For example, "Asthma" with code "J45" becomes
                    // "Asthma (J45)".
                    val suffix = condition.icd10Code?.let { code -> " ($code)" } ?: ""
                    label + suffix
                },
            consultation?.consultData?.medications.orEmpty()
                .filter { medication -> medication.medStatus != "discontinued" }
                .map { medication -> if (language == "pt") medication.nameLocal ?: medication.name else medication.name },
            emptyList(),
            "",
        )
        viewModel.state.update {
            it.copy(
              postConsultBundle = bundle,
              consultBusy = false
            )
        }
        // Only "en" gets English; any other language, such as "es", gets the Portuguese text.
        viewModel.showMessage(if (language == "en") "Consult finished ✓" else "Consulta concluída ✓", isError = false)
    } catch (throwable: Throwable) {
        viewModel.showMessage(throwable.message ?: "Erro ao concluir consulta", isError = true)
    } finally {
        // Runs after success and failure alike, so a thrown error never leaves consultBusy stuck
        // at true.
        viewModel.state.update { it.copy(consultBusy = false) }
    }
  }
}
