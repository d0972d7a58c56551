/*
 * Restores the saved workspace at start-up and decides whether an existing login can be reused. It
 * loads the profile and puts it in state with checkingSession raised and the last used email. It
 * then branches on the connector kind. Every shown path that ends without a session lowers
 * checkingSession itself.
 */
package app.clinic

import android.content.SharedPreferences
import connector.ConnectorKind
import connector.ConnectorRegistry
import app.data.ApiException
import kotlinx.coroutines.flow.update

class DocumentSyncJob(
    private val viewModel: ClinicViewModel,
) {
    suspend fun execute() {
        val vm = viewModel
        var profile = vm.sessionStore.loadProfile()
        // The demo profile is swapped for the production NetClinic profile
        if (profile.kind == ConnectorKind.DEMO) {
            profile = ConnectorRegistry.netclinicProd
            // Saving the replacement means later loads start from the production profile.
            vm.sessionStore.saveProfile(profile)
        }
        vm.state.update {
            it.copy(
                activeWorkspace = profile,
                checkingSession = true,
                lastEmail = (vm.sessionStore.prefs as SharedPreferences).getString("last_email", "") ?: "",
            )
        }

        when (profile.kind) {
            ConnectorKind.FACILITY -> {
                vm.fetchOrgLocations()
            }
            ConnectorKind.NETCLINIC -> {
                val baseUrl = profile.baseUrl
                if (vm.sessionStore.hasToken(baseUrl)) {
                    // runCatching turns any failure of the session fetch into null, so a rejected
                    // token is not cleared but leads to the signed-out state.
                    val session = runCatching { vm.netclinicApi.fetchSession(baseUrl) }.getOrNull()
                    if (session != null) {
                        vm.fetchNhLocations(session, false)
                        return
                    }
                }
                vm.state.update {
                    it.copy(
                        checkingSession = false,
                    )
                }
                return
            }
            ConnectorKind.DEMO -> {
                vm.state.update {
                    it.copy(
                        checkingSession = false,
                    )
                }
                return
            }
        }

        // Of the branches above, only FACILITY reaches this point. A 401 clears the stored token,
        // while other API errors keep it and just end the check.
        if (vm.sessionStore.hasToken(profile.baseUrl)) {
            try {
                val session = vm.apiClient.fetchSession()
                vm.fetchNhLocations(session, false)
                return
            } catch (authError: ApiException) {
                if (authError.statusCode == 401) {
                    vm.sessionStore.clearToken(profile.baseUrl)
                }
            }
        }
        vm.state.update { it.copy(checkingSession = false) }
    }
}
