/*
 * Holds the result of a template conversion, which is the ids, status and message plus optional
 * error details.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep
import y4.b_2

/**
 * Only error has a default of null, so callers must pass the other fields, although each of them
 * accepts null.
 */
@Keep
data class TemplateConversionResponse(
    @b_2("b_id") var bId: String?,
    @b_2("message") var message: String?,
    @b_2("status") var status: String?,
    @b_2("template_id") var templateId: String?,
    @b_2("txn_id") var txnId: String?,
    @b_2("error") var error: TemplateConversionError? = null
)
