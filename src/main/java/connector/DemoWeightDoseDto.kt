/*
 * Holds one serializable weight-based dose result whose numeric and text readings are optional.
 */
package connector

import kotlinx.serialization.Serializable

/**
 * Missing keys take the defaults, so only status, en and pt are never null.
 */
@Serializable
data class DemoWeightDoseDto(
    val weightKg: Double? = null,
    val status: String = "ok",
    val drugClass: String? = null,
    val recommendedMg: Int? = null,
    val recommendedDose: String? = null,
    val en: String = "",
    val pt: String = "",
)
