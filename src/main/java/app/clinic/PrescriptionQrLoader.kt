/*
 * Checks a scanned prescription id and publishes the result through the view model's state flow.
 * It hides the scanner and marks the pharmacy as busy first. Demo profiles never contact the
 * backend: a matching confirmed demo session is reopened instead. Other profiles fetch the
 * eScript. Every path, including failures, clears pharmacyBusy.
 */
package app.clinic

import connector.ConnectorKind
import connector.WorkspaceProfile
import kotlinx.coroutines.flow.update

/** Prescription QR verification loader. */
class PrescriptionQrLoader(
    private val viewModel: ClinicViewModel,
    private val patient: WorkspaceProfile,
    private val prescriptionId: String,
) {
    /** Looks up the eScript by id; in demo mode opens the confirmed consult instead. */
    suspend fun load() {
        val s = viewModel.state
        // The scanner is closed and any old banner is cleared before work starts, so a later error
        // banner stays visible.
        s.update { it.copy(showScanner = false, bannerMessage = null, pharmacyBusy = true) }
        runCatching {
            if (patient.kind == ConnectorKind.DEMO) {
                val session = s.value.demoSession
                // Proceeds only for a confirmed session whose eScript id matches, or for the
                // literal "CARE-CARD" id.
                if (session == null || !session.confirmed ||
                    (prescriptionId != session.escript.id && prescriptionId != "CARE-CARD")
                ) {
                    s.update {
                        it.copy(
                            bannerMessage = if (s.value.language == "pt") {
                                "Conclua uma consulta primeiro para gerar a receita QR."
                            } else {
                                "Confirm a consult first to verify its live eScript QR."
                            },
                            pharmacyBusy = false,
                        )
                    }
                    // runCatching is inline, so this returns from load itself, and onFailure is
                    // not reached.
                    return
                }
                viewModel.openDemoSession(session)
                s.update { it.copy(pharmacyBusy = false) }
                return
            }
            // Errors from getEscript end up in onFailure. Its message, or a fallback text, becomes
            // the banner.
            val res = viewModel.apiClient.getEscript(prescriptionId)
            s.update { it.copy(pharmacyResult = res, pharmacyBusy = false) }
        }.onFailure { e ->
            s.update {
                it.copy(
                    bannerMessage = e.message ?: "Prescription not found",
                    pharmacyBusy = false,
                )
            }
        }
    }
}
