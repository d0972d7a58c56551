/*
 * Supplies two composable bodies behind one three-argument invoke, chosen by caseId, which is
 * fixed by whichever constructor built the instance. Case 0 lays out a full-width row. The row
 * holds a call to A0.I1_2.f with callback and a LanguageLabelContent label, then a weighted column
 * with the patient name and an optional metadata line. When the screen state has a selection, it
 * ends with a second labelled call wired to onSelect. Case 1 builds a text field anchored through
 * the A0.q0_2 scope passed as p1, followed by a dropdown whose open flag and dismissal both use
 * the D0.d0_2 held in recordState. The fields carry different types per case, so each branch casts
 * them back before use.
 */
package app.ui2

import A0.H2_2
import A0.I2_2
import A0.K2_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import D0.*
import A0.*

class RecordListItemContent : O5.f_2 {
    // Set to 0 by the constructor that takes a PatientSummary and to 1 by the one that takes a
    // SelectableOption; invoke switches on it, and any value other than 0 takes the dropdown
    // branch.
    val caseId: Int
    // An O5.a_2 in case 0, passed to A0.I1_2.f, and a nullable SelectableOption in case 1, whose
    // label fills the field.
    val callback: Any?
    val dropdownState: app.clinic.ScreenState
    val onSelect: O5.c_2
    val language: app.strings.UiLanguage
    // A PatientSummary in case 0 and a D0.d0_2 in case 1; the casts in invoke hold only because
    // this field and caseId are set by the same constructor.
    val recordState: Any?

