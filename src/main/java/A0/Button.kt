// Short (shrinker) name of a merged material3 class: Button (b), Card (c), IconButton (f),
// OutlinedButton (g), TextButton (i), SnackbarHost (h) and CardDefaults.cardColors (l).
// The compiled forms keep the real parameter indices in their default masks.
package A0

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object I1_2 {
    /** Button. Default bits: 1 modifier, 2 enabled, 3 shape, 4 colors, 5 elevation, 6 border, 7 contentPadding. */
    @JvmStatic
    fun b(
        onClick: Any, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?, content: Any,
        composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        Button(
            onClick = click(onClick),
            modifier = if (defaults.isDefault(1)) Modifier else modifier ?: Modifier,
            enabled = if (defaults.isDefault(2)) true else enabled,
            shape = if (defaults.isDefault(3)) ButtonDefaults.shape else shape ?: ButtonDefaults.shape,
            colors = if (defaults.isDefault(4)) ButtonDefaults.buttonColors() else colors ?: ButtonDefaults.buttonColors(),
            elevation = if (defaults.isDefault(5)) ButtonDefaults.buttonElevation() else elevation,
            border = if (defaults.isDefault(6)) null else border,
            contentPadding = if (defaults.isDefault(7)) ButtonDefaults.ContentPadding else contentPadding ?: ButtonDefaults.ContentPadding,
            content = content.erased<@Composable RowScope.() -> Unit>(),
        )
    }

    @Composable
    @JvmName("button")
    fun b(onClick: () -> Unit, modifier: Modifier = Modifier, shape: Shape = ButtonDefaults.shape, content: @Composable RowScope.() -> Unit) =
        Button(onClick = onClick, modifier = modifier, shape = shape, content = content)

    /** OutlinedButton. Default bits: 1 modifier, 2 enabled, 3 shape, 4 colors, 6 border, 7 contentPadding. */
    @JvmStatic
    fun g(
        onClick: Any, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        border: BorderStroke?, contentPadding: PaddingValues?, content: Any,
        composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        val isEnabled = if (defaults.isDefault(2)) true else enabled
        OutlinedButton(
            onClick = click(onClick),
            modifier = if (defaults.isDefault(1)) Modifier else modifier ?: Modifier,
            enabled = isEnabled,
            shape = if (defaults.isDefault(3)) ButtonDefaults.outlinedShape else shape ?: ButtonDefaults.outlinedShape,
            colors = if (defaults.isDefault(4)) ButtonDefaults.outlinedButtonColors() else colors ?: ButtonDefaults.outlinedButtonColors(),
            border = if (defaults.isDefault(6)) ButtonDefaults.outlinedButtonBorder(isEnabled) else border,
            contentPadding = if (defaults.isDefault(7)) ButtonDefaults.ContentPadding else contentPadding ?: ButtonDefaults.ContentPadding,
            content = content.erased<@Composable RowScope.() -> Unit>(),
        )
    }

    @Composable
    @JvmName("outlinedButton")
    fun g(onClick: () -> Unit, modifier: Modifier = Modifier, shape: Shape = ButtonDefaults.outlinedShape, content: @Composable RowScope.() -> Unit) =
        OutlinedButton(onClick = onClick, modifier = modifier, shape = shape, content = content)

    /** TextButton. Default bits: 1 modifier, 2 enabled, 3 shape, 4 colors, 7 contentPadding. */
    @JvmStatic
    fun i(
        onClick: Any, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        contentPadding: PaddingValues?, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        TextButton(
            onClick = click(onClick),
            modifier = if (defaults.isDefault(1)) Modifier else modifier ?: Modifier,
            enabled = if (defaults.isDefault(2)) true else enabled,
            shape = if (defaults.isDefault(3)) ButtonDefaults.textShape else shape ?: ButtonDefaults.textShape,
            colors = if (defaults.isDefault(4)) ButtonDefaults.textButtonColors() else colors ?: ButtonDefaults.textButtonColors(),
            contentPadding = if (defaults.isDefault(7)) ButtonDefaults.TextButtonContentPadding else contentPadding ?: ButtonDefaults.TextButtonContentPadding,
            content = content.erased<@Composable RowScope.() -> Unit>(),
        )
    }

    /** IconButton. Default bits: 1 modifier, 2 enabled, 3 colors. */
    @JvmStatic
    fun f(
        onClick: Any, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?, content: Any,
        composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        IconButton(
            onClick = click(onClick),
            modifier = if (defaults.isDefault(1)) Modifier else modifier ?: Modifier,
            enabled = if (defaults.isDefault(2)) true else enabled,
            colors = if (defaults.isDefault(3)) IconButtonDefaults.iconButtonColors() else colors ?: IconButtonDefaults.iconButtonColors(),
            content = content.erased<@Composable () -> Unit>(),
        )
    }

    /** Card; its call sites carry no default mask, so a null argument takes the default. */
    @JvmStatic
    fun c(
        modifier: Modifier?, shape: Shape?, colors: CardColors?, elevation: CardElevation?, border: BorderStroke?,
        content: Any, composer: Composer, changed: Int,
    ) = emit(composer) {
        Card(
            modifier = modifier ?: Modifier,
            shape = shape ?: CardDefaults.shape,
            colors = colors ?: CardDefaults.cardColors(),
            elevation = elevation ?: CardDefaults.cardElevation(),
            border = border,
            content = content.erased<@Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit>(),
        )
    }

    /** CardDefaults.cardColors(containerColor). */
    @JvmStatic
    fun l(containerColor: Long, composer: Composer): CardColors =
        read(composer) { CardDefaults.cardColors(containerColor = color(containerColor)) }

    /** SnackbarHost(hostState); null modifier and snackbar take their defaults. */
    @JvmStatic
    fun h(hostState: SnackbarHostState, modifier: Modifier?, snackbar: Any?, composer: Composer, changed: Int) =
        emit(composer) {
            if (snackbar == null) SnackbarHost(hostState, modifier ?: Modifier)
            else SnackbarHost(hostState, modifier ?: Modifier, snackbar.erased())
        }
}
