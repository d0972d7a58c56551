/*
 * Renders one of three bodies of the documents area, chosen by `mode`. Mode 1 lays out a flow row
 * whose content is a fresh instance of this class with mode 0, so the chips always render inside
 * that row. Other modes split the screen's documents into two filtered lists and pass them to
 * `DocumentSectionContent`. The same fields are cast differently per mode: in mode 0 `item` is a
 * `VisitState` and the three callbacks are `Function0`, while elsewhere `item` is a
 * `DocumentScreenState` and `onSend`, `onView` and `onDismiss` become `Function1`,
 * `ClinicalColors` and `Function2`.
 */
package app.ui2

import app.strings.AppStrings
import model.DocumentScreenState
import session.VisitState
import ui.theme.ClinicalColors
import app.ui3.F4_2
import app.ui3.p4_2
import app.ui3.u4_2
import widgets.DocumentWidgets
import D0.*

/**
 * Composable content of the documents area: the action chips (mode 0), the flow row
 * that hosts them (mode 1) and the documents section (any other mode).
 */
class DocumentListLambda : Function3<Any?, Any?, Any?, Any?> {

    // Mode 1 only forwards this value; mode 0 casts it to `VisitState` and other modes cast it to
    // `DocumentScreenState`.
    @JvmField val item: Any?
    @JvmField val strings: AppStrings
    @JvmField val onSend: Function<*>
    // Typed `Any?` because mode 0 calls it as a `Function0` while the section body casts it to
    // `ClinicalColors`.
    @JvmField val onView: Any?
    @JvmField val onDismiss: Function<*>
    // Mode 0 wraps this in `StateAction(state, 8)` for the completion chip; other modes pass it
    // unchanged to `DocumentSectionContent`.
    @JvmField val state: D0.d0_2
    @JvmField val mode: Int

    constructor(item: Any?, strings: AppStrings, onSend: Function<*>, onView: Any?, onDismiss: Function<*>, state: D0.d0_2, mode: Int)
    {
        this.mode = mode
        this.item = item
        this.strings = strings
        this.onSend = onSend
        this.onView = onView
        this.onDismiss = onDismiss
        this.state = state
    }

    // The parameter names do not match their use: `index` is cast to the composer and `composer`
    // to the integer of changed bits.
    override fun invoke(items: Any?, index: Any?, composer: Any?): Any? {

        when (mode) {

            0 -> {
                val composerRef = index as D0.m_2
                val changed = (composer as Number).toInt()
                // Drawing is skipped only when bits 0x11 of `changed` equal 16 and `B()` is true;
                // for example `changed = 16` gives 16 and may skip, while `changed = 17` gives 17
                // and always renders.
                if ((changed and 0x11) == 16 && (composerRef as D0.q_2).B()) {
                    (composerRef as D0.q_2).P()
                } else {
                    val visit = item as VisitState
                    val completed = visit.completed
                    // A completed visit shows the completed label; the same flag marks the chip
                    // selected and disables it, so it cannot be toggled back from here.
                    val v4 = if (completed) strings.completedLabel else strings.completeLabel
                    val v5 = p4_2.a()
                    val selected = visit.completed
                    val enabled = !selected
                    val composerImpl = composerRef as D0.q_2
                    composerImpl.U(2123489283)
                    var remembered = composerImpl.K()
                    // The `StateAction` is built and handed to `e0` only when `K()` returns the
                    // sentinel `D0.l_2.a`; otherwise the stored instance is used.
                    if (remembered === D0.l_2.a) {
                        remembered = StateAction(state, 8)
                        composerImpl.e0(remembered)
                    }
                    val onToggle = remembered as Function0<*>
                    composerImpl.p(false)
                    DocumentWidgets.actionChip(v4, v5, selected, enabled, onToggle, composerImpl, 24576)
                    val v8 = strings.prescriptionLabel
                    val v9 = u4_2.a()
                    val issued = visit.issuedDocuments
                    // The prescription chip is never selected and stays enabled until "doc:rx"
                    // appears in `issuedDocuments`.
                    DocumentWidgets.actionChip(v8, v9, false, !issued.contains("doc:rx"), onSend as Function0<*>, composerImpl, 384)
                    val eScriptIcon = x3.U_2.a()
                    val eScriptEnabled = !issued.contains("doc:escript")
                    DocumentWidgets.actionChip(strings.eScriptLabel, eScriptIcon, false, eScriptEnabled, onView as Function0<*>, composerImpl, 384)
                    val referralIcon = F4_2.a()
                    // The referral chip is disabled once the visit is referred or "doc:ref" has
                    // been issued, whichever comes first.
                    val referralEnabled = !visit.referred && !issued.contains("doc:ref")
                    DocumentWidgets.actionChip(strings.referralLabel, referralIcon, false, referralEnabled, onDismiss as Function0<*>, composerImpl, 384)
                }
                return Unit
            }
            1 -> {
                val composerRef = index as D0.m_2
                val changed = (composer as Number).toInt()
                if ((changed and 0x11) == 16 && (composerRef as D0.q_2).B()) {
                    (composerRef as D0.q_2).P()
                } else {
                    val modifier_2 = androidx.compose.foundation.layout.c_2.a
                    val spacing = 8f
                    val axisSpacedBy = k0.j_2.g(spacing)
                    val vertical = k0.j_2.g(spacing)
                    // Both axes use the same 8f spacing, and the content lambda carries every
                    // captured field into the mode-0 instance.
                    k0.G_2.a(modifier_2, axisSpacedBy, vertical, 0, 0, null,
                        L0.g_2.b(1972982270, DocumentListLambda(item, strings, onSend, onView, onDismiss, state, 0), composerRef), composerRef, 1573302, 56)
                }
                return Unit
            }
            else -> {
                val composerRef = index as D0.m_2
                val changed = (composer as Number).toInt()
                if ((changed and 0x11) == 16 && (composerRef as D0.q_2).B()) {
                    (composerRef as D0.q_2).P()
                } else {
                    val composerImpl = composerRef as D0.q_2
                    composerImpl.U(1606978189)
                    var v1_1 = composerImpl.K()
                    // The dialog state is built from `D0.d_2.I(false, …)` only on the sentinel and
                    // then passed down, so every section shares one instance.
                    if (v1_1 === D0.l_2.a) {
                        v1_1 = D0.d_2.I(false, D0.X_2.Q)
                        composerImpl.e0(v1_1)
                    }

                    val dialogState = v1_1 as D0.d0_2

                    composerImpl.p(false)
                    val screen = item as DocumentScreenState
                    // An item goes here only if it is not accepted and its status is exactly
                    // "to_confirm"; an accepted "to_confirm" item lands in the second list
                    // instead.
                    val v2 = screen.documents.items.filter { !it.accepted && it.status == "to_confirm" }
                    val documents = screen.documents
                    val v3_1 = documents.items.filter { it.accepted && it.status != "dismissed" }
                    // A non-accepted item with status "dismissed" falls in neither list but still
                    // sets this flag.
                    val hasDismissed = documents.items.any { it.status == "dismissed" }

                    val v1_4 = strings.documentsTitle

                    DocumentWidgets.section(v1_4, L0.g_2.b(358374525, DocumentSectionContent(v2, v3_1, strings, onSend as Function1<*, *>, hasDismissed, onView as ClinicalColors, onDismiss as Function2<*, *, *>, dialogState, state), composerImpl), composerImpl, 48)
                }
                return Unit
            }
        }
    }
}
