package com.zalnerix.scribesdk.data.remote.models.responses

import com.zalnerix.scribesdk.api.models.SectionData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction

private const val CLINICAL_NOTES_NAME = "Clinical Notes"
private const val CLINICAL_NOTES_TEMPLATE = "clinical_notes_template"

// Document types / template names for the transcript and the context note, compared against
// lowercased values.
private const val TRANSCRIPT = "transcript"
const val CONTEXT = "context"
const val CONTEXT_NAME = "Context"

// Template id used for the placeholder context note built when the session has no context document.
private const val CONTEXT_TEMPLATE_ID = "__non_tmp_doc"

/**
 * Padding is only allowed at the end, at most two '='.
 */
private val BASE64_PATTERN = Regex("^[A-Za-z0-9+/\\r\\n]+={0,2}$")

private val gson = Gson()

/** Document id of the placeholder context note for [sessionId]. */
fun contextPlaceholderId(sessionId: String): String = sessionId + "_context"

/** Decodes a stored value that may be Base64-encoded UTF-8 text; anything else is returned unchanged. */
fun decodeStoredText(raw: String, codec: Base64Codec = AndroidBase64Codec): String =
    JsonPrimitive(raw).toPlainText(codec)

/** A successful markdown note holding [text]. */
private fun contextNote(
    documentId: String,
    template: String,
    name: String,
    text: String,
    codec: Base64Codec,
): ScribeResultResponse.Data.Output = ScribeResultResponse.Data.Output(
    documentId = documentId,
    templateId = "custom",
    templateRunId = null,
    name = name,
    status = ResultStatus.SUCCESS,
    template = template,
    type = OutputType.MARKDOWN,
    value = codec.encode(text),
    data = null,
)

/**
 * The document references of every template in this session - transcript, context note and all
 * outputs - keyed by template name.
 */
fun GetSessionResponse.documentRefs(): List<DocumentRef> =
    templateEntries().map { (name, obj) ->
        DocumentRef(
            templateId = name,
            documentId = obj.stringOrNull("document_id"),
            status = obj.stringOrNull("status"),
            documentType = obj.stringOrNull("document_type")?.lowercase(),
        )
    }

/** Maps a remote output status string to the domain [ResultStatus]. */
private fun toResultStatus(status: String?): ResultStatus = when (status?.lowercase()) {
    "completed", "success" -> ResultStatus.SUCCESS
    "failed", "error", "failure" -> ResultStatus.FAILURE
    "partial", "partial_success" -> ResultStatus.PARTIAL_COMPLETED
    else -> ResultStatus.IN_PROGRESS            // "pending" / "processing" / unknown
}

/**
 * Missing keys, JsonNull, objects and arrays give null. Numbers and booleans give their string
 * form.
 */
private fun JsonObject.stringOrNull(key: String): String? = (get(key) as? JsonPrimitive)?.asString

/**
 * Reads a templates object as either a single template object (carrying `document_id`/`status`,
 * added under its `template_id`) or a name->template map, of which only object values are taken.
 */
private fun MutableList<Pair<String, JsonObject>>.addTemplateEntries(obj: JsonObject) {
    // A single template is recognised by either key. Without a template_id it is dropped.
    if (obj.has("document_id") || obj.has("status")) {
        obj.stringOrNull("template_id")?.let { add(it to obj) }
    } else {
        // Non-object values in the name map are skipped.
        obj.entrySet().forEach { (name, value) -> (value as? JsonObject)?.let { add(name to it) } }
    }
}

/** The templates, as a flat list of `(name, template-object)`, for both the array and the object shape. */
private fun GetSessionResponse.templateEntries(): List<Pair<String, JsonObject>> {
    val raw = templates ?: return emptyList()
    return buildList {
        // Any other shape, such as a primitive, yields no entries.
        when (raw) {
            is JsonArray -> raw.forEach { (it as? JsonObject)?.let { o -> addTemplateEntries(o) } }
            is JsonObject -> addTemplateEntries(raw)
            else -> Unit
        }
    }
}

/**
 * Raw value -> readable text. A string that looks like Base64 and decodes to valid UTF-8 is
 * returned decoded; any other string is returned as-is, and non-primitives verbatim as JSON.
 */
