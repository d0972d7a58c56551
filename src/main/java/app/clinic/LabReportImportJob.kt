/*
 * Sends a captured document image to the demo API for a session and applies the returned encounter
 * with the chart opened. It then shows a result message. scanningDoc is set for the duration and
 * cleared on success or failure.
 */
package app.clinic

import connector.DemoSessionDto
import connector.WorkspaceProfile
import kotlinx.coroutines.flow.update

class LabReportImportJob(
    private val viewModel: ClinicViewModel,
    private val request: WorkspaceProfile,
    private val result: DemoSessionDto,
    private val kind: String,
    private val input: EncodedDocument,
) {
    suspend fun execute() {
        val vm = viewModel
        vm.state.update { it.copy(scanningDoc = true) }
        try {
            val response = vm.demoApi.scanDocument(
                baseUrl = request.baseUrl,
                sessionId = result.id,
                kind = kind,
                imageJpegBase64 = input.base64,
            )
            vm.applyEncounter(response, openChart = true)
            // Portuguese gets one message for every kind. Otherwise rx reports a reconciled
            // prescription, and other kinds report the result count, e.g. "(4 results)".
            val message = when {
                vm.state.value.language == "pt" -> "Documento clínico analisado ✓"
                kind == "rx" -> "Prior prescription reconciled ✓"
                else -> "Paper lab report extracted (${response.results.size} results) ✓"
            }
            vm.showMessage(message, isError = false)
        } catch (error: Throwable) {
            vm.showMessage(error.message ?: "Scan error", isError = true)
        } finally {
            vm.state.update { it.copy(scanningDoc = false) }
        }
    }
}
