// The names the first commit's consult and lookup pieces (app/ui2: ScreenContent, FormFieldsContent,
// ContentLambda, SummaryComposable) give classes the project holds under other names.
package model

/** A formulary search result (FormFieldsContent's result rows). */
typealias FormularyItem = app.data.FormularyItem

/** ScreenContent kind 0: the scribe state whose advice proposals it lists. */
typealias AdviceResult = app.data.ScribeStateResponse

/** ScreenContent kind 1: the medication proposal its edit line names. */
typealias LabeledItem = app.data.MedicationProposal

/** ScreenContent kind 2: the lookup (found or walk-in) and its patient. */
typealias LookupResult = app.data.PatientLookupResult

typealias Patient = app.data.PatientSummary

/** ScreenContent's session header: the signed-in session. */
typealias Session = app.data.SessionInfo

/** ContentLambda's document-reading status: whether a document is being read, and its message. */
data class StatusInfo(val active: Boolean?, val message: String?)
