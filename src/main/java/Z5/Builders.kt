// The shrinker's names in kotlinx.coroutines: x_2 holds the builders (BuildersKt).
package Z5

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** p = launch with the default mask (bit 0 context, bit 1 start); t = runBlocking. */
object x_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun p(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Function2<*, *, *>, mask: Int): Job =
        scope.launch(
            if (mask and 1 != 0) EmptyCoroutineContext else context!!,
            if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!,
            block as suspend CoroutineScope.() -> Unit,
        )

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> t(context: CoroutineContext, block: Function2<*, *, *>): T =
        runBlocking(context, block as suspend CoroutineScope.() -> T)
}
