// The shrinker's names for kotlin.text functions (StringsKt).
package W5

/** y = isBlank, O = trim, F = removePrefix. */
object n_2 {
    @JvmStatic
    fun y(text: CharSequence): Boolean = text.isBlank()

    @JvmStatic
    fun O(text: CharSequence): CharSequence = text.trim()

    @JvmStatic
    fun F(text: String, prefix: CharSequence): String = text.removePrefix(prefix)
}

/** f = endsWith (case-sensitive). */
object u_2 {
    @JvmStatic
    fun f(text: String, suffix: String): Boolean = text.endsWith(suffix)
}
