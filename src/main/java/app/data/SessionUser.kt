package app.data

import kotlinx.serialization.Serializable

// === Session ==================================================================

@Serializable
data class SessionUser(
    val username: String? = null,
    val display: String? = null,
    val uuid: String? = null,
)
