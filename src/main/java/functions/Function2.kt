// kotlin.jvm.functions.Function2 under the readable name that the call bodies use (raw, as they
// write it, so that it agrees with SuspendLambda's Function<Any?>).
package functions

interface Function2 : kotlin.jvm.functions.Function2<Any?, Any?, Any?>
