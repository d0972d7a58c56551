/*
 * Wraps the outcome of a channel operation in value, which may be a Closed; equality and hashing
 * follow value.
 */
package app.channel

import app.channel.k_2

class ChannelResult(@JvmField val value: Any?) {
    override fun equals(other: Any?): Boolean = other is ChannelResult && value == other.value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = when (value) {
        is Closed -> value.toString()
        else -> "Value($value)"
    }

    companion object {
        @JvmField
        val EMPTY = k_2()
    }
}
