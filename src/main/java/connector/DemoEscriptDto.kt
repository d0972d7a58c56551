package connector

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys still decode; status starts as "draft".
 */
@Serializable
data class DemoEscriptDto(
    val code: String = "",
    val status: String = "draft",
    val dispensedAt: String? = null,
    val careCardPath: String = "",
    val careCardUrl: String = "",
    val rxHtmlPath: String = "",
    val refHtmlPath: String = "",
    val sickNotePath: String = "",
    val icsPath: String = "",
    val whatsappUrl: String = "",
) {
    /** The sick-note document (SickNoteDocumentLoader); blank until the consult is confirmed. */
    val url get() = sickNotePath

    /** The eScript's id as the pharmacy QR carries it (PrescriptionQrLoader): its code. */
    val id get() = code
}
