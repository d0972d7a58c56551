// The names ActionButtonLambda gives the medication's weight-based dose hint and the patient lookup.
package app.clinical

typealias DoseAdvice = app.data.WeightDoseHint

typealias PatientSearchState = app.data.PatientLookupResult
