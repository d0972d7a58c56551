package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep

import jsonannotation.JsonKey

/**
 * Error details structure.
 */
@Keep
data class ErrorDetails(
    @field:JsonKey("code") val code: String?,
    @field:JsonKey("display_message") val displayMessage: String?,
    @field:JsonKey("message") val message: String?,
)
