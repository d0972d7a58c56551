// Short (shrinker) names for material3 Surface (A2_2), progress indicators (G1_2), OutlinedTextField
// (t1_2) and its colours (n1_2), FilterChip (J_2), ExposedDropdownMenuDefaults (g0_2) and
// MaterialTheme's colorScheme / typography (J0_2).
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package A0

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.Typography
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Unlike the button methods, a counts its mask bits from 0, so bit 0 is the modifier here. Colours
 * come in as packed Longs that color turns back into Color values, and elevations come in as plain
 * floats read as dp.
 */
object A2_2 {
    /** Surface. Default bits: 0 modifier, 1 shape, 2 color, 3 contentColor, 4 tonalElevation,
     *  5 shadowElevation, 6 border. */
    @JvmStatic
    fun a(
        modifier: Modifier?, shape: Shape?, color: Long, contentColor: Long, tonalElevation: Float,
        shadowElevation: Float, border: BorderStroke?, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        // Resolved first because the default content colour is derived from it: with bit 2 clear
        // and bit 3 set, contentColorFor picks the content colour that matches the given surface
        // colour rather than the theme surface.
        val surfaceColor = if (defaults.isDefault(2)) MaterialTheme.colorScheme.surface else color(color)
        // Each elevation float is taken as dp, so tonalElevation 2f becomes 2.dp; set bits 4 and 5
        // give 0.dp, and a set bit 6 gives no border.
        Surface(
            modifier = if (defaults.isDefault(0)) Modifier else modifier ?: Modifier,
            shape = if (defaults.isDefault(1)) RectangleShape else shape ?: RectangleShape,
            color = surfaceColor,
            contentColor = if (defaults.isDefault(3)) contentColorFor(surfaceColor) else color(contentColor),
            tonalElevation = if (defaults.isDefault(4)) 0.dp else tonalElevation.dp,
            shadowElevation = if (defaults.isDefault(5)) 0.dp else shadowElevation.dp,
            border = if (defaults.isDefault(6)) null else border,
            content = content.erased<@Composable () -> Unit>(),
        )
    }

    /**
     * Plain overload: color defaults to the theme surface as a packed Long, read when the call is
     * made, and is unpacked again by color before it reaches Surface.
     */
    @Composable
    @JvmName("surface")
    fun a(
        modifier: Modifier = Modifier, shape: Shape = RectangleShape, color: Long = MaterialTheme.colorScheme.surface.packed(),
        content: @Composable () -> Unit,
    ) = Surface(modifier = modifier, shape = shape, color = color(color), content = content)

    /** Clickable Surface. */
    @Composable
    @JvmName("clickableSurface")
    fun b(
        onClick: () -> Unit, modifier: Modifier = Modifier, shape: Shape = RectangleShape,
        color: Long = MaterialTheme.colorScheme.surface.packed(), border: BorderStroke? = null,
        content: @Composable () -> Unit,
    ) = Surface(onClick = onClick, modifier = modifier, shape = shape, color = color(color), border = border, content = content)
}

/**
 * Two entry points: a reads a mask from bit 0, while c has no mask and treats a zero argument as
 * the request for a default.
 */
object G1_2 {
    /** Indeterminate CircularProgressIndicator. Default bits: 0 modifier, 1 color, 2 strokeWidth,
     *  3 trackColor, 4 strokeCap. */
    @JvmStatic
    fun a(
        modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int,
        composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        // strokeCap is matched by hash code against Butt, Round and Square, and an int that
        // matches none makes first throw NoSuchElementException. strokeWidth is read as dp, so 3f
        // gives 3.dp.
        CircularProgressIndicator(
            modifier = if (defaults.isDefault(0)) Modifier else modifier ?: Modifier,
            color = if (defaults.isDefault(1)) ProgressIndicatorDefaults.circularColor else color(color),
            strokeWidth = if (defaults.isDefault(2)) ProgressIndicatorDefaults.CircularStrokeWidth else strokeWidth.dp,
            trackColor = if (defaults.isDefault(3)) ProgressIndicatorDefaults.circularIndeterminateTrackColor else color(trackColor),
            strokeCap = if (defaults.isDefault(4)) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else strokeCap(strokeCap),
        )
    }

