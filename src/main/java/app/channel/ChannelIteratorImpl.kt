/*
 * Receives elements from a channel by claiming receive cells one at a time. hasNext takes the next
 * receive index from the channel's counter e_2.H, finds the segment that holds it, and reads that
 * cell with channel.H. A received element is kept in state until next returns it and resets state,
 * so hasNext must come before each next. When a cell answers g_2.n, hasNext suspends and stores
 * its continuation, which is then completed with true, false or the close cause, or left
 * registered as the cell's waiter.
 */
package app.channel

import Z5.h_2
import Z5.x_2
import Z5.y0
import app.channel.e_2
import app.channel.g_2
import heap.r_2
import app.common.K4_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Receiving iterator over a channel. [state] holds the element received by [hasNext],
 * the not-yet-asked marker, or the closed marker.
 */
class ChannelIteratorImpl<E>(
    @JvmField val channel: e_2<E>
) : y0 {
    /**
     * Holds the suspended hasNext caller and is cleared before this class resumes it.
     */
    @JvmField
    var continuation: h_2<Boolean>? = null

    @JvmField
    var state: Any? = g_2.p

    /**
     * hasNext calls this with the segment and cell where the iterator was registered, and the call
     * is forwarded to the stored continuation.
     */
    override fun a(s: r_2<*>, i: Int) {
        continuation?.a(s, i)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun hasNext(): Boolean {
        val current = state
        // An element already kept from an earlier hasNext is returned at once, so repeated hasNext
        // calls without next claim no further cells.
        if (current !== g_2.p && current !== g_2.l) return true
        var segment = e_2.W.get(channel) as ChannelSegment<E>
        while (true) {
            // Once the channel is closed, state becomes g_2.l; if there is a close cause it is
            // thrown, otherwise the result is false.
            if (channel.x()) {
                state = g_2.l
                val closeCause = channel.r()
                if (closeCause != null) throw closeCause
                return false
            }
            // Each pass claims a fresh receive index; if g_2.b were 32, index 70 would map to
            // segment 2, cell 6.
            val r = e_2.H.getAndIncrement(channel)
            val id = r / g_2.b
            val i = (r % g_2.b).toInt()

            // If the current segment is not the one for this index, channel.q looks it up; a null
            // result makes the loop claim another index.
            if (segment.c != id) {
                val res = channel.q(id, segment)
                segment = res ?: continue
            }
            val value = channel.H(segment, i, r, null)
            if (value === g_2.m) error("unreachable")
            // For g_2.o, segment.a() runs only when r is below channel.u(), and then another index
            // is claimed.
            if (value === g_2.o) {
                if (r < channel.u()) {
                    segment.a()
                }
                continue
            }
            if (value === g_2.n) {
                return suspendCoroutineUninterceptedOrReturn { uCont ->
                    val cont = x_2.k(K4_2.b(uCont))
                    try {
                        continuation = cont
                        // Retry the same cell, this time registering this iterator as the waiter.
                        val retried = channel.H(segment, i, r, this)
                        // Here the iterator stays registered in the cell and the coroutine remains
                        // suspended.
                        if (retried === g_2.m) {
                            a(segment, i)
                        } else if (retried === g_2.o) {
                            if (r < channel.u()) {
                                segment.a()
                            }
                            // This loop claims and reads cells like the first one, but every read
                            // passes this iterator as the waiter.
                            var nextSegment = e_2.W.get(channel) as ChannelSegment<E>
                            while (true) {
                                if (channel.x()) {
                                    val waiting = continuation!!
                                    continuation = null
                                    state = g_2.l
                                    val closeCause = channel.r()
                                    if (closeCause == null) {
                                        waiting.resumeWith(Result.success(false))
                                    } else {
                                        waiting.resumeWith(Result.failure(closeCause))
                                    }
                                    break
                                }
                                val nextR = e_2.H.getAndIncrement(channel)
                                val nextId = nextR / g_2.b
                                val nextI = (nextR % g_2.b).toInt()
                                if (nextSegment.c != nextId) {
                                    val res = channel.q(nextId, nextSegment)
                                    nextSegment = res ?: continue
                                }
                                val result = channel.H(nextSegment, nextI, nextR, this)
                                if (result === g_2.m) {
                                    a(nextSegment, nextI)
                                    break
                                }
                                if (result === g_2.o) {
                                    if (nextR < channel.u()) {
                                        nextSegment.a()
                                    }
                                    continue
                                }
                                if (result === g_2.n) error("unexpected")
                                // An element was found: it is stored in state, the continuation is
                                // cleared and the caller is resumed with true.
                                nextSegment.a()
                                this.state = result
                                this.continuation = null
                                cont.A(true, null)
                                break
                            }
                        } else {
                            segment.a()
                            this.state = retried
                            this.continuation = null
                            cont.A(true, null)
                        }
                    } catch (e: Throwable) {
                        // If anything throws, cont.z() runs before the exception is rethrown.
                        cont.z()
                        throw e
                    }
                    // The block's value becomes the result of
                    // suspendCoroutineUninterceptedOrReturn, either the suspension marker or a
                    // ready result.
                    cont.r()
                }
            }
            // The element was read without suspending, so it is stored for next and true is
            // returned.
            segment.a()
            state = value
            return true
        }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun next(): E {
        val state = this.state
        // Calling next without an earlier hasNext is an error.
        if (state === g_2.p) error("`hasNext()` has not been invoked")
        this.state = g_2.p
        // After a close, state is reset and the exception from channel.s() is thrown.
        if (state === g_2.l) throw channel.s()
        return state as E
    }
}
