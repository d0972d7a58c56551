package app.clinic

import ai.tellenex.app.FacilityApplication
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.ConfirmResponse
import app.data.PostConsultBundle
import app.data.PatientLookupResult
import app.data.PatientSummary
import app.data.ScribeState
import app.data.ScribeSessionActionResponse
import app.data.ServerEnvironment
import app.data.SessionInfo
import app.network.ClinicalApi
import app.recording.ConnectionInfo
import app.recording.RecordingStatus
import app.recording.finalizeUploadLambda
import app.recording.toConnectionInfo
import app.util.progress
import connector.ConnectorKind
import connector.ConnectorRegistry
import connector.DemoSessionDto
import connector.WorkspaceProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * MainActivity's view model (made by the activity's default factory): the screen state, the
 * recording and update states the screens collect, the clients FacilityApplication built, and the
 * actions the screens call. Each action runs its job from this package in viewModelScope.
 */
class ClinicViewModel(application: Application) : AndroidViewModel(application) {
    val app: FacilityApplication = getApplication()

    val sessionStore get() = app.sessionStore
    val apiClient get() = app.apiClient
    val clinicalApi get() = apiClient
    val api get() = apiClient

    /** The demo server's client; the demo encounters go through the second one. */
    val demoApi get() = app.contextApiClient
    val encounterApi get() = app.defaultApiClient

    /** The partner server's client, also as the session and sign-in-code API. */
    val netclinicApi get() = app.netclinicApiClient
    val sessionApi get() = netclinicApi
    val authApi get() = netclinicApi

    val scribeManager get() = app.authManager
    val recorderController get() = scribeManager
    val audioRecorder get() = app.netclinicManager
    val updateManager get() = app.appStateHolder

    /** The screen state; the jobs also reach it as _state and _live. */
    @JvmField
    val state: MutableStateFlow<AppUiState> = MutableStateFlow(firstState())
    val _state get() = state
    val _live get() = state

    /** The recording as the consult screen shows it: the partner's raw one while it runs, else the scribe's. */
    val contentState: StateFlow<ConnectionInfo> =
        combine(scribeManager.state, audioRecorder.state) { scribe, raw -> (if (raw.status != RecordingStatus.IDLE) raw else scribe).toConnectionInfo() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, ConnectionInfo())

    /** The app update's state. */
    val actionState get() = updateManager.progress

    /** The scribe flow whose connection is the recording state (SessionPoller reads it). */
    val scribeFlow get() = this
    val connection get() = contentState

    var loadJob: Job? = null
    var saveJob: Job? = null
    private var pollJob: Job? = null
    private val debounced = HashMap<String, Job>()

    init {
        // The chosen workspace's stored session is restored at once; while signed in, the queues
        // are kept fresh; the connection's state is followed.
        refresh()
        viewModelScope.launch { SessionKeepAlive(this@ClinicViewModel).run() }
        viewModelScope.launch { ObserveConnectivityJob(this@ClinicViewModel)(this) }
    }

    private fun firstState(): AppUiState {
        val workspace = sessionStore.currentWorkspace()
        val preferences = sessionStore.prefs
        return AppUiState(
            activeWorkspace = workspace,
            availableWorkspaces = sessionStore.workspaces(),
            environment = ServerEnvironment.PROD,
            language = preferences.getString("lang", workspace.defaultLanguage) ?: workspace.defaultLanguage,
            isOnline = true,
            lastEmail = preferences.getString("last_email", "") ?: "",
        )
    }

    // ---- Messages and action bookkeeping ----

    /** Shows [text] in the banner, as an error when [isError]. */
    fun showMessage(text: String, isError: Boolean = false) {
        state.update { it.copy(bannerMessage = text, bannerIsError = isError) }
    }

    fun showFlash(text: String, isError: Boolean) = showMessage(text, isError)

    /** Runs the job [action] unless one under [key] is still in flight (AddToSetAction marks it). */
    fun runOnce(key: String, action: suspend CoroutineScope.() -> Unit) {
        if (key in state.value.actionInFlight) return
        viewModelScope.launch { AddToSetAction(this@ClinicViewModel, { action() }, key)() }
    }