private fun JsonElement.toPlainText(codec: Base64Codec): String {
    if (this !is JsonPrimitive) return toString()
    val text = asString
    // Line breaks are dropped first so wrapped Base64 is measured and matched as one block. The
    // original text, breaks included, is what gets returned when the value is not decoded.
    val cleaned = text.replace("\r", "").replace("\n", "")
    // Short strings stay as they are even when every character is in the Base64 alphabet: "abcd"
    // has length 4 and is kept. Strings whose stripped length is not a multiple of 4 are kept too:
    // "abcdefghi" has length 9.
    if (cleaned.length < 8 || cleaned.length % 4 != 0 || !BASE64_PATTERN.matches(cleaned)) return text
    val bytes = codec.decode(cleaned) ?: return text   // not valid Base64 -> keep the original text
    return decodeUtf8OrNull(bytes) ?: text            // not real text (decodes to non-UTF-8) -> keep as-is
}

/** Strict UTF-8 decoding: null on malformed or unmappable input. */
private fun decodeUtf8OrNull(bytes: ByteArray): String? = try {
    // REPORT makes bad bytes throw instead of becoming replacement characters, so binary data that
    // happens to be valid Base64 is kept as the original string.
    Charsets.UTF_8.newDecoder()
        .onMalformedInput(CodingErrorAction.REPORT)
        .onUnmappableCharacter(CodingErrorAction.REPORT)
        .decode(ByteBuffer.wrap(bytes))
        .toString()
} catch (e: CharacterCodingException) {
    null
}

// A native JSON object/array is serialised as a sections list. A primitive is JSON only when the
// declared type is "json" or it looks like an array, and it actually parses as sections; otherwise
// it is markdown. A missing or null value is markdown without content.
private fun JsonElement?.toTypedContent(type: String?, codec: Base64Codec): Pair<OutputType, String?> = when {
    // Missing data gives markdown with a null value, so the output's value stays null.
    this == null || this is JsonNull -> Pair(OutputType.MARKDOWN, null)
    this is JsonObject -> Pair(OutputType.JSON, gson.toJson(toSections()))
    this is JsonArray -> Pair(OutputType.JSON, gson.toJson(toSections()))
    else -> {
        val text = toPlainText(codec)
        // Text is decoded before this check, so Base64-wrapped JSON is detected too. A string
        // holding a JSON object never counts, because it cannot be read as an array.
        val mayBeStructured = type.equals("json", ignoreCase = true) || text.trimStart().startsWith("[")
        if (mayBeStructured && text.parsesAsSections()) {
            Pair(OutputType.JSON, text)
        } else {
            Pair(OutputType.MARKDOWN, text)
        }
    }
}

/**
 * Keeps only the newest usable clinical-notes document and removes the other clinical notes from
 * both lists. Newest is by creation time; on a tie an output wins over an integration.
 */
private fun MutableList<ScribeResultResponse.Data.Output>.keepNewestClinicalNotes(
    integrations: MutableList<ScribeResultResponse.Data.Integration>,
    documentCreatedAt: Map<String, Long>,
) {
    val usable = setOf(ResultStatus.SUCCESS, ResultStatus.PARTIAL_COMPLETED)

    val outputCandidates = ArrayList(this).filter {
        isClinicalNotes(it.name, it.templateId) && it.value != null && it.status in usable
    }.map { output ->
        Triple(output.documentId, documentCreatedAt[output.documentId] ?: -1L, 1)
    }

    val integrationCandidates = ArrayList(integrations).filter {
        it.isClinicalNotes() && it.value != null && it.status in usable
    }.map { integration ->
        Triple(integration.documentId, documentCreatedAt[integration.documentId] ?: -1L, 0)
    }

    val allCandidates = outputCandidates + integrationCandidates
    // With fewer than two usable candidates nothing is removed, so unusable clinical notes stay in
    // both lists.
    if (allCandidates.size < 2) return

    // The later creation time wins. A missing time counts as -1, so it loses to any known time. On
    // equal times the output (1) beats the integration (0). On a full tie maxWith keeps the first
    // candidate, and outputs come first.
    val winner = allCandidates.maxWith(compareBy<Triple<String?, Long, Int>>({ it.second }, { it.third }))
    val winnerId = winner.first

    // Every other clinical note is removed, including ones that were never candidates because
    // their value is null or their status is not usable. Only entries sharing the winner's
    // document id stay.
    this.removeAll { isClinicalNotes(it.name, it.templateId) && it.documentId != winnerId }
    integrations.removeAll { it.isClinicalNotes() && it.documentId != winnerId }
}

