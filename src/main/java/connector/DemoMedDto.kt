/*
 * Serializable medication record for demo data. Every property has a default, so any property may
 * be absent from input, and DemoMedDtoSerializer applies the same defaults.
 */
package connector

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.tellenex.app.connector.DemoMedDto")
data class DemoMedDto(
    val id: String = "",
    val name: String = "",
    val doseValue: Double? = null,
    val doseUnit: String? = null,
    val frequencyText: String? = null,
    val durationText: String? = null,
    val quantity: Double? = null,
    val quantityUnit: String? = null,
    val safetyAlerts: List<DemoSafetyAlertDto> = emptyList(),
    val weightDoseHint: DemoWeightDoseDto? = null,
)