    /** Runs [action] once no newer one under [key] came within half a second. */
    fun dispatchDebounced(key: String, action: suspend CoroutineScope.() -> Unit) {
        debounced[key]?.cancel()
        debounced[key] = viewModelScope.launch {
            delay(500)
            AddToSetAction(this@ClinicViewModel, { action() }, key)()
        }
    }

    // ---- Session and workspace ----

    /** Signs [user] in: the session, its organisation and location, the first tab of its roles. */
    fun applyUser(user: SessionInfo, persist: Boolean = false, push: Boolean = persist, markAuthenticated: Boolean = push) {
        if (markAuthenticated) user.email?.let { sessionStore.prefs.edit().putString("last_email", it).apply() }
        val tab = when {
            "doctor" in user.roles -> AppTab.DOCTOR
            "desk" in user.roles -> AppTab.RECEPTION
            "nurse" in user.roles -> AppTab.NURSE
            else -> AppTab.PHARMACY
        }
        state.update {
            it.copy(
                session = user, checkingSession = false, authBusy = false, authError = null, activeTab = tab, pendingNetclinicEkaAuth = null,
                orgName = user.orgName ?: it.orgName, selectedLocationUuid = user.locationUuid ?: it.selectedLocationUuid,
            )
        }
        loadUsers(false)
    }

    /** Restores the stored session of the chosen workspace (DocumentSyncJob). */
    fun refresh() {
        viewModelScope.launch { DocumentSyncJob(this@ClinicViewModel).execute() }
    }

    /** Reloads the signed-in user's workspaces and locations. */
    fun refreshLocations() {
        viewModelScope.launch { UserSessionLoader(this@ClinicViewModel).load(this) }
    }

    /** Loads the facility's locations for the sign-in form. */
    suspend fun fetchOrgLocations() {
        val path = "/api/orgs/${ClinicalApi.encodePathSegment(sessionStore.currentId())}/locations"
        runCatching { apiClient.fetchLocations(path) }
            .onSuccess { found -> state.update { it.copy(locations = found.locations) } }
            .onFailure { showMessage(it.message ?: "Could not load locations", isError = true) }
    }

    /** Applies a restored [session] and reloads its locations. */
    fun fetchNhLocations(session: SessionInfo, persist: Boolean) {
        applyUser(session, persist)
        refreshLocations()
    }

    /** Reloads the queues of the signed-in roles; silently for the keep-alive. */
    fun loadUsers(silentValue: Boolean) {
        val session = state.value.session ?: return
        loadJob = viewModelScope.launch {
            QueueSyncAction(this@ClinicViewModel, state.value.activeWorkspace, silentValue, session).execute()
        }
    }

    fun loadPatients(silent: Boolean) = loadUsers(silent)

    /** Chooses [profile] as the workspace: a demo one connects, the others restore their session. */
    fun selectWorkspace(profile: WorkspaceProfile) {
        sessionStore.setActiveWorkspace(profile)
        sessionStore.lastBaseUrl = profile.baseUrl
        state.update {
            it.copy(activeWorkspace = profile, availableWorkspaces = sessionStore.workspaces(), session = null, showWorkspaceHub = false)
        }
        if (profile.kind == ConnectorKind.DEMO) startDemoWorkspace(profile) else refresh()
    }

    fun startDemoWorkspace(profile: WorkspaceProfile) {
        viewModelScope.launch { ConnectDemoJob(this@ClinicViewModel, profile).run() }
    }

    /** A clinic URL or workspace text the user typed; a malformed one is refused. */
    fun addCustomClinic(text: String) {
        state.update { it.copy(bannerMessage = null) }
        val profile = ConnectorRegistry.parseConnector(text)
        if (profile == null) {
            showMessage(if (state.value.language == "pt") "Endereço inválido" else "Invalid clinic address", isError = true)
        } else {
            selectWorkspace(profile)
        }
    }

