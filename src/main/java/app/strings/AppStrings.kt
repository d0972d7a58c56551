package app.strings

/**
 * User-facing text for one language; [lang] is that language's code.
 */
data class AppStrings(
    val lang: String,
    val appTitle: String = "Singular Care",
    val signInHeading: String,
    val environment: String,
    val workLocation: String,
    val signInEka: String,
    val signInEkaHelp: String = "",
    val signInOfflineBanner: String,
    val signInConnecting: String,
    val retryConnection: String,
    val signInOpenMrs: String,
    val username: String,
    val password: String,
    val tabDoctor: String,
    val tabReception: String,
    val tabNurse: String,
    val tabAccount: String,
    val searchPatient: String,
    val queueTitle: String,
    val queueEmpty: String,
    val waiting: String,
    val inService: String,
    val finished: String,
    val stepRecord: String,
    val stepReview: String,
    val stepConfirm: String,
    val startAndRecord: String,
    val startConsult: String,
    val finishConsult: String,
    val recordConsult: String,
    val recordAnotherSegment: String,
    val pause: String,
    val resume: String,
    val stopRecording: String,
    val cancelRecording: String,
    val retryUpload: String,
    val consentCue: String,
    val recordingNow: String,
    val pausedNow: String,
    val pausedByCall: String,
    val quietMicAlert: String,
    val offlineBanner: String,
    val preparingNote: String,
    val checkNow: String,
    val slowProcessing: String,
    val noteReady: String,
    val confirmAllReady: String,
    val diagnoses: String,
    val medications: String,
    val clinicalNote: String,
    val allergies: String,
    val addAllergenHint: String,
    val addAction: String,
    val confirm: String,
    val confirmed: String,
    val provisional: String,
    val ordered: String,
    val proposed: String,
    val edit: String,
    val save: String,
    val cancel: String,
    val changePatient: String,
    val voidAction: String,
    val discontinue: String,
    val chooseFormulary: String,
    val allergyWarning: String,
    val allergyConflict: String,
    val confirmDespiteAllergy: String,
    val nkda: String,
    val noKnownAllergiesDone: String,
    val checkIn: String,
    val checkedInDone: String,
    val alreadyCheckedIn: String,
    val newPatient: String,
    val givenName: String,
    val familyName: String,
    val sex: String,
    val birthdate: String,
    val birthdateHint: String,
    val estimatedAge: String,
    val locality: String,
    val registerAndCheckIn: String,
    val registerOnly: String,
    val vitalsHeading: String,
    val malariaRdt: String,
    val rdtPositive: String,
    val rdtNegative: String,
    val rdtNotDone: String,
    val saveVitals: String,
    val signOut: String,
    val switchLocation: String,
    val languageLabel: String,
    val rolesLabel: String,
    val roleDoctor: String,
    val roleDesk: String,
    val roleNurse: String,
    val consultRecordedDone: String,
    val micPermissionDenied: String,
    val openSettings: String,
    val scanLabReport: String,
    val scanningLabReport: String,
    val takePhoto: String,
    val pickFile: String,
    val prescriptionBtn: String,
    val referralBtn: String,
    val labResultsTitle: String,
    val labOrdersTitle: String,
    val followUpTitle: String,
    val adviceTitle: String,
    val adviceOnRxNote: String,
    val referralDialogTitle: String,
    val referralDestination: String,
    val referralService: String,
    val referralUrgency: String,
    val referralReason: String,
    val referralSummary: String,
    val saveAndPrint: String,
    val scanDocLab: String,
    val scanDocRx: String,
    val shareCareCardBtn: String,
    val eScriptLabel: String,
    val preferencesTitle: String,
) {
    // The names the screens read for the fields above.
    val language get() = lang
    val homeTitle get() = appTitle
    val doctorTab get() = tabDoctor
    val accountTab get() = tabAccount
    val signIn get() = signInOpenMrs
    val connectionTitle get() = environment
    val genderLabel get() = sex
    val primaryLabel get() = rolesLabel
    val secondaryLabel get() = workLocation
    val openEncounterLabel get() = startConsult
    val h1 get() = referralUrgency
    val selectionTitle get() = malariaRdt
    val documentsTitle get() = labResultsTitle
    val lrLabel get() = scanDocLab
    val rxLabel get() = scanDocRx
    val statusTitle get() = scanningLabReport
    val statusText get() = slowProcessing
    val prescriptionLabel get() = prescriptionBtn
    val referralLabel get() = referralBtn
    val completeLabel get() = finishConsult
    val completedLabel get() = finished
    val startSession get() = recordConsult
    val startNewSession get() = recordAnotherSegment
    val finish get() = stopRecording
    val keepRecording get() = retryUpload
    val discard get() = cancelRecording
    val dismiss get() = cancel
    val primaryActionLabel get() = confirm
    val outlinedActionLabel get() = edit
    val alternateActionLabel get() = cancel
    val secondaryActionLabel get() = cancel
    val addItemLabel get() = addAction
    val actionLabel get() = checkNow
    val iconActionLabel get() = takePhoto
    val textActionLabel get() = edit
    val submitLabel get() = addAction
    val dismissLabel get() = cancel
    val confirmLabel get() = confirm
    val dialogActionLabel get() = takePhoto
    val dialogOutlinedLabel get() = pickFile
    val finalActionLabel get() = save
    val twoLineActionLabel get() = confirmDespiteAllergy
    val outlinedIconActionLabel get() = pickFile
    val ellipsizedActionLabel get() = changePatient
}
