/*
 * Starts a coroutine block directly on the calling thread without dispatching, then turns its
 * immediate outcome into this coroutine's completion. The result is one of three things: a
 * suspension marker, the unboxed value, or a rethrown exception. The file-level suppression grants
 * access to internal kotlinx.coroutines members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.common

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal fun <T> ScopeCoroutine<T>.runUndispatched(
    alwaysRethrow: Boolean,
    receiver: ScopeCoroutine<T>,
    block: suspend ScopeCoroutine<T>.() -> T
): Any? {
    val result: Any? = try {
        // The block runs with receiver as its receiver and this coroutine as its completion
        // continuation.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: DispatchException) {
        // The dispatcher failed: complete with its cause and rethrow it
        val cause = e.cause
        makeCompleting(CompletedExceptionally(cause, false))
        throw cause
    } catch (e: Throwable) {
        // Other exceptions are wrapped, so they pass through completion the same way a failed
        // result would.
        CompletedExceptionally(e, false)
    }
    // Once the block has suspended, it resumes this coroutine itself later.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the final state is delivered later and the caller sees a
    // suspension.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    afterCompletionUndispatched()
    if (state is CompletedExceptionally) {
        if (!alwaysRethrow) {
            val cause = state.cause
            // A timeout raised by this very coroutine is not rethrown
            if (cause is TimeoutCancellationException && cause.coroutine === this) {
                // When the timeout belongs to this coroutine, the block's own outcome replaces the
                // timeout: its exception is thrown, or its value is returned.
                if (result is CompletedExceptionally) {
                    throw result.cause
                }
                return result
            }
        }
        throw state.cause
    }
    return state.unboxState()
}
