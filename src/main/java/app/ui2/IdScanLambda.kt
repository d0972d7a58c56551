/*
 * Renders two unrelated bodies, chosen by which constructor built the instance. Mode 0 builds a
 * column with a hint line, a row holding a text field and a submit button, an optional sandbox row
 * of two sample buttons, and a final small element. Mode 1 builds a column with a coloured status
 * line and, when conditions hold, a dose button. Fields are reused across modes: `data` holds
 * `ClinicalColors` in mode 1 but a callback in mode 0, and `state` holds a `WeightDoseHint` in
 * mode 1 but the text state in mode 0. Every layout node follows one call order: read `P` and
 * `m()`, call `Y()`, call `l(constructor)` or `h0()` depending on `O`, set the four `D0.d_2.Q`
 * properties, and later close it with `p(true)`.
 */
package app.ui2

import A0.H2_2
import A0.I2_2
import A0.K2_2
import app.actions.LabelText
import app.actions.ValueCallback
import app.data.WeightDoseHint
import ui.theme.ClinicalColors
import app.common.m7
import app.ui2.IdScanContents as ComposeLambdaCache
import D0.*
import A0.*

/**
 * Composable content shared by two screens: the ID scan panel (mode 0) and
 * the status line with the optional paracetamol dose button (mode 1).
 */
class IdScanLambda : Function2<Any?, Any?, Any?> {

    /** Selects which body [invoke] renders. */
    @JvmField val mode: Int
    // In mode 0 this is the text field's label and is also compared with "mz" to pick the sandbox
    // samples; in mode 1 it is the status line text.
    @JvmField val text: String
    // Mode 0 uses it to pick the Portuguese or English strings; mode 1 uses it to choose the
    // warning colour over the danger colour and to allow the dose button.
    @JvmField val portuguese: Boolean
    // Holds `ClinicalColors` for mode 1 and the sample callback for mode 0, so a cast in the wrong
    // mode fails at runtime.
    @JvmField val data: Any?
    @JvmField val state: Any?
    @JvmField val onAction: Function1<*, *>
    // Mode 0 shows the sandbox row only when this is true; mode 1 just forwards it to
    // `DoseHintLambda`.
    @JvmField val sandbox: Boolean

    // Builds the mode-1 status line: `colors` is stored in `data` and the dose hint in `state`,
    // not in fields named after them.
    constructor(text: String, portuguese: Boolean, colors: ClinicalColors, data: WeightDoseHint, onAction: Function1<*, *>, sandbox: Boolean) {
        this.mode = 1
        this.text = text
        this.portuguese = portuguese
        this.data = colors
        this.state = data
        this.onAction = onAction
        this.sandbox = sandbox
    }

    // Builds the mode-0 scan panel; `state` must hold a `String` value, because the body casts
    // `value` to `String`.
    constructor(portuguese: Boolean, sandbox: Boolean, onAction: Function1<*, *>, state: D0.d0_2, text: String, onClear: Function1<*, *>) {
        this.mode = 0
        this.portuguese = portuguese
        this.sandbox = sandbox
        this.onAction = onAction
        this.state = state
        this.text = text
        this.data = onClear
    }

    // `p1` is the composer and `p2` the changed bits; the fields are copied to locals first so
    // that both branches read the same values.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val capturedSandbox = this.sandbox
        // The sentinel every remembered slot is compared against: a callback is built only when
        // `K()` returns it, or when `f(...)` reports true for the captured action.
        val capturedScope = D0.l_2.a
        val capturedOnAction = this.onAction
        val capturedState = this.state
        val capturedData = this.data
        val scope = this.portuguese
        val modifier = P0.m_2.a

