/*
 * Wraps a createSegment function reference whose invoke builds the next ChannelSegment after prev,
 * with prev's channel and a pointer count of zero. CREATE_SEGMENT is the shared instance. prev
 * must have a non-null channel, or invoke throws.
 */
package app.channel

import app.channel.g_2
import kotlin.jvm.internal.FunctionReferenceImpl

class CreateSegmentFn(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function2<Long, ChannelSegment<*>, ChannelSegment<*>> {

    override operator fun invoke(id: Long, prev: ChannelSegment<*>): ChannelSegment<*> {
        @Suppress("UNCHECKED_CAST")
        val previous = prev as ChannelSegment<Any?>
        return ChannelSegment(id, previous, previous.channel!!, 0)
    }

    companion object {
        @JvmField
        val CREATE_SEGMENT = CreateSegmentFn(
            2,
            g_2::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
            1,
        )
    }
}