    /** Leaves the signed-in workspace, then chooses [profile]. */
    fun switchWorkspaceFromHub(profile: WorkspaceProfile) {
        viewModelScope.launch {
            startConsultFlow()
            selectWorkspace(profile)
        }
    }

    fun closeMenu() = state.update { it.copy(showWorkspaceHub = false) }

    /** The page of the clinic server that signs in with Eka and returns to the auth deep link. */
    fun buildEkaUrl(): String {
        val workspace = state.value.activeWorkspace
        return "${workspace.baseUrl}/api/auth/mobile/start?orgId=${ClinicalApi.encodePathSegment(workspace.orgId)}"
    }

    fun setLanguage(language: String) {
        sessionStore.prefs.edit().putString("lang", language).apply()
        state.update { it.copy(language = language) }
    }

    // ---- Scanner, lookup, search ----

    /** Opens the scanner, for a workspace QR or for an ID. */
    fun setSaving(forWorkspace: Boolean) = state.update { it.copy(showScanner = true, scannerForWorkspace = forWorkspace) }

    fun setScanning(show: Boolean) = state.update { it.copy(showScanner = show, scannerForWorkspace = false) }

    fun sendPatient(show: Boolean) = setScanning(show)

    fun search(query: String, openEhrRows: Boolean) {
        state.update { it.copy(searchQuery = query, searching = true) }
        viewModelScope.launch {
            runCatching { apiClient.searchPatients(query).patients }
                .onSuccess { found ->
                    state.update { if (openEhrRows) it.copy(receptionSearchResults = found) else it.copy(searchResults = found) }
                }
                .onFailure { showMessage(it.message ?: "Search failed", isError = true) }
            state.update { it.copy(searching = false) }
        }
    }

    fun openPatientForDoctor(patient: PatientSummary) {
        state.update { it.copy(selectedPatient = patient, patientHistory = null, pendingLookup = PatientLookupResult(true, patient = patient)) }
        val workspace = state.value.activeWorkspace
        viewModelScope.launch {
            // A demo's queue row opens the pack's waiting room (its patient, else the row's own).
            if (workspace.kind == ConnectorKind.DEMO) WaitingRoomLoader(workspace, state.value.language, patient, this@ClinicViewModel).load()
            else FacilityCheck(workspace, this@ClinicViewModel, patient).check()
        }
    }

    fun dismissPatientHistory() = state.update { it.copy(selectedPatient = null, patientHistory = null, pendingLookup = null) }

    fun lookupPharmacyCode(code: String) {
        viewModelScope.launch { PrescriptionQrLoader(this@ClinicViewModel, state.value.activeWorkspace, code).load() }
    }

    // ---- Consult and scribe ----

    /**
     * Starts the consult of the looked-up patient, who becomes the selected one; with [record],
     * recording starts with it. A demo workspace starts a demo visit for the lookup (StartVisitJob),
     * with the scenario's vitals and its chart open when [record] is set, else its consult opens on
     * the visit (startConsultSession); a partner one claims the
     * patient's appointment; a facility asks its server for the encounter. Once the encounter opens
     * or the visit starts, the lookup's screen gives way.
     */
    fun fillFromScan(record: Boolean) {
        val s = state.value
        val patient = s.pendingLookup?.patient ?: s.selectedPatient ?: return
        state.update { it.copy(selectedPatient = patient) }
        viewModelScope.launch {
            // A demo visit started since the tap: a demo session other than the one before.
            fun demoStarted() = state.value.demoSession.let { it != null && it != s.demoSession }
            when (s.activeWorkspace.kind) {
                // A demo visit for the lookup's patient; with the flag its vitals are saved and its
                // chart opens, else the consult opens on the visit started (startConsultSession).
                ConnectorKind.DEMO -> {
                    StartVisitJob(this@ClinicViewModel, s.pendingLookup ?: PatientLookupResult(true, patient = patient), s.activeWorkspace, patient, record).run()
                    if (!record && demoStarted()) startConsultSession(s.activeWorkspace, patient, false)
                }
                ConnectorKind.NETCLINIC -> startNetclinicVisit(s.activeWorkspace, patient.appointmentId ?: patient.id, s.session ?: return@launch, record)
                else -> StartConsultationJob(this@ClinicViewModel, patient, record).run()
            }
            if (state.value.activeEncounterUuid.let { it != null && it != s.activeEncounterUuid } || demoStarted()) state.update { it.copy(pendingLookup = null) }
        }
    }

