/*
 * Pairs a nested error object with a top-level message, and either one may be missing.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep
import y4.b_2

@Keep
data class SessionsErrorResponse(
    @b_2("error") val error: SessionsApiError?,
    @b_2("message") val message: String?
)
