/*
 * Draws an item card from two nested composable pieces chosen by variant. Any non-zero variant
 * emits a full-width card with corner radius 16, colors and a border derived from the color
 * scheme, and the card's content is a new ItemCardLambda with variant 0 built from the same
 * fields. Variant 0 fills the card with a column padded by 18. The column holds the item name, an
 * optional subtitle, and a row with a weighted primary button and a secondary button. Each
 * button's click action is cached and rebuilt only when the inputs it captures change.
 */
package app.ui2

import A0.H2_2
import A0.I2_2
import A0.K2_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.data.Item
import app.clinic.AppUiState
import app.strings.AppStrings
import app.common.m7
import app.ui2.DeskButtonLabel as ActionTextContent
import D0.*
import A0.*

class ItemCardLambda(
    @JvmField val config: Item,
    @JvmField val detail: AppUiState,
    @JvmField val onPrimaryClick: O5.c_2,
    @JvmField val onSecondaryClick: O5.c_2,
    @JvmField val entry: AppStrings,
    @JvmField val variant: Int,
) : O5.f_2 {

    // The first argument is never read; o1 is the composer and o2 the flag word, and both branches
    // return Unit.
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (variant) {

            0 -> {
                val composer = o1 as D0.m_2
                val changed = (o2 as Number).toInt()
                // When o2 masked with 0x11 equals 16 and B() returns true, only P() runs;
                // otherwise the card content is built.
                if ((changed and 0x11) == 16 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    val modifier = P0.m_2.a
                    val paddedModifier = androidx.compose.foundation.layout.b_2.f(modifier, 18f)
                    val spacing = 10f
                    val columnPolicy = k0.r_2.a(k0.j_2.g(spacing), P0.b_2.c0, composer, 6)
                    val impl = composer as D0.q_2
                    val columnHash = impl.P
                    val columnLocals = impl.m()
                    val columnModifier = P0.a_2.c(composer, paddedModifier)
                    val constructor = n1.j_2.b
                    impl.Y()
                    if (impl.O) {
                        impl.l(constructor)
                    } else {
                        impl.h0()
                    }
                    val setMeasurePolicy = n1.j_2.f
                    D0.d_2.Q(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = n1.j_2.e
                    D0.d_2.Q(composer, setLocals, columnLocals)
                    val setHash = n1.j_2.g
                    if (impl.O || impl.K() != columnHash) {
                        C.Q.u(columnHash, impl, columnHash, setHash)
                    }
                    val setModifier = n1.j_2.d
                    D0.d_2.Q(composer, setModifier, columnModifier)
                    val item = config
                    val name = item.name
                    val typography = K2_2.a
                    H2_2.b(name, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, (impl.k(typography) as I2_2).g,
                            composer, 0, 0, 65534)

                    // Subtitle: non-blank parts joined by " · "
                    val primaryDetail = item.primaryDetail()
                    // A blank primary detail is dropped rather than joined as an empty part.
                    val first = if (primaryDetail.isBlank()) null else primaryDetail
                    val age: Number? = item.age
                    // For example, a blank primaryDetail, an age of 41.9 and a secondaryDetail of
                    // "B" give the parts null, "41 a" and "B", so the subtitle becomes "41 a · B".
                    // toInt truncates the age, and a null age drops that part.
                    val second = if (age != null) "${age.toInt()} a" else null
                    val secondaryDetail = item.secondaryDetail()
                    val subtitle = listOfNotNull(first, second, if (!secondaryDetail.isBlank()) secondaryDetail else null)
                            .joinToString(" \u00b7 ")
                    impl.U(1018431897)
                    // If all three parts are null, joinToString returns an empty string and no
                    // subtitle line is drawn. The U call before and the p(false) after run on both
                    // paths.
                    if (!subtitle.isBlank()) {
                        val subtitleStyle = (impl.k(typography) as I2_2).l
                        H2_2.b(subtitle, null, (impl.k(A0.N_2.a) as A0.K_2).s, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                                subtitleStyle, composer, 0, 0, 65530)
                    }
                    impl.p(false)

                    // Action buttons
                    val rowPolicy = k0.g0_2.b(k0.j_2.g(8f), P0.b_2.a0, composer, 54)
                    val rowHash = impl.P
                    val rowLocals = impl.m()
                    val rowModifier = P0.a_2.c(composer, modifier)
                    impl.Y()
                    if (impl.O) {
                        impl.l(constructor)
                    } else {
                        impl.h0()
                    }
                    D0.d_2.Q(composer, setMeasurePolicy, rowPolicy)
                    D0.d_2.Q(composer, setLocals, rowLocals)
                    if (impl.O || impl.K() != rowHash) {
                        C.Q.u(rowHash, impl, rowHash, setHash)
                    }
                    D0.d_2.Q(composer, setModifier, rowModifier)
                    // Only the primary button receives this flag, so it is disabled while
                    // detail.busy is true.
                    val enabled = !detail.busy
                    val horizontal = 14f
                    val vertical = 12f
                    val primaryPadding = k0.c0_2(horizontal, vertical, horizontal, vertical)
                    val weight = 1.0f
                    // The weight is the constant 1, so this check passes and the clamp keeps 1.
                    if (!(weight > 0.0)) {
                        throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                    }
                    val element = LayoutWeightElement(true,
                            if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight)
                    val minHeight = 48f
                    // The primary button takes the row space left by the unweighted secondary
                    // button, with a minimum height of 48.
                    val primaryModifier = androidx.compose.foundation.layout.c_2.e(element, minHeight, Float.NaN)
                    val shape = p0.e_2.a(vertical)
                    impl.U(1447128183)
                    val onPrimary = onPrimaryClick
                    // Both f calls are evaluated because or does not short-circuit. The action is
                    // rebuilt when the callback or the item changes, since W5.j_2 captures the
                    // item.
                    val primaryChanged = impl.f(onPrimary) or impl.f(item)
                    var primaryAction = impl.K()
                    val empty = D0.l_2.a
                    if (primaryChanged || primaryAction === empty) {
                        primaryAction = W5.j_2(onPrimary, 12, item)
                        impl.e0(primaryAction)
                    }
                    val onPrimaryAction = primaryAction as O5.a_2
                    impl.p(false)
                    val strings = entry
                    A0.I1_2.b(onPrimaryAction, primaryModifier, enabled, shape, null, null, null, primaryPadding,
                            L0.g_2.b(1237232524, ActionTextContent(strings, 17), composer), composer, 817889280, 368)
                    val secondaryPadding = k0.c0_2(vertical, spacing, vertical, spacing)
                    val secondaryModifier = androidx.compose.foundation.layout.c_2.e(modifier, minHeight, Float.NaN)
                    impl.U(1447155737)
                    val onSecondary = onSecondaryClick
                    val secondaryChanged = impl.f(onSecondary)
                    var secondaryAction = impl.K()
                    if (secondaryChanged || secondaryAction === empty) {
                        // The secondary action captures only onSecondary with tag 14, and its
                        // cache is keyed on that callback alone.
                        secondaryAction = CallbackAction(onSecondary, 14)
                        impl.e0(secondaryAction)
                    }
                    val onSecondaryAction = secondaryAction as O5.a_2
                    impl.p(false)
                    A0.I1_2.i(onSecondaryAction, secondaryModifier, false, null, null, secondaryPadding,
                            L0.g_2.b(588016287, ActionTextContent(strings, 18), composer), composer, 817889328, 380)
                    // These two calls close the button row and the outer column, in that order.
                    impl.p(true)
                    impl.p(true)
                }
                return Unit
            }

            else -> {
                val composer = o1 as D0.m_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    val fillModifier = androidx.compose.foundation.layout.c_2.a
                    val shape = p0.e_2.a(16f)
                    val colorScheme = A0.N_2.a
                    val impl = composer as D0.q_2
                    val cardColors = A0.I1_2.l((impl.k(colorScheme) as A0.K_2).p, composer)
                    val border = m7.a(1f, W0.x_2.b(0.5f, (impl.k(colorScheme) as A0.K_2).a))
                    // The content ItemCardLambda is given variant 0 and the same fields, so this
                    // branch is the outer entry and variant 0 draws the body inside the card.
                    A0.I1_2.c(fillModifier, shape, cardColors, null, border,
                            L0.g_2.b(1803031574,
                                    ItemCardLambda(config, detail, onPrimaryClick, onSecondaryClick, entry, 0), composer),
                            composer, 196614)
                }
                return Unit
            }
        }
    }
}
