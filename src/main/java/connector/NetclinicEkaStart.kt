package connector

/**
 * Cookies stay as unparsed Set-Cookie strings.
 */
data class NetclinicEkaStart(
    val baseUrl: String,
    val authorizeUrl: String,
    val rawSetCookies: List<String>,
)

/** EkaSignInStart's name for it: the authorize path is resolved against the base. */
internal typealias NetclinicEkaAuth = NetclinicEkaStart

internal fun NetclinicEkaAuth(cookies: List<String>, base: String, authorizePath: String) =
    NetclinicEkaStart(base, if (authorizePath.startsWith("http")) authorizePath else base + authorizePath, cookies)

/** The Set-Cookie values of a response. */
internal fun okhttp3.Headers.setCookies(): List<String> = values("Set-Cookie")
