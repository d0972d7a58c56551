package app.common

/** The options getLogger asks a logger for: the logger's name and its kind. */
data class LoggerOptions(val name: String, val kind: Int)

/** The event logger that getLogger hands out, one per options (LoggerCache keeps them). */
class EventLogger(val options: LoggerOptions)
