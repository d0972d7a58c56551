package app.clinic

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.StandIn
import app.actions.ScribeActionBinding
import app.recording.RecordingStatus
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowNetworkCapabilities

/** J14: the doctor records a facility consult through RecordingController and the scribe SDK. */
@RunWith(RobolectricTestRunner::class)
class FacilityRecordingTest {
    @get:Rule val standIn = StandIn()

    @After
    fun quietMicrophone() = ShadowAudioRecord.clearSource()

    /** The microphone hears [seconds] of a quiet tone, about ten times faster than real time, then nothing. */
    private fun microphone(seconds: Int): () -> Boolean {
        var left = seconds * 16_000
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                if (left == 0) { Thread.sleep(20); return 0 }
                Thread.sleep(3)
                val n = minOf(sizeInShorts, left)
                for (i in 0 until n) audioData[offsetInShorts + i] = (800 * Math.sin((left - i) * 0.2)).toInt().toShort()
                left -= n
                return n
            }
        })
        return { left == 0 }
    }

    /** The state the facility server keeps for the scribe session [sid] of the one encounter. */
    private fun segmentState(sid: String) = synchronized(standIn.server.facility) {
        standIn.server.facility.consults.encounters.values.single().segments.firstOrNull { it["sid"] == JsonPrimitive(sid) }?.get("state")
    }

    /**
     * The doctor starts the first waiting patient's consult with recording (fillFromScan(true), the
     * button MainActivityActions 9 calls) while the microphone hears [seconds]; the view model and
     * the session id once the whole tone is heard and a first chunk has reached the scribe cloud.
     */
    private fun recording(seconds: Int): Pair<ClinicViewModel, String> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The device is online (Robolectric's network has no internet capability by default).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val heard = microphone(seconds)
        val vm = standIn.viewModel()
        standIn.until("the start's session check") { !vm.state.value.checkingSession }
        ScribeActionBinding(vm, 0)("doctor", "doctor123")
        standIn.until("the doctor's queue") { vm.state.value.doctorQueue.isNotEmpty() }
        vm.openPatientForDoctor(vm.state.value.doctorQueue.first())
        vm.fillFromScan(true)
        standIn.until("the recording") { vm.scribeManager.state.value.status == RecordingStatus.RECORDING }
        val sid = vm.scribeManager.state.value.sessionId!!
        standIn.until("the facility told of the session") { segmentState(sid) == JsonPrimitive("recording") }
        val scribe = standIn.server.scribe
        standIn.until("a chunk at the scribe cloud", 60_000) {
            heard() && synchronized(scribe) { scribe.sessions[sid]?.chunks?.isNotEmpty() == true }
        }
        return vm to sid
    }

    @Test
    fun recordedChunksReachTheScribeAndStopEndsTheSessionOnBothServers() {
        val (vm, sid) = recording(12)
        U0.g_2(vm, 12).a()
        standIn.until("the stop", 60_000) { vm.scribeManager.state.value.status == RecordingStatus.IDLE }
        val session = synchronized(standIn.server.scribe) { standIn.server.scribe.sessions.getValue(sid) }
        assertTrue(session.ended)
        // A chunk cut at ten seconds, then the rest at the stop: every whole 512-sample frame heard,
        // as 16-bit WAV files with 44-byte headers.
        assertEquals(listOf(0, 1), session.chunks.keys.toList())
        assertEquals(12 * 16_000 / 512 * 1024 + 2 * 44, session.chunks.values.sumOf { it.size })
        assertEquals(JsonPrimitive("ended"), segmentState(sid))
    }

    @Test
    fun pausedRecordingCancelledIsDiscardedOnBothServers() {
        val (vm, sid) = recording(12)
        U0.g_2(vm, 10).a()
        assertEquals(RecordingStatus.PAUSED, vm.scribeManager.state.value.status)
        U0.g_2(vm, 14).a()
        val scribe = standIn.server.scribe
        standIn.until("the cancel on both servers") {
            segmentState(sid) == JsonPrimitive("cancelled") && synchronized(scribe) { scribe.sessions.getValue(sid).cancelled }
        }
        assertEquals(RecordingStatus.IDLE, vm.scribeManager.state.value.status)
        assertFalse(scribe.sessions.getValue(sid).ended)
    }
}
