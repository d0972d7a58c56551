// The shrinker's names in kotlinx.coroutines: e_2 is Dispatchers.
package g6

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object e_2 {
    /** Dispatchers.IO */
    @JvmField
    val H: CoroutineDispatcher = Dispatchers.IO
}
