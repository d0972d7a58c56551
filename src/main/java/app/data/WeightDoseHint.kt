/*
 * Holds a weight-based dose hint: weight, a status defaulting to "ok", drug class, dose, and en/pt
 * texts.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class WeightDoseHint(
    val weightKg: Double? = null,
    val status: String = "ok",
    val drugClass: String? = null,
    val recommendedMg: Int? = null,
    val recommendedDose: String? = null,
    val en: String = "",
    val pt: String = "",
)