private fun isClinicalNotes(template: String?, templateId: String?): Boolean =
    templateId == CLINICAL_NOTES_TEMPLATE ||
        template?.trim()?.equals(CLINICAL_NOTES_NAME, ignoreCase = true) == true

// An integration counts too when its template field holds the clinical-notes template id.
private fun ScribeResultResponse.Data.Integration.isClinicalNotes(): Boolean =
    isClinicalNotes(name, templateId) || template == CLINICAL_NOTES_TEMPLATE

// Validity check for structured output: text counts as sections only if GSON reads it as a
// SectionData array without throwing.
private fun String.parsesAsSections(): Boolean = try {
    // fromJson returns null for empty input, which counts as not sections.
    gson.fromJson(this, Array<SectionData>::class.java) != null
} catch (e: Exception) {
    false
}

/** Whether a payload carries anything: a non-null value, a non-blank string, or such a value nested inside. */
private fun hasContent(element: JsonElement): Boolean = when (element) {
    is JsonNull -> false
    is JsonPrimitive -> !(element.isString && element.asString.isBlank())
    is JsonObject -> element.entrySet().any { hasContent(it.value) }
    is JsonArray -> element.any { hasContent(it) }
    else -> false
}

/**
 * Maps a fetched session into the internal [ScribeResultResponse] shape.
 *
 * - The transcript template only provides the transcript's document id; the text comes from the
 *   session's `transcript` field.
 * - Context documents become context notes when [contextTexts] has their text; otherwise, with
 *   [contextEnabled], an empty context integration.
 * - Integration / Eka EMR documents become integrations, everything else outputs.
 * - [templateNames] maps a template key to its display name, [documentNames] a document id to its
 *   display name.
 * - With [contextEnabled] and no context document, a placeholder "Context" note is added.
 */
