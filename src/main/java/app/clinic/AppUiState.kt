/*
 * Holds one immutable snapshot of the whole app's screen state: workspace and server environment,
 * sign-in and session, scanner and lookup overlays, pharmacy results, the banner, and the doctor,
 * reception and nurse work queues. Being a data class, the state changes by copying with new field
 * values. The getters and functions in the body store nothing of their own. Each one recomputes
 * from the constructor fields on every read. WorkspaceConfig wraps the active workspace's kind and
 * pack id for the screens.
 */
package app.clinic

import app.data.AuthConfigResponse
import app.data.FacilityLocation
import app.data.FormularyItem
import app.data.Item
import app.data.PatientHistoryResponse
import app.data.PatientLookupResult
import app.data.PharmacyLookupResult
import app.data.PostConsultBundle
import app.data.RegistrationPrefill
import app.data.Referral
import app.data.ScribeStateResponse
import app.data.ServerWorkspaceItem
import app.data.ServerEnvironment
import app.data.SessionInfo
import connector.DemoSessionDto
import connector.NetclinicEkaStart
import connector.WorkspaceProfile

/**
 * Only activeWorkspace, availableWorkspaces, environment, language, isOnline and lastEmail lack
 * defaults. checkingSession starts true, so a fresh state reports isSyncing and isCheckingSession
 * as true until a copy sets it false.
 */
