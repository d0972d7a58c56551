package connector

/**
 * Cookies stay as unparsed Set-Cookie strings.
 */
data class NetclinicEkaStart(
    val baseUrl: String,
    val authorizeUrl: String,
    val rawSetCookies: List<String>,
)
