package app.data

import java.security.MessageDigest
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/** One transcript row. [sid] identifies the turn. En/pt are nullable because a row may carry only
 *  one language; [sha256] is a hash over the translation pair.
 *
 *  [status] defaults to "draft". */
@Serializable
data class ScribeNote(
    val sid: String,
    val en: String? = null,
    val pt: String? = null,
    val sha256: String? = null,
    val translated: Boolean = false,
    val nativePt: Boolean = false,
    val status: String = "draft",
    val edited: Boolean = false,
    val translationError: String? = null,
) {
    /** The note as the confirm call names it (FetchVisitJob, ScribeActionBinding): its id, and the
     *  hash the server checks the text by, computed when the server sent none. */
    val id get() = sid
    val key get() = sid
    val value get() = sha256
    fun defaultValue() = computeHash()

    /** SHA-256 over the en/pt pair, serialized as a two-element JSON array with null entries for a
     *  missing side. */
    fun computeHash(): String {
        // Array position keeps the sides apart and a missing side stays null rather than "", so
        // en="hi", pt=null encodes as ["hi",null], which hashes differently from [null,"hi"] or
        // ["hi",""].
        val payload = Json.encodeToString(
            JsonElement.serializer(),
            JsonArray(listOf(en?.let { JsonPrimitive(it) } ?: JsonNull, pt?.let { JsonPrimitive(it) } ?: JsonNull)),
        )
        // UTF-8 gives Portuguese accents the same bytes everywhere.
        val digest = MessageDigest.getInstance("SHA-256").digest(payload.toByteArray(Charsets.UTF_8))
        // Two lowercase hex digits per byte, so always 64 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
