/*
 * Stand-in for the servers the app talks to, starting with the facility clinic server
 * (FacilityPart). One local HTTP server on 127.0.0.1 for the tests and the start command: the app
 * keeps its base URLs, one app setting sends each request here with its original Host header, and
 * the server picks the part for that host. Each part keeps real in-memory state.
 */
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/** One request as a part sees it: [path] undecoded, [query] decoded, [headers] by lower-case name. */
class StubRequest(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: ByteArray,
) {
    val text: String get() = String(body, Charsets.UTF_8)

    /** The body as a JSON object; an empty body reads as {}. */
    fun json(): JsonObject = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject

    fun header(name: String): String? = headers[name.lowercase()]

    fun cookie(name: String): String? = header("Cookie")?.split(';')
        ?.map { it.trim().split('=', limit = 2) }?.firstOrNull { it[0] == name }?.getOrNull(1)
}

class StubResponse(
    val status: Int,
    val body: ByteArray,
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
)

/** A JSON answer. */
fun jsonResponse(status: Int, body: JsonElement, headers: Map<String, String> = emptyMap()) =
    StubResponse(status, body.toString().toByteArray(Charsets.UTF_8), headers = headers)

/** An error answer in the shape the app reads (ApiErrorBody): {"error": message, "code": code}. */
fun errorResponse(status: Int, message: String, code: String) =
    jsonResponse(status, buildJsonObject { put("error", message); put("code", code) })

/** The stand-in for one server. */
fun interface Part {
    fun handle(request: StubRequest): StubResponse
}

/**
 * The local server. Requests go to the part registered in [parts] for their Host (name without
 * port, lower case); any other host goes to [facility].
 */
class StubServer {
    val facility = FacilityPart()
    val parts: MutableMap<String, Part> = mutableMapOf()

    /** The scribe cloud: at the SDK's default base URL, and at localhost for a config that names this server. */
    val scribe = ScribePart().also {
        parts["api.eka.care"] = it
        parts["localhost"] = it
        facility.scribe = it
    }

    /** The demo server, and the partner's two servers (production and test). */
    val demo = DemoPart().also { parts["facility-demo.workspace.example"] = it }
    val partner = PartnerPart().also { parts["partner.workspace.example"] = it }
    val partnerTest = PartnerPart().also { parts["test.workspace.example"] = it }

    /** The app's update server (the manifest and the APKs). */
    val updates = UpdatePart().also { parts["updates.example"] = it }
    private var server: HttpServer? = null

    /** Binds 127.0.0.1:[port] (0 = any free port) and starts answering. */
    fun start(port: Int = 0): StubServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange ->
            try { answer(exchange) } finally { exchange.close() }
        }
        http.start()
        server = http
        return this
    }

    val baseUrl: String get() = "http://127.0.0.1:" + server!!.address.port

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = (uri.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val pair = it.split('=', limit = 2)
            decode(pair[0]) to decode(pair.getOrElse(1) { "" })
        }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val request = StubRequest(exchange.requestMethod, uri.rawPath, query, headers, exchange.requestBody.readBytes())
        val host = request.header("Host").orEmpty().substringBefore(':').lowercase()
        val response = try {
            (parts[host] ?: facility).handle(request)
        } catch (e: IllegalArgumentException) {
            // kotlinx-serialization's errors are IllegalArgumentExceptions too: a body that isn't
            // the JSON expected.
            errorResponse(400, e.message ?: "Bad request", "bad_request")
        } catch (e: Exception) {
            errorResponse(500, e.toString(), "server_error")
        }
        exchange.responseHeaders.add("Content-Type", response.contentType)
        response.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
        if (response.body.isNotEmpty()) exchange.responseBody.write(response.body)
    }
}

fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")
