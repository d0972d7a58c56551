/*
 * Two extension functions on n1.F_2 search the same node structure with the same loops. Each walks
 * the Q_2 chain that starts at o0.f and runs a depth-first search below every node whose H has the
 * bit, keeping extra branches on a pending stack. findCoordinator wraps the first n1.t0_2 it
 * reaches, plus c_3 and o(), in a u1.n_2. findNode returns the first n1.t0_2 whose c0() passes, or
 * null.
 */
package app.ui3

// Walks the node chain depth-first, following delegates, looking at nodes whose kind set has bit 8.
internal fun n1.F_2.findCoordinator(isLookahead: Boolean): u1.n_2 {
    var current: P0.o_2? = o0.f as P0.o_2
    var result: n1.t0_2? = null

    // If the start node's L lacks the bit, nothing is searched, result stays null and the !! below
    // throws.
    if ((current!!.L and 8) != 0) {
        outer@ while (current != null) {
            if ((current.H and 8) != 0) {
                var node: P0.o_2? = current
                var pending: F0.d_2<P0.o_2>? = null

                while (node != null) {
                    // Any n1.t0_2 ends the whole search at once, so nodes below it are never
                    // visited.
                    if (node is n1.t0_2) {
                        result = node
                        break@outer
                    }
                    if ((node.H and 8) != 0 && node is n1.n_2) {
                        var branchLevel = 0
                        var child: P0.o_2? = node.e0
                        while (child != null) {
                            if ((child.H and 8) != 0) {
                                // The first matching child is followed directly; a second one
                                // moves both the held node and itself onto the pending stack, so
                                // no branch is lost.
                                if (++branchLevel == 1) {
                                    node = child
                                } else {
                                    if (pending == null) {
                                        // Created only when a node has two or more matching
                                        // children, with 16 initial slots.
                                        pending = F0.d_2(arrayOfNulls<P0.o_2>(16))
                                    }
                                    if (node != null) {
                                        pending.b(node)
                                        node = null
                                    }
                                    pending.b(child)
                                }
                            }
                            child = child.Q_2
                        }
                        // Exactly one matching child: descend into it without using the stack;
                        // with none, the next node comes from pending.
                        if (branchLevel == 1) continue
                    }
                    node = n1.f_2.f(pending)
                }
            }
            // The walk along Q_2 stops at the first node whose L lacks the bit.
            if ((current.L and 8) == 0) break
            current = current.Q_2
        }
    }

    // Callers rely on a match being found, and on o() being non-null, since both are forced with
    // !!.
    val coordinator = (result!! as P0.o_2).c_3
    val rootCoordinator = o()!!
    return u1.n_2(coordinator, isLookahead, this, rootCoordinator)
}

// Same traversal, but only accepts a matching node whose c0() check passes.
internal fun n1.F_2.findNode(): n1.t0_2? {
    var current: P0.o_2? = o0.f as P0.o_2
    var result: n1.t0_2? = null

    if ((current!!.L and 8) != 0) {
        outer@ while (current != null) {
            if ((current.H and 8) != 0) {
                var node: P0.o_2? = current
                var pending: F0.d_2<P0.o_2>? = null

                while (node != null) {
                    if (node is n1.t0_2) {
                        // A node that fails c0() is not expanded; the search resumes from pending.
                        if (node.c0()) {
                            result = node
                            break@outer
                        }
                    } else if ((node.H and 8) != 0 && node is n1.n_2) {
                        var branchLevel = 0
                        var child: P0.o_2? = node.e0
                        while (child != null) {
                            if ((child.H and 8) != 0) {
                                if (++branchLevel == 1) {
                                    node = child
                                } else {
                                    if (pending == null) {
                                        pending = F0.d_2(arrayOfNulls<P0.o_2>(16))
                                    }
                                    if (node != null) {
                                        pending.b(node)
                                        node = null
                                    }
                                    pending.b(child)
                                }
                            }
                            child = child.Q_2
                        }
                        if (branchLevel == 1) continue
                    }
                    node = n1.f_2.f(pending)
                }
            }
            if ((current.L and 8) == 0) break
            current = current.Q_2
        }
    }

    // Null when no node passes c0() or the start node's L lacks the bit.
    return result
}
