/*
 * Two summary rows for a clinical view. SummaryIconLine shows a label beside either G1_2.a or an
 * icon, chosen by spanish, and tints both by compact. SummarySectionContent uses hasAllergies to
 * choose icon and colors, spanish to choose the heading's language, and history.allergies for the
 * listed text.
 */
package app.ui2

import A0.G1_2
import A0.H0_2
import A0.H2_2
import A0.K2_2
import A0.N_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.data.LongitudinalHistory
import ui.theme.ClinicalColors
import app.ui3.q4_2
import x3.Z_2
import A0.*

@Composable
fun SummaryIconLine(spanish: Boolean, compact: Boolean, icon: ImageVector, label: String) = Row(
    modifier = Modifier.padding(12.dp, 9.dp), horizontalArrangement = Arrangement.spacedBy(6.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    // When spanish is true the icon argument is never drawn, and compact then affects only the
    // label color.
    if (spanish) G1_2.a(modifier = Modifier.size(15.dp), strokeWidth = 2.dp)
    else H0_2.a(
        icon, contentDescription = null, modifier = Modifier.size(16.dp),
        tint = if (compact) N_2.a.current.a else N_2.a.current.s
    )
    // softWrap = false with maxLines = 1 keeps the label on a single line however long it is.
    H2_2.b(
        label, color = if (compact) N_2.a.current.q else N_2.a.current.s, softWrap = false, maxLines = 1,
        style = K2_2.a.current.m
    )
}

@Composable
fun SummarySectionContent(hasAllergies: Boolean, colors: ClinicalColors, spanish: Boolean, history: LongitudinalHistory) = Row(
    modifier = Modifier.padding(14.dp), horizontalArrangement = Arrangement.spacedBy(10.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    // Both colors come from the passed ClinicalColors, not the theme; the same hasAllergies test
    // picks the heading color, so icon and heading always agree.
    H0_2.a(if (hasAllergies) Z_2.a() else q4_2.a(), contentDescription = null, modifier = Modifier.size(20.dp), tint = if (hasAllergies) colors.dangerFg else colors.goodFg)
    Column {
        H2_2.b(if (spanish) "Alergias" else "Allergies", color = if (hasAllergies) colors.dangerFg else colors.goodFg, style = K2_2.a.current.n)
        // For ["Penicillin", "Latex"] this shows "Penicillin · Latex"; an empty list gives an
        // empty line. The text is shown whatever hasAllergies is, since that flag is passed
        // separately.
        H2_2.b(history.allergies.joinToString(" · "), color = N_2.a.current.q, style = K2_2.a.current.k)
    }
}
