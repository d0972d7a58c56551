/*
 * Keeps nodes in an array ordered as a binary min-heap by compareTo, so the smallest sits at index
 * 0. push appends and sifts up, removeAt moves the last node into the gap and sifts it up or down,
 * and swap keeps each node's h equal to its array index so nodes can be removed by position. The
 * size lives in a volatile field changed through sizeUpdater.
 */
package heap

import Z5.N_2
import Z5.O_2
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

// Array-backed binary min-heap; each node keeps its own position in `h`.
open class BinaryHeap {
    /**
     * Created with 4 slots on the first push.
     */
    var items: Array<N_2?>? = null
    @Volatile private var `_size$volatile` = 0

    fun push(node: N_2) {
        node.d(this as O_2)
        var items = this.items
        if (items == null) {
            items = arrayOfNulls(4)
            this.items = items
        } else if (sizeUpdater.get(this) >= items.size) {
            // A full array doubles: 4 slots become 8, then 16.
            items = items.copyOf(sizeUpdater.get(this) * 2)
            this.items = items
        }
        val i = sizeUpdater.get(this)
        sizeUpdater.set(this, i + 1)
        items[i] = node
        node.h = i
        siftUp(i)
    }

    fun removeAt(index: Int): N_2 {
        var index = index
        val items: Array<N_2?> = this.items!!
        // Size drops first, so sizeUpdater.get(this) is now the index of the last node; removing
        // that slot needs no reordering.
        sizeUpdater.set(this, sizeUpdater.get(this) - 1)
        if (index < sizeUpdater.get(this)) {
            // With 5 nodes, removeAt(1) swaps slots 1 and 4; the moved node rises if smaller than
            // its parent at 0, else sinks toward child 3 only, since slot 4 is past the new size.
            swap(index, sizeUpdater.get(this))
            siftDown@ while (true) {
                val pi = (index - 1) / 2
                if (index > 0 && items[index]!!.compareTo(items[pi]!!) < 0) {
                    swap(index, pi)
                    siftUp(pi)
                    break
                }
                while (true) {
                    val left = 2 * index + 1
                    if (left >= sizeUpdater.get(this)) break
                    var smallest = if (left + 1 < sizeUpdater.get(this) && items[left + 1]!!
                        .compareTo(items[left]!!) < 0
                    ) left + 1 else left
                    if (items[index]!!.compareTo(items[smallest]!!) > 0) {
                        swap(index, smallest)
                        index = smallest
                    } else {
                        break@siftDown
                    }
                }
                break
            }
        }
        // The removed node now sits in the last slot; it gets h of -1 and its slot is cleared.
        val result = items[sizeUpdater.get(this)]!!
        result.d(null)
        result.h = -1
        items[sizeUpdater.get(this)] = null
        return result
    }

    fun siftUp(index: Int) {
        var index = index
        while (index > 0) {
            val items: Array<N_2?> = this.items!!
            val pi = (index - 1) / 2
            // Stops at the first parent not greater than the node, so equal keys are not swapped.
            if (items[pi]!!.compareTo(items[index]!!) > 0) {
                swap(index, pi)
                index = pi
            } else {
                break
            }
        }
    }

    fun swap(first: Int, second: Int) {
        val items: Array<N_2?> = this.items!!
        val node = items[first]
        items[first] = items[second]
        items[second] = node
        items[first]!!.h = first
        items[second]!!.h = second
    }

    companion object {
        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<BinaryHeap> =
            AtomicIntegerFieldUpdater.newUpdater(BinaryHeap::class.java, "_size\$volatile")
    }
}
