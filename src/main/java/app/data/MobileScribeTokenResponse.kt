/*
 * Scribe token configuration with a custom serializer; every field has a default, and that
 * serializer repeats each default literal, so changing one here means changing it there too.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable(with = MobileScribeTokenResponseSerializer::class)
data class MobileScribeTokenResponse(
    val clientId: String = "",
    val baseUrl: String = "https://api.eka.care/",
    val accessToken: String = "",
    val env: String = "PROD",
    val templates: List<String> = listOf("eka_emr_to_fhir_template", "clinical_notes_template"),
    val model: String = "pro",
    val languageHint: List<String> = listOf("pt", "en"),
)