data class AppUiState(
    val activeWorkspace: WorkspaceProfile,
    val availableWorkspaces: List<WorkspaceProfile>,
    val serverWorkspaces: List<ServerWorkspaceItem> = emptyList(),
    val showWorkspaceHub: Boolean = false,
    val environment: ServerEnvironment,
    val language: String,
    val isOnline: Boolean,

    val checkingSession: Boolean = true,
    val session: SessionInfo? = null,
    val authConfig: AuthConfigResponse = AuthConfigResponse(),
    val locations: List<FacilityLocation> = emptyList(),
    val selectedLocationUuid: String? = null,
    val orgName: String? = null,
    val lastEmail: String,
    val authBusy: Boolean = false,
    val authError: String? = null,
    /** A NetClinic code step is required before the session. */
    val netclinicNeedsCode: Boolean = false,
    val netclinicCodeHint: String? = null,
    val pendingNetclinicEkaAuth: NetclinicEkaStart? = null,

    val activeTab: AppTab = AppTab.DOCTOR,
    val showScanner: Boolean = false,
    val scannerForWorkspace: Boolean = false,
    /** Last patient lookup result. */
    val pendingLookup: PatientLookupResult? = null,

    val registrationPrefill: RegistrationPrefill? = null,
    val postConsultBundle: PostConsultBundle? = null,
    val demoSession: DemoSessionDto? = null,
    val activeNetclinicScribeSid: String? = null,
    val pharmacyResult: PharmacyLookupResult? = null,
    val pharmacyDuplicateBlocked: Boolean = false,
    val pharmacyError: String? = null,
    val pharmacyBusy: Boolean = false,

    val bannerMessage: String? = null,
    val bannerIsError: Boolean = false,

    // Doctor / clinical.
    val doctorQueue: List<Item> = emptyList(),
    val queueLoading: Boolean = false,
    val searchQuery: String = "",
    val searchResults: List<Item> = emptyList(),
    val searching: Boolean = false,
    val selectedPatient: Item? = null,
    val patientHistory: PatientHistoryResponse? = null,
    val activeEncounterUuid: String? = null,
    val consultBusy: Boolean = false,
    val scribeState: ScribeStateResponse? = null,
    /** uuid -> allergy conflict. */
    val allergyConflicts: Map<String, String> = emptyMap(),
    /** uuid -> DHIS2 outcome. */
    val dhis2Outcomes: Map<String, String> = emptyMap(),
    /** uuids of rows with an action in flight. */
    val actionInFlight: Set<String> = emptySet(),
    val formularyResults: List<FormularyItem> = emptyList(),
    val formularyLoading: Boolean = false,

    // Reception
    val scanningDoc: Boolean = false,
    val referralLoading: Boolean = false,
    val referralDraft: Referral? = null,
    val receptionSelectedPatient: Item? = null,
    val receptionSearchResults: List<Item> = emptyList(),
    val receptionBusy: Boolean = false,

    // Queues
    val receptionQueue: List<Item> = emptyList(),
    val nurseQueue: List<Item> = emptyList(),
    val nurseSelectedPatient: Item? = null,
    val nurseBusy: Boolean = false,
) {
    // The names the screens and jobs read, each for the field above that holds the value.
    val isLoading get() = authBusy
    // isLoading and isAuthBusy are two names for the same authBusy flag.
    val isAuthBusy get() = authBusy
    val needsCode get() = netclinicNeedsCode
    val codeHint get() = netclinicCodeHint
    val netclinicEkaAuth get() = pendingNetclinicEkaAuth
    // True exactly when a SessionInfo is present. A copy with session = null makes it false.
    val sessionActive get() = session != null
    val selectedTab get() = activeTab
    val workspace get() = activeWorkspace
    val currentProfile get() = activeWorkspace
    val profiles get() = availableWorkspaces
    // Builds a new WorkspaceConfig on each read. Since that class defines no equality, two reads
    // give distinct instances.
    val config get() = WorkspaceConfig(activeWorkspace)
    val snackbarMessage get() = pharmacyError
    // Never null: with no banner this reads as an empty string.
    val noticeText get() = bannerMessage.orEmpty()
    // Non-null only when a banner exists and bannerIsError is set. For example, a banner "x" with
    // bannerIsError false gives null, while true gives PatientDuplicate("x", "").
    val searchError get() = bannerMessage?.takeIf { bannerIsError }?.let { app.data.PatientDuplicate(it, "") }
    val overlay get() = pendingLookup
    val hideNavigationBar get() = showWorkspaceHub
    val isSyncing get() = checkingSession
    // Yields true while the scanner is shown and null otherwise, never false. activeUpload treats
    // scanningDoc the same way.
    val activeScan get() = showScanner.takeIf { it }
    val activeUpload get() = scanningDoc.takeIf { it }
    val activeReport get() = referralDraft
    val activePatient get() = selectedPatient
    val currentPatient get() = selectedPatient
    // selectedPatientId, encounterUuid and doctorProfile all return activeEncounterUuid.
    val selectedPatientId get() = activeEncounterUuid
    val encounterUuid get() = activeEncounterUuid
    val doctorProfile get() = activeEncounterUuid
    // receptionBusy counts toward both busy and isSaving, so one reception action sets both to
    // true.
    val busy get() = consultBusy || receptionBusy
    val isSaving get() = receptionBusy || nurseBusy
    // Exposes the uuid-to-conflict-text map of allergy conflicts.
    val selectedLoreKeys get() = allergyConflicts

    // MainContent's screen choice.
    fun hasActiveWorkspace() = showScanner
    // isShowWorkspaceHub and isCheckingSession both read checkingSession, and isShowScanner reads
    // showWorkspaceHub. These flags decide which screen shows.
    fun isShowWorkspaceHub() = checkingSession
    fun isCheckingSession() = checkingSession
    fun isShowScanner() = showWorkspaceHub
    fun isRefreshing() = consultBusy
    // Null until a post-consult bundle is set in the state.
    fun patientDetails() = postConsultBundle
    /** The post-consult's documents and pharmacy wait while an action is in flight. */
    fun patients() = actionInFlight
    // True exactly when the pharmacy lookup was blocked as a duplicate.
    fun isOptionEnabled() = pharmacyDuplicateBlocked
    fun selectedPreference() = pharmacyResult
    fun isPreferenceSaving() = pharmacyBusy
    // The pharmacy error wins. Without one, the general banner text is used, and the result is
    // null when neither is set.
    fun preferenceMessage() = pharmacyError ?: bannerMessage
}

/** The active workspace as the screens read it: its kind (environment) and its scenario pack. */
class WorkspaceConfig(workspace: WorkspaceProfile) {
    /**
     * environment and kind both hold the workspace's kind. They are captured once at construction.
     */
    val environment = workspace.kind
    val kind = workspace.kind
    /**
     * Holds the workspace's packId, the scenario pack named in the class comment.
     */
    val value = workspace.packId
}
