/*
 * Holds the session fields a patch can carry; every field defaults to null, so callers pass only
 * those they change.
 */
package com.zalnerix.scribesdk.data.remote.models.requests

import androidx.annotation.Keep
import y4.b_2

@Keep
data class PatchSessionRequest(
    @field:b_2("session_mode")
    val sessionMode: String? = null,
    @field:b_2("user_status")
    val userStatus: String? = null,
    @field:b_2("processing_status")
    val processingStatus: String? = null,
    @field:b_2("additional_data")
    val additionalData: Map<String, Any>? = null,
)
