/*
 * Builds two composable blocks behind one two-argument function, chosen by the variant that each
 * constructor fixes. Variant 0 lays out a column holding a row of two pill segments keyed "lr" and
 * "rx", whose selection lives in selectedKeyState, then a primary and a secondary button whose
 * actions capture both state holders. Any other variant shows a header with the status title. For
 * an active status, or one that has a message, it adds a status line in the accent color and a row
 * of two action buttons. The second constructor stores different kinds of objects in the same
 * fields, so invoke casts each field according to variant.
 */
package app.ui2

import A0.A2_2
import A0.H2_2
import A0.I2_2
import A0.K2_2
import androidx.compose.foundation.layout.LayoutWeightElement
import model.StatusInfo
import app.strings.AppStrings
import theme.AccentColor
import D0.*
import A0.*

class ContentLambda : O5.e_2 {

    // Set to 0 by the first constructor and to 1 by the second; invoke treats every non-zero value
    // as the status layout.
    @JvmField val variant: Int
    @JvmField val onPrimaryClick: O5.c_2
    // Holds the second click callback in variant 0 but the StatusInfo in variant 1, which is why
    // the field is typed Any.
    @JvmField val onSecondaryClick: Any
    @JvmField val item: AppStrings
    // In variant 0 a state holder whose value is the selected key string; in variant 1 the
    // AccentColor used for the status line.
    @JvmField val selectedKeyState: Any
    // In variant 0 the state holder handed to both button actions; in variant 1 the secondary
    // button's ready click action.
    @JvmField val selectedValueState: Any

    // Every field keeps the meaning its name suggests only for objects built here.
    constructor(
        onPrimaryClick: O5.c_2,
        onSecondaryClick: O5.c_2,
        item: AppStrings,
        selectedKeyState: D0.d0_2,
        selectedValueState: D0.d0_2,
    ) {
        variant = 0
        this.onPrimaryClick = onPrimaryClick
        this.onSecondaryClick = onSecondaryClick
        this.item = item
        this.selectedKeyState = selectedKeyState
        this.selectedValueState = selectedValueState
    }

    // The mapping is status to onSecondaryClick, accentColor to selectedKeyState and
    // secondaryAction to selectedValueState, and invoke's else branch depends on it.
    constructor(
        status: StatusInfo,
        item: AppStrings,
        accentColor: AccentColor,
        secondaryAction: O5.a_2,
        primaryAction: O5.c_2,
    ) {
        variant = 1
        this.onSecondaryClick = status
        this.item = item
        this.selectedKeyState = accentColor
        this.selectedValueState = secondaryAction
        this.onPrimaryClick = primaryAction
    }

