/*
 * Confirms a consult through demoApi.confirmSession on the workspace's baseUrl, applies the
 * returned details without persisting them, then shows a success message in Portuguese or English.
 */
package app.clinic

import connector.WorkspaceProfile
import connector.DemoSessionDto

internal suspend fun ClinicViewModel.confirmConsult(request: WorkspaceProfile, consult: DemoSessionDto) {
    val ack = demoApi.confirmSession(request.baseUrl, consult.id)
    applyDemoSessionDetails(ack, persist = false)
    showMessage(
        if (state.value.language == "pt") "Consulta confirmada e Cartão QR gerado ✓" else "Consult confirmed & Care Card QR ready ✓",
        false,
    )
}
