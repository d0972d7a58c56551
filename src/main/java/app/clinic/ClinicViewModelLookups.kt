package app.clinic

import androidx.lifecycle.viewModelScope
import id.scan.PrescriptionQrScan
import id.scan.ScanResult
import id.scan.WorkspaceQrScan
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The view model's scan handling.

/** A scan: a workspace QR chooses the workspace, a prescription opens it, an ID is looked up. */
fun ClinicViewModel.handleScanResult(scan: ScanResult) {
    state.update { it.copy(showScanner = false, scannerForWorkspace = false) }
    when (scan) {
        is WorkspaceQrScan -> selectWorkspace(scan.workspace)
        is PrescriptionQrScan -> lookupPharmacyCode(scan.code)
        else -> viewModelScope.launch { ResolveLookupCoroutine(this@handleScanResult, state.value.activeWorkspace, scan, false)() }
    }
}
