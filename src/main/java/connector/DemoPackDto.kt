package connector

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so "{}" decodes to pack "za", locale "en".
 */
@Serializable
data class DemoPackDto(
    val id: String = "za",
    val defaultLocale: String = "en",
    val defaultFacility: DemoFacilityDto = DemoFacilityDto(),
    val demoScenarios: List<DemoScenario> = emptyList(),
)
