package app.clinic

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import ai.tellenex.app.MainActivityTest.Companion.signIn
import ai.tellenex.app.scribe.ScribeForegroundService
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import app.StandIn
import app.recording.RecordingStatus
import com.zalnerix.scribesdk.api.EkaScribe
import java.time.Duration
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowNetworkCapabilities
import strings.StringsProvider

/** The recording service and scribe recording through the consult screen: the doctor records a facility consult with the scribe SDK. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class FacilityRecordingTest {
    @get:Rule val standIn = StandIn()
    private val strings = StringsProvider.PT
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun quietMicrophone() = ShadowAudioRecord.clearSource()

    /** A recording a test leaves running ends with it: the SDK holds one session at a time, for the next tests too. */
    @After
    fun endRecording() = EkaScribe.cancelSession()

    /** The microphone hears a quiet tone, about ten times faster than real time. */
    private fun microphone() = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        var t = 0
        override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
            Thread.sleep(3)
            for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (800 * Math.sin(t++ * 0.2)).toInt().toShort()
            return sizeInShorts
        }
    })

    /** What the recorders asked of the recording service since the last call (its start, updates, stop). */
    private fun serviceIntents(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }.toList()

    private fun chunks(sid: String) = synchronized(standIn.server.scribe) { standIn.server.scribe.sessions[sid]?.chunks?.size ?: 0 }

    /** The state the facility server keeps for the scribe session [sid] of the one encounter. */
    private fun segmentState(sid: String) = synchronized(standIn.server.facility) {
        standIn.server.facility.consults.encounters.values.single().segments.firstOrNull { it["sid"] == JsonPrimitive(sid) }?.get("state")
    }

    /** The doctor opens Inês's consult and taps "Record consult"; the activity and the scribe session once a chunk is up. */
    private fun recording(storedToken: String? = null): Pair<MainActivity, String> {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The device is online (Robolectric's network has no internet capability by default).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        microphone()
        val activity = signIn(standIn, "doctor", "doctor123")
        val root = activity.window.decorView
        storedToken?.let { activity.viewModel.sessionStore.saveAccessToken(it) }
        standIn.until("Inês in the queue") { click(root, "Inês Macuácua") }
        standIn.until("the patient's screen") { click(root, strings.startConsult) }
        standIn.until("the consult's record button") { click(root, strings.recordConsult) }
        val recorder = activity.viewModel.scribeManager
        standIn.until("the recording") { recorder.state.value.status == RecordingStatus.RECORDING }
        val sid = recorder.state.value.sessionId!!
        standIn.until("the facility told of the session") { segmentState(sid) == JsonPrimitive("recording") }
        standIn.until("a chunk at the scribe cloud", 60_000) { chunks(sid) > 0 }
        return activity to sid
    }

    @Test
    fun pauseAndResumeKeepOneSessionWhoseTimeRunsUntilTheStopEndsIt() {
        val (activity, sid) = recording()
        val root = activity.window.decorView
        val recorder = activity.viewModel.scribeManager
        // The card's time runs while recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        standIn.until("the time on the card") { screenTexts(root).let { strings.recordingNow in it && it.any { t -> t.matches(Regex("\\d+:\\d\\d")) && t != "0:00" } } }
        serviceIntents()

        assertTrue(click(root, strings.pause))
        standIn.until("the pause") { recorder.state.value.status == RecordingStatus.PAUSED }
        assertEquals(listOf("Gravação em pausa"), serviceIntents().map { it.getStringExtra(ScribeForegroundService.EXTRA_TITLE) })
        Thread.sleep(300)
        val beforeResume = chunks(sid)

        standIn.until("the resume") { click(root, strings.resume) }
        standIn.until("recording again") { recorder.state.value.status == RecordingStatus.RECORDING }
        // The same session goes on: the service is told so, and new chunks reach it.
        assertEquals(sid, recorder.state.value.sessionId)
        val resumed = serviceIntents()
        assertEquals(listOf(ScribeForegroundService.ACTION_UPDATE), resumed.map { it.action })
        assertEquals("A gravar consulta", resumed.single().getStringExtra(ScribeForegroundService.EXTRA_TITLE))
        standIn.until("chunks after the resume", 60_000) { chunks(sid) > beforeResume }
        assertFalse(standIn.server.scribe.sessions.getValue(sid).ended)

        assertTrue(click(root, strings.stopRecording))
        standIn.until("the stop", 60_000) { recorder.state.value.status == RecordingStatus.IDLE }
        assertTrue(standIn.server.scribe.sessions.getValue(sid).ended)
        assertEquals(JsonPrimitive("ended"), segmentState(sid))
        assertTrue(serviceIntents().any { it.action == ScribeForegroundService.ACTION_STOP })
    }

    @Test
    fun aDeniedMicrophoneIsSaidAndTheAppsSettingsOffered() {
        val activity = signIn(standIn, "doctor", "doctor123")
        val root = activity.window.decorView
        standIn.until("Inês in the queue") { click(root, "Inês Macuácua") }
        standIn.until("the patient's screen") { click(root, strings.startConsult) }
        standIn.until("the consult's record button") { click(root, strings.recordConsult) }
        standIn.until("the permission request") { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        standIn.until("the settings offer") { strings.micPermissionDenied in screenTexts(root) && click(root, strings.openSettings) }
        standIn.until("the app's settings") {
            generateSequence { shadowOf(activity).nextStartedActivity }.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        }
    }

    @Test
    fun aScribeTokenTheCloudRefusesIsReplacedFromTheClinicServer() {
        // A stored token is kept at the start; the scribe cloud refuses it, and with no refresh token
        // the expired session fetches a fresh one, which carries the chunks.
        val (activity, _) = recording(storedToken = "revoked")
        assertFalse(activity.viewModel.sessionStore.preferences.getString("eka_access", null) in listOf(null, "", "revoked"))
        // The card offers the upload again or its discard: discarded, as the scribe SDK keeps one
        // session at a time for the tests after this one.
        standIn.until("the discard button") { click(activity.window.decorView, strings.cancelRecording) }
        standIn.until("the discard", 60_000) { activity.viewModel.scribeManager.state.value.status == RecordingStatus.IDLE }
    }

    @Test
    fun aPausedRecordingCancelledIsDiscardedOnBothServers() {
        val (activity, sid) = recording()
        val root = activity.window.decorView
        assertTrue(click(root, strings.pause))
        // Leaving the consult asks first, and leaving cancels the recording.
        standIn.until("the leave button") { click(root, "‹ " + strings.changePatient) }
        standIn.until("the leave question") { click(root, "Sair e cancelar") }
        val scribe = standIn.server.scribe
        standIn.until("the cancel on both servers") {
            segmentState(sid) == JsonPrimitive("cancelled") && synchronized(scribe) { scribe.sessions.getValue(sid).cancelled }
        }
        assertEquals(RecordingStatus.IDLE, activity.viewModel.scribeManager.state.value.status)
        assertFalse(scribe.sessions.getValue(sid).ended)
    }
}
