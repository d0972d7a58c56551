package app.data

import kotlinx.serialization.Serializable

/** JSON body of an API error response. */
@Serializable
data class ApiErrorBody(val error: String? = null, val code: String? = null)
