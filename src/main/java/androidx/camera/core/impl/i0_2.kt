/*
 * Holds two unrelated field layouts, one for each constructor. The first builds an observer
 * registry: H is the lock, M maps each observer to its D0_2 entry, Q is the set of live entries
 * and L holds the current state. Methods a, b and d use that layout. The second constructor stores
 * a node head, a node, an offset and two element vectors, and method c compares elements across
 * those vectors.
 */
package androidx.camera.core.impl

import collection.ElementVector
import element.Element
import element.ElementNode
import future.FutureFactory
import future.ImmediateResult
import node.NodeHead
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

class i0_2 : l0_2 {

    @JvmField
    val Q: Any

    @JvmField
    var H: Any

    @JvmField
    var c: Int

    @JvmField
    var L: Any

    @JvmField
    var M: Any

    @JvmField
    var h: Boolean

    constructor(initialState: p0_2) {
        H = Any()
        c = 0
        h = false
        M = HashMap<Any?, Any?>()
        Q = CopyOnWriteArraySet<Any?>()
        L = AtomicReference(initialState)
    }

    /**
     * In this layout H holds the node rather than a lock object, so a and b are not meant to be
     * used with it.
     */
    constructor(
        head: NodeHead,
        node: ElementNode,
        offset: Int,
        before: ElementVector,
        after: ElementVector,
        enabled: Boolean,
    ) {
        Q = head
        H = node
        c = offset
        L = before
        M = after
        h = enabled
    }

    /**
     * Removing an observer that was never registered does nothing. A removed entry has its H flag
     * cleared before it leaves Q.
     */
    override fun a(observer: k0_2) {
        synchronized(H) {
            val entry = (M as HashMap<Any?, Any?>).remove(observer) as D0_2?
            if (entry != null) {
                entry.H.set(false)
                (Q as CopyOnWriteArraySet<Any?>).remove(entry)
            }
        }
    }

    /**
     * Registering an observer that is already present replaces its entry, and the old entry is
     * switched off as in a.
     */
    override fun b(executor: Executor, observer: k0_2) {
        val entry: D0_2
        synchronized(H) {
            val previous = (M as HashMap<Any?, Any?>).remove(observer) as D0_2?
            if (previous != null) {
                previous.H.set(false)
                (Q as CopyOnWriteArraySet<Any?>).remove(previous)
            }
            entry = D0_2(L as AtomicReference<Any?>, executor, observer)
            (M as HashMap<Any?, Any?>).put(observer, entry)
            (Q as CopyOnWriteArraySet<Any?>).add(entry)
        }
        // The new entry is started only after the lock on H is released.
        entry.a(0)
    }

    // Two elements match when they are equal or of the same class.
    fun c(i: Int, i1: Int): Boolean {
        val before = L as ElementVector
        val offset = this.c
        val oldElement = before.content[i + offset] as Element?
        val newElement = (M as ElementVector).content[offset + i1] as Element?
        return oldElement == newElement || oldElement!!.javaClass == newElement!!.javaClass
    }

    /**
     * A state of type f_2 gives ImmediateResult(1, null); any other state is wrapped by
     * FutureFactory.immediate.
     */
    fun d(): ImmediateResult {
        val current = (L as AtomicReference<*>).get()
        if (current is f_2) {
            return ImmediateResult(1, null)
        }
        return FutureFactory.immediate(current)
    }
}
