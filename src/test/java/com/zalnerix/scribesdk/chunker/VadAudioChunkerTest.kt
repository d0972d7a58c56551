/*
 * Tests VadAudioChunker with a fake VadProvider whose detect returns whatever the speech flag
 * holds. Frames of one millisecond are fed with a rising timestamp, and every chunk from feed and
 * the final flush is collected.
 */
package com.zalnerix.scribesdk.chunker

import com.zalnerix.scribesdk.recorder.AudioFrame
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test

class VadAudioChunkerTest {
    /** A chunk ends at the first pause once it is long enough, and at its maximum length during speech. */
    @Test
    fun chunksEndAtAPauseAfterThePreferredLengthOrAtTheMaximum() {
        var speech = false
        val vad = object : VadProvider {
            override fun detect(samples: ShortArray) = VadResult(speech, 0f)
            override fun load() = Unit
            override fun unload() = Unit
        }
        val chunker = VadAudioChunker(vad, MutableStateFlow(VadResult(false, 0f)), preferredMs = 1000, maxMs = 2000, pauseMs = 100)
        val chunks = mutableListOf<AudioChunk>()
        var time = 0L
        fun feed(ms: Int, isSpeech: Boolean) = repeat(ms) {
            speech = isSpeech
            // 16 samples at 16 kHz: one millisecond a frame
            chunker.feed(AudioFrame(ShortArray(16), time++, 16_000))?.let { chunks += it }
        }
        feed(900, false)
        feed(100, true)
        feed(100, false)
        feed(2000, true)
        feed(50, true)
        chunker.flush()?.let { chunks += it }
        // Trace: silence to 900 ms and speech to 1000 reach the preferred 1000 ms, so the 100 ms
        // pause ending at 1100 closes chunk 0 at [0, 1100). Speech from 1100 hits the 2000 ms
        // maximum at 3100. Flush closes the last 50 ms as [3100, 3150).
        assertEquals(listOf(Triple(0, 0L, 1100L), Triple(1, 1100L, 3100L), Triple(2, 3100L, 3150L)),
            chunks.map { Triple(it.index, it.startTimeMs, it.endTimeMs) })
    }
}