    constructor(
        callback: O5.a_2,
        dropdownState: app.clinic.ScreenState,
        onSelect: O5.c_2,
        language: app.strings.UiLanguage,
        recordState: app.data.PatientSummary,
    ) {
        caseId = 0
        this.callback = callback
        this.dropdownState = dropdownState
        this.onSelect = onSelect
        this.language = language
        this.recordState = recordState
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseId) {
            0 -> {
                val callComposer = p2 as D0.m_2
                // In case 0 only p2 and p3 are read; p1 is ignored.
                val dirtyChanged = (p3 as Number).toInt()
                // Skips recomposition when nothing changed
                if ((dirtyChanged and 0x11) == 16 && (callComposer as D0.q_2).B()) {
                    callComposer.P()
                } else {
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val verticalAlignment = P0.b_2.a0
                    val rowPolicy = k0.g0_2.b(k0.j_2.g(6f), verticalAlignment, callComposer, 54)
                    val impl = callComposer as D0.q_2
                    val rowKeyHash = impl.P
                    val rowLocals = impl.m()
                    val rowMaterialized = P0.a_2.c(callComposer, fillWidth)
                    val nodeFactory = n1.j_2.b
                    // Row node
                    impl.Y()
                    // impl.O picks between l(nodeFactory) and h0(); the setters that follow run in
                    // both cases.
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.h0()
                    }
                    val setMeasurePolicy = n1.j_2.f
                    D0.d_2.Q(callComposer, setMeasurePolicy, rowPolicy)
                    val setLocals = n1.j_2.e
                    D0.d_2.Q(callComposer, setLocals, rowLocals)
                    val setKeyHash = n1.j_2.g
                    // The key hash is written only when O is true or K() differs from it. The
                    // measure policy, locals and modifier around it are applied on every pass.
                    if (impl.O || impl.K() != rowKeyHash) {
                        C.Q.u(rowKeyHash, impl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = n1.j_2.d
                    D0.d_2.Q(callComposer, setModifier, rowMaterialized)
                    val labels = language
                    // The index passed to LanguageLabelContent picks its label: 0 here, 1 for the
                    // selection action and 22 for the field in case 1.
                    val primaryContent = L0.g_2.b(1495815905, LanguageLabelContent(labels, 0), callComposer)
                    A0.I1_2.f(callback as O5.a_2, null, false, null, primaryContent, callComposer, 196608, 30)
                    val weight = 1.0f
                    // The weight is the constant 1.0f, so this check always passes and the clamp
                    // below leaves it at 1.0f.
                    if (!(1.0f > 0.0)) {
                        val message = connector.N_2.j("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val element = LayoutWeightElement(true, if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight)
                    // Column node
                    val columnPolicy = k0.r_2.a(k0.j_2.c, P0.b_2.c0, callComposer, 0)
                    val columnKeyHash = impl.P
                    val columnLocals = impl.m()
                    val columnMaterialized = P0.a_2.c(callComposer, element)
                    impl.Y()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.h0()
                    }
                    D0.d_2.Q(callComposer, setMeasurePolicy, columnPolicy)
                    D0.d_2.Q(callComposer, setLocals, columnLocals)
                    if (impl.O || impl.K() != columnKeyHash) {
                        C.Q.u(columnKeyHash, impl, columnKeyHash, setKeyHash)
                    }
                    D0.d_2.Q(callComposer, setModifier, columnMaterialized)
                    val record = recordState as app.data.PatientSummary
                    val name = record.name
                    // When the name is blank, a dash is shown in place of the name.
                    val title = if (name.isBlank()) "—" else name
                    val typography = K2_2.a
                    H2_2.b(
                        title, null, 0L, 0L, null, null, 0L, 0L, 2, false, 2, 0,
                        (impl.k(typography) as I2_2).g, callComposer, 0, 3120, 55294,
                    )
                    val firstDetail = record.firstDetail()
                    val firstPart = if (firstDetail.isBlank()) null else firstDetail
                    val age = record.age
                    val agePart = if (age != null) "$age a" else null
                    val lastDetail = record.lastDetail()
                    // Blank parts are dropped before joining. For example, firstDetail "A", age 34
                    // and a blank lastDetail give "A · 34 a". If all three are missing or blank,
                    // the result is empty and the block below emits nothing.
                    val metaLine = listOfNotNull(firstPart, agePart, if (!lastDetail.isBlank()) lastDetail else null)
                        .joinToString(" · ")
                    // U(-1338783333) and the matching p(false) run whether or not the meta line is
                    // shown.
                    impl.U(-1338783333)
                    if (!metaLine.isBlank()) {
                        val metaStyle = (impl.k(typography) as I2_2).k
                        H2_2.b(
                            metaLine, null, (impl.k(A0.N_2.a) as A0.K_2).s, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                            metaStyle, callComposer, 0, 0, 65530,
                        )
                    }
                    impl.p(false)
                    // In this method every Y() has a later p(true), and every U call has a later
                    // p(false). This p(true) follows the column's Y(), so the selection action
                    // below sits in the row, after the column.
                    impl.p(true)
                    impl.U(2123313529)
                    if (dropdownState.selection != null) {
                        impl.U(2123315843)
                        val handler = onSelect
                        val handlerChanged = impl.f(handler)
                        var remembered = impl.K()
                        // A new CallbackAction is built when f(handler) reports a different
                        // onSelect, or when K() returns the D0.l_2.a marker. Otherwise the stored
                        // instance from K() is reused, so the action follows the latest onSelect.
                        if (handlerChanged || remembered == D0.l_2.a) {
                            remembered = CallbackAction(handler, 5)
                            impl.e0(remembered)
                        }
                        val onAction = remembered as O5.a_2
                        impl.p(false)
                        A0.I1_2.f(
                            onAction, null, false, null,
                            L0.g_2.b(-1034837700, LanguageLabelContent(labels, 1), callComposer),
                            callComposer, 196608, 30,
                        )
                    }
                    impl.p(false)
                    impl.p(true)
                }
                return Unit
            }
            else -> {
                // p1's fields supply the focus target and the anchor values for the field
                // modifier, and its a method shows the menu at the end.
                val menuScope = p1 as A0.q0_2
                val callComposer = p2 as D0.m_2
                var dirtyChanged = (p3 as Number).toInt()
                // When bits 6 are clear, the scope's state is folded in: f is used if bit 8 is
                // clear and h otherwise, adding 4 if it reports true and 2 if not. For example, p3
                // = 16 becomes 18, which passes the 0x13 test below, or 20, where 20 and 0x13 =
                // 16, so the field and menu are emitted.
                if ((dirtyChanged and 6) == 0) {
                    val scopeChanged = if ((dirtyChanged and 8) == 0) {
                        (callComposer as D0.q_2).f(menuScope)
                    } else {
                        (callComposer as D0.q_2).h(menuScope)
                    }
                    dirtyChanged = dirtyChanged or if (scopeChanged) 4 else 2
                }
                if ((dirtyChanged and 0x13) == 18 && (callComposer as D0.q_2).B()) {
                    callComposer.P()
                } else {
                    val option = callback as app.data.SelectableOption?
                    val label: String?
                    if (option != null) {
                        label = option.label
                    } else {
                        label = null
                    }
                    // A null option and a null label both give an empty field value.
                    val value = if (label == null) "" else label
                    val shape = p0.e_2.a(12f)
                    val base = P0.m_2.a
                    val focusModifier = androidx.compose.ui.focus.a_2.a(menuScope.a)
                    val expandedAnchor = menuScope.b
                    val anchor = A0.p0_2(0, menuScope.g, menuScope.h, expandedAnchor)
                    // The chain ends with the same FillElement used for the row in case 0.
                    val fieldModifier = focusModifier.d(
                        u1.l_2.a(
                            h1.y_2.a(base, anchor, A0.w0(anchor, null)),
                            false,
                            A0.t0_2(expandedAnchor, menuScope.c, menuScope.d, menuScope.e, anchor, menuScope.f),
                        ),
                    ).d(androidx.compose.foundation.layout.c_2.a)
                    val impl = callComposer as D0.q_2
                    impl.U(-1327756867)
                    var rememberedChange = impl.K()
                    val empty = D0.l_2.a
                    // The O2.a_2 handler is created only when K() returns D0.l_2.a, with no other
                    // key, so one instance is kept once stored.
                    if (rememberedChange == empty) {
                        rememberedChange = O2.a_2(23)
                        impl.e0(rememberedChange)
                    }
                    val onValueChange = rememberedChange as O5.c_2
                    impl.p(false)
                    // One D0.d0_2 feeds the StateContent trailing slot, the menu's expanded flag
                    // and its dismiss action.
                    val expandedState = recordState as D0.d0_2
                    A0.t1_2.a(
                        value, onValueChange, fieldModifier, false, true, null,
                        L0.g_2.b(-17676843, LanguageLabelContent(language, 22), impl), null, null,
                        L0.g_2.b(1171443250, StateContent(expandedState, 3), impl), null, null, null, false, 2,
                        0, shape, null, impl, 806903856, 100663296, 6028712,
                    )
                    // The state must hold a Boolean; any other value type makes this cast throw
                    // ClassCastException.
                    val expanded = expandedState.value as Boolean
                    impl.U(-1327728910)
                    var rememberedDismiss = impl.K()
                    if (rememberedDismiss == empty) {
                        // Like the change handler, StateAction is built only when K() returns the
                        // empty marker.
                        rememberedDismiss = StateAction(expandedState, 18)
                        impl.e0(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as O5.a_2
                    impl.p(false)
                    // The last argument keeps bits 1 and 2 set and shifts the change bits up by
                    // three: dirtyChanged 20 gives 6 or (160 and 0x70) = 38, and 18 gives 6 or
                    // (144 and 0x70) = 22.
                    menuScope.a(
                        expanded, onDismiss, null, null, false, null, 0L, 0.0f, 0.0f,
                        L0.g_2.b(-1323033991, DropdownMenuContent(dropdownState, onSelect, expandedState), impl),
                        impl, 48, 6 or ((dirtyChanged shl 3) and 0x70),
                    )
                }
                return Unit
            }
        }
    }

    // Sets caseId to 1 and stores the D0.d0_2 in recordState and the option in callback, matching
    // the casts in the dropdown branch.
    constructor(
        callback: app.data.SelectableOption?,
        language: app.strings.UiLanguage,
        recordState: D0.d0_2,
        dropdownState: app.clinic.ScreenState,
        onSelect: O5.c_2,
    ) {
        caseId = 1
        this.callback = callback
        this.language = language
        this.recordState = recordState
        this.dropdownState = dropdownState
        this.onSelect = onSelect
    }
}
