package app.actions

import androidx.compose.runtime.MutableState

/** ValueCallback over a callback handed on as a plain function object (IdScanLambda's ID field). */
@Suppress("UNCHECKED_CAST")
fun ValueCallback(callback: Function1<*, *>, state: MutableState<*>, mode: Int) = ValueCallback(callback as (Any?) -> Unit, state, mode)
