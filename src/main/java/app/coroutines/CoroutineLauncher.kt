// The invented name app.coroutines.CoroutineLauncher stands for kotlinx.coroutines' launch with
// its default mask (BuildersKt.launch$default), as Z5.x_2.p does.
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Function2<*, *, *>, mask: Int): Job =
        Z5.x_2.p(scope, context, start, block, mask)
}
