// Short name of the step that a compiled-form Layout runs when its composite key hash is new.
package C

import androidx.compose.runtime.Composer

object Q {
    /** Remembers [hash] and applies [block] (ComposeUiNode.SetCompositeKeyHash) with [value]. */
    @JvmStatic
    fun u(hash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) {
        composer.updateRememberedValue(hash)
        @Suppress("UNCHECKED_CAST")
        composer.apply(value, block as Function2<Any?, Int, Unit>)
    }
}
