package app.clinic

import kotlinx.coroutines.CoroutineScope

/**
 * Follows the app's connectivity state for the lifetime of the calling scope.
 */
class ObserveConnectivityJob(private val viewModel: ClinicViewModel) {
    /**
     * Values are discarded; this suspends until the flow ends or collection is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.app.connectivity.online.collect { }
    }
}
