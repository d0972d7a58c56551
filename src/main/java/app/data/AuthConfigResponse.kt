/*
 * Serializable auth configuration whose fields all have defaults, so each may be absent.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class AuthConfigResponse(
    val mode: String = "eka",
    val ekaEnabled: Boolean = false,
    val workspaceId: String? = null,
    val defaultOrg: String? = null,
)
