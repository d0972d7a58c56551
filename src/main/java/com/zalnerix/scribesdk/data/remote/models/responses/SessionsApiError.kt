/*
 * Holds the code and message of a sessions error, and either one may be null.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep
import y4.b_2

@Keep
data class SessionsApiError(
    @b_2("code") val code: String?,
    @b_2("message") val message: String?
)
