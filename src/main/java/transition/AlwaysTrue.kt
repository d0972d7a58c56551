/*
 * A shared no-argument predicate that returns true on every call.
 */
package transition

internal object AlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}
