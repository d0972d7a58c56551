/*
 * Turns a sessions error response, which may itself be null, into one readable message.
 */
@file:JvmName("SessionsApiResponsesKt")

package com.zalnerix.scribesdk.data.remote.models.responses

/**
 * Tries the nested error message first, then the top-level message, then the error code, and uses
 * the fallback only if all of them are null.
 */
internal fun SessionsErrorResponse?.readableMessage(fallback: String): String =
    this?.error?.message ?: this?.message ?: this?.error?.code ?: fallback
