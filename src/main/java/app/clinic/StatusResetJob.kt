/*
 * Cancels any recording in progress, then sends the encounter as text without showing a card.
 */
package app.clinic

class StatusResetJob(
    private val viewModel: ClinicViewModel,
) {
    suspend fun execute() {
        val vm = viewModel
        vm.recorderController.cancelRecording()
        vm.sendTextEncounter(showCard = false)
    }
}
