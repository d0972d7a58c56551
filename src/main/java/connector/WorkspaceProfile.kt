/*
 * Serializable description of one connector workspace; the getters below only rename stored fields
 * and, having no backing fields, are left out of serialized output.
 */
package connector

import kotlinx.serialization.Serializable

// ---------------- Connectors ----------------

@Serializable
data class WorkspaceProfile(
    val id: String,
    val name: String,
    val subtitle: String,
    val market: String,
    val kind: ConnectorKind,
    val apiBaseUrl: String,
    val facilityId: String = "",
    val language: String = "en",
    val market2: String = "za",
    val isCustom: Boolean = false,
) {
    // ConnectorRegistry builds profiles with the names above; the rest of the app reads these.
    val title get() = name
    val countryCode get() = market
    val baseUrl get() = apiBaseUrl
    val orgId get() = facilityId
    val defaultLang get() = language
    /**
     * Both packId and country read market2, not market, so they can differ from countryCode.
     */
    val packId get() = market2
    val serverUrl get() = apiBaseUrl
    val country get() = market2
    val defaultLanguage get() = language
    val facilityName get() = name
    /**
     * Like baseUrl and serverUrl, this returns apiBaseUrl unchanged.
     */
    val clinicRef get() = apiBaseUrl
}
