package app.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes, with status "active".
 */
@Serializable
data class EscriptResponse(
    val code: String = "",
    val token: String = "",
    val status: String = "active",
    val careCardUrl: String = "",
    val pharmacyUrl: String = "",
    val whatsappUrl: String = "",
) {
    /** The care card's link and the share link, as ConsultFinisher names them. */
    val careCardCode get() = careCardUrl
    val openUrl get() = whatsappUrl
}
