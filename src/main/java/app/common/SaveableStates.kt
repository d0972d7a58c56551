/*
 * Remembers a value that can be restored from the saveable state registry, keyed by the call's
 * position in the composition. On a restore, the saved value seeds the holder. Otherwise, and
 * whenever the inputs change, init supplies a fresh value. The holder is updated only after the
 * composition is applied.
 */
package app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver

@Composable
fun <T : Any> rememberSaveableWith(
    vararg inputs: Any?,
    saver: Saver<T, out Any> = autoSaver(),
    init: () -> T,
): T {
    // The key comes from the composite key hash in base 36, so the same call site restores the
    // same entry.
    val realKey = currentCompositeKeyHash.toString(36)
    @Suppress("UNCHECKED_CAST")
    val typedSaver = saver as Saver<T, Any>
    val registry = LocalSaveableStateRegistry.current
    val holder = remember {
        // Restore the value saved under this key, if there is one
        val restored = registry?.consumeRestored(realKey)?.let { typedSaver.restore(it) }
        SaveHolder(typedSaver, registry, realKey, restored ?: init(), inputs)
    }
    // A change of inputs discards the remembered value
    val value = (if (inputs.contentEquals(holder.inputs)) holder.value else null) ?: init()
    // SideEffect runs only after a successful composition, so an abandoned composition never
    // pushes its value or inputs into the holder.
    SideEffect {
        holder.update(typedSaver, registry, realKey, value, inputs)
    }
    return value
}

/**
 * Builds the error text for a value the registry cannot store, naming the value.
 */
fun unsavableMessage(value: Any?): String {
    return "$value cannot be saved using the current SaveableStateRegistry." +
        " The default implementation only supports types which can be stored inside the Bundle." +
        " Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
}
