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
    val demoScenarios: List<DemoScenarioDto> = emptyList(),
) {
    // ConnectDemoJob's names: a pack is a country's scenario set with its facility and patients.
    val country get() = id
    val facility get() = defaultFacility
    val patients get() = demoScenarios
}
