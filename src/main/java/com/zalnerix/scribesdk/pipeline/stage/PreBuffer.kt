package com.zalnerix.scribesdk.pipeline.stage

import com.zalnerix.scribesdk.recorder.AudioFrame
import java.util.concurrent.atomic.AtomicInteger

/**
 * Frames waiting between the recorder's thread and the pipeline's worker: a ring of [capacity]
 * frames, so the recorder never waits; if the worker falls a whole ring behind, the oldest frames
 * are overwritten.
 */
class PreBuffer(private val capacity: Int) {
    private val slots = arrayOfNulls<AudioFrame>(capacity)
    private val writeIndex = AtomicInteger()
    private val count = AtomicInteger()

    @Synchronized
    fun add(frame: AudioFrame) {
        slots[writeIndex.getAndUpdate(PreBufferOperator(this, 0))] = frame
        count.updateAndGet(PreBufferOperator(this, 1))
    }

    /** The waiting frames, oldest first; the ring is empty afterwards. */
    @Synchronized
    fun drain(): List<AudioFrame> {
        val waiting = count.getAndSet(0)
        val end = writeIndex.get()
        return List(waiting) { slots[(end - waiting + it + capacity) % capacity]!! }
    }

    companion object {
        /** The next write slot after [index]. */
        @JvmStatic
        fun applyPrimaryUpdate(buffer: PreBuffer, index: Int): Int = (index + 1) % buffer.capacity

        /** The waiting count after one more frame, at most the capacity. */
        @JvmStatic
        fun applySecondaryUpdate(buffer: PreBuffer, count: Int): Int = minOf(count + 1, buffer.capacity)
    }
}
