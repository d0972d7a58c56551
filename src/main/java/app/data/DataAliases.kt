package app.data

// One class under several names: callers and serializers name these classes by another name.

/** The scribe state of an encounter (DocumentParseResponse.state, StartNetclinicVisit). */
typealias ScribeState = ScribeStateResponse

/** A past visit in a LongitudinalHistory (PatientHistoryResponse.buildSummary). */
typealias PastVisitEntry = PastVisitSummary

/** A facility location (LocationsPublicResponse, ServerWorkspaceItem.locations). */
typealias Location = FacilityLocation

/** A workspace of the directory (WorkspaceDirectoryResponse.workspaces). */
typealias Workspace = ServerWorkspaceItem

/** A refused item of a confirm (ConfirmResponse.refused). */
typealias ConfirmRefusal = ScribeRefusal

typealias ConfirmRefusalSerializer = ScribeRefusalSerializer

/** The referral of an encounter; the demo server sends the same shape. */
typealias Referral = connector.DemoReferralDto

/** A formulary search hit (FormularySearchResponse.items); the demo formulary has the same shape. */
typealias FormularyItem = connector.DemoFormularyItemDto

typealias ReferralSerializer = connector.DemoReferralDtoSerializer

/** The sign-in kind the login card words its button by (NETCLINIC: email; the others: clinic account). */
typealias AuthProvider = connector.ConnectorKind

// The names StartRecordingCoroutine reads: the claimed appointment by the id of its scribe state
// (StartNetclinicVisit opens it as ScribeState(appointmentId)), and the partner patient's name, sent
// as the upload's patient name and shown as the recording notification's line (as RecordingController
// shows the facility patient's).
val ScribeStateResponse.id: String get() = encounterUuid
val PatientSummary.code: String get() = displayName
val PatientSummary.status: String get() = displayName
