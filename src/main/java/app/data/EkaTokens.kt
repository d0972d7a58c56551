package app.data

import kotlinx.serialization.Serializable

/** The scribe tokens of a mobile sign-in exchange (MobileExchangeResponse.ekaTokens). */
@Serializable
data class EkaTokens(
    val accessToken: String = "",
    val refreshToken: String = "",
    val userId: String = "",
)
