/*
 * Wraps a list of template strings inside a nullable Data, with the request type defaulting to
 * user.
 */
package com.zalnerix.scribesdk.data.remote.models.requests

import androidx.annotation.Keep
import y4.b_2

@Keep
data class UpdateTemplatesRequest(
    @field:b_2("data")
    var `data`: Data?,
    @field:b_2("request_type")
    var requestType: String = "user"
) {
    @Keep
    data class Data(
        @field:b_2("my_templates")
        var myTemplates: List<String>
    )
}