    /**
     * Plain overload taking strokeWidth as a Dp; colour, track colour and cap keep the indicator's
     * defaults.
     */
    @Composable
    @JvmName("circular")
    fun a(modifier: Modifier = Modifier, strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth) =
        CircularProgressIndicator(modifier = modifier, strokeWidth = strokeWidth)

    /** Indeterminate LinearProgressIndicator. Its call sites carry no default mask: the zero
     *  colours, cap and gap they pass take the defaults. */
    @JvmStatic
    fun c(modifier: Modifier?, color: Long, trackColor: Long, strokeCap: Int, gapSize: Float, composer: Composer, changed: Int) =
        emit(composer) {
            // Zero marks a default in each of the four values, so a zero colour, cap or gap is
            // never passed through as given; for example, gapSize 0f gives the library's track
            // gap, while 4f gives 4.dp.
            LinearProgressIndicator(
                modifier = modifier ?: Modifier,
                color = if (color == 0L) ProgressIndicatorDefaults.linearColor else color(color),
                trackColor = if (trackColor == 0L) ProgressIndicatorDefaults.linearTrackColor else color(trackColor),
                strokeCap = if (strokeCap == 0) ProgressIndicatorDefaults.LinearStrokeCap else strokeCap(strokeCap),
                gapSize = if (gapSize == 0f) ProgressIndicatorDefaults.LinearIndicatorTrackGapSize else gapSize.dp,
            )
        }
}

/**
 * value must be a String, since it is cast at the call, and onValueChange must be a one-argument
 * function, which is invoked with each new text.
 */
