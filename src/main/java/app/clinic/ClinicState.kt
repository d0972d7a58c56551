package app.clinic

/** The app's UI state as some screens name it. */
typealias ClinicState = AppUiState
