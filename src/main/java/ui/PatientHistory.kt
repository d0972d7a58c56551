/*
 * Draws a patient's vitals entry card through composer calls, with the branch given at
 * construction choosing the outer card or its content. The outer branch builds a second
 * PatientHistory with the same fields and branch 0, and hands it to A0.I1_2.c as the card body, so
 * one class serves both layers. The content reads each vital's current text from its D0.d0_2
 * holder and gives each field a remembered StateSetter tied to that holder. On save it hands every
 * holder, with onSave and onSaved, to a SaveVitalsAction.
 */
package ui

import A0.H2_2
import A0.I2_2
import A0.K2_2
import app.data.Item
import app.clinic.AppUiState
import app.strings.AppStrings
import app.common.AppComposables
import app.common.Border
import D0.*
import A0.*

/**
 * Composable content for the patient vitals card. Branch 0 draws the inside of the card;
 * any other branch draws the list item that wraps that content in a card.
 */
class PatientHistory(
    @JvmField val uiState: AppUiState,
    @JvmField val onSave: O5.f_2,
    @JvmField val onAction: O5.c_2,
    @JvmField val detail: Item,
    @JvmField val strings: AppStrings,
    @JvmField val selectionState: D0.d0_2,
    @JvmField val tempState: D0.d0_2,
    @JvmField val spo2State: D0.d0_2,
    @JvmField val isEnglish: Boolean,
    @JvmField val systolicState: D0.d0_2,
    @JvmField val diastolicState: D0.d0_2,
    @JvmField val pulseState: D0.d0_2,
    @JvmField val respState: D0.d0_2,
    @JvmField val weightState: D0.d0_2,
    @JvmField val onSaved: O5.a_2,
    @JvmField val branch: Int,
) : O5.f_2 {

    // Both arms cast o1 to the composer and o2 to an Int of change bits. Each arm either calls P
    // or draws, and then returns Unit.
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (branch) {
            0 -> {
                val composer = o1 as D0.m_2
                val changed = (o2 as Number).toInt()
                // Nothing changed and the composer may skip: reuse the previous content
                if ((changed and 0x11) == 16 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    // P0.m_2.a is the base modifier reused below for the chip column, every vitals
                    // row and every weighted field; only the card itself adds the padding of 18.
                    val modifier = P0.m_2.a
                    val paddedModifier = androidx.compose.foundation.layout.b_2.f(modifier, 18f)
                    val columnSpacing = k0.j_2.g(14f)
                    val start = P0.b_2.c0
                    // The card column gets 14 spacing and start alignment. Its policy, locals and
                    // modifier are all computed before q.Y is called and applied only after it.
                    val cardColumnPolicy = k0.r_2.a(columnSpacing, start, composer, 6)
                    val q = composer as D0.q_2
                    // q.P is captured before Y, and later compared with q.K() to decide whether
                    // the setHash step must run.
                    val cardHash = q.P
                    val cardLocals = q.m()
                    val cardModifier = P0.a_2.c(q, paddedModifier)
                    val constructor = n1.j_2.b
                    // When q.O is set, l is called with n1.j_2.b; otherwise h0 is called. Every
                    // row and column in this method repeats the same order: Y, l-or-h0, Q for
                    // policy and locals, the hash check, then Q for the modifier. A new layout
                    // block should copy that order.
                    q.Y()
                    if (q.O) {
                        q.l(constructor)
                    } else {
                        q.h0()
                    }
                    val setPolicy = n1.j_2.f
                    D0.d_2.Q(q, setPolicy, cardColumnPolicy)
                    val setLocals = n1.j_2.e
                    D0.d_2.Q(q, setLocals, cardLocals)
                    val setHash = n1.j_2.g
                    // The hash step runs on the first pass (q.O) or when K no longer returns
                    // cardHash. For example, with cardHash 42 and K() returning 42 on a later
                    // pass, u is skipped.
                    if (q.O || q.K() != cardHash) {
                        C.Q.u(cardHash, q, cardHash, setHash)
                    }
                    val setModifier = n1.j_2.d
                    D0.d_2.Q(q, setModifier, cardModifier)

                    // Header: patient name and details, with the action button on the right
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    val gap = 8f
                    // The header row uses 8 spacing and P0.b_2.a0, with fillWidth as its modifier,
                    // so it holds the title column on the left and the action button after it.
                    val headerRowPolicy = k0.g0_2.b(k0.j_2.g(gap), P0.b_2.a0, q, 54)
                    val headerHash = q.P
                    val headerLocals = q.m()
                    val headerModifier = P0.a_2.c(q, fillWidth)
                    q.Y()
                    if (q.O) {
                        q.l(constructor)
                    } else {
                        q.h0()
                    }
                    D0.d_2.Q(q, setPolicy, headerRowPolicy)
                    D0.d_2.Q(q, setLocals, headerLocals)
                    if (q.O || q.K() != headerHash) {
                        C.Q.u(headerHash, q, headerHash, setHash)
                    }
                    D0.d_2.Q(q, setModifier, headerModifier)
                    val rowScope = k0.j0_2.a
                    // The title column gets weight 1.0 inside the header row, the same value every
                    // vitals field uses below. This lets it take the width the button leaves.
                    val titleWeight = rowScope.a(modifier, 1.0f)
                    val titleColumnPolicy = k0.r_2.a(k0.j_2.g(2f), start, q, 6)
                    val titleHash = q.P
                    val titleLocals = q.m()
                    val titleModifier = P0.a_2.c(q, titleWeight)
                    q.Y()
                    if (q.O) {
                        q.l(constructor)
                    } else {
                        q.h0()
                    }
                    D0.d_2.Q(q, setPolicy, titleColumnPolicy)
                    D0.d_2.Q(q, setLocals, titleLocals)
                    if (q.O || q.K() != titleHash) {
                        C.Q.u(titleHash, q, titleHash, setHash)
                    }
                    D0.d_2.Q(q, setModifier, titleModifier)
                    val patient = detail
                    val name = patient.name
                    val typographyLocal = K2_2.a
                    H2_2.b(name, null, 0L, 0L, null, null, 0L, 0L, 2, false, 2, 0, (q.k(typographyLocal) as I2_2).g, q, 0, 3120,
                            55294)
                    val primary = patient.primaryInfo()
                    // The subtitle has up to three parts, dropping a blank primary or secondary
                    // string and a null age, joined with a middle dot. Age is cut by toInt, so
                    // primaryInfo "F", age 7.9 and a blank secondaryInfo give "F · 7 a".
                    val primaryPart = if (primary.isBlank()) null else primary
                    val age: Number? = patient.age
                    val agePart = if (age != null) "${age.toInt()} a" else null
                    val secondary = patient.secondaryInfo()
                    val subtitle = listOfNotNull(primaryPart, agePart, if (!secondary.isBlank()) secondary else null)
                        .joinToString(" \u00b7 ")
                    // This U/p(false) pair wraps only the optional subtitle. The p(false) sits
                    // outside the if, so the group closes even when the subtitle is blank and no
                    // text is drawn.
                    q.U(-272565826)
                    if (!subtitle.isBlank()) {
                        val subtitleStyle = (q.k(typographyLocal) as I2_2).l
                        H2_2.b(subtitle, null, (q.k(A0.N_2.a) as A0.K_2).s, 0L, null, null, 0L, 0L, 0, false, 0, 0, subtitleStyle,
                                q, 0, 0, 65530)
                    }
                    q.p(false)
                    // Closes the title column; the header row stays open until the action button
                    // has been added.
                    q.p(true)
                    q.U(-655507633)
                    val actionHandler = onAction
                    val actionChanged = q.f(actionHandler)
                    var rememberedAction = q.K()
                    val empty = D0.l_2.a
                    // The CallbackAction with 13 is rebuilt only when f reports a different
                    // onAction or the slot holds the D0.l_2.a marker. Otherwise the stored
                    // instance is reused across passes.
                    if (actionChanged || rememberedAction === empty) {
                        rememberedAction = CallbackAction(actionHandler, 13)
                        q.e0(rememberedAction)
                    }
                    val onActionClick = rememberedAction as O5.a_2
                    q.p(false)
                    val wideGap = 10f
                    val narrowGap = 6f
                    val labels = strings
                    // The action button takes padding values 10, 6, 10, 6 and a label drawn by
                    // LabelContent built from strings with 14.
                    A0.I1_2.i(onActionClick, null, false, null, null, k0.c0_2(wideGap, narrowGap, wideGap, narrowGap),
                            L0.g_2.b(1765691685, LabelContent(labels, 14), q), q, 817889280, 382)
                    // Closes the header row opened with headerRowPolicy.
                    q.p(true)

                    // Selectable chips under their title
                    val chipsColumnPolicy = k0.r_2.a(k0.j_2.g(narrowGap), start, q, 6)
                    val chipsHash = q.P
                    val chipsLocals = q.m()
                    val chipsModifier = P0.a_2.c(q, modifier)
                    q.Y()
                    if (q.O) {
                        q.l(constructor)
                    } else {
                        q.h0()
                    }
                    D0.d_2.Q(q, setPolicy, chipsColumnPolicy)
                    D0.d_2.Q(q, setLocals, chipsLocals)
                    if (q.O || q.K() != chipsHash) {
                        C.Q.u(chipsHash, q, chipsHash, setHash)
                    }
                    D0.d_2.Q(q, setModifier, chipsModifier)
                    val chipsTitle = labels.selectionTitle
                    val chipsTitleStyle = (q.k(typographyLocal) as I2_2).m
                    H2_2.b(chipsTitle, null, (q.k(A0.N_2.a) as A0.K_2).s, 0L, null, null, 0L, 0L, 0, false, 0, 0, chipsTitleStyle, q,
                            0, 0, 65530)
                    val selection = selectionState
                    // k0.G_2.a lays out the chips with 8 and 6 spacing. ChipsContent receives the
                    // same selection holder that is later passed to SaveVitalsAction.
                    k0.G_2.a(null, k0.j_2.g(gap), k0.j_2.g(narrowGap), 0, 0, null,
                            L0.g_2.b(-1492962273, ChipsContent(0, selection, labels), q), q, 1573296, 57)
                    q.p(true)

                    // Temperature and SpO2
                    val rowSpacing = k0.j_2.g(wideGap)
                    // Every vitals row below uses 10 spacing and P0.b_2.Z, and gives each field
                    // weight 1.0, so the two fields in a row get equal shares.
                    val top = P0.b_2.Z
                    val tempRowPolicy = k0.g0_2.b(rowSpacing, top, q, 6)
                    val tempRowHash = q.P
                    val tempRowLocals = q.m()
                    val tempRowModifier = P0.a_2.c(q, modifier)
                    q.Y()
                    if (q.O) {
                        q.l(constructor)
                    } else {
                        q.h0()
                    }
                    D0.d_2.Q(q, setPolicy, tempRowPolicy)
                    D0.d_2.Q(q, setLocals, tempRowLocals)
                    if (q.O || q.K() != tempRowHash) {
                        C.Q.u(tempRowHash, q, tempRowHash, setHash)
                    }
                    D0.d_2.Q(q, setModifier, tempRowModifier)
                    val temp = tempState
                    // The value is cast to String, so each vitals holder must hold text; a
                    // non-String value would make this cast throw.
                    val tempValue = temp.value as String
                    q.U(-655450781)
                    var rememberedTempChange = q.K()
                    // Unlike the action and save handlers, each StateSetter is built only when the
                    // slot holds the marker, with no f check. The first setter made at this
                    // position is reused on later passes.
                    if (rememberedTempChange === empty) {
                        rememberedTempChange = StateSetter(temp, 15)
                        q.e0(rememberedTempChange)
                    }
                    val onTempChange = rememberedTempChange as O5.c_2
                    q.p(false)
                    // The temperature and SpO2 labels are fixed strings that do not switch with
                    // isEnglish, unlike the four labels below. These calls pass 390 where the
                    // switched fields pass 384.
                    AppComposables.vitalField("Temp (\u00b0C)", tempValue, onTempChange, rowScope.a(modifier, 1.0f), q, 390)
                    val spo2 = spo2State
                    val spo2Value = spo2.value as String
                    q.U(-655447805)
                    var rememberedSpo2Change = q.K()
                    if (rememberedSpo2Change === empty) {
                        rememberedSpo2Change = StateSetter(spo2, 16)
                        q.e0(rememberedSpo2Change)
                    }
                    val onSpo2Change = rememberedSpo2Change as O5.c_2
                    q.p(false)
                    AppComposables.vitalField("SpO\u2082 (%)", spo2Value, onSpo2Change, rowScope.a(modifier, 1.0f), q, 390)
                    q.p(true)

                    // Blood pressure
                    val pressureRowPolicy = k0.g0_2.b(k0.j_2.g(wideGap), top, q, 6)
                    val pressureRowHash = q.P
                    val pressureRowLocals = q.m()
                    val pressureRowModifier = P0.a_2.c(q, modifier)
                    q.Y()
                    if (q.O) {
                        q.l(constructor)
                    } else {
                        q.h0()
                    }
                    D0.d_2.Q(q, setPolicy, pressureRowPolicy)
                    D0.d_2.Q(q, setLocals, pressureRowLocals)
                    if (q.O || q.K() != pressureRowHash) {
                        C.Q.u(pressureRowHash, q, pressureRowHash, setHash)
                    }
                    D0.d_2.Q(q, setModifier, pressureRowModifier)
                    val english = isEnglish
                    // isEnglish picks the English label when true and the other set when false,
                    // for example "BP Systolic" versus "TA Sist."
                    val systolicLabel = if (english) "BP Systolic" else "TA Sist."
                    val systolic = systolicState
                    val systolicValue = systolic.value as String
                    q.U(-655440446)
                    var rememberedSystolicChange = q.K()
                    if (rememberedSystolicChange === empty) {
                        rememberedSystolicChange = StateSetter(systolic, 17)
                        q.e0(rememberedSystolicChange)
                    }
                    val onSystolicChange = rememberedSystolicChange as O5.c_2
                    q.p(false)
                    AppComposables.vitalField(systolicLabel, systolicValue, onSystolicChange, rowScope.a(modifier, 1.0f), q, 384)
                    val diastolicLabel = if (english) "BP Diastolic" else "TA Diast."
                    val diastolic = diastolicState
                    val diastolicValue = diastolic.value as String
                    q.U(-655436542)
                    var rememberedDiastolicChange = q.K()
                    if (rememberedDiastolicChange === empty) {
                        // Each setter gets its own integer, 15 through 21 in screen order, while
                        // sharing one StateSetter class.
                        rememberedDiastolicChange = StateSetter(diastolic, 18)
                        q.e0(rememberedDiastolicChange)
                    }
                    val onDiastolicChange = rememberedDiastolicChange as O5.c_2
                    q.p(false)
                    AppComposables.vitalField(diastolicLabel, diastolicValue, onDiastolicChange, rowScope.a(modifier, 1.0f), q, 384)
                    q.p(true)

                    // Pulse and respiratory rate
                    val pulseRowPolicy = k0.g0_2.b(k0.j_2.g(wideGap), top, q, 6)
                    val pulseRowHash = q.P
                    val pulseRowLocals = q.m()
                    val pulseRowModifier = P0.a_2.c(q, modifier)
                    q.Y()
                    if (q.O) {
                        q.l(constructor)
                    } else {
                        q.h0()
                    }
                    D0.d_2.Q(q, setPolicy, pulseRowPolicy)
                    D0.d_2.Q(q, setLocals, pulseRowLocals)
                    if (q.O || q.K() != pulseRowHash) {
                        C.Q.u(pulseRowHash, q, pulseRowHash, setHash)
                    }
                    D0.d_2.Q(q, setModifier, pulseRowModifier)
                    val pulseLabel = if (english) "Pulse (bpm)" else "Pulso (bpm)"
                    val pulse = pulseState
                    val pulseValue = pulse.value as String
                    q.U(-655429052)
                    var rememberedPulseChange = q.K()
                    if (rememberedPulseChange === empty) {
                        rememberedPulseChange = StateSetter(pulse, 19)
                        q.e0(rememberedPulseChange)
                    }
                    val onPulseChange = rememberedPulseChange as O5.c_2
                    q.p(false)
                    AppComposables.vitalField(pulseLabel, pulseValue, onPulseChange, rowScope.a(modifier, 1.0f), q, 384)
                    val respLabel = if (english) "Resp. (/min)" else "FR (/min)"
                    val resp = respState
                    val respValue = resp.value as String
                    q.U(-655425053)
                    var rememberedRespChange = q.K()
                    if (rememberedRespChange === empty) {
                        rememberedRespChange = StateSetter(resp, 20)
                        q.e0(rememberedRespChange)
                    }
                    val onRespChange = rememberedRespChange as O5.c_2
                    q.p(false)
                    AppComposables.vitalField(respLabel, respValue, onRespChange, rowScope.a(modifier, 1.0f), q, 384)
                    q.p(true)

                    // Weight, with a spacer keeping it at half the row width
                    val weightRowPolicy = k0.g0_2.b(k0.j_2.g(wideGap), top, q, 6)
                    val weightRowHash = q.P
                    val weightRowLocals = q.m()
                    val weightRowModifier = P0.a_2.c(q, modifier)
                    q.Y()
                    if (q.O) {
                        q.l(constructor)
                    } else {
                        q.h0()
                    }
                    D0.d_2.Q(q, setPolicy, weightRowPolicy)
                    D0.d_2.Q(q, setLocals, weightRowLocals)
                    if (q.O || q.K() != weightRowHash) {
                        C.Q.u(weightRowHash, q, weightRowHash, setHash)
                    }
                    D0.d_2.Q(q, setModifier, weightRowModifier)
                    // The weight row has one field and a trailing k0.c_2.a element with the same
                    // 1.0 weight, so it lines up with the two-field rows above.
                    val weightLabel = if (english) "Weight (kg)" else "Peso (kg)"
                    val weight = weightState
                    val weightValue = weight.value as String
                    q.U(-655417563)
                    var rememberedWeightChange = q.K()
                    if (rememberedWeightChange === empty) {
                        rememberedWeightChange = StateSetter(weight, 21)
                        q.e0(rememberedWeightChange)
                    }
                    val onWeightChange = rememberedWeightChange as O5.c_2
                    q.p(false)
                    AppComposables.vitalField(weightLabel, weightValue, onWeightChange, rowScope.a(modifier, 1.0f), q, 384)
                    k0.c_2.a(q, rowScope.a(modifier, 1.0f))
                    q.p(true)

                    // Save button, disabled while saving
                    val saveEnabled = !uiState.isSaving
                    val buttonModifier = androidx.compose.foundation.layout.c_2.e(fillWidth, 50f, Float.NaN)
                    val buttonShape = p0.e_2.a(12f)
                    q.U(383357495)
                    val save = onSave
                    val saveChanged = q.f(save)
                    var rememberedSave = q.K()
                    // This action is rebuilt when f reports a different onSave or the slot holds
                    // the marker; a change to onSaved alone does not rebuild it.
                    if (saveChanged || rememberedSave === empty) {
                        // The holders go in the order selection, temp, systolic, diastolic, pulse,
                        // resp, spo2, weight, which differs from screen order, where SpO2 sits
                        // beside temperature. Keep this order matched to SaveVitalsAction's
                        // parameters.
                        val saveAction = SaveVitalsAction(save, this.onSaved, selection, temp, systolic, diastolic, pulse, resp,
                                spo2, weight)
                        q.e0(saveAction)
                        rememberedSave = saveAction
                    }
                    val onSaveClick = rememberedSave as O5.a_2
                    q.p(false)
                    // The save button takes the remembered click object, the 50-tall full-width
                    // modifier, the enabled flag, the 12 shape and a label from LabelContent built
                    // with strings and 15.
                    A0.I1_2.b(onSaveClick, buttonModifier, saveEnabled, buttonShape, null, null, null, null,
                            L0.g_2.b(-287627916, LabelContent(labels, 15), q), q, 805306416, 496)
                    // Closes the card column, the last open layout block of branch 0.
                    q.p(true)
                }
                return Unit
            }
            else -> {
                val composer = o1 as D0.m_2
                val changed = (o2 as Number).toInt()
                // This is the same skip test as branch 0. With changed 16, 16 and 0x11 is 16, so P
                // is called when B() is true; with changed 17 the result is 17 and the card is
                // always drawn.
                if ((changed and 0x11) == 16 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    val cardShape = p0.e_2.a(16f)
                    val colorSchemeLocal = A0.N_2.a
                    val q = composer as D0.q_2
                    // Card colors come from field p of the color scheme local, and the 1-wide
                    // border from field A of the same local.
                    val cardColors = A0.I1_2.l((q.k(colorSchemeLocal) as A0.K_2).p, composer)
                    val cardBorder = Border.stroke(1f, (q.k(colorSchemeLocal) as A0.K_2).A)
                    val weight = this.weightState
                    val onSaved = this.onSaved
                    // The card body is a new PatientHistory with branch 0 and every other field
                    // copied from this one, so its invoke draws the form inside this card;
                    // L0.g_2.b receives it with the key -8386162.
                    A0.I1_2.c(fillWidth, cardShape, cardColors, null, cardBorder,
                            L0.g_2.b(-8386162,
                            PatientHistory(uiState, onSave, onAction, detail, strings, selectionState, tempState, spo2State,
                                    isEnglish, this.systolicState, this.diastolicState, this.pulseState, respState, weight,
                                    onSaved, 0), composer),
                            composer, 196614)
                }
                return Unit
            }
        }
    }
}
