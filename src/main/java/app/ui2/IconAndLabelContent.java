/*
 * Composable content whose output depends on a branch number and one shared state. Branch 0 reads
 * the state as a Boolean and draws a flash-on or flash-off vector icon, building each icon once
 * and keeping it in a static cache field. Branch 1 shows the state as a String label. Branch 2
 * shows it in an editable field whose changes go through a remembered UpdateIcons. Any other
 * branch passes it as a Boolean to A0.g0_2.a.a. Each branch skips its body when the changed bits
 * and the composer allow it.
 */
package app.ui2;


import app.ui3.FlashOffCache;
import app.ui3.FlashOnCache;

import java.util.ArrayList;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class IconAndLabelContent implements O5.e_2 {
    /**
     * The state must hold a Boolean for branch 0 and the default branch, and a String for branches
     * 1 and 2.
     */
    public final int branch;
    public final MutableState flagState;


    public IconAndLabelContent(MutableState flagState, int branch) {
        this.branch = branch;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ImageVector icon;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.branch) {
            case 0:
                Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                // The body runs unless the low two bits of flags equal 2 and the composer is
                // skipping; then skipToGroupEnd keeps the previous output.
                if ((flags & 3) != 2 || !((Composer) composer).getSkipping()) {
                    if (((Boolean) this.flagState.getValue()).booleanValue()) {
                        // The icon is built the first time it is needed and stored in
                        // FlashOnCache.cached, so later compositions reuse it; the flash-off icon
                        // is cached the same way in its own field.
                        icon = FlashOnCache.cached;
                        if (icon == null) {
                            // The builder gets the icon's name, and the path is listed node by
                            // node into a list that is added with the brush before b() produces
                            // the vector.
                            c1.d_2 imageVectorBuilder = new c1.d_2("Outlined.FlashOn", false);
                            int i = c1.A_2.a;
                            W0.X_2 brush = new W0.X_2(W0.x_2.b);
                            ArrayList nodes = new ArrayList<>(32);
                            nodes.add(new c1.l_2(7.0F, 2.0F));
                            nodes.add(new c1.t_2(11.0F));
                            nodes.add(new c1.p_2(3.0F));
                            nodes.add(new c1.t_2(9.0F));
                            nodes.add(new c1.q_2(7.0F, -12.0F));
                            nodes.add(new c1.p_2(-4.0F));
                            nodes.add(new c1.q_2(3.0F, -8.0F));
                            nodes.add(c1.h_2.b);
                            c1.d_2.a(imageVectorBuilder, nodes, brush);
                            icon = imageVectorBuilder.b();
                            FlashOnCache.cached = icon;
                        }
                    } else {
                        icon = FlashOffCache.cached;
                        if (icon == null) {
                            c1.d_2 imageVectorBuilder2 = new c1.d_2("Outlined.FlashOff", false);
                            int i2 = c1.A_2.a;
                            W0.X_2 brush2 = new W0.X_2(W0.x_2.b);
                            // This path is assembled through a node-building helper instead of a
                            // plain list, and its collected nodes in field c go to the builder the
                            // same way.
                            A2.b0_2 pathNodes = new A2.b0_2(4);
                            pathNodes.p(17.0F, 10.0F);
                            pathNodes.m(-3.61F);
                            pathNodes.o(2.28F, 2.28F);
                            pathNodes.f();
                            pathNodes.p(17.0F, 2.0F);
                            pathNodes.n(7.0F, 2.0F);
                            pathNodes.w(1.61F);
                            pathNodes.o(6.13F, 6.13F);
                            pathNodes.f();
                            pathNodes.p(3.41F, 2.86F);
                            pathNodes.n(2.0F, 4.27F);
                            pathNodes.o(5.0F, 5.0F);
                            pathNodes.n(7.0F, 13.0F);
                            pathNodes.m(3.0F);
                            pathNodes.w(9.0F);
                            pathNodes.o(3.58F, -6.15F);
                            pathNodes.n(17.73F, 20.0F);
                            pathNodes.o(1.41F, -1.41F);
                            pathNodes.f();
                            c1.d_2.a(imageVectorBuilder2, pathNodes.c, brush2);
                            icon = imageVectorBuilder2.b();
                            FlashOffCache.cached = icon;
                        }
                    }
                    // Both icons are drawn with the description "Flash" and the same remaining
                    // arguments, so only the shape follows the flag.
                    A0.H0_2.a(icon, "Flash", null, W0.x_2.c, composer, 3120, 4);
                } else {
                    ((Composer) composer).skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) composerArg;
                int flags2 = ((Number) changedArg).intValue();
                if ((flags2 & 3) != 2 || !((Composer) composer2).getSkipping()) {
                    // Reads the state as a String and styles it with labelMedium from the
                    // Typography that consume reads from the composer.
                    A0.H2_2.b((String) this.flagState.getValue(), androidx.compose.foundation.layout.b_2.g(P0.m_2.a, 14, 7), W0.x_2.c, 0L, null, null, 0L, 0L, 0, false, 0, 0, ((Typography) ((Composer) composer2).consume(A0.K2_2.a)).getLabelMedium(), composer2, 432, 0, 65528);
                } else {
                    ((Composer) composer2).skipToGroupEnd();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) composerArg;
                int flags3 = ((Number) changedArg).intValue();
                if ((flags3 & 3) != 2 || !((Composer) composer3).getSkipping()) {
                    String str = (String) this.flagState.getValue();
                    Modifier fillElement = androidx.compose.foundation.layout.c_2.a;
                    Composer composerImpl = (Composer) composer3;
                    // The change handler is remembered in a replace group keyed on the state, so a
                    // new UpdateIcons is made only when a different state object is passed in.
                    composerImpl.startReplaceGroup(-1158199266);
                    MutableState mutableState = this.flagState;
                    boolean changed = composerImpl.changed(mutableState);
                    Object remembered = composerImpl.rememberedValue();
                    if (changed || remembered == D0.l_2.a) {
                        remembered = new UpdateIcons(mutableState, 4);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    O5.c_2 onValueChange = (O5.c_2) remembered;
                    composerImpl.endReplaceGroup();
                    A0.t1_2.a(str, onValueChange, fillElement, false, false, null, null, null, null, null, null, null, null, false, 14, 6, null, null, composerImpl, 384, 905969664, 7602168);
                } else {
                    ((Composer) composer3).skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer4 = (Composer) composerArg;
                int flags4 = ((Number) changedArg).intValue();
                if ((flags4 & 3) != 2 || !((Composer) composer4).getSkipping()) {
                    A0.g0_2.a.a((Boolean) this.flagState.getValue(), null, composer4, 0);
                } else {
                    ((Composer) composer4).skipToGroupEnd();
                }
                return unit;
        }
    }

}
