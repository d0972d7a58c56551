/*
 * Request model naming an output format template by id and name, with the type defaulting to
 * custom.
 */
package com.zalnerix.scribesdk.data.remote.models.requests

import androidx.annotation.Keep
import y4.b_2

@Keep
data class OutputFormatTemplate(
    @field:b_2("template_id")
    val templateId: String?,

    @field:b_2("template_type")
    val type: String = "custom",

    @field:b_2("template_name")
    val name: String?,

)
