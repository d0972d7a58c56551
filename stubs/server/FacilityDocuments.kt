/*
 * Stand-in for the facility clinic server's document reading (answered through FacilityPart): a
 * document uploaded for a consult is parsed while the app polls it. The stand-in reads the text
 * that a PDF shows (its Tj strings, in plain or Flate streams); each line "name value unit" is a
 * lab result put on the encounter for review. An image has no text to read here: no items.
 * All state is in memory.
 */
package stubserver

import java.util.Base64
import java.util.UUID
import java.util.zip.Inflater
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

class FacilityDocuments(private val facility: FacilityPart) {
    class Document(val id: String, val encounter: FacilityConsults.Encounter, val mimeType: String, val bytes: ByteArray) {
        var status = "processing"
        val items = ArrayList<JsonObject>()
    }

    val documents = LinkedHashMap<String, Document>()

    fun answers(path: String) = DOCUMENTS.matches(path)

    fun handle(request: StubRequest, path: String): StubResponse {
        val m = DOCUMENTS.matchEntire(path)!!
        val encounter = facility.consults.encounters[decode(m.groupValues[1])]
            ?: return errorResponse(404, "Encounter not found", "encounter_not_found")
        val name = decode(m.groupValues[2])
        if (request.method == "POST" && name == "parse") {
            val body = request.json()
            fun text(key: String) = (body[key] as? JsonPrimitive)?.contentOrNull
            val bytes = text("fileBase64")?.let { Base64.getDecoder().decode(it) }
                ?: return errorResponse(400, "fileBase64 is required", "invalid_document")
            val document = Document(UUID.randomUUID().toString(), encounter, text("mimeType").orEmpty(), bytes)
            documents[document.id] = document
            return jsonResponse(200, documentJson(document))
        }
        val document = documents[name]?.takeIf { request.method == "GET" && it.encounter === encounter }
            ?: return errorResponse(404, "Document not found", "document_not_found")
        // Read when first polled.
        if (document.status == "processing") parse(document)
        return jsonResponse(200, documentJson(document))
    }

    private fun parse(document: Document) {
        val lines = if (document.mimeType == "application/pdf") pdfText(document.bytes) else emptyList()
        for (line in lines) {
            val result = RESULT.matchEntire(line.trim()) ?: continue
            val item = buildJsonObject {
                put("id", UUID.randomUUID().toString())
                put("docId", document.id)
                put("origin", "document")
                put("name", result.groupValues[1].trim())
                put("value", result.groupValues[2].replace(',', '.').toDouble())
                put("unit", result.groupValues[3].ifBlank { null })
                put("status", "proposed")
            }
            document.items += item
            facility.consults.propose(document.encounter.uuid, "labResults", item)
        }
        document.status = "done"
    }

    /** The strings a PDF's content streams show (Tj), one per line. */
    private fun pdfText(pdf: ByteArray): List<String> {
        val raw = String(pdf, Charsets.ISO_8859_1)
        return STREAM.findAll(raw).flatMap { stream ->
            val data = stream.groupValues[2].toByteArray(Charsets.ISO_8859_1)
            val content = if ("FlateDecode" in stream.groupValues[1]) inflate(data) else String(data, Charsets.ISO_8859_1)
            SHOW.findAll(content).map { it.groupValues[1].replace(Regex("""\\([()\\])"""), "$1") }
        }.toList()
    }

    private fun inflate(data: ByteArray): String {
        val inflater = Inflater().apply { setInput(data) }
        val out = java.io.ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        while (!inflater.finished()) {
            val n = inflater.inflate(buffer)
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
            out.write(buffer, 0, n)
        }
        return String(out.toByteArray(), Charsets.ISO_8859_1)
    }

    private fun documentJson(document: Document) = buildJsonObject {
        put("documentId", document.id)
        put("status", document.status)
        put("classification", if (document.status == "processing") null else if (document.items.isEmpty()) "other" else "lab_report")
        put("items", JsonArray(document.items))
        put("state", facility.consults.stateJson(document.encounter) as JsonElement)
    }

    companion object {
        private val DOCUMENTS = Regex("/api/encounters/([^/]+)/documents/([^/]+)")
        private val STREAM = Regex("""<<(.*?)>>\s*stream\r?\n(.*?)\r?\nendstream""", RegexOption.DOT_MATCHES_ALL)
        private val SHOW = Regex("""\(((?:\\.|[^\\)])*)\)\s*Tj""")
        private val RESULT = Regex("""(.+?)\s+(-?\d+(?:[.,]\d+)?)\s*(\S*)""")
    }
}
