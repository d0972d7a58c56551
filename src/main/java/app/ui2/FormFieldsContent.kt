/*
 * Builds one of three Compose form layouts, picked by `kind`, which each constructor fixes
 * together with the types it stores in the shared state fields. Kind 0 stacks six A0.t1_2.a
 * fields: a row of two, two full-width fields, then a second row of two. Kind 2 stacks four
 * full-width fields around an h1 heading and a k0.G_2.a group. Kind 1 shows one query field, an
 * element shown only while loading, and up to eight clickable result cards. Every field takes a
 * D0.d0_2 value plus a remembered callback that is rebuilt only when its inputs change or the slot
 * holds the D0.l_2.a marker.
 */
package app.ui2

import A0.A2_2
import A0.H2_2
import A0.I2_2
import A0.K2_2
import app.actions.ActionLauncher
import app.actions.ValueCallback
import androidx.compose.foundation.layout.FillElement
import model.FormularyItem
import app.data.MedicationProposal
import app.clinic.AppUiState
import app.strings.AppStrings
import D0.*
import A0.*

class FormFieldsContent : O5.e_2 {
    // Picks the branch of invoke and is fixed by whichever constructor ran: 0 for the
    // seven-D0.d0_2 constructor, 2 for the one taking AppStrings, 1 for the one taking
    // MedicationProposal.
    val kind: Int
    // Read through .value in every kind; in kind 0 it feeds the first full-width field below the
    // top row, and in kinds 1 and 2 the first field of the column.
    val firstState: D0.d0_2
    // A D0.d0_2 in every kind; kinds 0 and 2 show it as a field, while kind 1 only passes it into
    // each result's ActionLauncher.
    val secondState: D0.d0_2
    // Typed Any because its content depends on kind: a D0.d0_2 in kinds 0 and 2, and the O5.c_2
    // query callback in kind 1.
    val thirdState: Any
    // A D0.d0_2 in kinds 0 and 2; in kind 1 it is the AppUiState whose formularyLoading flag and
    // formularyResults list are read.
    val fourthState: Any
    val enabled: Boolean
    /**
     * Holds a string state under kind 0, an O5.f_2 select callback under kind 1, and a D0.d0_2
     * handed to ActionButtonLambda under kind 2.
     */
    val fifthState: Any
    // Holds a D0.d0_2 in kind 0, the MedicationProposal handed to each result's ActionLauncher in
    // kind 1, and the AppStrings that supplies labels and the heading in kind 2.
    val sixthState: Any

    // Kind 0 constructor; parameters map one to one onto fields of the same name, so every cast in
    // the kind 0 branch of invoke finds a D0.d0_2.
    constructor(firstState: D0.d0_2, secondState: D0.d0_2, thirdState: D0.d0_2, fourthState: D0.d0_2, enabled: Boolean, fifthState: D0.d0_2, sixthState: D0.d0_2) {
        kind = 0
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.enabled = enabled
        this.fifthState = fifthState
        this.sixthState = sixthState
    }

    // Kind 2 constructor; the third parameter is sixthState, not thirdState, so callers pass
    // AppStrings in that slot and the remaining states after it.
    constructor(firstState: D0.d0_2, secondState: D0.d0_2, sixthState: AppStrings, thirdState: D0.d0_2, fourthState: D0.d0_2, enabled: Boolean, fifthState: D0.d0_2) {
        kind = 2
        this.firstState = firstState
        this.secondState = secondState
        this.sixthState = sixthState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.enabled = enabled
        this.fifthState = fifthState
    }

    // Kind 1 constructor; the parameter order differs from the field order, with secondState sixth
    // and enabled last, and each Any field gets the type that the kind 1 branch later casts it to.
    constructor(firstState: D0.d0_2, thirdState: O5.c_2, fourthState: AppUiState, fifthState: O5.f_2, sixthState: MedicationProposal, secondState: D0.d0_2, enabled: Boolean) {
        kind = 1
        this.firstState = firstState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        this.secondState = secondState
        this.enabled = enabled
    }

