/*
 * Keeps a fixed block of channel cells in one atomic array, with each cell's element and state
 * side by side. g handles a cell: a waiting state, y0 or u_2, is swapped by CAS to g_2.j for
 * receiver-side indices or g_2.k otherwise, and the element is dropped. For a non-receiver cell,
 * onSlotProcessed also reports the cell's global index to channel.J.
 */
package app.channel

import Z5.y0
import app.channel.e_2
import app.channel.g_2
import app.channel.u_2
import heap.r_2
import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * Segment of channel cells; cell i keeps its element at 2 * i and its state at 2 * i + 1.
 */
class ChannelSegment<E>(
    id: Long,
    prev: ChannelSegment<E>?,
    @JvmField val channel: e_2<E>?,
    pointers: Int
) : r_2<ChannelSegment<E>>(id, prev, pointers) {
    @JvmField
    val data = AtomicReferenceArray<Any?>(g_2.b * 2)

    override fun f(): Int = g_2.b

    override fun g(index: Int, context: F5.i_2) {
        // For example, an index of g_2.b + 3 refers to receiver cell 3.
        var i = index

        // Indices past the segment size denote receiver cells.
        val b = i >= g_2.b

        if (b) {
            i -= g_2.b
        }

        data.get(i * 2)

        while (true) {
            val state = getState(i)
            if (state is y0 || state is u_2) {
                // A failed swap means the state changed, so the loop reads it again.
                if (!casCell(state, i, if (b) g_2.j else g_2.k)) continue
                setElement(i, null)
                onSlotProcessed(i, !b)
                if (b) channel!!
                return
            }
            if (state === g_2.j || state === g_2.k) {
                setElement(i, null)
                if (b) channel!!
                return
            }
            // While the cell is in g_2.g or g_2.f, the loop keeps reading until the state changes.
            if (state === g_2.g || state === g_2.f) continue
            if (state !== g_2.i && state !== g_2.d && state !== g_2.l) {
                error("unexpected state: $state")
            }
            return
        }
    }

    // Retries while the cell still holds the expected state.
    fun casCell(expect: Any?, index: Int, value: Any?): Boolean {
        // State slots sit at odd positions, so the state of cell 3 is at position 7.
        val position = index * 2 + 1
        do {
            if (data.compareAndSet(position, expect, value)) {
                return true
            }
        } while (data.get(position) === expect)
        return false
    }

    fun getState(index: Int): Any? = data.get(index * 2 + 1)

    fun onSlotProcessed(index: Int, isSender: Boolean) {
        if (isSender) {
            // The global index is the segment id times the segment size plus the cell index:
            // segment 2 with size 32 and cell 5 gives 69.
            channel!!.J(c * g_2.b + index)
        }

        h()
    }

    fun setElement(index: Int, value: Any?) {
        data.set(index * 2, value)
    }

    fun setState(index: Int, value: E2.i_2?) {
        data.set(index * 2 + 1, value)
    }
}
