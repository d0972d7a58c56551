// Names MainContent gives the app's own data classes.
package domain

/** The signed-in session. */
typealias Session = app.data.SessionInfo

/** The pharmacy's looked-up prescription (MainContent's pharmacy tab reads it as the selected preference). */
typealias Preference = app.data.PharmacyLookupResult
