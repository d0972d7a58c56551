package app.data

import kotlinx.serialization.Serializable

/**
 * Names the facility itself and lists its [FacilityLocation]s.
 */
@Serializable
data class LocationsPublicResponse(
    val name: String? = null,
    val locations: List<FacilityLocation> = emptyList(),
)
