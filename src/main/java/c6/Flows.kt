// The shrinker's names in kotlinx.coroutines.flow.
package c6

typealias N_2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>

typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>

/** MutableStateFlow.compareAndSet */
fun <T> N_2<T>.f(expect: T, update: T): Boolean = compareAndSet(expect, update)
