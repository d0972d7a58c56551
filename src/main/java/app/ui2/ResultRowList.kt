/*
 * Lays out readings as wrapping pills with 8 dp gaps, one pill per reading. Each pill is labelled
 * "key: value unit" and gets danger colors when the reading is a positive "Malária" result.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.data.VitalReading
import ui.theme.ClinicalColors
import app.common.TitleText

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ResultRowList(items: List<VitalReading>, theme: ClinicalColors) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (item in items) {
            val key = item.key
            var unit = item.unit
            if (unit == null) {
                unit = ""
            }
            val builder = StringBuilder(key + ": ")
            val value = item.value
            // trim drops the trailing space left by a missing unit. For example, key "Malária",
            // value "Positiv" and unit null build "Malária: Positiv " and end as "Malária:
            // Positiv".
            val text = builder.append(value).append(" ").append(unit).toString().trim()
            val name = item.key
            // Both comparisons ignore case, so "MALÁRIA" with "positiv" is flagged too. Any other
            // key or value gets goodFg on neutralPillBg.
            val flagged = name.equals("Malária", ignoreCase = true) && value.equals("Positiv", ignoreCase = true)
            TitleText(
                text = text,
                textColor = if (flagged) theme.dangerFg else theme.goodFg,
                bgColor = if (flagged) theme.dangerBg else theme.neutralPillBg,
            )
        }
    }
}
