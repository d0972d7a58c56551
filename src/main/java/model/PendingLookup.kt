package model

/** StartVisitJob's name for the lookup it starts a demo visit from (AppUiState.pendingLookup). */
typealias PendingLookup = app.data.PatientLookupResult
