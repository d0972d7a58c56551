/*
 * A modifier node with node behavior that carries one mutable node state.
 */
package app.sheet;

import app.modifier.ModifierNodeBase;

import app.node.NodeBehavior;

import app.nodestate.NodeState;

public final class ItemSelectorView extends ModifierNodeBase implements NodeBehavior {
    public NodeState nodeState;
}
