// Content handed to rememberComposableLambda as a plain object (the decompiled content classes
// with a @Composable operator invoke(), such as ScreenContent or LabelText): their compiled
// invoke(…, Composer, Int) is run through this Function2 shape, or Function3 with a scope.
package L0

import androidx.compose.runtime.Composer
import java.lang.reflect.Method

class ContentInvoker(private val target: Any) : Function2<Composer, Int, Any?> {
    // The lambda's own "unchanged" bits don't tell of the content object, which the lambda's block
    // may have replaced: only the force bit goes on, and the object checks itself.
    override fun invoke(composer: Composer, changed: Int): Any? = method(target, 2).invoke(target, composer, changed and 1)

    /**
     * Content with a receiver scope (a row's, a column's): its invoke(scope, Composer, Int). A class
     * of its own, as a composable lambda calls its block by the block's first function arity.
     */
    class Scoped(private val target: Any) : Function3<Any?, Composer, Int, Any?> {
        override fun invoke(scope: Any?, composer: Composer, changed: Int): Any? = method(target, 3).invoke(target, scope, composer, changed and 1)
    }

    companion object {
        private fun method(target: Any, arity: Int): Method = target.javaClass.methods.first {
            it.name == "invoke" && it.parameterCount == arity && it.parameterTypes[arity - 2] == Composer::class.java
        }

        /** The block itself when it is a function already. */
        @JvmStatic
        fun adapt(block: Any): Any = when {
            block is Function<*> -> block
            block.javaClass.methods.any { it.name == "invoke" && it.parameterCount == 3 } -> Scoped(block)
            else -> ContentInvoker(block)
        }
    }
}

/** composableLambda over content handed as a plain object too (run through [ContentInvoker]). */
fun composableLambda(composer: Composer, key: Int, tracked: Boolean, block: Any) =
    androidx.compose.runtime.internal.composableLambda(composer, key, tracked, ContentInvoker.adapt(block))
