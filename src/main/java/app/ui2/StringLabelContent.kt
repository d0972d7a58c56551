/*
 * Renders one piece of bilingual UI per instance, picked by caseId, with isPortuguese choosing
 * between the Portuguese and English string in every case. Cases 0 through 9 each emit a single
 * H2_2.b text. Case 10 builds a row with a badge, a weighted column holding a title and subtitle,
 * and a trailing icon. Every other caseId, including negative ones, emits an icon with a
 * language-dependent description. Each branch opens with the same flag test on o1 and calls P()
 * instead of emitting when it passes. The output depends only on the two constructor values and
 * the composer.
 */
package app.ui2

import A0.A2_2
import A0.H2_2
import A0.I2_2
import A0.K2_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui3.r4
import D0.*
import A0.*

class StringLabelContent(val caseId: Int, val isPortuguese: Boolean) : O5.e_2 {
    // o must be the composer and o1 a Number of flag bits; every path returns Unit.
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (caseId) {
            0 -> {
                val composer = o as D0.m_2
                // Skips recomposition when nothing changed
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    val text = if (isPortuguese) "SA ID · BI · Passaporte · QR" else "SA Smart ID · BI · Passport · QR"
                    // Only this case and case 10 take a style from the I2_2 returned by k(K2_2.a);
                    // this one uses its n field and the color W0.x_2.c.
                    val style = ((composer as D0.q_2).k(K2_2.a) as I2_2).n
                    H2_2.b(
                        text, androidx.compose.foundation.layout.b_2.g(P0.m_2.a, 14f, 7f), W0.x_2.c, 0L, null, null,
                        0L, 0L, 0, false, 0, 0, style, composer, 432, 0, 65528,
                    )
                }
                return Unit
            }
            1 -> {
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    // Cases 1 through 9 differ only in their string. Each passes a null style and
                    // the mask 131070, so a layout change made to one has to be repeated in the
                    // others.
                    H2_2.b(
                        if (isPortuguese) "Gravação em curso" else "Recording active", null, 0L, 0L, null, null,
                        0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            2 -> {
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    H2_2.b(
                        if (isPortuguese) "Sair desta consulta cancela a gravação actual. Deseja continuar a gravar?" else "Leaving this consult will cancel the active recording.",
                        null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            3 -> {
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    H2_2.b(
                        if (isPortuguese) "Anular registo?" else "Remove record?", null, 0L, 0L, null, null,
                        0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            4 -> {
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    H2_2.b(
                        if (isPortuguese) "Este registo será removido da consulta." else "This record will be removed from the visit.",
                        null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            5 -> {
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    H2_2.b(
                        if (isPortuguese) "Unidade" else "Unit", null, 0L, 0L, null, null,
                        0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            6 -> {
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    H2_2.b(
                        if (isPortuguese) "Frequência" else "Frequency", null, 0L, 0L, null, null,
                        0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            7 -> {
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    H2_2.b(
                        if (isPortuguese) "Duração" else "Duration", null, 0L, 0L, null, null,
                        0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            8 -> {
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    H2_2.b(
                        if (isPortuguese) "Quantidade" else "Quantity", null, 0L, 0L, null, null,
                        0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            9 -> {
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    H2_2.b(
                        if (isPortuguese) "Unid. disp." else "Disp. unit", null, 0L, 0L, null, null,
                        0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            10 -> {
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    val base = P0.m_2.a
                    // The values 16f and 14f go to b_2.g for the row. The 12f spacing also sets
                    // the badge's corner size at the next steps.
                    val rowModifier = androidx.compose.foundation.layout.b_2.g(base, 16f, 14f)
                    val verticalAlignment = P0.b_2.a0
                    val spacing = 12f
                    val rowPolicy = k0.g0_2.b(k0.j_2.g(spacing), verticalAlignment, composer, 54)
                    val impl = composer as D0.q_2
                    val rowKeyHash = impl.P
                    val rowLocals = impl.m()
                    val rowMaterialized = P0.a_2.c(composer, rowModifier)
                    val nodeFactory = n1.j_2.b
                    // Row node
                    impl.Y()
                    // As in case 0 of the record list item, impl.O picks between l(nodeFactory)
                    // and h0(). The key hash is then written only when O is true or K() differs
                    // from it.
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.h0()
                    }
                    val setMeasurePolicy = n1.j_2.f
                    D0.d_2.Q(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = n1.j_2.e
                    D0.d_2.Q(composer, setLocals, rowLocals)
                    val setKeyHash = n1.j_2.g
                    if (impl.O || impl.K() != rowKeyHash) {
                        C.Q.u(rowKeyHash, impl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = n1.j_2.d
                    D0.d_2.Q(composer, setModifier, rowMaterialized)
                    // The badge gets its color from W0.P_2.c, 42f through c_2.g, and
                    // ScanBadgeContent.instance as content.
                    val badgeColor = W0.P_2.c(674484681)
                    val badgeShape = p0.e_2.a(spacing)
                    A2_2.a(
                        androidx.compose.foundation.layout.c_2.g(base, 42f), badgeShape, badgeColor, 0L, 0.0f, 0.0f,
                        null, ScanBadgeContent.instance, composer, 12583302, 120,
                    )
                    val weight = 1.0f
                    // The weight is fixed at 1.0f, so this check always passes and the weighted
                    // column fills the width the badge and icon leave.
                    if (!(1.0f > 0.0)) {
                        val message = connector.N_2.j("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val element = LayoutWeightElement(true, if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight)
                    // Column node
                    val columnPolicy = k0.r_2.a(k0.j_2.c, P0.b_2.c0, composer, 0)
                    val columnKeyHash = impl.P
                    val columnLocals = impl.m()
                    val columnMaterialized = P0.a_2.c(composer, element)
                    impl.Y()
                    if (impl.O) {
                        impl.l(nodeFactory)
                    } else {
                        impl.h0()
                    }
                    D0.d_2.Q(composer, setMeasurePolicy, columnPolicy)
                    D0.d_2.Q(composer, setLocals, columnLocals)
                    if (impl.O || impl.K() != columnKeyHash) {
                        C.Q.u(columnKeyHash, impl, columnKeyHash, setKeyHash)
                    }
                    D0.d_2.Q(composer, setModifier, columnMaterialized)
                    val portuguese = isPortuguese
                    // The title and subtitle both switch on the same isPortuguese copy, so the two
                    // lines always share one language.
                    val patientMatchDescription = if (portuguese) "Ler BI, ID ou QR do doente" else "Scan ID, BI, or Care Card QR"
                    val typography = K2_2.a
                    val titleStyle = (impl.k(typography) as I2_2).i
                    H2_2.b(
                        patientMatchDescription, null, W0.x_2.c, 0L, B1.u_2.X, null, 0L, 0L, 0, false, 0, 0,
                        titleStyle, composer, 196992, 0, 65498,
                    )
                    val subtitle = if (portuguese) "Abre o histórico clínico e inicia a triagem num toque" else "Pull patient history and start intake in one tap"
                    val subtitleStyle = (impl.k(typography) as I2_2).l
                    H2_2.b(
                        subtitle, null, W0.P_2.d(4291416814L), 0L, null, null, 0L, 0L, 0, false, 0, 0,
                        subtitleStyle, composer, 384, 0, 65530,
                    )
                    // This p(true) matches the column's Y(), so the icon below is added to the row
                    // after the column; the final p(true) matches the row's Y().
                    impl.p(true)
                    A0.H0_2.a(r4.a(), null, null, W0.P_2.d(4287422425L), composer, 3120, 4)
                    impl.p(true)
                }
                return Unit
            }
            else -> {
                // Reached for every caseId outside 0 through 10.
                val composer = o as D0.m_2
                if (((o1 as Number).toInt() and 3) == 2 && (composer as D0.q_2).B()) {
                    composer.P()
                } else {
                    // The icon comes from x3.O_2.a(), and its tint from the a field of the A0.K_2
                    // returned by k(A0.N_2.a).
                    val icon = x3.O_2.a()
                    val description = if (isPortuguese) "Ler BI, SA ID ou QR" else "Scan SA ID or Workspace QR"
                    A0.H0_2.a(
                        icon, description, null, ((composer as D0.q_2).k(A0.N_2.a) as A0.K_2).a, composer, 0, 4,
                    )
                }
                return Unit
            }
        }
    }
}
