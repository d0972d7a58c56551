package app.ui2

import A0.A2_2
import A0.H2_2
import A0.I2_2
import A0.K2_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.strings.AppStrings
import app.clinic.AppUiState
import app.actions.SectionContentRenderer
import app.actions.LabelText
import app.common.m7
import app.ui2.DeskButtonLabel as ButtonTextContent
import D0.*
import A0.*

/**
 * One class serves two content lambdas chosen by kind. A kind of 0 draws the form column, and any
 * other value draws a card whose content is a new instance with kind 0. Both kinds share the same
 * field holders and callbacks.
 */
class ProfileFormContent(
    @JvmField val state: AppStrings,
    @JvmField val uiState: AppUiState,
    @JvmField val onFieldChange: O5.i_2,
    @JvmField val onGenderSelect: O5.a_2,
    @JvmField val nameField: D0.d0_2,
    @JvmField val emailField: D0.d0_2,
    @JvmField val genderField: D0.d0_2,
    @JvmField val phoneField: D0.d0_2,
    @JvmField val addressField: D0.d0_2,
    @JvmField val notesField: D0.d0_2,
    @JvmField val kind: Int,
): O5.f_2 {
    /**
     * The three arguments are cast to a scope, a composer and an Int. A wrong type throws
     * ClassCastException, and both branches return Unit.
     */
    override fun invoke(
        o: Any?,
        o1: Any?,
        o2: Any?,
    ): Any? {

        when (kind) {
            0 -> {
                val scope = o as k0.t_2
                val composer = o1 as D0.m_2
                val changed = (o2 as Number).toInt()
                scope.run {
                    // The body is skipped only when changed masked with 0x11 equals 16 and B()
                    // returns true. For example, 0x10 masks to 16 and can skip, while 0x11 masks
                    // to 17 and always draws.
                    if ((changed and 0x11) == 16 && (composer as D0.q_2).B()) {
                        composer.P()
                    } else {
                        // Column holding the whole form
                        val modifier = P0.m_2.a
                        val padded = androidx.compose.foundation.layout.b_2.f(modifier, 18f)
                        // The value 12f is both the column gap and the corner radius of every
                        // field and both buttons, so changing it moves both at once.
                        val spacing = 12f
                        val columnPolicy = k0.r_2.a(k0.j_2.g(spacing), P0.b_2.c0, composer, 6)
                        val q1 = composer as D0.q_2
                        val keyHash = q1.P
                        val localMap = q1.m()
                        val materialized = P0.a_2.c(composer, padded)
                        val constructor = n1.j_2.b
                        q1.Y()
                        // Exactly one of l(constructor) or h0() runs after Y(). The gender row and
                        // the number row repeat this sequence with their own policy, local map and
                        // modifier.
                        if (q1.O) {
                            q1.l(constructor)
                        } else {
                            q1.h0()
                        }
                        val setMeasurePolicy = n1.j_2.f
                        D0.d_2.Q(composer, setMeasurePolicy, columnPolicy)
                        val setLocalMap = n1.j_2.e
                        D0.d_2.Q(composer, setLocalMap, localMap)
                        val setKeyHash = n1.j_2.g
                        // The key-hash setter runs only when O is true or K() differs from the
                        // hash read before Y(). An unchanged hash skips the call.
                        if (q1.O || q1.K() != keyHash) {
                            C.Q.u(keyHash, q1, keyHash, setKeyHash)
                        }
                        val setModifier = n1.j_2.d
                        D0.d_2.Q(composer, setModifier, materialized)

                        val strings = state
                        val typography = K2_2.a
                        H2_2.b(
                            strings.locality,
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
                            (q1.k(typography) as I2_2).g,
                            composer,
                            0,
                            0,
                            65534,
                        )

                        // Error card, shown only when the error has some text
                        val searchError = uiState.searchError
                        // Each U(id) is paired with one p(false) on every path. This outer pair
                        // closes at 116 even when searchError is null, and the inner pair closes
                        // at 114 only inside the non-null branch.
                        q1.U(-1129399137)
                        if (searchError != null) {
                            q1.U(-1129397892)
                            // The card appears when either title or message has a non-whitespace
                            // character. Both blank, or a null error, draws nothing.
                            if (!searchError.title.isBlank() || !searchError.message.isBlank()) {
                                val containerColor = (q1.k(A0.N_2.a) as A0.K_2).c_3
                                A2_2.a(
                                    null,
                                    p0.e_2.a(10f),
                                    containerColor,
                                    0L,
                                    0.0f,
                                    0.0f,
                                    null,
                                    L0.g_2.b(198118545, SectionContentRenderer(2, searchError), composer),
                                    composer,
                                    12582912,
                                    121,
                                )
                            }
                            q1.p(false)
                        }
                        q1.p(false)

                        // Each field value is cast to String, so a holder with any other value
                        // type throws here.
                        val nameValue = nameField.value as String
                        val nameShape = p0.e_2.a(spacing)
                        val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                        q1.U(-1129360172)
                        var nameChange = q1.K()
                        val empty = D0.l_2.a
                        // A new setter is built and passed to e0 only when K() returns the empty
                        // marker. Any other value is cast and used as the change callback.
                        if (nameChange == empty) {
                            // Each field passes its own number, from 23 to 27, and the labels use
                            // LabelContent numbers 15 to 21. Keep every number tied to its field.
                            nameChange = StateSetter(nameField, 23)
                            q1.e0(nameChange)
                        }
                        val onNameChange = nameChange as O5.c_2
                        q1.p(false)
                        A0.t1_2.a(
                            nameValue, onNameChange, fillWidth, false, false, null,
                            L0.g_2.b(-888201107, LabelContent(strings, 15), composer),
                            null, null, null, null, null, null, true, 0, 0, nameShape, null, composer,
                            1573296, 12582912, 6160312,
                        )

                        val emailValue = emailField.value as String
                        val emailShape = p0.e_2.a(spacing)
                        q1.U(-1129346731)
                        var emailChange = q1.K()
                        if (emailChange == empty) {
                            emailChange = StateSetter(emailField, 24)
                            q1.e0(emailChange)
                        }
                        val onEmailChange = emailChange as O5.c_2
                        q1.p(false)
                        A0.t1_2.a(
                            emailValue, onEmailChange, fillWidth, false, false, null,
                            L0.g_2.b(1370455076, LabelContent(strings, 16), composer),
                            null, null, null, null, null, null, true, 0, 0, emailShape, null, composer,
                            1573296, 12582912, 6160312,
                        )

                        // Row with the gender label and its options
                        val genderRowPolicy = k0.g0_2.b(k0.j_2.g(8f), P0.b_2.a0, composer, 54)
                        val genderKeyHash = q1.P
                        val genderLocalMap = q1.m()
                        val genderRowModifier = P0.a_2.c(composer, modifier)
                        q1.Y()
                        if (q1.O) {
                            q1.l(constructor)
                        } else {
                            q1.h0()
                        }
                        D0.d_2.Q(composer, setMeasurePolicy, genderRowPolicy)
                        D0.d_2.Q(composer, setLocalMap, genderLocalMap)
                        if (q1.O || q1.K() != genderKeyHash) {
                            C.Q.u(genderKeyHash, q1, genderKeyHash, setKeyHash)
                        }
                        D0.d_2.Q(composer, setModifier, genderRowModifier)
                        val labelStyle = (q1.k(typography) as I2_2).m
                        val labelColor = (q1.k(A0.N_2.a) as A0.K_2).s
                        H2_2.b(
                            strings.genderLabel, null, labelColor, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                            labelStyle, composer, 0, 0, 65530,
                        )
                        // Option labels depend on the language
                        val options = if (strings.language == "en")
                            listOf(Pair("F", "Female"), Pair("M", "Male"), Pair("O", "Other"))
                        else
                            listOf(Pair("F", "Fem."), Pair("M", "Masc."), Pair("O", "Outro"))
                        q1.U(1018607070)
                        for ((code, label) in options) {
                            // A gender value other than F, M or O leaves every option unselected.
                            // The cast throws if the value is not a String.
                            val selected = (genderField.value as String) == code
                            q1.U(1447289646)
                            // The select action is rebuilt when f(code) returns true or the slot
                            // is empty, because each loop pass has a different code to capture.
                            val codeChanged = q1.f(code)
                            var select = q1.K()
                            if (codeChanged || select == empty) {
                                select = ValueSelectAction(code, genderField, 3)
                                q1.e0(select)
                            }
                            val onSelect = select as O5.a_2
                            q1.p(false)
                            A0.J_2.a(
                                selected, onSelect, L0.g_2.b(1772467709, LabelText(label, 5), composer),
                                null, false, null, null, null, null, composer, 384,
                            )
                        }
                        q1.p(false)
                        // This p(true) closes the gender row; 262 closes the number row and 327
                        // closes the column. Their order must mirror the openings.
                        q1.p(true)

                        // Row with the two numeric fields
                        val numberRowPolicy = k0.g0_2.b(k0.j_2.g(10f), P0.b_2.Z, composer, 6)
                        val numberKeyHash = q1.P
                        val numberLocalMap = q1.m()
                        val numberRowModifier = P0.a_2.c(composer, modifier)
                        val rowConstructor = n1.j_2.b
                        q1.Y()
                        if (q1.O) {
                            q1.l(rowConstructor)
                        } else {
                            q1.h0()
                        }
                        D0.d_2.Q(composer, n1.j_2.f, numberRowPolicy)
                        D0.d_2.Q(composer, n1.j_2.e, numberLocalMap)
                        val rowSetKeyHash = n1.j_2.g
                        if (q1.O || q1.K() != numberKeyHash) {
                            C.Q.u(numberKeyHash, q1, numberKeyHash, rowSetKeyHash)
                        }
                        D0.d_2.Q(composer, n1.j_2.d, numberRowModifier)
                        val rowScope = k0.j0_2.a

                        val phoneValue = phoneField.value as String
                        val phoneShape = p0.e_2.a(spacing)
                        val phoneKeyboard = q0.U_2(3, 123)
                        // The factors 1.15f here and 0.85f for the address field sum to 2.
                        // Changing one without the other shifts the split between the two fields.
                        val phoneModifier = rowScope.a(modifier, 1.15f)
                        q1.U(1018626118)
                        var phoneChange = q1.K()
                        if (phoneChange == empty) {
                            phoneChange = StateSetter(phoneField, 25)
                            q1.e0(phoneChange)
                        }
                        val onPhoneChange = phoneChange as O5.c_2
                        q1.p(false)
                        A0.t1_2.a(
                            phoneValue, onPhoneChange, phoneModifier, false, false, null,
                            L0.g_2.b(695728136, LabelContent(strings, 17), composer),
                            L0.g_2.b(672037287, LabelContent(strings, 18), composer),
                            null, null, null, phoneKeyboard, null, true, 0, 0, phoneShape, null, composer,
                            14155824, 12779520, 6127416,
                        )

                        val addressValue = addressField.value as String
                        val addressShape = p0.e_2.a(spacing)
                        // This uses the same q0.U_2(3, 123) arguments as the phone field.
                        val addressKeyboard = q0.U_2(3, 123)
                        val addressModifier = rowScope.a(modifier, 0.85f)
                        q1.U(1018648406)
                        var addressChange = q1.K()
                        if (addressChange == empty) {
                            addressChange = StateSetter(addressField, 26)
                            q1.e0(addressChange)
                        }
                        val onAddressChange = addressChange as O5.c_2
                        q1.p(false)
                        A0.t1_2.a(
                            addressValue, onAddressChange, addressModifier, false, false, null,
                            L0.g_2.b(-2060228161, LabelContent(strings, 19), composer),
                            L0.g_2.b(942669726, LabelContent(strings, 20), composer),
                            null, null, null, addressKeyboard, null, true, 0, 0, addressShape, null, composer,
                            14155824, 12779520, 6127416,
                        )
                        q1.p(true)

                        val notesValue = notesField.value as String
                        val notesShape = p0.e_2.a(spacing)
                        val notesWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                        q1.U(-1129245101)
                        var notesChange = q1.K()
                        if (notesChange == empty) {
                            notesChange = StateSetter(notesField, 27)
                            q1.e0(notesChange)
                        }
                        val onNotesChange = notesChange as O5.c_2
                        q1.p(false)
                        A0.t1_2.a(
                            notesValue, onNotesChange, notesWidth, false, false, null,
                            L0.g_2.b(133597029, LabelContent(strings, 21), composer),
                            null, null, null, null, null, null, true, 0, 0, notesShape, null, composer,
                            1573296, 12582912, 6160312,
                        )

                        // Buttons are enabled only while not saving and with name and email filled in
                        val isSaving = uiState.isSaving
                        // Only name and email gate submission; gender, phone, address and notes
                        // may stay empty. A name of only spaces counts as blank, so the button
                        // stays disabled.
                        val canSubmit = !isSaving && !(nameField.value as String).isBlank() &&
                            !(emailField.value as String).isBlank()
                        // The button modifier is built on the same full-width element used for the
                        // notes field.
                        val buttonModifier = androidx.compose.foundation.layout.c_2.e(notesWidth, 50f, Float.NaN)
                        val buttonShape = p0.e_2.a(spacing)
                        q1.U(-1129233734)
                        // Both f calls run on every pass because `or` does not short-circuit; with
                        // || the second call would be skipped whenever the first returns true.
                        // Only the two callbacks are checked, so a changed field holder alone
                        // keeps the earlier FormAction.
                        val callbacksChanged = q1.f(onFieldChange) or q1.f(onGenderSelect)
                        var submit = q1.K()
                        if (callbacksChanged || submit == empty) {
                            // The last argument chooses the action, 0 for the main button and 1
                            // for the secondary one at 314.
                            submit = FormAction(
                                onFieldChange, onGenderSelect, nameField, emailField, genderField,
                                phoneField, addressField, notesField, 0,
                            )
                            q1.e0(submit)
                        }
                        val onSubmit = submit as O5.a_2
                        q1.p(false)
                        A0.I1_2.b(
                            onSubmit, buttonModifier, canSubmit, buttonShape, null, null, null, null,
                            L0.g_2.b(-1804876477, ButtonTextContent(strings, 19), composer), composer,
                            805306416, 496,
                        )

                        // This uses the same rule as canSubmit, so both buttons always share one
                        // enabled state.
                        val secondaryEnabled = !isSaving && !(nameField.value as String).isBlank() &&
                            !(emailField.value as String).isBlank()
                        val center = P0.b_2.d0
                        val alignCenter = HorizontalAlignElement(center)
                        q1.U(-1129211397)
                        val secondaryCallbacksChanged = q1.f(onFieldChange) or q1.f(onGenderSelect)
                        var secondary = q1.K()
                        if (secondaryCallbacksChanged || secondary == empty) {
                            secondary = FormAction(
                                onFieldChange, onGenderSelect, nameField, emailField, genderField,
                                phoneField, addressField, notesField, 1,
                            )
                            q1.e0(secondary)
                        }
                        val onSecondaryClick = secondary as O5.a_2
                        q1.p(false)
                        A0.I1_2.i(
                            onSecondaryClick, alignCenter, secondaryEnabled, null, null, null,
                            L0.g_2.b(200230032, ButtonTextContent(strings, 20), composer), composer,
                            805306368, 504,
                        )
                        q1.p(true)
                    }
                    return Unit
                }
            }
            else -> {
                // This branch handles every kind other than 0.
                val scope = o as l0.c_2
                val composer = o1 as D0.m_2
                val changed = (o2 as Number).toInt()
                scope.run {
                    if ((changed and 0x11) == 16 && (composer as D0.q_2).B()) {
                        composer.P()
                    } else {
                        // Card wrapping the form content
                        val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                        // The card has a 16f corner radius and a 1f border, while the fields
                        // inside use 12f.
                        val cardShape = p0.e_2.a(16f)
                        val colorScheme = A0.N_2.a
                        val q1 = composer as D0.q_2
                        val cardColors = A0.I1_2.l((q1.k(colorScheme) as A0.K_2).p, composer)
                        val border = m7.a(1f, (q1.k(colorScheme) as A0.K_2).A)
                        A0.I1_2.c(
                            fillWidth,
                            cardShape,
                            cardColors,
                            null,
                            border,
                            L0.g_2.b(
                                1348388317,
                                ProfileFormContent(
                                    state, uiState, onFieldChange, onGenderSelect, nameField, emailField,
                                    genderField, phoneField, addressField, notesField, 0,
                                ),
                                composer,
                            ),
                            composer,
                            196614,
                        )
                    }
                    return Unit
                }
            }
        }
    }
}
