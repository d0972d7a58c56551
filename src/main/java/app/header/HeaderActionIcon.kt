package app.header

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.strings.AppStrings

/** The home header's action: scan an ID. */
@Composable
fun HeaderActionIcon(strings: AppStrings) =
    Icon(glyphs.QrScanIcon.icon, contentDescription = if (strings.lang == "pt") "Ler ID" else "Scan ID")
