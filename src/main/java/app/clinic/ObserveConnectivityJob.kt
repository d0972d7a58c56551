package app.clinic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Follows the app's connectivity state for the lifetime of the calling scope.
 */
class ObserveConnectivityJob(private val viewModel: ClinicViewModel) {
    /**
     * Each value becomes the screen state's isOnline; this suspends until collection is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.app.connectivity.online.collect { online -> viewModel.state.update { it.copy(isOnline = online) } }
    }
}
