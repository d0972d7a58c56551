/*
 * Error details nested in TemplateConversionResponse, giving the code, display text and message,
 * all of them nullable and mutable.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep
import y4.b_2

@Keep
data class TemplateConversionError(
    @b_2("code") var code: String?,
    @b_2("display_message") var displayMessage: String?,
    @b_2("message") var message: String?
)