object t1_2 {
    /** OutlinedTextField(String). Default bits: 2 modifier, 3 enabled, 4 readOnly, 5 textStyle, 6 label,
     *  7 placeholder, 8 leadingIcon, 9 trailingIcon, 15 keyboardOptions, 16 keyboardActions,
     *  17 singleLine, 18 maxLines, 19 minLines, 21 shape, 22 colors; [unused] is a slot no call site fills. */
    @JvmStatic
    fun a(
        value: Any?, onValueChange: Any, modifier: Modifier?, enabled: Boolean, readOnly: Boolean,
        textStyle: TextStyle?, label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, unused: Any?,
        keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int,
        minLines: Int, shape: Shape?, colors: TextFieldColors?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = emit(composer) {
        // Resolved first because the default line limit depends on it: with bit 18 set, singleLine
        // true gives maxLines 1, and false gives Int.MAX_VALUE.
        val isSingleLine = if (defaults.isDefault(17)) false else singleLine
        // Slots (label, placeholder and icons) are null when their bit is set; with the bit clear,
        // the argument is cast as it is, so a null still means no slot. A set bit 15 or 16 and a
        // null argument both give KeyboardOptions.Default and KeyboardActions.Default.
        OutlinedTextField(
            value = value as String,
            onValueChange = { text -> (onValueChange as Function1<Any?, Any?>).invoke(text) },
            modifier = if (defaults.isDefault(2)) Modifier else modifier ?: Modifier,
            enabled = if (defaults.isDefault(3)) true else enabled,
            readOnly = if (defaults.isDefault(4)) false else readOnly,
            textStyle = if (defaults.isDefault(5)) LocalTextStyle.current else textStyle ?: LocalTextStyle.current,
            label = if (defaults.isDefault(6)) null else label.erased(),
            placeholder = if (defaults.isDefault(7)) null else placeholder.erased(),
            leadingIcon = if (defaults.isDefault(8)) null else leadingIcon.erased(),
            trailingIcon = if (defaults.isDefault(9)) null else trailingIcon.erased(),
            keyboardOptions = if (defaults.isDefault(15)) KeyboardOptions.Default else keyboardOptions ?: KeyboardOptions.Default,
            keyboardActions = if (defaults.isDefault(16)) KeyboardActions.Default else keyboardActions ?: KeyboardActions.Default,
            singleLine = isSingleLine,
            maxLines = if (defaults.isDefault(18)) (if (isSingleLine) 1 else Int.MAX_VALUE) else maxLines,
            minLines = if (defaults.isDefault(19)) 1 else minLines,
            shape = if (defaults.isDefault(21)) OutlinedTextFieldDefaults.shape else shape ?: OutlinedTextFieldDefaults.shape,
            colors = if (defaults.isDefault(22)) OutlinedTextFieldDefaults.colors() else colors ?: OutlinedTextFieldDefaults.colors(),
        )
    }

    /**
     * Plain overload covering value, handler, modifier, placeholder, singleLine and shape; every
     * other field option keeps OutlinedTextField's default, so the line limit still follows
     * singleLine.
     */
    @Composable
    @JvmName("outlinedTextField")
    fun a(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier,
        placeholder: (@Composable () -> Unit)? = null, singleLine: Boolean = false,
        shape: Shape = OutlinedTextFieldDefaults.shape,
    ) = OutlinedTextField(
        value = value, onValueChange = onValueChange, modifier = modifier, placeholder = placeholder,
        singleLine = singleLine, shape = shape,
    )
}

/**
 * Runs through read rather than emit because the colours are a value handed back to the caller,
 * computed on the caller's composer.
 */
object n1_2 {
    /** OutlinedTextFieldDefaults.colors() with focusedBorderColor (bit 11 of the mask) as given;
     *  the other colours that the call passes are all defaulted by its mask. */
    @JvmStatic
    fun c(a: Long, b: Long, focusedBorderColor: Long, d: Long, composer: Composer, defaults: Int): TextFieldColors =
        read(composer) {
            // With bit 11 set, the result is the default colour set; with it clear, it is the same
            // set with the focused border colour replaced by the given packed colour.
            if (defaults.isDefault(11)) OutlinedTextFieldDefaults.colors()
            else OutlinedTextFieldDefaults.colors(focusedBorderColor = color(focusedBorderColor))
        }
}

/**
 * Taps go through click, which invokes onClick as a no-argument function each time.
 */
object J_2 {
    /** FilterChip(selected, onClick, label). Its call site carries no default mask: the
     *  placeholder arguments after the label take the defaults. */
    @JvmStatic
    fun a(
        selected: Boolean, onClick: Any, label: Any, modifier: Modifier?, enabled: Boolean, leadingIcon: Any?,
        trailingIcon: Any?, shape: Shape?, colors: Any?, composer: Composer, changed: Int,
    ) = emit(composer) {
        // A null modifier becomes Modifier; null icons reach FilterChip as absent slots, while a
        // non-null icon is cast to a composable.
        FilterChip(
            selected = selected, onClick = click(onClick), label = label.erased(),
            modifier = modifier ?: Modifier,
            leadingIcon = leadingIcon.erased(), trailingIcon = trailingIcon.erased(),
        )
    }
}

/** ExposedDropdownMenuDefaults; [a] (the instance) .a(expanded, modifier) is its TrailingIcon. */
class g0_2 private constructor() {
    /**
     * Instance method, reached through the single instance in a: it shows the dropdown trailing
     * icon for the given expanded state, with a null modifier taken as Modifier.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    fun a(expanded: Boolean, modifier: Modifier?, composer: Composer, changed: Int) = emit(composer) {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded, modifier = modifier ?: Modifier)
    }

    companion object {
        @JvmField val a = g0_2()
    }
}

/** MaterialTheme.colorScheme (a) and .typography (b) read on the given composer. */
object J0_2 {
    /**
     * Reads the value of the colour scheme local at the composer's current position, the same
     * value MaterialTheme.colorScheme returns inside a theme; consume needs the InternalComposeApi
     * opt-in at the head of the file.
     */
    @JvmStatic fun a(composer: Composer): ColorScheme = composer.consume(N_2.a)
    /**
     * Same read, for the typography local held in K2_2.a.
     */
    @JvmStatic fun b(composer: Composer): Typography = composer.consume(K2_2.a)
}
