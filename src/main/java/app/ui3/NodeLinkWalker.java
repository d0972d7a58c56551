package app.ui3;

public abstract class NodeLinkWalker {
    /**
     * Walks the semantics tree below [node] depth-first and calls [callback] for each visible node with
     * non-empty bounds that has the action and a positive range value; the walk then goes on below that
     * node with the next depth. Nodes that carry the property u1.q_2.i are skipped with their children.
     */
    public static void walkLinks(u1.n_2 node, int depth, t1.k_2 callback) {
        var nodeStack = new F0.d_2(new u1.n_2[16]);
        // Seeds the stack with the children of node. Node itself is never tested or reported.
        nodeStack.e(node.g(false, false), nodeStack.H);
        while (nodeStack.n()) {
            // Takes the last entry, so each subtree is finished before an earlier sibling is
            // visited.
            var child = (u1.n_2) nodeStack.p(nodeStack.H - 1);
            if (!o1.L_2.t(child)) {
                continue;
            }
            if (child.d.c_3.containsKey(u1.q_2.i)) {
                continue;
            }

            n1.e0_2 coordinates = child.c();
            if (coordinates == null) {
                StartRecordingContinuation.error("Expected semantics node to have a coordinator.");
                // Reached only if error returns. In that case throw null raises a
                // NullPointerException, so the walk never goes on without coordinates.
                throw null;
            }

            var bounds = l1.Y_2.e(coordinates);
            int left = Math.round(bounds.a);
            int top = Math.round(bounds.b);
            int right = Math.round(bounds.c_3);
            int bottom = Math.round(bounds.d);
            var intRect = new I1.i_2(left, top, right, bottom);

            // Not visible.
            if (left >= right || top >= bottom) {
                continue;
            }

            var action = (O5.e_2) child.d.c_3.get(u1.i_2.e);
            var scrollState = (u1.h_2) child.d.c_3.get(u1.q_2.p);
            if (action != null && scrollState != null
                    && ((Number) ((O5.a_2) scrollState.b).a()).floatValue() > 0.0f) {
                int newDepth = depth + 1;
                callback.invoke(new t1.m_2(child, newDepth, intRect, coordinates));
                // A matched subtree is walked by recursion at newDepth instead of being pushed, so
                // its matches report depth+1. Unmatched children keep the current depth.
                walkLinks(child, newDepth, callback);
            } else {
                nodeStack.e(child.g(false, false), nodeStack.H);
            }
        }
    }
}
