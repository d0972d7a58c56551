/*
 * Exchange result whose tokens and user properties are read-only aliases of ekaTokens and session.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class MobileExchangeResponse(
    val ok: Boolean = false,
    val session: SessionInfo? = null,
    val ekaTokens: EkaTokens? = null,
) {
    val tokens get() = ekaTokens
    val user get() = session
}
