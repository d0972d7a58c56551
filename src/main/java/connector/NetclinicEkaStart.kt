package connector

/**
 * Cookies stay as unparsed Set-Cookie strings; internal to this module only.
 */
data class NetclinicEkaStart(
    val baseUrl: String,
    val authorizeUrl: String,
    val rawSetCookies: List<String>,
)
