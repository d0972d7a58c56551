package app.ui3

// Reports a subtype name that has no registered deserializer for the base class.
fun kotlinx.serialization.d_2.throwMissingDecoder(
    decoder: j6.a_2,
    klass: String?,
) {
    // The cast throws ClassCastException before the report if v() returns another type.
    decoder.v() as n6.a_2
    val baseClass = a
    k6.c0_2.k(klass, baseClass)
}

// Reports a value whose class has no registered serializer for the base class.
fun kotlinx.serialization.d_2.throwMissingEncoder(
    encoder: m6.q_2,
    value: Any,
) {
    encoder.e
    val baseClass = a
    (baseClass as kotlin.jvm.internal.g_2).c(value)
    k6.c0_2.k(
        value::class.simpleName ?: value::class.toString(),
        baseClass,
    )
}
