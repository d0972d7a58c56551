/*
 * Carries the cause of a channel close as a k_2 value; equality and hashing follow the cause,
 * which may be null.
 */
package app.channel

import app.channel.k_2

class Closed(
    @JvmField val cause: Throwable?
) : k_2() {
    override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
    override fun hashCode(): Int = cause.hashCode()
    override fun toString(): String = "Closed($cause)"
}
