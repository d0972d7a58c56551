/*
 * Marks a prescription as dispensed, setting pharmacyBusy and clearing pharmacyError before
 * calling out, with each outcome path below clearing the busy flag again. Demo workspaces dispense
 * through encounterApi with the current demo session id and apply the saved result. Other
 * workspaces call clinicalApi with the prescription code and store the returned value as
 * pharmacyResult.
 */
package app.clinic

import connector.ConnectorKind
import connector.WorkspaceProfile
import app.data.ApiException
import app.data.PharmacyLookupResult
import kotlinx.coroutines.flow.update

internal suspend fun ClinicViewModel.dispenseCoroutine(
    input: WorkspaceProfile,
    prescription: PharmacyLookupResult,
) {
    state.update { it.copy(pharmacyBusy = true, pharmacyError = null) }
    try {
        if (input.kind == ConnectorKind.DEMO) {
            // Without a demo session there is no id to dispense against, so a generic error is set
            // and the function returns before any success message.
            val sessionId = state.value.demoSession?.id ?: run {
                state.update { it.copy(pharmacyBusy = false, pharmacyError = "Could not dispense") }
                return
            }
            applySaveResult(encounterApi.dispense(input.id, sessionId))
            state.update { it.copy(pharmacyDuplicateBlocked = false, pharmacyBusy = false) }
        } else {
            val dispensed = clinicalApi.dispenseEscript(prescription.code)
            state.update { it.copy(pharmacyResult = dispensed, pharmacyDuplicateBlocked = false, pharmacyBusy = false) }
        }
        // Only the exact language code "pt" gets Portuguese; any other value gets English.
        showMessage(if (state.value.language == "pt") "Dispensado com sucesso ✓" else "Marked as dispensed ✓", isError = false)
    } catch (apiErr: ApiException) {
        // A 409 conflict is flagged in state instead of being shown as an error
        if (apiErr.statusCode == 409) {
            state.update { it.copy(pharmacyDuplicateBlocked = true, pharmacyBusy = false) }
        } else {
            state.update { it.copy(pharmacyBusy = false, pharmacyError = apiErr.message) }
        }
    } catch (t: Throwable) {
        // A null exception message falls back to the same generic text used for a missing session.
        state.update { it.copy(pharmacyBusy = false, pharmacyError = t.message ?: "Could not dispense") }
    }
}
