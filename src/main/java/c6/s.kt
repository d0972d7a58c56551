// c6.s: the shrinker merged several flow collectors into one class, told apart by `kind`; their
// bodies are gone and are written here from their callers.
package c6

import app.recording.RecordingController
import com.zalnerix.scribesdk.chunker.VadResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class s(private val kind: Int, private val target: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The SDK's voice activity (voiceActivityCollector): speech marks the time of the last
            // voice, which the status poller reads for its silence flag.
            1 -> {
                val manager = target as RecordingController
                val speech = (value as VadResult).isSpeech
                if (speech) manager.lastVoiceAt = System.currentTimeMillis()
                manager.state.update { it.copy(isVoiceActive = speech) }
            }
            // Forwards each value to the collector it holds.
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as FlowCollector<Any?>).emit(value)
            }
        }
    }
}
