/*
 * Holds a safety alert: a code, a severity defaulting to "moderate", paired En and Pt titles and
 * texts, and optional fix fields.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class SafetyAlert(
    val code: String = "",
    val severity: String = "moderate",
    val titleEn: String = "",
    val titlePt: String = "",
    val en: String = "",
    val pt: String = "",
    val recommendedFixAction: String? = null,
    val recommendedFixLabelEn: String? = null,
    val recommendedFixLabelPt: String? = null,
)
