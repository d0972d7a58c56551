// ScreenContent's and ActionButtonLambda's readings of the lookup, the patient and the session, and
// ClinicalColors' packed danger colour as a Compose colour (the same names issue 14's consult pieces
// give them).
package app.ui2

import androidx.compose.ui.graphics.Color
import app.clinical.PatientSearchState
import app.data.PatientSummary
import app.data.ScribeProposals
import app.data.SessionInfo
import ui.theme.ClinicalColors

val ClinicalColors.danger: Color get() = Color(dangerFg.toULong())

val PatientSearchState.patientFound get() = found

fun PatientSummary.sex(): String = sex ?: gender.orEmpty()

val PatientSummary.weight get() = weightKg

val PatientSummary.dob get() = birthDate

fun PatientSummary.fallbackId() = displayId()

/** How the session was opened ("demo", "own", "eka"): its auth type. */
val SessionInfo.kind get() = authType

fun SessionInfo.display(): String = display ?: orgName.orEmpty()

/** ScreenContent kind 0's advice proposals. */
val ScribeProposals.items get() = advice