    /**
     * Starts the recording of the open encounter, or stops it while it runs: a partner appointment
     * records raw WAV chunks (ConsultRecorder), the others through the scribe SDK.
     */
    fun toggleRecord() {
        val encounterId = state.value.activeEncounterUuid ?: return
        val s = state.value
        if (s.activeWorkspace.kind == ConnectorKind.NETCLINIC) {
            val patient = s.selectedPatient ?: return
            if (audioRecorder.state.value.status != RecordingStatus.IDLE) return stopRecording()
            saveJob = viewModelScope.launch {
                startRecordingCoroutine(ScribeState(encounterId), patient, patient.id, s.session ?: return@launch)
                ensurePolling()
            }
        } else if (scribeManager.state.value.status == RecordingStatus.IDLE) {
            val name = state.value.selectedPatient?.name.orEmpty()
            saveJob = viewModelScope.launch { RecordSaver(this@ClinicViewModel, encounterId, name).run() }
        } else {
            stopRecording()
        }
    }

    fun saveEncounter() = toggleRecord()

    fun stopRecording() {
        saveJob = viewModelScope.launch {
            // The partner's upload is finalised, then ended with the chunks it holds.
            val uploadId = state.value.activeNetclinicScribeSid
            if (audioRecorder.state.value.status != RecordingStatus.IDLE && uploadId != null) {
                audioRecorder.stopRecording()
                    .mapCatching { audioRecorder.finalizeUploadLambda(uploadId, state.value.activeEncounterUuid.orEmpty(), state.value.language) }
                    .onFailure { showMessage(it.message ?: "Upload failed", isError = true) }
                ensurePolling()
                return@launch
            }
            scribeManager.stopRecording().onFailure { showMessage(it.message ?: "Upload failed", isError = true) }
            refreshScribe(true)
        }
    }

    /** Asks the facility for the open encounter's scribe state ([force]: start it) and polls it. */
    fun refreshScribe(force: Boolean) {
        val encounterId = state.value.activeEncounterUuid ?: return
        viewModelScope.launch { SessionStartAction(this@ClinicViewModel, encounterId, force).execute() }
    }

    fun sendRxDocument(autoStart: Boolean = false, autoOpen: Boolean = autoStart) = refreshScribe(autoOpen)

    fun sendTextEncounter(showCard: Boolean) = refreshScribe(showCard)

    /** Polls the scribe state while an encounter is open (SessionPoller); one poller at a time. */
    fun ensurePolling() {
        if (pollJob?.isActive == true) return
        pollJob = viewModelScope.launch { SessionPoller(this@ClinicViewModel).run() }
    }

    /** The selected patient's weight, sent with the scribe request. */
    fun parseWeight(): Double? = state.value.selectedPatient?.weightKg

    fun applySaveResult(result: ScribeSessionActionResponse, close: Boolean = false) {
        state.update { it.copy(scribeState = result.state ?: it.scribeState, consultBusy = it.consultBusy && !close) }
    }

    fun applySaveResult(result: ConfirmResponse, close: Boolean = false) {
        state.update {
            val medications = (result.state ?: it.scribeState)?.proposals?.medications.orEmpty().map { m -> m.id }
            it.copy(
                scribeState = result.state ?: it.scribeState, consultBusy = it.consultBusy && !close,
                dhis2Outcomes = it.dhis2Outcomes + result.dhis2.associate { push -> push.id.orEmpty() to push.outcome.orEmpty() },
                // A medication refused for a drug allergy waits for the allergy to be acknowledged.
                allergyConflicts = it.allergyConflicts +
                    result.refused.filter { r -> r.key in medications }.associate { r -> r.key to (r.message ?: r.label.orEmpty()) },
            )
        }
    }

