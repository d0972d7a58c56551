/*
 * Begins provider sign-in with one POST, using the shared NetclinicClient's HTTP client, JSON
 * media type and body parser. invoke raises ApiException for network errors, non-success statuses
 * and a missing authorize_url; otherwise it pairs cookies from the response headers with the
 * trimmed origin and returned path.
 */
package connector

import app.data.ApiException
import java.io.IOException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Calls `POST /api/provider-auth/start` and returns the response cookies,
 * the base URL and the Eka authorize URL.
 */
internal class EkaSignInStart(
    private val baseUrl: String,
    private val connector: NetclinicClient,
) {
    suspend operator fun invoke(): NetclinicEkaAuth {
        val origin = baseUrl.trimEnd('/')
        val body = buildJsonObject {
            put("return_to", "/doctor/")
        }.toString()
        val req = Request.Builder()
            .url("$origin/api/provider-auth/start")
            .header("Accept", "application/json")
            .header("Origin", origin)
            .header("User-Agent", "ExampleHealth-Android/2.0")
            .post(body.toRequestBody(connector.jsonType))
            .build()

        val resp = try {
            // execute() blocks the calling thread until the reply arrives.
            connector.httpClient.newCall(req).execute()
        } catch (e: IOException) {
            // Status 0 marks that no HTTP response was received.
            throw ApiException("network", 0, e.message ?: "Network error starting Eka sign-in")
        }
        resp.use {
            val text = it.body?.string().orEmpty()
            // Parsing comes before the status check so error replies can supply their own message.
            val parsed = connector.parseBody(text)
            if (!it.isSuccessful) {
                val msg = parsed["error"]?.jsonPrimitive?.contentOrNull
                    ?: "Could not start Eka sign-in (HTTP ${it.code})"
                throw ApiException("eka_start_failed", it.code, msg)
            }
            val path = parsed["authorize_url"]?.jsonPrimitive?.contentOrNull
                ?: throw ApiException("eka_no_url", 500, "Server did not return an Eka sign-in URL")
            return NetclinicEkaAuth(
                cookies = it.headers.setCookies(),
                base = origin,
                authorizePath = path,
            )
        }
    }
}
