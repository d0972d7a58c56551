/*
 * A Logger whose four methods do nothing, so logging can be turned off without null checks at call
 * sites.
 */
package com.zalnerix.scribesdk.common.logging

class NoOpLogger : Logger {
    override fun debug(tag: String, message: String) {}
    override fun info(tag: String, message: String) {}
    override fun warn(tag: String, message: String, throwable: Throwable?) {}
    override fun error(tag: String, message: String, throwable: Throwable?) {}
}
