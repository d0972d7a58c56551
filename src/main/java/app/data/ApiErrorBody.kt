package app.data

import kotlinx.serialization.Serializable

/** JSON body of an API error response. */
@Serializable
data class ApiErrorBody(@JvmField val error: String? = null, @JvmField val code: String? = null)
