// Helpers for the compiled-form material3 calls of this package: a compiled-form call runs the
// real composable on the caller's composer by invoking a composable lambda with that composer.
package A0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** Runs [content] as a composable call on [composer]. */
@Suppress("UNCHECKED_CAST")
internal fun emit(composer: Composer, content: @Composable () -> Unit) {
    (content as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/** Calls the composable [content] on [composer] and hands back what it returns. */
@Suppress("UNCHECKED_CAST")
internal fun <T> read(composer: Composer, content: @Composable () -> T): T =
    (content as Function2<Composer, Int, T>).invoke(composer, 0)

/** Erased cast, for composable lambdas handed in as plain objects. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any?.erased(): T = this as T

/** Whether parameter [index] takes its default, per a compiled-form default mask. */
internal fun Int.isDefault(index: Int): Boolean = (this shr index) and 1 != 0

internal fun color(packed: Long): Color = Color(packed.toULong())

internal fun Color.packed(): Long = value.toLong()

/** A TextUnit from its packed form (type in bits 32-39: 1 sp, 2 em, else unspecified). */
internal fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

internal fun textOverflow(value: Int): TextOverflow =
    listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible).first { it.hashCode() == value }

internal fun strokeCap(value: Int): StrokeCap =
    listOf(StrokeCap.Butt, StrokeCap.Round, StrokeCap.Square).first { it.hashCode() == value }

/** A plain or composable click handler handed in as an object. */
internal fun click(onClick: Any?): () -> Unit = { (onClick as Function0<*>).invoke() }
