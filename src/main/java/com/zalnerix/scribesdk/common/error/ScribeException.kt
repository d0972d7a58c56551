/*
 * Carries an ErrorCode along with the message and an optional underlying cause.
 */
package com.zalnerix.scribesdk.common.error

class ScribeException(
    val code: ErrorCode,
    override val message: String,
    override val cause: Throwable? = null
) : Exception(message, cause)
