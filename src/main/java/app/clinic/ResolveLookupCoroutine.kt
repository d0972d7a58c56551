/*
 * Turns a scanned identity into a PatientLookupResult for one of three connector kinds and
 * publishes it on the view model's shared state. The call first clears the banner and sets
 * searching, then branches on the workspace's connector kind. The demo branch asks demoApi, the
 * facility branch searches apiClient by ID and then by name, and the NetClinic branch matches
 * against the doctor queue already held in state. Each branch fills gaps in the matched patient
 * from the scan, or builds a patient from the scan alone with a branch-specific id prefix. Most
 * remote failures inside a branch become empty results, and anything else thrown ends in the
 * catch.
 */
package app.clinic

import connector.ConnectorKind
import connector.WorkspaceProfile
import app.data.LongitudinalHistory
import app.data.Patient
import app.data.PatientLookupResult
import id.scan.IdentityScan
import id.scan.ScanResult
import kotlinx.coroutines.flow.update

/**
 * Looks up the scanned identity through the workspace's connector and stores
 * the outcome as the pending lookup of the clinic state.
 */
class ResolveLookupCoroutine(
    private val viewModel: ClinicViewModel,
    private val request: WorkspaceProfile,
    private val params: ScanResult,
    private val forceCreate: Boolean,
    ) {
    suspend operator fun invoke() {
        val req = request
        // Searching is switched on before any remote call, and both exit paths below switch it off
        // again.
        viewModel._state.update { it.copy(bannerMessage = null, searching = true) }
        try {
            // If params is not an IdentityScan this cast throws, and the catch turns that into a
            // user message instead of a crash.
            val scan = params as IdentityScan
            val result = when (req.kind) {
                ConnectorKind.DEMO -> {
                    // This call is not wrapped in runCatching, so a demo failure aborts the whole
                    // lookup into the catch, unlike the facility and NetClinic calls.
                    val lookup = viewModel.demoApi.lookup(req.baseUrl, scan.normalizedId(), req.packId)
                    // With no demo patient, a patient is built from the scan; a normalized ID of
                    // "A123" gives the id "scan-A123", while found keeps whatever the demo lookup
                    // reported.
                    val patient = lookup.patient ?: Patient(
                        id = "scan-" + scan.normalizedId(),
                        name = scan.fullName() ?: "",
                        birthDate = scan.birthDate,
                        sex = scan.sex,
                        nationality = scan.nationality(),
                        documentType = scan.documentType(),
                        age = scan.age,
                        externalId = scan.normalizedId(),
                        idNumber = scan.normalizedId(),
                    )
                    // A blank demo name such as " " is replaced by the scanned name, or by an
                    // empty string when the scan has none.
                    var name = patient.name
                    if (name.isBlank()) {
                        name = scan.fullName() ?: ""
                    }
                    // Fill whatever the demo record lacks from the scanned document
                    lookup.copy(
                        patient = patient.copy(
                            name = name,
                            birthDate = patient.birthDate ?: scan.birthDate,
                            sex = patient.sex ?: scan.sex,
                            nationality = patient.nationality ?: scan.nationality(),
                            documentType = patient.documentType ?: scan.documentType(),
                            age = patient.age ?: scan.age,
                            idNumber = patient.idNumber ?: scan.normalizedId(),
                        ),
                        scenarioId = scan.scenarioId,
                    )
                }
                ConnectorKind.FACILITY -> {
                    // A failed search counts as no matches, which lets the name retry below run.
                    var matches = runCatching { viewModel.apiClient.searchPatients(scan.normalizedId()).patients }
                        .getOrDefault(emptyList())
                    // No match by ID: retry the search by name
                    if (matches.isEmpty() && !scan.fullName().isNullOrBlank()) {
                        matches = runCatching { viewModel.apiClient.searchPatients(scan.fullName()).patients }
                            .getOrDefault(emptyList())
                    }
                    // Only the first match is used; any further matches are ignored.
                    val match = matches.firstOrNull()
                    val history = if (match == null) {
                        LongitudinalHistory()
                    } else {
                        // forceCreate only affects the history conversion, and a failed fetch
                        // yields an empty history rather than failing the lookup.
                        runCatching { viewModel.apiClient.fetchHistory(match.id).toHistory(forceCreate) }
                            .getOrDefault(LongitudinalHistory())
                    }
                    val patient = if (match != null) {
                        // Only birthDate, sex and idNumber are backfilled from the scan; other
                        // fields stay as the server returned them.
                        match.copy(
                            birthDate = match.birthDate ?: scan.birthDate,
                            sex = match.sex ?: scan.sex,
                            idNumber = match.idNumber ?: scan.normalizedId(),
                        )
                    } else {
                        // With no match, a new patient is built from the scan with the "new-"
                        // prefix, and found is reported as false.
                        Patient(
                            id = "new-" + scan.normalizedId(),
                            name = scan.fullName() ?: "",
                            birthDate = scan.birthDate,
                            sex = scan.sex,
                            nationality = scan.nationality(),
                            documentType = scan.documentType(),
                            age = scan.age,
                            externalId = scan.normalizedId(),
                            idNumber = scan.normalizedId(),
                        )
                    }
                    PatientLookupResult(
                        found = match != null,
                        packId = req.packId,
                        patient = patient,
                        history = history,
                        scenarioId = scan.scenarioId,
                    )
                }
                ConnectorKind.NETCLINIC -> {
                    // Match the queue by ID, by the patient's ID number, or by name when a given name was read
                    val entry = viewModel._state.value.doctorQueue.firstOrNull {
                        // The ID checks use the raw scan.idNumber rather than normalizedId(). The
                        // name check runs only when a given name was read.
                        it.id == scan.idNumber ||
                            it.patient?.idNumber == scan.idNumber ||
                            (!scan.givenName.isNullOrBlank() &&
                                it.toPatient().name.equals(scan.fullName(), ignoreCase = true))
                    }
                    // Without a queue entry, the NetClinic ids of the current patient in state are
                    // used instead.
                    val patientId = entry?.patientId
                        ?: viewModel._state.value.currentPatient?.netclinicPatientId
                    // The record id prefers the entry's recordId, then the entry's patientId, then
                    // the current patient's record id.
                    val recordId = entry?.recordId
                        ?: entry?.patientId
                        ?: viewModel._state.value.currentPatient?.netclinicRecordId
                    if (!patientId.isNullOrBlank()) {
                        // The sync result and any failure are discarded; the sync runs before the
                        // history fetch.
                        runCatching {
                            viewModel.netclinicApi.syncPatient(
                                req.baseUrl,
                                patientId,
                                scan.fullName(),
                                scan.documentType(),
                                scan.nationality(),
                                scan.normalizedId(),
                            )
                        }
                    }
                    val history = if (recordId.isNullOrBlank()) {
                        LongitudinalHistory()
                    } else {
                        runCatching { viewModel.netclinicApi.fetchHistory(req.baseUrl, recordId, patientId) }
                            .getOrDefault(LongitudinalHistory())
                    }
                    // Birth date and sex come from the entry unchanged. idNumber is always
                    // overwritten with the normalized scan ID, even when the entry has one.
                    val patient = if (entry != null) {
                        val base = entry.toPatient()
                        var name = entry.toPatient().name
                        if (name.isBlank()) {
                            name = scan.fullName() ?: ""
                        }
                        base.copy(
                            name = name,
                            nationality = entry.toPatient().nationality ?: scan.nationality(),
                            documentType = entry.toPatient().documentType ?: scan.documentType(),
                            age = entry.toPatient().age ?: scan.age,
                            idNumber = scan.normalizedId(),
                        )
                    } else {
                        // An unmatched scan gets a patient with the "nc-" prefix and found false,
                        // even when history was fetched through the current patient's ids.
                        Patient(
                            id = "nc-" + scan.normalizedId(),
                            name = scan.fullName() ?: "",
                            birthDate = scan.birthDate,
                            sex = scan.sex,
                            nationality = scan.nationality(),
                            documentType = scan.documentType(),
                            age = scan.age,
                            externalId = scan.normalizedId(),
                            idNumber = scan.normalizedId(),
                        )
                    }
                    PatientLookupResult(
                        found = entry != null,
                        packId = req.packId,
                        patient = patient,
                        history = history,
                        scenarioId = scan.scenarioId,
                    )
                }
            }
            // The result and searching=false are set in one update, so observers never see a
            // finished lookup still marked as searching.
            viewModel._state.update { it.copy(pendingLookup = result, searching = false) }
        } catch (e: Throwable) {
                // pendingLookup is left as it was, so a failed lookup does not clear an earlier
                // result.
                viewModel._state.update { it.copy(searching = false) }
                // The exception's own message is shown when present, otherwise the generic text.
                viewModel.showMessage(e.message ?: "Could not look up ID", true)
            }
        }
}
