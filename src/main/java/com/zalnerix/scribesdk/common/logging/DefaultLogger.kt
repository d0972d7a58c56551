/*
 * Sends each Logger call to android.util.Log at the matching priority (debug, info, warning,
 * error), and passes any throwable on to the warning and error levels.
 */
package com.zalnerix.scribesdk.common.logging

import android.util.Log

class DefaultLogger : Logger {
    override fun debug(tag: String, message: String) { Log.d(tag, message) }
    override fun info(tag: String, message: String) { Log.i(tag, message) }
    override fun warn(tag: String, message: String, throwable: Throwable?) { Log.w(tag, message, throwable) }
    override fun error(tag: String, message: String, throwable: Throwable?) { Log.e(tag, message, throwable) }
}
