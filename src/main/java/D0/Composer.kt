// Short (shrinker) names for the Compose runtime, given their meaning on the real
// androidx.compose.runtime classes. Callers import these members with `import D0.*`.
@file:JvmName("ComposerKt")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package D0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.structuralEqualityPolicy

/** The composer handed to every compiled-form composable (ComposerImpl is internal). */
typealias m_2 = Composer
typealias q_2 = Composer
typealias d0_2 = MutableState<Any?>
typealias T0_2 = State<Any?>
typealias g0_2 = MutableFloatState
typealias t0_2 = ScopeUpdateScope

/** Composer.Empty, the "nothing remembered yet" sentinel. */
object l_2 {
    @JvmField val a: Any? = Composer.Empty
}

/** Holder of the structural-equality policy handed to mutableStateOf. */
object X_2 {
    @JvmField val Q = structuralEqualityPolicy<Any?>()
}

fun Composer.B(): Boolean = skipping
fun Composer.P() = skipToGroupEnd()
val Composer.P: Int get() = compoundKeyHash
val Composer.O: Boolean get() = inserting
fun Composer.A(): Boolean = inserting
fun Composer.U(key: Int) = startReplaceGroup(key)
fun Composer.W(key: Int): Composer = startRestartGroup(key)
fun Composer.t(): ScopeUpdateScope? = endRestartGroup()
/** Closes the innermost group: a node when [isNode], else a replace group. */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.s() = endReplaceGroup()
fun Composer.r() = endNode()
fun Composer.Y() = startReusableNode()
fun <T> Composer.l(factory: () -> T) = createNode(factory)
fun Composer.h0() = useNode()
fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.x(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.K(): Any? = rememberedValue()
fun Composer.e0(value: Any?) = updateRememberedValue(value)
fun Composer.f(value: Any?): Boolean = changed(value)
fun Composer.g(value: Boolean): Boolean = changed(value)
fun Composer.h(value: Any?): Boolean = changedInstance(value)
fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)
fun Composer.R() = startDefaults()
fun Composer.q() = endDefaults()
fun Composer.z(): Boolean = defaultsInvalid
