/*
 * Serializable workspace directory with defaulted account fields and a list of workspaces.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class WorkspaceDirectoryResponse(
    val activeOrgId: String = "",
    val display: String = "",
    val email: String? = null,
    val authType: String = "eka",
    val workspaces: List<ServerWorkspaceItem> = emptyList()
) {
    /**
     * items and userEmail are read-only aliases for workspaces and email.
     */
    val items get() = workspaces
    val userEmail get() = email
}