        when (mode) {
            0 -> {
                val composer = p1 as D0.m_2
                // Only `p2` values whose low two bits equal 2 can skip, and then only when `B()`
                // is true; for example `p2 = 2` may skip, while `p2 = 3` always renders.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipping = composer as D0.q_2
                    if (skipping.B()) {
                        skipping.P()
                        return Unit
                    }
                }
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val filledModifier = k0.c_2.i(fillWidth)
                val verticalPadding = 16f
                // `verticalPadding` (16f) is later reused as the submit button's horizontal
                // content padding, so changing it affects both.
                val columnModifier = androidx.compose.foundation.layout.b_2.g(filledModifier, 20f, verticalPadding)
                val columnLayout = k0.r_2.a(k0.j_2.g(10f), P0.b_2.c0, composer, 6)
                val composerImpl = composer as D0.q_2
                val keyHash = composerImpl.P
                val currentLocal = composerImpl.m()
                val layoutModifier = P0.a_2.c(composer, columnModifier)

                val constructor = n1.j_2.b
                // This `Y()` opens the outer column, which is closed by the `p(true)` after the
                // final element; the row opened below is closed by the `p(true)` after the submit
                // button.
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.h0()
                }
                val setMeasurePolicy = n1.j_2.f
                D0.d_2.Q(composer, setMeasurePolicy, columnLayout)
                val setLocals = n1.j_2.e
                D0.d_2.Q(composer, setLocals, currentLocal)
                val keyHashFallback = n1.j_2.g
                // `C.Q.u` runs on the first pass, when `O` is true, or whenever the value from
                // `K()` differs from `keyHash`, which was read before `Y()`.
                if (composerImpl.O || composerImpl.K() != keyHash) {
                    C.Q.u(keyHash, composerImpl, keyHash, keyHashFallback)
                }
                val setModifier = n1.j_2.d
                D0.d_2.Q(composer, setModifier, layoutModifier)
                // The hint depends only on the `portuguese` flag; it is not affected by the "mz"
                // check made later.
                val hintText = if (scope) {
                    "Toque no ecrã para focar o código de barras, use Foto HD para cartões brilhantes, ou introduza o número:"
                } else {
                    "Tap preview to focus on the Smart ID barcode, tap Snap HD for glare, or enter an ID number:"
                }

                val captionStyle = A0.J0_2.b(composer).l