fun GetSessionResponse.toScribeResultResponse(
    codec: Base64Codec = AndroidBase64Codec,
    templateNames: Map<String, String> = emptyMap(),
    documentNames: Map<String, String> = emptyMap(),
    contextTexts: Map<String, String> = emptyMap(),
    contextEnabled: Boolean = false,
    audioDuration: Double? = null,
    documentCreatedAt: Map<String, Long> = emptyMap(),
): ScribeResultResponse {
    val outputs = ArrayList<ScribeResultResponse.Data.Output>()
    val contextOutputs = ArrayList<ScribeResultResponse.Data.Output>()
    val integrations = ArrayList<ScribeResultResponse.Data.Integration>()
    var transcriptDocumentId: String? = null
    // Whether any context document with a document id was seen.
    var hasContextDocument = false
    for ((templateName, obj) in templateEntries()) {
        val templateType = obj.stringOrNull("document_type")?.lowercase()
        val documentId = obj.stringOrNull("document_id")
        var status = toResultStatus(obj.stringOrNull("status"))

        // Names given in the template win over the supplied maps. A blank entry in templateNames
        // falls through to the raw key.
        var name = obj.stringOrNull("name")
            ?: obj.stringOrNull("document_name")
            ?: obj.stringOrNull("template_name")
            ?: documentId?.let { documentNames[it] }
            ?: templateNames[templateName]?.takeIf { it.isNotBlank() }
            ?: templateName

        // A template keyed "transcript" counts as the transcript whatever its document_type. If
        // several match, the last one's document id is kept.
        if (templateType == TRANSCRIPT || templateName == TRANSCRIPT) {
            transcriptDocumentId = documentId
        } else if (templateType == CONTEXT) {
            if (documentId != null) {
                // Context entries ignore the name fields on the template and use only
                // documentNames or "Context".
                val name = documentNames[documentId] ?: CONTEXT_NAME
                val text = contextTexts[documentId]
                if (text != null) {
                    contextOutputs += contextNote(documentId, templateName, name, text, codec)
                } else if (contextEnabled) {
                    integrations += ScribeResultResponse.Data.Integration(
                        documentId = documentId,
                        templateId = CONTEXT,
                        templateRunId = null,
                        name = name,
                        status = ResultStatus.SUCCESS,
                        template = templateName,
                        type = OutputType.TEXT,
                        value = codec.encode(""),
                        data = null,
                    )
                }
                // Set for any context document with an id, even when neither a note nor an
                // integration was added. This keeps the placeholder out. Context documents without
                // an id do not count.
                hasContextDocument = true
            }
        } else if (templateType != null &&
            (templateType.contains("integration") || templateType.contains("eka_emr"))
        ) {
            // Payloads with nothing in them, such as {"a": ""} or [], leave the value null rather
            // than encoding empty JSON.
            val raw = obj["data"]?.takeIf { hasContent(it) }
            var value = raw?.toPlainText(codec)
            val isClinicalNotes = templateName == CLINICAL_NOTES_TEMPLATE
            if (isClinicalNotes && name == templateName) name = CLINICAL_NOTES_NAME
            // An integration is treated as clinical notes here only by template key. Forcing
            // SUCCESS and a non-null value makes it always a candidate in keepNewestClinicalNotes.
            if (isClinicalNotes) status = ResultStatus.SUCCESS
            if (isClinicalNotes) value = value ?: ""

            integrations += ScribeResultResponse.Data.Integration(
                documentId = documentId,
                templateId = templateType,
                templateRunId = null,
                name = name,
                status = status,
                template = templateName,
                type = OutputType.EKA_EMR,
                value = value?.let { codec.encode(it) },
                data = null,
            )
        } else {
            obj["data"].toTypedContent(obj.stringOrNull("type"), codec).let { content ->
                outputs += ScribeResultResponse.Data.Output(
                    documentId = documentId,
                    templateId = "custom",
                    templateRunId = null,
                    name = name,
                    status = status,
                    template = templateName,
                    type = content.first,
                    value = content.second?.let { codec.encode(it) },
                    data = null,
                )
            }
        }
    }

    // This runs before the placeholder is added. Context notes sit in their own list and never
    // take part in it.
    outputs.keepNewestClinicalNotes(integrations, documentCreatedAt)
    if (contextEnabled && !hasContextDocument) {
        val sessionId = this.sessionId
        // Without a non-blank session id no placeholder is added, because its id is built from the
        // session id.
        if (sessionId != null && sessionId.isNotBlank()) {
            contextOutputs += contextNote(contextPlaceholderId(sessionId), CONTEXT_TEMPLATE_ID, CONTEXT_NAME, "", codec)
        }
    }

    // A null or blank transcript gives a null transcripts list, not an empty one.
    val transcript = this.transcript?.takeIf { it.isNotBlank() }
    val transcripts = if (transcript != null) {
        val documentId = transcriptDocumentId
            ?: (sessionId.orEmpty() + "_transcript")
        listOf(
            ScribeResultResponse.Data.Transcript(
                documentId = documentId,
                templateId = TRANSCRIPT,
                templateRunId = null,
                language = languageDetected,
                status = ResultStatus.SUCCESS,
                type = OutputType.TEXT,
                value = codec.encode(transcript),
                data = null,
            ),
        )
    } else {
        null
    }

    return ScribeResultResponse(
        data = ScribeResultResponse.Data(
            audioMatrix = audioDuration?.let { ScribeResultResponse.Data.AudioMatrix(audioDuration = it) },
            createdAt = createdAt,
            message = null,
            templateResults = ScribeResultResponse.Data.TemplateResults(
                outputs = outputs + contextOutputs,
                integrations = integrations,
                transcripts = transcripts,
            ),
        ),
    )
}

private fun JsonArray.toSections(): List<SectionData> = map { item ->
    when (item) {
        // Primitive or nested items become untitled sections. JsonNull gives "" and nested
        // structures give their JSON text.
        !is JsonObject -> SectionData(title = null, value = item.displayText())

        else -> SectionData(
            title = item.stringOrNull("title"),
            value = item["value"]?.displayText(),
        )
    }
}

private fun JsonElement.displayText(): String = when (this) {
    is JsonPrimitive -> asString
    is JsonNull -> ""
    else -> toString()
}

/**
 * Serialises a native JSON-object template result as sections: each top-level key becomes a section
 * titled by the key, with the value's display text as [SectionData.value].
 */
private fun JsonObject.toSections(): List<SectionData> = entrySet().map { (key, value) ->
    SectionData(title = key, value = value.displayText())
}
