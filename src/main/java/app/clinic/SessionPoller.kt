package app.clinic

import app.recording.ConnectionPhase
import connector.ConnectorKind
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Polls the active scribe session every 3 s while an encounter is open.
 * Holds an explicit `owner: ClinicViewModel` to access `_live`, `scribeFlow`,
 * `apiClient`, `netclinicApi`, `parseWeight`.
 */
class SessionPoller(private val owner: ClinicViewModel) {

    suspend fun run() {
        while (true) {
            // The first poll happens 3 s after the loop starts, not right away.
            delay(3000)
            val current = owner._live.value
            val ws = current.activeWorkspace
            // Closing the encounter ends the loop on the next tick.
            val uuid = current.activeEncounterUuid ?: return

            // While the stream is idle, keep polling only if a segment is still active.
            val scribeState = current.scribeState
            if (owner.scribeFlow.connection.value.phase == ConnectionPhase.IDLE) {
                val segments = scribeState?.segments
                if (segments.isNullOrEmpty() ||
                    segments.none { it.state in listOf("recording", "ended", "partial") }) {
                    return
                }
            }

            when (ws.kind) {
                ConnectorKind.NETCLINIC -> {
                    // A missing scribe sid ends the whole loop rather than skipping one tick, so
                    // polling does not resume on its own once the sid appears.
                    val netclinicSid = owner._live.value.activeNetclinicScribeSid ?: return
                    // A failed poll is dropped and the previous scribeState is kept; the next tick
                    // tries again.
                    runCatching { owner.netclinicApi.pollScribeSession(ws.baseUrl, uuid, netclinicSid) }
                        .onSuccess { state -> owner._live.update { it.copy(scribeState = state) } }
                }
                else -> {
                    runCatching { owner.apiClient.startScribe(uuid, forceScribe = false, weightKg = owner.parseWeight()) }
                        .onSuccess { status -> owner._live.update { it.copy(scribeState = status) } }
                }
            }
        }
    }
}