                H2_2.b(hintText, null, A0.J0_2.a(composer).s, 0L, null, null, 0L, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65530)
                val rowSpacing = 8f
                val buttonsRowLayout = k0.g0_2.b(k0.j_2.g(rowSpacing), P0.b_2.a0, composer, 54)
                val rowKeyHash = composerImpl.P
                val rowCurrentLocal = composerImpl.m()
                val rowLayoutModifier = P0.a_2.c(composer, fillWidth)
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.h0()
                }
                D0.d_2.Q(composer, setMeasurePolicy, buttonsRowLayout)
                D0.d_2.Q(composer, setLocals, rowCurrentLocal)
                if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                    C.Q.u(rowKeyHash, composerImpl, rowKeyHash, keyHashFallback)
                }
                D0.d_2.Q(composer, setModifier, rowLayoutModifier)
                val rowScope = k0.j0_2.a
                // Casting fails unless the mode-0 constructor built this instance, because mode 1
                // stores a `WeightDoseHint` in `state`.
                val textFieldValue = capturedState as D0.d0_2
                val currentText = textFieldValue.value as String
                val textFieldModifier = rowScope.a(modifier, 1.0f)
                val cornerRadius = 14f
                val sRounded = p0.e_2.a(cornerRadius)

                val interactionSource = q0.U_2(0, 119)
                composerImpl.U(272867182)
                val v47 = composerImpl.f(capturedOnAction)
                var rememberedText = composerImpl.K()

                // The text callback is rebuilt when `f(capturedOnAction)` is true or the slot is
                // empty, so a new `onAction` replaces the stored one.
                if (v47 || rememberedText === capturedScope) {
                    rememberedText = ValueCallback(capturedOnAction, textFieldValue, 1)
                    composerImpl.e0(rememberedText)
                }

                val textCallback = rememberedText as Function1<*, *>
                composerImpl.p(false)
                // The remembered text callback is wrapped here and passed to the field next to
                // `interactionSource`.
                val textFieldListener = q0.T_2(textCallback, 47)

                val textFieldColors = A0.n1_2.c(0L, 0L, A0.J0_2.a(composer).a, 0L, composer, 2147481599)
                composerImpl.U(272844736)

                var rememberedUpdate = composerImpl.K()
                // Unlike the callbacks around it, this updater captures only the text state, so it
                // is built solely on the sentinel and never rebuilt for a new `onAction`.
                if (rememberedUpdate === capturedScope) {
                    rememberedUpdate = StateUpdater(textFieldValue, 2)
                    composerImpl.e0(rememberedUpdate)
                }

                val onValueChange = rememberedUpdate as Function1<*, *>
                composerImpl.p(false)
                val capturedTitle = text
                // The field reads `currentText` from the state and writes through the remembered
                // `StateUpdater`; its label is `LabelText(text, 1)`.
                A0.t1_2.a(currentText, onValueChange, textFieldModifier, false, false, null, null,
                    L0.g_2.b(-378033763, LabelText(capturedTitle, 1), composer), null, null, null,
                    interactionSource, textFieldListener, true, 0, 0, sRounded, textFieldColors, composer, 12582960, 12779520, 1867640)
                composerImpl.U(272880530)
                val v62 = composerImpl.f(capturedOnAction)

                var rememberedSubmit = composerImpl.K()
                // The submit action `TextTrimAction(onAction, state, 0)` is rebuilt under the same
                // rule as the text callback, so it always calls the current `onAction`.
                if (v62 || rememberedSubmit === capturedScope) {
                    rememberedSubmit = TextTrimAction(capturedOnAction, textFieldValue, 0)
                    composerImpl.e0(rememberedSubmit)
                }

                val onSubmit = rememberedSubmit as Function0<*>
                composerImpl.p(false)
                // The button uses the same 14f radius as the field, with 16f by 15f content
                // padding.
                val bSmaller = p0.e_2.a(cornerRadius)
                val buttonVertical = 15f
                val buttonHorizontal = verticalPadding

                A0.I1_2.b(onSubmit, null, false, bSmaller, null, null, null,
                    k0.c0_2(buttonHorizontal, buttonVertical, buttonHorizontal, buttonVertical), ComposeLambdaCache.submitIdContent, composer, 817889280, 374)

                composerImpl.p(true)
                // This group wraps the optional sandbox block and is closed by the `p(false)`
                // after it, so it is opened and closed whether or not `sandbox` is set.
                composerImpl.U(588798071)

                if (capturedSandbox) {
                    val sandboxText = if (scope) {
                        "Sandbox · simular leitura de ID"
                    } else {
                        "Sandbox · sample ID card"
                    }
                    val sandboxTextStyle = A0.J0_2.b(composer).n
                    H2_2.b(sandboxText, null, A0.J0_2.a(composer).s, 0L, null, null, 0L, 0L, 0, false, 0, 0, sandboxTextStyle, composer, 0, 0, 65530)
                    val sandboxButtonsRow = k0.g0_2.b(k0.j_2.g(rowSpacing), P0.b_2.Z, composer, 6)
                    val sandboxKeyHash = composerImpl.P
                    val colLocal = composerImpl.m()
                    val colModifier = P0.a_2.c(composer, fillWidth)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    D0.d_2.Q(composer, setMeasurePolicy, sandboxButtonsRow)
                    D0.d_2.Q(composer, setLocals, colLocal)
                    if (composerImpl.O || composerImpl.K() != sandboxKeyHash) {
                        C.Q.u(sandboxKeyHash, composerImpl, sandboxKeyHash, keyHashFallback)
                    }
                    D0.d_2.Q(composer, setModifier, colModifier)
                    // A `text` of exactly "mz" selects `ButtonTheme` indices 0 and 1 with the mz
                    // sample contents; any other value selects 2 and 3.
                    val isMzPortuguese = capturedTitle == "mz"
                    val sandboxClinical = capturedData as Function1<*, *>

                    if (isMzPortuguese) {
                        // Each branch opens its own group with a distinct key and closes it with
                        // `p(false)` before the shared `p(true)` ends the sandbox row.
                        composerImpl.U(-129519835)
                        composerImpl.U(272917715)
                        val v88 = composerImpl.f(sandboxClinical)
                        var v89 = composerImpl.K()
                        if (v88 || v89 === capturedScope) {
                            v89 = ButtonTheme(sandboxClinical, 0)
                            composerImpl.e0(v89)
                        }
                        val sandboxCM = v89 as Function0<*>
                        composerImpl.p(false)
                        val firstModifier = rowScope.a(modifier, 1.0f)
                        val sampleRadius = 12f
                        val sampleShape = p0.e_2.a(sampleRadius)
                        val borderWidth = 1f
                        // Both sample buttons take weight 1.0f in the row, so they split its width
                        // equally, each with a 12f shape and a 1f border in colour `A`.
                        A0.I1_2.g(sandboxCM, firstModifier, false, sampleShape, null, m7.a(borderWidth, A0.J0_2.a(composer).A), null, ComposeLambdaCache.mzSampleFirstContent, composer, 805306368, 436)
                        composerImpl.U(272963088)
                        val v99 = composerImpl.f(sandboxClinical)

                        var v100 = composerImpl.K()
                        if (v99 || v100 === capturedScope) {
                            v100 = ButtonTheme(sandboxClinical, 1)
                            composerImpl.e0(v100)
                        }

                        val sandboxViennaMz = v100 as Function0<*>
                        composerImpl.p(false)
                        A0.I1_2.g(sandboxViennaMz, rowScope.a(modifier, 1.0f), false, p0.e_2.a(sampleRadius), null, m7.a(borderWidth, A0.J0_2.a(composer).A), null,
                            ComposeLambdaCache.mzSampleSecondContent, composer, 805306368, 436)
                        composerImpl.p(false)
                    } else {
                        composerImpl.U(-126711483)
                        composerImpl.U(273008950)
                        val v106 = composerImpl.f(sandboxClinical)

                        var v107 = composerImpl.K()
                        if (v106 || v107 === capturedScope) {
                            v107 = ButtonTheme(sandboxClinical, 2)
                            composerImpl.e0(v107)
                        }

                        val sandboxNulliparaBr = v107 as Function0<*>
                        composerImpl.p(false)
                        val firstModifier = rowScope.a(modifier, 1.0f)
                        val sampleRadius = 12f
                        val sampleShape = p0.e_2.a(sampleRadius)
                        val borderWidth = 1f

                        A0.I1_2.g(sandboxNulliparaBr, firstModifier, false, sampleShape, null, m7.a(borderWidth, A0.J0_2.a(composer).A), null, ComposeLambdaCache.sampleFirstContent, composer, 805306368, 436)
                        composerImpl.U(273033907)
                        val v116 = composerImpl.f(sandboxClinical)

                        var v117 = composerImpl.K()
                        if (v116 || v117 === capturedScope) {
                            // The four `ButtonTheme` indices all wrap the same `data` callback;
                            // each is rebuilt when `f` reports it changed.
                            v117 = ButtonTheme(sandboxClinical, 3)
                            composerImpl.e0(v117)
                        }

                        val sandboxViennaMr = v117 as Function0<*>
                        composerImpl.p(false)
                        A0.I1_2.g(sandboxViennaMr, rowScope.a(modifier, 1.0f), false, p0.e_2.a(sampleRadius), null, m7.a(borderWidth, A0.J0_2.a(composer).A), null,
                            ComposeLambdaCache.sampleSecondContent, composer, 805306368, 436)
                        composerImpl.p(false)
                    }
                    composerImpl.p(true)
                }
                composerImpl.p(false)
                // Emitted after the sandbox group closes, so it is the column's last child whether
                // or not the sandbox row was shown.
                k0.c_2.a(composer, androidx.compose.foundation.layout.c_2.d(modifier, 2f))
                composerImpl.p(true)
                return Unit
            }
            else -> {
                val composer = p1 as D0.m_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipping = composer as D0.q_2
                    if (skipping.B()) {
                        skipping.P()
                        return Unit
                    }
                }
                // 10f is reused as the dose button's corner radius, and the 6f item spacing as its
                // vertical content padding.
                val horizontalPadding = 10f
                val rowModifier = androidx.compose.foundation.layout.b_2.g(modifier, horizontalPadding, 8f)
                val itemSpacing = 6f
                val spacedBy = k0.r_2.a(k0.j_2.g(itemSpacing), P0.b_2.c0, composer, 6)
                val composerImpl = composer as D0.q_2
                val recompositeKey = composerImpl.P
                val composerLocalMap = composerImpl.m()
                val nestedModifier = P0.a_2.c(composer, rowModifier)
                val nodeCompanionConstructor = n1.j_2.b
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.l(nodeCompanionConstructor)
                } else {
                    composerImpl.h0()
                }
                D0.d_2.Q(composer, n1.j_2.f, spacedBy)
                D0.d_2.Q(composer, n1.j_2.e, composerLocalMap)
                val keyHashFallback = n1.j_2.g
                if (composerImpl.O || composerImpl.K() != recompositeKey) {
                    C.Q.u(recompositeKey, composerImpl, recompositeKey, keyHashFallback)
                }

                D0.d_2.Q(composer, n1.j_2.d, nestedModifier)
                // `data` must be `ClinicalColors` here, which only the mode-1 constructor
                // supplies.
                val statusState = capturedData as ClinicalColors
                val statusColor = if (scope) statusState.warnFg else statusState.dangerFg
                val typographyLocal = K2_2.a
                // The style is read through `k(K2_2.a)` cast to `I2_2`, not through `A0.J0_2.b` as
                // mode 0 does.
                val captionStyle2 = ((composer as D0.q_2).k(typographyLocal) as I2_2).n
                H2_2.b(text, null, statusColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, captionStyle2, composer, 0, 0, 65530)
                composerImpl.U(1667621455)
                // The button needs all three conditions: the `portuguese` flag, `drugClass` equal
                // to "paracetamol", and a non-null `recommendedMg`. A hint with class "ibuprofen"
                // shows only the status text.
                if (scope) {
                    val paracetamolHint = capturedState as WeightDoseHint
                    if (paracetamolHint.drugClass == "paracetamol" && paracetamolHint.recommendedMg != null) {
                        composerImpl.U(1667626000)
                        val v22_2 = composerImpl.f(capturedOnAction)

                        var v23 = composerImpl.K()
                        if (v22_2 || v23 === capturedScope) {
                            // Index 9 wraps the top-level `onAction` rather than a sample
                            // callback, and is rebuilt whenever `f` reports it changed.
                            v23 = ButtonTheme(capturedOnAction, 9)
                            composerImpl.e0(v23)
                        }
                        val paracetamolButton = v23 as Function0<*>
                        composerImpl.p(false)
                        val buttonShape = p0.e_2.a(horizontalPadding)
                        val contentHorizontal = 12f
                        // The button's content is `DoseHintLambda(sandbox, hint, 2)`, with 12f by
                        // 6f padding.
                        A0.I1_2.b(paracetamolButton, null, false, buttonShape, null, null, null,
                            k0.c0_2(contentHorizontal, itemSpacing, contentHorizontal, itemSpacing),
                            L0.g_2.b(516200075, DoseHintLambda(capturedSandbox, paracetamolHint, 2), composer), composer, 817889280, 374)
                    }
                }
                // `p(false)` closes the group opened before the `portuguese` check, then `p(true)`
                // closes the status column.
                composerImpl.p(false)
                composerImpl.p(true)
                return Unit
            }
        }
    }
}
