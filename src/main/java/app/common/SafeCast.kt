package app.common

import kotlin.reflect.KClass

// Returns value as the type of kclass, or null if it is not an instance of it.
@Suppress("UNCHECKED_CAST")
fun <T : Any> safeCast(kclass: KClass<T>, value: Any?): T? {
    // A null value is never an instance, so null yields null.
    return if (kclass.isInstance(value)) {
        value as T
    } else null
}
