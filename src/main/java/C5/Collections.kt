// The shrinker's names for kotlin.collections functions (facade classes with @JvmStatic
// members, so Java and Kotlin callers reach them alike).
package C5

/** CollectionsKt: b = listOf, n = listOfNotNull (an array, or the elements one by one). */
object l_2 {
    @JvmStatic
    fun <T> b(elements: Array<out T>): List<T> = listOf(*elements)

    @JvmStatic
    fun <T : Any> n(elements: Array<out T?>): List<T> = listOfNotNull(*elements)

    @JvmStatic
    @JvmName("nOf")
    fun <T : Any> n(vararg elements: T?): List<T> = listOfNotNull(*elements)
}

/**
 * CollectionsKt: A = joinToString with the default mask (bit 0 separator, 1 prefix, 2 postfix,
 * 5 transform), G = take.
 */
object o_2 {
    @JvmStatic
    fun <T> A(
        items: Iterable<T>,
        separator: CharSequence?,
        prefix: CharSequence?,
        postfix: CharSequence?,
        transform: ((T) -> CharSequence)?,
        mask: Int,
    ): String = items.joinToString(
        if (mask and 1 != 0) ", " else separator!!,
        if (mask and 2 != 0) "" else prefix!!,
        if (mask and 4 != 0) "" else postfix!!,
        transform = if (mask and 32 != 0) null else transform,
    )

    @JvmStatic
    fun <T> G(items: Iterable<T>, n: Int): List<T> = items.take(n)
}

/** CollectionsKt's list builder: e = createListBuilder, c = build. */
object p_2 {
    @JvmStatic
    fun e(): MutableList<Any?> = mutableListOf()

    @JvmStatic
    fun <T> c(builder: MutableList<T>): List<T> = builder.toList()
}

/** MapsKt: d = mapOf(pairs). */
object B_2 {
    @JvmStatic
    fun <K, V> d(pairs: Array<out Pair<K, V>>): Map<K, V> = mapOf(*pairs)
}

/** SetsKt: c = setOf(elements). */
object C_2 {
    @JvmStatic
    fun <T> c(elements: Array<out T>): Set<T> = setOf(*elements)
}
