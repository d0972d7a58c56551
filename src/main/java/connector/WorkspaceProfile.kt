package connector

import kotlinx.serialization.Serializable

// ---------------- Connectors ----------------

@Serializable
data class WorkspaceProfile(
    val id: String,
    val title: String,
    val subtitle: String,
    val countryCode: String,
    val kind: ConnectorKind,
    val baseUrl: String,
    val orgId: String = "",
    val defaultLang: String = "en",
    val packId: String = "za",
    val isCustom: Boolean = false,
)