    // The first argument is cast to the composer and the second to an integer flag word; both
    // branches return Unit.
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (variant) {

            0 -> {
                val composer = o as D0.m_2
                // When the low two bits of o1 equal 2 and B() returns true, P() is called and
                // nothing below is emitted; otherwise the whole layout is built.
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    val columnSpacing = k0.j_2.g(10f)
                    val modifier = P0.m_2.a
                    val columnPolicy = k0.r_2.a(columnSpacing, P0.b_2.c0, composer, 6)
                    val impl = composer as D0.q_2
                    val columnHash = impl.P
                    val columnLocals = impl.m()
                    val columnModifier = P0.a_2.c(composer, modifier)
                    val constructor = n1.j_2.b
                    impl.Y()
                    if (impl.O) {
                        impl.l(constructor)
                    } else {
                        impl.h0()
                    }
                    val setMeasurePolicy = n1.j_2.f
                    // The column node receives its measure policy, locals, hash and modifier in
                    // this order. The nested row below repeats the same sequence with the setters
                    // captured here.
                    D0.d_2.Q(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = n1.j_2.e
                    D0.d_2.Q(composer, setLocals, columnLocals)
                    val setHash = n1.j_2.g
                    if (impl.O || impl.K() != columnHash) {
                        C.Q.u(columnHash, impl, columnHash, setHash)
                    }
                    val setModifier = n1.j_2.d
                    D0.d_2.Q(composer, setModifier, columnModifier)

                    // Segmented button row
                    val rowSpacing = k0.j_2.g(8f)
                    val fillModifier = androidx.compose.foundation.layout.c_2.a
                    val rowPolicy = k0.g0_2.b(rowSpacing, P0.b_2.Z, composer, 6)
                    val rowHash = impl.P
                    val rowLocals = impl.m()
                    val rowModifier = P0.a_2.c(composer, fillModifier)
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
                    impl.U(1607435925)
                    val strings = item
                    val lrLabel = strings.lrLabel
                    // The options are fixed: "lr" with lrLabel first, then "rx" with rxLabel. The
                    // selection state stores and compares the keys, not the labels.
                    val options = listOf("lr" to lrLabel, "rx" to strings.rxLabel)
                    val empty = D0.l_2.a
                    val selectedKey = selectedKeyState as D0.d0_2
                    for ((key, label) in options) {
                        // A segment counts as selected only when the state value equals its key. A
                        // null value or any other string leaves both segments unselected.
                        val isSelected = (selectedKey.value as String?) == key
                        val segColor: Long
                        // Selected segments take field a of the color scheme object and the others
                        // take field r. Each branch calls U with its own key, and both reach the
                        // shared p(false) after the if.
                        if (isSelected) {
                            impl.U(2124518801)
                            segColor = (impl.k(A0.N_2.a) as A0.K_2).a
                        } else {
                            impl.U(2124520056)
                            segColor = (impl.k(A0.N_2.a) as A0.K_2).r
                        }
                        impl.p(false)
                        val shape = p0.e_2.a(999f)
                        val weight = 1.0f
                        // The weight is the constant 1, so this check passes and the clamp keeps
                        // 1. Both segments therefore take equal shares of the row.
                        if (!(weight > 0.0)) {
                            throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                        }
                        val element = LayoutWeightElement(true,
                                if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight)
                        impl.U(2124527460)
                        val keyChanged = impl.f(key)
                        var onSelect = impl.K()
                        // A new SelectOptionAction is built only when f(key) reports true or the
                        // value read by K() is still the empty marker; otherwise the earlier
                        // instance is reused.
                        if (keyChanged || onSelect === empty) {
                            onSelect = SelectOptionAction(key, selectedKey, 0)
                            impl.e0(onSelect)
                        }
                        val onSelectAction = onSelect as O5.a_2
                        impl.p(false)
                        A2_2.a(androidx.compose.foundation.a_2.d(element, false, null, onSelectAction, 7), shape, segColor, 0L,
                                0.0f, 0.0f, null, L0.g_2.b(1251700025, OptionLabelContent(label, 1, isSelected), composer),
                                composer, 12582912, 120)
                    }
                    // These two calls come after the loop and must stay there. p(false) matches
                    // the U before the loop, and p(true) matches the row's Y call.
                    impl.p(false)
                    impl.p(true)

                    impl.U(-1157944809)
                    val onPrimary = onPrimaryClick
                    val primaryChanged = impl.f(onPrimary)
                    var primaryAction = impl.K()
                    val selectedValue = selectedValueState as D0.d0_2
                    // The action captures the state holder objects rather than their current
                    // values. It is rebuilt only when f(onPrimary) is true or the slot is empty,
                    // because the holders are the same objects on every pass.
                    if (primaryChanged || primaryAction === empty) {
                        primaryAction = StateCallbackAction(onPrimary, selectedValue, selectedKey, 0)
                        impl.e0(primaryAction)
                    }
                    val onPrimaryAction = primaryAction as O5.a_2
                    impl.p(false)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.a
                    val cornerRadius = 12f
                    A0.I1_2.b(onPrimaryAction, buttonModifier, false, p0.e_2.a(cornerRadius), null, null, null, null,
                            L0.g_2.b(1149865419, ButtonTextContent(strings, 22), composer), composer, 805306416, 500)

                    impl.U(-1157932651)
                    val onSecondary = onSecondaryClick as O5.c_2
                    val secondaryChanged = impl.f(onSecondary)
                    var secondaryAction = impl.K()
                    if (secondaryChanged || secondaryAction === empty) {
                        // The same action class is used with tag 1 instead of 0, so one class
                        // serves both buttons. This cache is keyed on onSecondary alone.
                        secondaryAction = StateCallbackAction(onSecondary, selectedValue, selectedKey, 1)
                        impl.e0(secondaryAction)
                    }
                    val onSecondaryAction = secondaryAction as O5.a_2
                    impl.p(false)
                    A0.I1_2.g(onSecondaryAction, buttonModifier, false, p0.e_2.a(cornerRadius), null, null, null,
                            L0.g_2.b(-1324801015, ButtonTextContent(strings, 23), composer), composer, 805306416, 500)
                    // This closes the outer column opened at the start of the branch, pairing with
                    // its Y call.
                    impl.p(true)
                }
                return Unit
            }

            else -> {
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    val modifier = P0.m_2.a
                    val padding = 14f
                    // The 14 padding is reused below as the horizontal inner padding of the action
                    // buttons.
                    val paddedModifier = androidx.compose.foundation.layout.b_2.f(modifier, padding)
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

                    // Header row: progress indicator and title
                    val centerVertically = P0.b_2.a0
                    // It uses the same spacing as the column and the vertical alignment a0, so the
                    // indicator and the title line up on a shared center.
                    val headerPolicy = k0.g0_2.b(k0.j_2.g(spacing), centerVertically, composer, 54)
                    val headerHash = impl.P
                    val headerLocals = impl.m()
                    val headerModifier = P0.a_2.c(composer, modifier)
                    impl.Y()
                    if (impl.O) {
                        impl.l(constructor)
                    } else {
                        impl.h0()
                    }
                    D0.d_2.Q(composer, setMeasurePolicy, headerPolicy)
                    D0.d_2.Q(composer, setLocals, headerLocals)
                    if (impl.O || impl.K() != headerHash) {
                        C.Q.u(headerHash, impl, headerHash, setHash)
                    }
                    D0.d_2.Q(composer, setModifier, headerModifier)
                    A0.G1_2.a(androidx.compose.foundation.layout.c_2.g(modifier, 18f), 0L, 2f, 0L, 0, composer, 390, 26)
                    val strings = item
                    val title = strings.statusTitle
                    val typography = K2_2.a
                    val titleStyle = (impl.k(typography) as I2_2).h
                    H2_2.b(title, null, (impl.k(A0.N_2.a) as A0.K_2).d, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                            titleStyle, composer, 0, 0, 65530)
                    impl.p(true)

                    impl.U(958604789)
                    // In this branch onSecondaryClick carries the StatusInfo. The cast only
                    // matches objects made by the second constructor, and those are the only ones
                    // with a non-zero variant.
                    val status = onSecondaryClick as StatusInfo
                    // Details and actions only when the status is active or carries a message
                    val showDetails = status.active == true || !status.message.isNullOrBlank()
                    // For example, active null with message "  " gives false, and nothing below
                    // the title is drawn. Active false with message "x", or active true with a
                    // null message, shows the details.
                    if (showDetails) {
                        val color = (selectedKeyState as AccentColor).color
                        val detailStyle = (impl.k(typography) as I2_2).k
                        H2_2.b(strings.statusText, null, color, 0L, null, null, 0L, 0L, 0, false, 0, 0, detailStyle,
                                composer, 0, 0, 65530)
                        val gap = 8f
                        val buttonRowPolicy = k0.g0_2.b(k0.j_2.g(gap), P0.b_2.Z, composer, 6)
                        val buttonRowHash = impl.P
                        val buttonRowLocals = impl.m()
                        val buttonRowModifier = P0.a_2.c(composer, modifier)
                        impl.Y()
                        if (impl.O) {
                            impl.l(constructor)
                        } else {
                            impl.h0()
                        }
                        D0.d_2.Q(composer, setMeasurePolicy, buttonRowPolicy)
                        D0.d_2.Q(composer, setLocals, buttonRowLocals)
                        if (impl.O || impl.K() != buttonRowHash) {
                            C.Q.u(buttonRowHash, impl, buttonRowHash, setHash)
                        }
                        D0.d_2.Q(composer, setModifier, buttonRowModifier)
                        // Inner button padding is 14 horizontally and the 8 row gap vertically.
                        val buttonPadding = k0.c0_2(padding, gap, padding, gap)
                        val secondaryLabel = L0.g_2.b(2133614037, ActionTextContent(strings, 8), composer)
                        // The secondary action is used exactly as stored, with no cached wrapper,
                        // because the second constructor already received it as an O5.a_2.
                        A0.I1_2.g(selectedValueState as O5.a_2, null, false, null, null, null, buttonPadding,
                                secondaryLabel, composer, 817889280, 382)
                        impl.U(1142365719)
                        val onPrimary = onPrimaryClick
                        // Using or instead of || evaluates both f calls on every pass. The action
                        // is rebuilt when either the callback or the status object changes, since
                        // StatusCallbackAction captures the status.
                        val changed = impl.f(onPrimary) or impl.f(status)
                        var primaryAction = impl.K()
                        if (changed || primaryAction === D0.l_2.a) {
                            primaryAction = StatusCallbackAction(onPrimary, status, 1)
                            impl.e0(primaryAction)
                        }
                        val onPrimaryAction = primaryAction as O5.a_2
                        impl.p(false)
                        A0.I1_2.i(onPrimaryAction, null, false, null, null, null,
                                L0.g_2.b(-905700822, ActionTextContent(strings, 9), composer), composer, 805306368, 510)
                        impl.p(true)
                    }
                    // These run whether or not showDetails is true. They match U(958604789) and
                    // the column's Y call on both paths.
                    impl.p(false)
                    impl.p(true)
                }
                return Unit
            }
        }
    }
}
