/*
 * A callback that receives one log event: its level, tag, message and optional throwable.
 */
package com.zalnerix.scribesdk.common.logging

interface LogInterceptor {
    fun onLog(level: LogLevel, tag: String, message: String, throwable: Throwable? = null)
}
