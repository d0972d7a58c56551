package app.recording

import com.zalnerix.scribesdk.api.EkaScribe
import kotlinx.coroutines.CoroutineScope

// Forwards the SDK's voice-activity stream to the session manager.
internal fun voiceActivityCollector(manager: RecordingController): suspend CoroutineScope.() -> Unit = {
    EkaScribe.getVoiceActivity().collect(c6.s(1, manager))
}
