package app.logging

import app.common.EventLogger
import app.common.LoggerOptions

/** The loggers handed out so far, one per options. */
class LoggerCache(private val kind: Int) {
    private val loggers = HashMap<LoggerOptions, EventLogger>()

    @Synchronized
    fun get(options: LoggerOptions): Any = loggers.getOrPut(options) { EventLogger(options) }
}
