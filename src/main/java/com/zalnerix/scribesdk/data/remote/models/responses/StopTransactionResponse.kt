/*
 * Carries the message, status and error text sent back when a transaction stops, and each of them
 * may be null.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep
import y4.b_2

@Keep
data class StopTransactionResponse(
    @b_2("message") val message : String?,
    @b_2("status") val status: String?,
    @b_2("error") val error: String?
)
