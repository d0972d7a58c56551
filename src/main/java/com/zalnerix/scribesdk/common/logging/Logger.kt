/*
 * A logging contract with four levels. The warn and error methods take an optional throwable that
 * defaults to null, so callers can leave it out.
 */
package com.zalnerix.scribesdk.common.logging

/** Logger interface with pluggable implementation. */
interface Logger {
    fun debug(tag: String, message: String)
    fun info(tag: String, message: String)
    fun warn(tag: String, message: String, throwable: Throwable? = null)
    fun error(tag: String, message: String, throwable: Throwable? = null)
}
