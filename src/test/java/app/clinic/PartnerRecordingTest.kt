/*
 * Checks the partner consult's raw recording against the test server's partner part. Robolectric's
 * AudioRecord is fed from a scripted source. The recorder sends each read as a WAV chunk, and the
 * stop finalises the upload and ends it with the number of chunks sent. Tests drive
 * vm.audioRecorder from coroutines on the view model's scope and poll with until for the results
 * those set. An appointment must be claimed before recording starts, and the source is cleared
 * after each test.
 */
package app.clinic

import androidx.lifecycle.viewModelScope
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.partnerSignIn
import app.StandIn
import app.recording.RecordingStatus
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import stubserver.PartnerPart
import strings.StringsProvider

/** The partner consult's raw recording (ConsultRecorder) sends WAV chunks, then finalises and ends them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class PartnerRecordingTest {
    @get:Rule val standIn = StandIn()

    /** The microphone (Robolectric's AudioRecord) hears [reads] one-second reads of a known tone, then nothing. */
    private fun microphone(reads: Int): ByteArray {
        // One second at 16000 samples per second, two bytes each, is 32000 bytes. Filling it with
        // i mod 251 lets each chunk's payload be matched byte for byte.
        val second = ByteArray(32000).also { pcm -> for (i in pcm.indices) pcm[i] = (i % 251).toByte() }
        var left = reads
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // Once the reads are used up, each read sleeps 20 ms and returns no bytes, so the
                // recorder hears silence without spinning.
                if (left == 0) { Thread.sleep(20); return 0 }
                // Counts this read; the copy below needs sizeInBytes of at most 32000, the length
                // of second.
                left--
                second.copyInto(audioData, offsetInBytes, 0, sizeInBytes)
                return sizeInBytes
            }
        })
        return second
    }

    /**
     * setSource is static, so the scripted microphone is removed before the next test.
     */
    @After
    fun quietMicrophone() = ShadowAudioRecord.clearSource()

    /** The doctor claims the first appointment and records while the microphone hears [reads] seconds. */
    private fun recording(vm: ClinicViewModel, reads: Int): Pair<ByteArray, PartnerPart.Upload> {
        val patient = vm.state.value.doctorQueue.first()
        vm.openPatientForDoctor(patient)
        vm.fillFromScan(false)
        // The claim is done when activeEncounterUuid is set; recording an unclaimed appointment is
        // refused, as the last test shows.
        standIn.until("the claim") { vm.state.value.activeEncounterUuid != null }
        val pcm = microphone(reads)
        var started: Result<String>? = null
        // startRecording suspends, so it runs on the view model's scope and its result comes back
        // through started.
        vm.viewModelScope.launch {
            started = vm.audioRecorder.startRecording(patient.appointmentId!!, patient.id, patient.name, "", vm.state.value.session!!)
        }
        standIn.until("the recording") { started != null }
        assertEquals(RecordingStatus.RECORDING, vm.audioRecorder.state.value.status)
        // The started result is the upload's id on the server, and getValue fails the test if
        // there is none.
        val upload = standIn.server.partner.uploads.getValue(started!!.getOrThrow())
        // The chunk list is read under the partner part's lock, as the server adds to it from its
        // side.
        standIn.until("$reads chunks") { synchronized(standIn.server.partner) { upload.chunks.size } == reads }
        return pcm to upload
    }

    /**
     * Runs a suspending stop or completion step on the view model's scope and waits for its
     * result.
     */
    private fun finish(vm: ClinicViewModel, step: suspend () -> Result<String>): Result<String> {
        var done: Result<String>? = null
        vm.viewModelScope.launch { done = step() }
        standIn.until("the finalise") { done != null }
        return done!!
    }

    @Test
    fun startAndRecordUploadsWavChunksInOrderThenTheStopFinalisesAndEndsThem() {
        val activity = partnerSignIn(standIn)
        val root = activity.window.decorView
        val vm = activity.viewModel
        val pcm = microphone(3)
        assertTrue(click(root, "Nomsa Khumalo"))
        standIn.until("the patient's screen") { click(root, "Iniciar e gravar", "Start & record") }
        standIn.until("the recording") { vm.state.value.activeNetclinicScribeSid != null }
        val upload = standIn.server.partner.uploads.getValue(vm.state.value.activeNetclinicScribeSid!!)
        assertEquals(vm.state.value.activeEncounterUuid, upload.appointment.id)
        standIn.until("3 chunks") { synchronized(standIn.server.partner) { upload.chunks.size } == 3 }
        // The card shows the raw recording, and its stop finalises the upload, then ends it with the chunks sent.
        standIn.until("the stop") { click(root, StringsProvider.EN.stopRecording, StringsProvider.PT.stopRecording) }
        // endedWith is the chunk count the end reported: the three reads gave three chunks.
        standIn.until("the end") { synchronized(standIn.server.partner) { upload.endedWith } == 3 }
        assertTrue(upload.finalized)
        assertEquals(RecordingStatus.IDLE, vm.audioRecorder.state.value.status)
        for (chunk in upload.chunks) {
            // Each chunk starts with a 44-byte little-endian WAV header, with the sample rate at
            // offset 24 and the data length at 40.
            val header = ByteBuffer.wrap(chunk, 0, 44).order(ByteOrder.LITTLE_ENDIAN)
            assertEquals(16000, header.getInt(24))
            // The data length is one read, 32000 bytes, so each chunk holds one second.
            assertEquals(pcm.size, header.getInt(40))
            assertArrayEquals(pcm, chunk.copyOfRange(44, chunk.size))
        }
    }

    @Test
    fun aRefusedFinaliseIsKeptUntilCompletedAgain() {
        val vm = partnerSignedIn(standIn)
        val (_, upload) = recording(vm, 1)
        val stopped = finish(vm) {
            // Signing out first makes the finalise fail, leaving the recorder in UPLOAD_FAILED and
            // the upload open.
            vm.netclinicApi.logout(vm.state.value.activeWorkspace.baseUrl)
            vm.audioRecorder.stopRecording()
        }
        assertTrue(stopped.isFailure)
        assertEquals(RecordingStatus.UPLOAD_FAILED, vm.audioRecorder.state.value.status)
        assertFalse(upload.finalized)

        val again = partnerSignedIn(standIn)
        // A fresh sign-in's recorder completes the kept upload and returns its id.
        assertEquals(upload.id, finish(again) { again.audioRecorder.completeUpload() }.getOrThrow())
        assertTrue(upload.finalized)
        assertEquals(RecordingStatus.IDLE, again.audioRecorder.state.value.status)
    }

    @Test
    fun theMicrophoneIsReadOnWhileAChunkUploadIsRetried() {
        val vm = partnerSignedIn(standIn)
        recording(vm, 1)
        // The partner's session ends: each chunk's upload is refused and retried, seconds apart.
        var signedOut = false
        vm.viewModelScope.launch { vm.netclinicApi.logout(vm.state.value.activeWorkspace.baseUrl); signedOut = true }
        standIn.until("the sign-out") { signedOut }
        var reads = 0
        // Three more reads follow, then silence; their buffers are left as they are, since only
        // their count matters.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                if (reads == 3) { Thread.sleep(20); return 0 }
                reads++
                return sizeInBytes
            }
        })
        val from = System.currentTimeMillis()
        standIn.until("three more seconds heard") { reads == 3 }
        // If reading waited on the refused chunk's retries, three reads would not fit in two
        // seconds.
        assertTrue(System.currentTimeMillis() - from < 2_000)
        vm.audioRecorder.cancel()
    }

    @Test
    fun anUnclaimedAppointmentIsRefusedBeforeTheMicrophoneOpens() {
        val vm = partnerSignedIn(standIn)
        val patient = vm.state.value.doctorQueue.first()
        var started: Result<String>? = null
        vm.viewModelScope.launch {
            started = vm.audioRecorder.startRecording(patient.appointmentId!!, patient.id, patient.name, "", vm.state.value.session!!)
        }
        standIn.until("the refusal") { started != null }
        assertEquals("Claim the appointment first", started!!.exceptionOrNull()?.message)
        assertEquals(RecordingStatus.IDLE, vm.audioRecorder.state.value.status)
        assertEquals("Claim the appointment first", vm.audioRecorder.state.value.error)
        // Nothing reached the server: the refusal comes before an upload is made.
        assertTrue(standIn.server.partner.uploads.isEmpty())
    }
}
