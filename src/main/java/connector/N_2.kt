// Short (shrinker) name of the string concatenation that a compiled message is built with.
package connector

object N_2 {
    @JvmStatic fun j(start: String, value: Float, end: String): StringBuilder = StringBuilder(start).append(value).append(end)
}
