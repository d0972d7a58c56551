/*
 * Loops forever, reloading users silently every 15 seconds while a session exists and the app is
 * online.
 */
package app.clinic

import kotlinx.coroutines.delay

internal class SessionKeepAlive(private val viewModel: ClinicViewModel) {
  suspend fun run() {
    while (true) {
      delay(15_000L)
      if (viewModel.state.value.session != null && viewModel.state.value.isOnline) {
        viewModel.loadUsers(silentValue = true)
      }
    }
  }
}
