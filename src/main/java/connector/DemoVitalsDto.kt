package connector

import kotlinx.serialization.Serializable

/**
 * Vitals snapshot; every reading is optional.
 */
@Serializable
data class DemoVitalsDto(
    val temperature: Double? = null,
    val bp: String? = null,
    val pulse: Int? = null,
    val spo2: Int? = null,
    val weight: Double? = null,
    val rdt: String? = null,
)
