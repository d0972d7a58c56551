// Content handed to rememberComposableLambda as a plain object (the decompiled content classes
// with a @Composable operator invoke(), such as ScreenContent or LabelText): their compiled
// invoke(…, Composer, Int) is run through this Function2/Function3 shape.
package L0

import androidx.compose.runtime.Composer
import java.lang.reflect.Method

class ContentInvoker(private val target: Any) :
    Function2<Composer, Int, Any?>, Function3<Any?, Composer, Int, Any?> {
    private fun method(arity: Int): Method = target.javaClass.methods.first {
        it.name == "invoke" && it.parameterCount == arity && it.parameterTypes[arity - 2] == Composer::class.java
    }

    // The lambda's own "unchanged" bits don't tell of the content object, which the lambda's block
    // may have replaced: only the force bit goes on, and the object checks itself.
    override fun invoke(composer: Composer, changed: Int): Any? = method(2).invoke(target, composer, changed and 1)

    override fun invoke(scope: Any?, composer: Composer, changed: Int): Any? = method(3).invoke(target, scope, composer, changed and 1)

    companion object {
        /** The block itself when it is a function already. */
        @JvmStatic
        fun adapt(block: Any): Any = if (block is Function<*>) block else ContentInvoker(block)
    }
}
