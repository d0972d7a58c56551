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
) {
    // StartVisitJob reads the blood pressure as its two readings and the note (rdt) as subjective.
    val systolic get() = bp?.substringBefore('/')
    val diastolic get() = bp?.substringAfter('/')
    val subjective get() = rdt
}
