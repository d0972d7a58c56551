package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** ActionButtonLambda's card colour: the theme's surface variant. */
val CardBackground: Color
    @Composable get() = MaterialTheme.colorScheme.surfaceVariant
