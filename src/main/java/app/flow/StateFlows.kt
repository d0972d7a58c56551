// app.flow.MutableStateFlowFactory and ReadonlyStateFlow: the names FacilityApplication uses for
// kotlinx.coroutines' MutableStateFlow(value) and the read-only view of it (asStateFlow()).
package app.flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object MutableStateFlowFactory {
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}

fun <T> ReadonlyStateFlow(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()
