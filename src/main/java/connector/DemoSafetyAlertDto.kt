/*
 * Bilingual safety alert with a code and a severity defaulting to "moderate", plus an optional
 * recommended fix.
 */
package connector

import kotlinx.serialization.Serializable

@Serializable
data class DemoSafetyAlertDto(
    val code: String = "",
    val severity: String = "moderate",
    val titleEn: String = "",
    val titlePt: String = "",
    val en: String = "",
    val pt: String = "",
    val recommendedFix: DemoSafetyFixDto? = null,
)
