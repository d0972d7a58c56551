// Short (shrinker) name for ComposableLambdaImpl (internal in compose-runtime): a composable
// lambda instance over [block], made by the public composableLambdaInstance.
package L0

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

class b_2(block: Any, tracked: Boolean, key: Int) : ComposableLambda by composableLambdaInstance(key, tracked, block)
