// Invented readable names for composable lambdas: CachedComposable is ComposableLambdaImpl (as
// L0.b_2), ComposableLambdaHost.remember is rememberComposableLambda (as L0.g_2.b).
package app.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

class CachedComposable(block: Any, tracked: Boolean, key: Int) : ComposableLambda by composableLambdaInstance(key, tracked, block)

object ComposableLambdaHost {
    @JvmStatic fun remember(key: Int, block: Any, composer: Composer): ComposableLambda = L0.g_2.b(key, block, composer)
}
