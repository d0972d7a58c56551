/*
 * Checks that SessionStore persists the active workspace, its workspace list and tokens in
 * preferences, so a second instance on the same context sees them. It also checks that
 * clearSession removes the token for a base URL, so a further fresh instance finds none.
 */
package app.session

import connector.ConnectorRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// FacilityApplication does not compile yet (pom.xml lists it)
@Config(application = android.app.Application::class)
class SessionStoreTest {
    @Test
    fun chosenWorkspaceAndItsSignInOutliveTheStore() {
        val context = RuntimeEnvironment.getApplication()
        // A full https URL parses to a non-null custom connector.
        val custom = ConnectorRegistry.parseConnector("https://clinic.test.example")!!
        SessionStore(context).apply {
            setActiveWorkspace(custom)
            saveTokens("access-1", "refresh-1")
        }
        // A new store (as after a restart) reads the same preferences.
        val reopened = SessionStore(context)
        assertEquals(custom.baseUrl, reopened.current().baseUrl)
        assertTrue(custom in reopened.workspaces())
        assertTrue(reopened.hasToken(custom.baseUrl))
        // Tokens are kept and cleared per workspace base URL.
        reopened.clearSession(custom.baseUrl)
        assertFalse(SessionStore(context).hasToken(custom.baseUrl))
    }
}