    /**
     * Dispatches on `kind`; any value other than 0 or 1 runs the AppStrings body. Every branch
     * returns Unit, whether or not it skipped.
     */
    override fun invoke(composerValue: Any?, changed: Any?): Any? {
        // Because kind is set only in a constructor, together with field types that match it, each
        // branch's casts on the Any fields hold; `changed` must be a non-null Number or the cast
        // in the skip check throws.
        when (kind) {
            0 -> {
                // composerValue must be a D0.m_2 that is also a D0.q_2, since it is cast both
                // ways. Worked skip check: changed 2 or 6 gives 2 after `and 3`, so the body is
                // skipped whenever B() is true; changed 1 gives 1, so the body always runs.
                val composer = composerValue as D0.m_2
                // Skip the group when nothing changed
                if (((changed as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    (composer as D0.q_2).P()
                } else {
                    // The same 8f spacing is passed to k0.j_2.g for the column and, through
                    // separate calls, for both rows built below.
                    val spacing = 8f
                    val arrangement = k0.j_2.g(spacing)
                    val modifier = P0.m_2.a
                    // Outer column
                    val columnPolicy = k0.r_2.a(arrangement, P0.b_2.c0, composer, 6)
                    val composerImpl = composer as D0.q_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val columnModifier = P0.a_2.c(composer, modifier)
                    val nodeFactory = n1.j_2.b
                    // Every node opened in this file follows one sequence: Y(), then
                    // l(nodeFactory) when O is set or h0() otherwise, then the setters for measure
                    // policy, local map, key hash and modifier in that order. Both rows below
                    // repeat it with their own values.
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    val setMeasurePolicy = n1.j_2.f
                    D0.d_2.Q(composer, setMeasurePolicy, columnPolicy)
                    val setLocalMap = n1.j_2.e
                    D0.d_2.Q(composer, setLocalMap, localMap)
                    val setCompositeKeyHash = n1.j_2.g
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        C.Q.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = n1.j_2.d
                    D0.d_2.Q(composer, setModifier, columnModifier)
                    // First row
                    val rowArrangement = k0.j_2.g(spacing)
                    // Both rows use this alignment, and each field in a row passes the same 1.0f
                    // to rowScope.a, so neither field of a pair is given a different weight from
                    // its neighbor.
                    val verticalAlignment = P0.b_2.Z
                    val rowPolicy = k0.g0_2.b(rowArrangement, verticalAlignment, composer, 6)
                    val rowKeyHash = composerImpl.P
                    val rowLocalMap = composerImpl.m()
                    val rowModifier = P0.a_2.c(composer, modifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    D0.d_2.Q(composer, setMeasurePolicy, rowPolicy)
                    D0.d_2.Q(composer, setLocalMap, rowLocalMap)
                    if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                        C.Q.u(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
                    }
                    D0.d_2.Q(composer, setModifier, rowModifier)
                    val rowScope = k0.j0_2.a
                    // Cast here because the field is typed Any; in kind 0 the constructor only
                    // ever stores a D0.d0_2 in it.
                    val thirdText = thirdState as D0.d0_2
                    val str = thirdText.value
                    val keyboardOptions = q0.U_2(9, 123)
                    val weighted = rowScope.a(modifier, 1.0f)
                    // Each field's callback is bracketed by a U(key) call and a matching p(false)
                    // with its own literal key; a new field needs its own pair with a new key.
                    composerImpl.U(2124353946)
                    val changedThird = composerImpl.f(thirdText)
                    var rememberedThird = composerImpl.K()
                    // The marker is read once per branch and compared by identity for every
                    // remembered value in that branch.
                    val empty = D0.l_2.a
                    // The stored callback is reused unless f reports that thirdText changed or K()
                    // returned the marker; otherwise a new UpdateIcons is built, passed to e0, and
                    // used for this pass.
                    if (changedThird || rememberedThird === empty) {
                        rememberedThird = UpdateIcons(thirdText, 5)
                        composerImpl.e0(rememberedThird)
                    }
                    val onThirdChange = rememberedThird as O5.c_2
                    composerImpl.p(false)
                    // Only this field is labeled directly with FormLabels.firstLabel; the others
                    // get a StringLabelContent lambda wrapped by L0.g_2.b. It also passes
                    // keyboardOptions built from q0.U_2(9, 123), which the fifth field does with
                    // q0.U_2(3, 123).
                    A0.t1_2.a(
                        str,
                        onThirdChange,
                        weighted,
                        false,
                        false,
                        null,
                        FormLabels.firstLabel,
                        null,
                        null,
                        null,
                        null,
                        keyboardOptions,
                        null,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1572864,
                        196608,
                        8355768
                    )
                    // Same remember pattern as the field above, with UpdateIcons variant 6; across
                    // kind 0's six fields the UpdateIcons integer runs from 5 to 10, one value per
                    // field, and kind 2 continues with 11 to 14.
                    val fourthText = fourthState as D0.d0_2
                    val str2 = fourthText.value
                    val weighted2 = rowScope.a(modifier, 1.0f)
                    composerImpl.U(2124366459)
                    val changedFourth = composerImpl.f(fourthText)
                    var rememberedFourth = composerImpl.K()
                    if (changedFourth || rememberedFourth === empty) {
                        rememberedFourth = UpdateIcons(fourthText, 6)
                        composerImpl.e0(rememberedFourth)
                    }
                    val onFourthChange = rememberedFourth as O5.c_2
                    composerImpl.p(false)
                    // The label lambda receives enabled, so a new enabled value reaches the
                    // labels. The StringLabelContent integers run from 5 to 9 across kind 0's five
                    // lambda-labeled fields.
                    A0.t1_2.a(
                        str2,
                        onFourthChange,
                        weighted2,
                        false,
                        false,
                        null,
                        L0.g_2.b(-1986496370, StringLabelContent(5, enabled), composer),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1572864,
                        0,
                        8388536
                    )
                    // This is the first of three p(true) calls in kind 0, one for each Y(); it
                    // comes after the row's two fields and before the two full-width ones.
                    composerImpl.p(true)
                    val firstText = firstState
                    val str3 = firstText.value
                    // One FillElement from androidx.compose.foundation.layout.c_2.a, shared by
                    // both full-width fields in place of a row weight.
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    composerImpl.U(1607297848)
                    val changedFirst = composerImpl.f(firstText)
                    var rememberedFirst = composerImpl.K()
                    if (changedFirst || rememberedFirst === empty) {
                        rememberedFirst = UpdateIcons(firstText, 7)
                        composerImpl.e0(rememberedFirst)
                    }
                    val onFirstChange = rememberedFirst as O5.c_2
                    composerImpl.p(false)
                    A0.t1_2.a(
                        str3,
                        onFirstChange,
                        fillWidth,
                        false,
                        false,
                        null,
                        L0.g_2.b(1769859827, StringLabelContent(6, enabled), composer),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1573248,
                        0,
                        8388536
                    )
                    // Mirrors the field above: its own key, UpdateIcons variant 8, the shared
                    // fillWidth, and StringLabelContent variant 7.
                    val secondText = secondState
                    val str4 = secondText.value
                    composerImpl.U(1607303511)
                    val changedSecond = composerImpl.f(secondText)
                    var rememberedSecond = composerImpl.K()
                    if (changedSecond || rememberedSecond === empty) {
                        rememberedSecond = UpdateIcons(secondText, 8)
                        composerImpl.e0(rememberedSecond)
                    }
                    val onSecondChange = rememberedSecond as O5.c_2
                    composerImpl.p(false)
                    A0.t1_2.a(
                        str4,
                        onSecondChange,
                        fillWidth,
                        false,
                        false,
                        null,
                        L0.g_2.b(-3582742, StringLabelContent(7, enabled), composer),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1573248,
                        0,
                        8388536
                    )
                    // Second row
                    val secondRowPolicy = k0.g0_2.b(k0.j_2.g(spacing), verticalAlignment, composer, 6)
                    // The second row repeats the first row's node sequence with a fresh key hash,
                    // local map and modifier, and the same spacing and alignment.
                    val secondRowKeyHash = composerImpl.P
                    val secondRowLocalMap = composerImpl.m()
                    val secondRowModifier = P0.a_2.c(composer, modifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    D0.d_2.Q(composer, setMeasurePolicy, secondRowPolicy)
                    D0.d_2.Q(composer, setLocalMap, secondRowLocalMap)
                    if (composerImpl.O || composerImpl.K() != secondRowKeyHash) {
                        C.Q.u(secondRowKeyHash, composerImpl, secondRowKeyHash, setCompositeKeyHash)
                    }
                    D0.d_2.Q(composer, setModifier, secondRowModifier)
                    // fifthState and sixthState are cast like thirdState; in kind 0 both always
                    // hold D0.d0_2 text.
                    val fifthText = fifthState as D0.d0_2
                    val str5 = fifthText.value
                    // Differs from the top-left field's keyboardOptions only in its first
                    // argument.
                    val keyboardOptions2 = q0.U_2(3, 123)
                    val weighted3 = rowScope.a(modifier, 1.0f)
                    composerImpl.U(2124390838)
                    val changedFifth = composerImpl.f(fifthText)
                    var rememberedFifth = composerImpl.K()
                    if (changedFifth || rememberedFifth === empty) {
                        rememberedFifth = UpdateIcons(fifthText, 9)
                        composerImpl.e0(rememberedFifth)
                    }
                    val onFifthChange = rememberedFifth as O5.c_2
                    composerImpl.p(false)
                    A0.t1_2.a(
                        str5,
                        onFifthChange,
                        weighted3,
                        false,
                        false,
                        null,
                        L0.g_2.b(-784472114, StringLabelContent(8, enabled), composer),
                        null,
                        null,
                        null,
                        null,
                        keyboardOptions2,
                        null,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1572864,
                        196608,
                        8355768
                    )
                    // The last field of kind 0 follows the same remember pattern with UpdateIcons
                    // variant 10 and StringLabelContent variant 9.
                    val sixthText = sixthState as D0.d0_2
                    val str6 = sixthText.value
                    val weighted4 = rowScope.a(modifier, 1.0f)
                    composerImpl.U(2124404186)
                    val changedSixth = composerImpl.f(sixthText)
                    var rememberedSixth = composerImpl.K()
                    if (changedSixth || rememberedSixth === empty) {
                        rememberedSixth = UpdateIcons(sixthText, 10)
                        composerImpl.e0(rememberedSixth)
                    }
                    val onSixthChange = rememberedSixth as O5.c_2
                    composerImpl.p(false)
                    A0.t1_2.a(
                        str6,
                        onSixthChange,
                        weighted4,
                        false,
                        false,
                        null,
                        L0.g_2.b(-2089359419, StringLabelContent(9, enabled), composer),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1572864,
                        0,
                        8388536
                    )
                    // These two p(true) calls pair with the second row's Y() and the outer Y(), so
                    // all three nodes opened in kind 0 are matched before Unit is returned.
                    composerImpl.p(true)
                    composerImpl.p(true)
                }
                return Unit
            }

            1 -> {
                // Same composer casts and skip rule as kind 0.
                val composer = composerValue as D0.m_2
                // Skip the group when nothing changed
                if (((changed as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    (composer as D0.q_2).P()
                } else {
                    // Kind 1 opens a single node with 8f spacing; the query field, the loading
                    // element and the result cards all sit inside it.
                    val arrangement = k0.j_2.g(8f)
                    val modifier = P0.m_2.a
                    val columnPolicy = k0.r_2.a(arrangement, P0.b_2.c0, composer, 6)
                    val composerImpl = composer as D0.q_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val columnModifier = P0.a_2.c(composer, modifier)
                    val nodeFactory = n1.j_2.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    D0.d_2.Q(composer, n1.j_2.f, columnPolicy)
                    D0.d_2.Q(composer, n1.j_2.e, localMap)
                    val setCompositeKeyHash = n1.j_2.g
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        C.Q.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    D0.d_2.Q(composer, n1.j_2.d, columnModifier)
                    val firstText = firstState
                    val str = firstText.value
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    composerImpl.U(1607371259)
                    val changedFirst = composerImpl.f(firstText)
                    // The query callback comes in as thirdState and is checked with f alongside
                    // firstText, so a new ValueCallback is built when either the text state or the
                    // callback object changes.
                    val onQueryChange = thirdState as O5.c_2
                    val changedAny = changedFirst or composerImpl.f(onQueryChange)
                    var rememberedValue = composerImpl.K()
                    val empty = D0.l_2.a
                    if (changedAny || rememberedValue === empty) {
                        rememberedValue = ValueCallback(onQueryChange, firstText, 2)
                        composerImpl.e0(rememberedValue)
                    }
                    // Stored as a ValueCallback but read back as a Function1, which is the type
                    // passed as the field's second argument.
                    val onValueChange = rememberedValue as Function1<*, *>
                    composerImpl.p(false)
                    // This field has no label and passes true as its fourteenth argument, as the
                    // first two fields of kind 2 do, where every kind 0 field passes false.
                    A0.t1_2.a(
                        str,
                        onValueChange,
                        fillWidth,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        384,
                        12582912,
                        8257528
                    )
                    // This pair with key 1607379519 brackets the conditional, so it runs whether
                    // or not the element inside is emitted.
                    composerImpl.U(1607379519)
                    val uiState = fourthState as AppUiState
                    // A0.G1_2.c is emitted only while formularyLoading is true, at full width; the
                    // results are still listed after it either way.
                    if (uiState.formularyLoading) {
                        A0.G1_2.c(fillWidth, 0L, 0L, 0, 0.0f, composer, 6)
                    }
                    composerImpl.p(false)
                    // At most 8 results are shown
                    val results = uiState.formularyResults.take(8)
                    // take(8) keeps results in list order: 12 results show items 0 to 7, 3 results
                    // show three cards, and an empty list shows none. The loop runs inside this
                    // key-1607385910 pair.
                    composerImpl.U(1607385910)
                    // Each pass runs the same U(2124468667)/p(false) pair for its click callback,
                    // so that literal key recurs once per item.
                    for (item in results as Iterable<FormularyItem>) {
                        val itemWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                        composerImpl.U(2124468667)
                        // Cast on every item; in kind 1 these fields always hold the O5.f_2 select
                        // callback and the MedicationProposal.
                        val onSelect = fifthState as O5.f_2
                        val changedSelect = composerImpl.f(onSelect)
                        val proposal = sixthState as MedicationProposal
                        // The proposal is checked with h, and the callback and item with f; the
                        // non-short-circuit `or` makes all three checks run on every pass.
                        val changedItem = changedSelect or composerImpl.h(proposal) or composerImpl.f(item)
                        var rememberedClick = composerImpl.K()
                        if (changedItem || rememberedClick === empty) {
                            // ActionLauncher captures the select callback, the proposal, this item
                            // and secondState, with variant 2, and becomes the click handler for
                            // this item's card.
                            val actionLauncher = ActionLauncher(onSelect, proposal, item, secondState, 2)
                            composerImpl.e0(actionLauncher)
                            rememberedClick = actionLauncher
                        }
                        val onClick = rememberedClick as O5.a_2
                        composerImpl.p(false)
                        // The click handler is attached to a fresh full-width modifier, and the
                        // shape p0.e_2.a(10) is built for each item.
                        val clickable = androidx.compose.foundation.a_2.d(itemWidth, false, null, onClick, 7)
                        val shape = p0.e_2.a(10)
                        val localColors = A0.N_2.a
                        // A2_2.a receives the clickable modifier, the shape, the r color of the
                        // A0.K_2 read through k(localColors), and a SummaryComposable built from
                        // enabled and this item.
                        A2_2.a(
                            clickable,
                            shape,
                            (composerImpl.k(localColors) as A0.K_2).r,
                            0L,
                            0.0f,
                            0.0f,
                            null,
                            L0.g_2.b(-914223298, SummaryComposable(enabled, item, 0), composer),
                            composer,
                            12582912,
                            120
                        )
                    }
                    // Closes the loop's U(1607385910) bracket, then p(true) matches kind 1's
                    // single Y().
                    composerImpl.p(false)
                    composerImpl.p(true)
                }
                return Unit
            }

            else -> {
                // Kind 2 uses the same casts and skip rule as the other kinds.
                val composer = composerValue as D0.m_2
                // Skip the group when nothing changed
                if (((changed as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    (composer as D0.q_2).P()
                } else {
                    val arrangement = k0.j_2.g(8f)
                    val modifier = P0.m_2.a
                    val columnPolicy = k0.r_2.a(arrangement, P0.b_2.c0, composer, 6)
                    val composerImpl = composer as D0.q_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val columnModifier = P0.a_2.c(composer, modifier)
                    val nodeFactory = n1.j_2.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    D0.d_2.Q(composer, n1.j_2.f, columnPolicy)
                    D0.d_2.Q(composer, n1.j_2.e, localMap)
                    val setCompositeKeyHash = n1.j_2.g
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        C.Q.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    D0.d_2.Q(composer, n1.j_2.d, columnModifier)
                    // Everything in kind 2 sits under the one node opened above: two full-width
                    // fields, the h1 heading, a k0.G_2.a group, and two more full-width fields.
                    val firstText = firstState
                    val str = firstText.value
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    composerImpl.U(1607529176)
                    val changedFirst = composerImpl.f(firstText)
                    var rememberedFirst = composerImpl.K()
                    val empty = D0.l_2.a
                    if (changedFirst || rememberedFirst === empty) {
                        rememberedFirst = UpdateIcons(firstText, 11)
                        composerImpl.e0(rememberedFirst)
                    }
                    val onFirstChange = rememberedFirst as O5.c_2
                    composerImpl.p(false)
                    // sixthState is read as AppStrings once and reused for all four labels and the
                    // heading; ContentLambda2 gets variants 6 to 9 for the four labels.
                    val appStrings = sixthState as AppStrings
                    A0.t1_2.a(
                        str,
                        onFirstChange,
                        fillWidth,
                        false,
                        false,
                        null,
                        L0.g_2.b(985244105, ContentLambda2(appStrings, 6), composer),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1573248,
                        12582912,
                        8257464
                    )
                    // Same pattern as the field above, with UpdateIcons variant 12 and
                    // ContentLambda2 variant 7.
                    val secondText = secondState
                    val str2 = secondText.value
                    composerImpl.U(1607539639)
                    val changedSecond = composerImpl.f(secondText)
                    var rememberedSecond = composerImpl.K()
                    if (changedSecond || rememberedSecond === empty) {
                        rememberedSecond = UpdateIcons(secondText, 12)
                        composerImpl.e0(rememberedSecond)
                    }
                    val onSecondChange = rememberedSecond as O5.c_2
                    composerImpl.p(false)
                    A0.t1_2.a(
                        str2,
                        onSecondChange,
                        fillWidth,
                        false,
                        false,
                        null,
                        L0.g_2.b(750379122, ContentLambda2(appStrings, 7), composer),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1573248,
                        12582912,
                        8257464
                    )
                    // The heading text is appStrings.h1, drawn with the n style of the A0.I2_2
                    // read through k(localTypography).
                    val heading = appStrings.h1
                    val localTypography = K2_2.a
                    H2_2.b(
                        heading,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composerImpl.k(localTypography) as I2_2).n,
                        composer,
                        0,
                        0,
                        65534
                    )
                    val chipSpacing = 6f
                    // Both spacing arguments use 6f, tighter than the column's 8f. Its content,
                    // ActionButtonLambda, receives enabled and fifthState, which always holds a
                    // D0.d0_2 here because the kind 2 constructor takes one.
                    k0.G_2.a(
                        null,
                        k0.j_2.g(chipSpacing),
                        k0.j_2.g(chipSpacing),
                        0,
                        0,
                        null,
                        L0.g_2.b(-1792608930, ActionButtonLambda(enabled, fifthState as D0.d0_2, 1), composer),
                        composer,
                        1573296,
                        57
                    )
                    // The last two fields keep the remember pattern, with UpdateIcons variants 13
                    // and 14.
                    val thirdText = thirdState as D0.d0_2
                    val str3 = thirdText.value
                    composerImpl.U(1607597658)
                    val changedThird = composerImpl.f(thirdText)
                    var rememberedThird = composerImpl.K()
                    if (changedThird || rememberedThird === empty) {
                        rememberedThird = UpdateIcons(thirdText, 13)
                        composerImpl.e0(rememberedThird)
                    }
                    val onThirdChange = rememberedThird as O5.c_2
                    composerImpl.p(false)
                    // Unlike the first two fields, this one and the next pass false as the
                    // fourteenth argument and nonzero values as the fifteenth and sixteenth: 4 and
                    // 2 here, 6 and 3 below, where every other field passes 0 and 0.
                    A0.t1_2.a(
                        str3,
                        onThirdChange,
                        fillWidth,
                        false,
                        false,
                        null,
                        L0.g_2.b(1092802001, ContentLambda2(appStrings, 8), composer),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        4,
                        2,
                        null,
                        null,
                        composer,
                        1573248,
                        905969664,
                        7602104
                    )
                    val fourthText = fourthState as D0.d0_2
                    val str4 = fourthText.value
                    composerImpl.U(1607609211)
                    val changedFourth = composerImpl.f(fourthText)
                    var rememberedFourth = composerImpl.K()
                    if (changedFourth || rememberedFourth === empty) {
                        rememberedFourth = UpdateIcons(fourthText, 14)
                        composerImpl.e0(rememberedFourth)
                    }
                    val onFourthChange = rememberedFourth as O5.c_2
                    composerImpl.p(false)
                    A0.t1_2.a(
                        str4,
                        onFourthChange,
                        fillWidth,
                        false,
                        false,
                        null,
                        L0.g_2.b(1435224880, ContentLambda2(appStrings, 9), composer),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        6,
                        3,
                        null,
                        null,
                        composer,
                        1573248,
                        905969664,
                        7602104
                    )
                    // A single p(true), matching kind 2's single Y().
                    composerImpl.p(true)
                }
                return Unit
            }
        }
    }
}
