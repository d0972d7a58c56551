/*
 * Stand-in for the scribe cloud that the recording SDK calls (com.zalnerix.scribesdk): the voice
 * sessions API (create, mode patch, chunk upload, end, result, audio link, template processing),
 * the document store with its presigned storage URLs, the template catalog and user config, and the
 * token refresh. State is in memory. A session's result is built from what it received: its
 * transcript tells how many chunks and seconds of audio came in, and each output template a
 * document holding that text. Storage URLs point back at this server through the request's Host.
 */
package stubserver

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.TreeMap
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class ScribePart : Part {
    class Document(val id: String, val sessionId: String, val type: String, val templateId: String, var title: String, var content: String) {
        var publish: JsonElement? = null
        val createdAt = System.currentTimeMillis() / 1000
    }

    class Session(val id: String, val templates: List<String>, val languages: List<String>) {
        val chunks = TreeMap<Int, ByteArray>()
        val documents = ArrayList<Document>()
        var mode: String? = null
        var ended = false
        var cancelled = false
    }

    val sessions = HashMap<String, Session>()
    private val documents = HashMap<String, Document>()
    private val accessTokens = HashSet<String>()
    private val refreshTokens = HashSet<String>()
    private val catalog = linkedMapOf("clinical_notes_template" to "Clinical Notes", "soap_note" to "SOAP Note", "referral_letter" to "Referral Letter")
    private var favourites: List<String> = emptyList()
    private var preferences: JsonElement? = null

    /** A new access and refresh token pair, as the scribe's sign-in would give. */
    @Synchronized
    fun issueTokens(): Pair<String, String> {
        val pair = "sa-" + UUID.randomUUID() to "sr-" + UUID.randomUUID()
        accessTokens += pair.first
        refreshTokens += pair.second
        return pair
    }

    @Synchronized
    override fun handle(request: StubRequest): StubResponse {
        val path = request.path.trimStart('/').split('/')
        val route = request.method + " " + path.joinToString("/") { if (it in sessions || it in documents) "*" else it }
        if (path[0] == "storage") return storage(request, path)
        if (route == "POST connect-auth/v1/account/refresh-token") return refresh(request.json())
        if (request.header("Authorization")?.removePrefix("Bearer ") !in accessTokens) return error(401, "unauthorized", "Invalid token")
        val session = sessions[path.getOrNull(3)] ?: sessions[path.getOrNull(4)]
        return when (route) {
            "POST voice/v1/sessions" -> create(request.json())
            "PATCH voice/v1/sessions/*" -> ok {
                val body = request.json()
                session!!.mode = body["session_mode"]?.jsonPrimitive?.contentOrNull ?: session.mode
                if (body["user_status"]?.jsonPrimitive?.contentOrNull == "cancelled") session.cancelled = true
            }
            "GET voice/v1/sessions/*" -> result(session!!)
            "POST voice/v1/sessions/*/end" -> end(session!!)
            "GET voice/v1/sessions/*/audio" -> if (!session!!.ended) error(404, "audio_not_available", "Recording not ready")
                else jsonResponse(200, buildJsonObject {
                    put("session_id", session.id)
                    put("audio_url", storageUrl(request, "audio/" + session.id))
                    put("expires_at", System.currentTimeMillis() / 1000 + 3600)
                })
            "GET voice/api/v1/sessions/*" -> jsonResponse(200, buildJsonObject {
                putJsonObject("data") {
                    putJsonArray("documents") {
                        session!!.documents.forEach { addJsonObject { put("document_id", it.id); put("document_name", it.title); put("created_at", it.createdAt) } }
                    }
                }
            })
            "POST voice/api/v1/documents" -> upsert(request)
            "GET voice/api/v1/documents/*" -> envelope(request, documents.getValue(path[4]))
            "GET voice/api/v1/templates" -> jsonResponse(200, buildJsonObject {
                putJsonArray("items") {
                    catalog.forEach { (id, title) ->
                        addJsonObject { put("id", id); put("title", title); put("desc", title); put("default", id == catalog.keys.first()); put("is_favorite", id in favourites) }
                    }
                }
            })
            "GET voice/api/v1/config" -> jsonResponse(200, buildJsonObject {
                put("my_templates", JsonArray(favourites.map(::JsonPrimitive)))
                preferences?.let { put("preferences", it) }
            })
            "PATCH voice/api/v1/config" -> {
                val body = request.json()
                val myTemplates = (body["data"] as? JsonObject)?.get("my_templates")
                if (myTemplates != null) favourites = myTemplates.jsonArray.map { it.jsonPrimitive.content } else preferences = body
                jsonResponse(200, buildJsonObject { put("message", "Saved") })
            }
            else -> when {
                route.startsWith("POST voice/v1/sessions/*/audio/") -> upload(session!!, path[5], request.body)
                route.startsWith("POST voice/v1/sessions/*/process/template/") -> process(request, session!!, path[6])
                else -> error(404, "not_found", "No route for $route")
            }
        }
    }

    private fun create(body: JsonObject): StubResponse {
        val id = body.getValue("session_id").jsonPrimitive.content
        if (id in sessions) return error(409, "session_exists", "Session $id exists")
        fun list(key: String) = (body[key] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
        sessions[id] = Session(id, list("output_templates"), list("language_hint"))
        return jsonResponse(201, buildJsonObject { put("session_id", id); put("status", "created"); put("storage_provider", "local") })
    }

    private fun upload(session: Session, file: String, audio: ByteArray): StubResponse {
        if (session.ended || session.cancelled) return error(400, "session_ended", "Session ${session.id} has ended")
        val index = Regex("audio_(\\d+)\\.\\w+").matchEntire(file)?.groupValues?.get(1)?.toInt()
            ?: return error(400, "bad_file", "Bad file name $file")
        session.chunks[index] = audio
        return ok {}
    }

    /** Ends the session and writes its result: the transcript and one document per output template. */
    private fun end(session: Session): StubResponse {
        if (session.ended) return error(400, "invalid_state", "Session already ended")
        session.ended = true
        val seconds = session.chunks.values.sumOf { (it.size - 44).coerceAtLeast(0) } / 32000.0
        val text = "Received %d audio chunks, %.1f s of audio (language %s).".format(
            java.util.Locale.US, session.chunks.size, seconds, session.languages.firstOrNull() ?: "auto")
        addDocument(session, "transcript", "transcript", "Transcript", text)
        session.templates.forEach { addDocument(session, "custom", it, catalog[it] ?: it, "# ${catalog[it] ?: it}\n\n$text") }
        return jsonResponse(200, buildJsonObject {
            put("session_id", session.id)
            put("status", "completed")
            put("audio_files_received", session.chunks.size)
            putJsonArray("audio_files") { session.chunks.keys.forEach { add(JsonPrimitive("audio_$it")) } }
        })
    }

    private fun addDocument(session: Session, type: String, templateId: String, title: String, content: String) =
        Document("doc-" + UUID.randomUUID(), session.id, type, templateId, title, content).also {
            documents[it.id] = it
            session.documents += it
        }

    private fun result(session: Session): StubResponse = jsonResponse(if (session.ended) 200 else 202, buildJsonObject {
        put("session_id", session.id)
        put("status", if (session.ended) "completed" else "processing")
        if (!session.ended) return@buildJsonObject
        put("transcript", session.documents.first { it.type == "transcript" }.content)
        put("language_detected", session.languages.firstOrNull())
        putJsonArray("templates") {
            session.documents.forEach {
                addJsonObject {
                    put("template_id", it.templateId)
                    put("document_id", it.id)
                    put("document_type", it.type)
                    put("status", "completed")
                    put("name", it.title)
                    if (it.type != "transcript" && it.type != "context") put("data", it.content)
                }
            }
        }
    })

    private fun process(request: StubRequest, session: Session, templateId: String): StubResponse {
        if (!session.ended) return error(400, "invalid_state", "Session not ended")
        if (templateId !in catalog) return error(404, "not_found", "Unknown template $templateId")
        val transcript = session.documents.first { it.type == "transcript" }.content
        val doc = addDocument(session, "custom", templateId, catalog[templateId] ?: templateId, "# ${catalog[templateId] ?: templateId}\n\n$transcript")
        return jsonResponse(200, buildJsonObject {
            put("session_id", session.id); put("template_id", templateId); put("document_id", doc.id); put("status", "completed")
        })
    }

    private fun upsert(request: StubRequest): StubResponse {
        val body = request.json()
        fun field(key: String) = body[key]?.jsonPrimitive?.contentOrNull
        val session = sessions[field("session_id")] ?: return error(404, "not_found", "Unknown session")
        val doc = field("document_id")?.let { documents[it] ?: return error(404, "not_found", "Unknown document $it") }
            ?: addDocument(session, field("document_type") ?: "custom", field("document_type") ?: "custom", field("title") ?: "Document", "")
        body["publish"]?.let { doc.publish = it }
        return envelope(request, doc)
    }

    private fun envelope(request: StubRequest, doc: Document) = jsonResponse(200, buildJsonObject {
        put("status", "success")
        putJsonObject("data") {
            put("document_id", doc.id)
            put("session_id", doc.sessionId)
            put("document_type", doc.type)
            put("presigned_url", storageUrl(request, "documents/" + doc.id))
            doc.publish?.let { put("publish", it) }
        }
    })

    /** The presigned storage: PUT and GET of a document's text, GET of a session's recording as one WAV. */
    private fun storage(request: StubRequest, path: List<String>): StubResponse {
        val doc = documents[path.getOrNull(2)]
        return when {
            path[1] == "documents" && doc != null && request.method == "PUT" -> ok { doc.content = request.text }
            path[1] == "documents" && doc != null -> StubResponse(200, doc.content.toByteArray(), "text/plain; charset=utf-8")
            path[1] == "audio" && path.getOrNull(2) in sessions -> StubResponse(200, wav(sessions.getValue(path[2])), "audio/wav")
            else -> error(404, "not_found", "Nothing at ${request.path}")
        }
    }

    private fun wav(session: Session): ByteArray {
        val pcm = ByteArrayOutputStream()
        session.chunks.values.forEach { pcm.write(it, 44.coerceAtMost(it.size), (it.size - 44).coerceAtLeast(0)) }
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + pcm.size()).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(16000).putInt(32000).putShort(2).putShort(16).put("data".toByteArray()).putInt(pcm.size())
        return header.array() + pcm.toByteArray()
    }

    private fun refresh(body: JsonObject): StubResponse {
        val refresh = body["refresh_token"]?.jsonPrimitive?.contentOrNull
        if (refresh == null || !refreshTokens.remove(refresh)) return error(401, "invalid_refresh_token", "Refresh token not valid")
        accessTokens.remove(body["access_token"]?.jsonPrimitive?.contentOrNull)
        val (access, next) = issueTokens()
        return jsonResponse(200, buildJsonObject { put("access_token", access); put("refresh_token", next) })
    }

    private fun storageUrl(request: StubRequest, path: String) = "http://" + request.header("Host") + "/storage/" + path

    private fun ok(change: () -> Unit): StubResponse {
        change()
        return jsonResponse(200, buildJsonObject {})
    }

    private fun error(status: Int, code: String, message: String) =
        jsonResponse(status, buildJsonObject { putJsonObject("error") { put("code", code); put("message", message) } })
}
