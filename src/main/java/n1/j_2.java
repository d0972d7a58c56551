package n1;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * ComposeUiNode.Companion under its short name: the node constructor and the setters that a
 * compiled-form Layout applies. Their Kotlin getters are internal, so they are re-exported here.
 * Callers use two spellings: fields (b constructor, f measure policy, e locals, g key hash,
 * d modifier) and methods (a constructor, c measure policy, e locals, b key hash, d modifier).
 */
public final class j_2 {
    private j_2() {}

    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;

    public static final Function0 b = NODE.getConstructor();
    public static final Function2 f = NODE.getSetMeasurePolicy();
    public static final Function2 e = NODE.getSetResolvedCompositionLocals();
    public static final Function2 g = NODE.getSetCompositeKeyHash();
    public static final Function2 d = NODE.getSetModifier();

    public static Function0 a() { return b; }
    public static Function2 c() { return f; }
    public static Function2 e() { return e; }
    public static Function2 b() { return g; }
    public static Function2 d() { return d; }
}
