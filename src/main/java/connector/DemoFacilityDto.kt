/*
 * Facility name and subtitle; a missing name key decodes to the preset default.
 */
package connector

import kotlinx.serialization.Serializable

@Serializable
data class DemoFacilityDto(
    val name: String = "Khayelitsha Community Health Centre",
    val subtitle: String = "",
)