    /** Sends a picked document of [docType] ("lr" lab report, "rx" prior prescription) to be read. */
    fun uploadDocument(document: EncodedDocument, docType: String) {
        val s = state.value
        val demo = s.demoSession
        viewModelScope.launch {
            if (s.activeWorkspace.kind == ConnectorKind.DEMO && demo != null) {
                LabReportImportJob(this@ClinicViewModel, s.activeWorkspace, demo, docType, document).execute()
            } else {
                val encounterId = s.activeEncounterUuid ?: return@launch
                DocumentParseJob(this@ClinicViewModel, encounterId, document, docType).execute()
            }
        }
    }

    /** The demo's sample documents, read like a picked one. */
    fun openWorkspace(document: EncodedDocument, docType: String) = uploadDocument(document, docType)

    /** The consult's prescription page, handed to [opener] (print or share): the finished consult's,
     *  else, during the consult, its ordered medications. */
    fun sendRx(opener: (String, String) -> Unit) {
        val s = state.value
        val bundle = s.postConsultBundle ?: PostConsultBundle(
            s.activeEncounterUuid ?: return, s.selectedPatient?.name.orEmpty(), s.orgName ?: s.activeWorkspace.facilityName, "", "", "",
            "", "", "", "", null, false, null, emptyList(),
            s.scribeState?.proposals?.medications.orEmpty().filter { it.status == "ordered" }
                .map { if (s.language == "pt") it.labelPt ?: it.name else it.name },
            emptyList(), "",
        )
        val workspace = state.value.activeWorkspace
        runOnce("doc:rx") {
            val title = (if (state.value.language == "pt") "Receita - " else "Prescription - ") + bundle.patientName
            val html = when {
                bundle.prescriptionPath.isBlank() ->
                    "<!doctype html><html><head><meta charset=\"utf-8\"></head><body><h1>${TextUtils.htmlEncode(title)}</h1>" +
                        "<p>${TextUtils.htmlEncode(bundle.facilityName)} · eScript ${TextUtils.htmlEncode(bundle.escriptCode)}</p><ul>" +
                        bundle.medications.joinToString("") { "<li>${TextUtils.htmlEncode(it.toString())}</li>" } + "</ul></body></html>"
                workspace.kind == ConnectorKind.DEMO -> demoApi.fetchDocument(workspace.baseUrl, bundle.prescriptionPath)
                else -> apiClient.fetchTextPage(bundle.prescriptionPath)
            }
            opener(title, html)
        }
    }

    // ---- Demo sessions ----

    fun applySaveResult(result: DemoSessionDto, close: Boolean = false) = applyDemoSession(result, close)

    /** Shows [session] as the demo consult and ends the busy states. */
    fun applyDemoSession(session: DemoSessionDto, resetTele: Boolean = false) {
        state.update {
            it.copy(demoSession = session, searching = false, consultBusy = false, nurseBusy = false, receptionBusy = false)
        }
    }

    fun applyDemoSessionDetails(session: DemoSessionDto, persist: Boolean) = applyDemoSession(session)

    /** Applies a started demo encounter; [autoOpen] opens its chart on the doctor tab. */
    fun applyEncounter(session: DemoSessionDto?, openChart: Boolean = false, autoOpen: Boolean = openChart, showMessageCue: Boolean = false) {
        if (session == null) return
        applyDemoSession(session)
        if (autoOpen) state.update { it.copy(activeTab = AppTab.DOCTOR, activeEncounterUuid = session.id) }
        if (showMessageCue) showMessage(if (state.value.language == "pt") "Visita iniciada ✓" else "Visit started ✓")
    }

    /** Shows a confirmed demo consult as the prescription the pharmacy looks at. */
    fun openDemoSession(session: DemoSessionDto) = state.update { it.copy(demoSession = session, activeTab = AppTab.PHARMACY) }

    companion object {
        @JvmStatic
        fun parseWeight(viewModel: ClinicViewModel) = viewModel.parseWeight()
    }
}
