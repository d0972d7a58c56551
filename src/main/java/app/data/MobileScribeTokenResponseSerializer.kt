/*
 * Converts MobileScribeTokenResponse to and from a seven-field structure with
 * kotlinx.serialization. serialize skips any field whose value equals its data-class default
 * unless the format asks for defaults. deserialize puts that same default back for every missing
 * field, so an omitted field round-trips to the value it had. The default literals appear three
 * times, in the data class, in serialize and in deserialize, and all three copies must agree. The
 * descriptor indices 0 to 6 are shared by both methods.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
object MobileScribeTokenResponseSerializer : KSerializer<MobileScribeTokenResponse> {
    /**
     * All seven elements are optional, so an empty object decodes to a response built entirely
     * from defaults.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ai.tellenex.app.data.MobileScribeTokenResponse") {
            element("clientId", String.serializer().descriptor, isOptional = true)
            element("baseUrl", String.serializer().descriptor, isOptional = true)
            element("accessToken", String.serializer().descriptor, isOptional = true)
            element("env", String.serializer().descriptor, isOptional = true)
            element("templates", ListSerializer(String.serializer()).descriptor, isOptional = true)
            element("model", String.serializer().descriptor, isOptional = true)
            element("languageHint", ListSerializer(String.serializer()).descriptor, isOptional = true)
        }

    // Fields equal to their defaults are omitted unless the format asks for defaults.
    override fun serialize(encoder: Encoder, value: MobileScribeTokenResponse) {
        val composite = encoder.beginStructure(descriptor)
        // An empty clientId is the default and is left out; for example, clientId "abc" with every
        // other field at its default encodes, with encodeDefaults off, as only {"clientId":"abc"}.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.clientId != "") {
            composite.encodeStringElement(descriptor, 0, value.clientId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.baseUrl != "https://api.eka.care/") {
            composite.encodeStringElement(descriptor, 1, value.baseUrl)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.accessToken != "") {
            composite.encodeStringElement(descriptor, 2, value.accessToken)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.env != "PROD") {
            composite.encodeStringElement(descriptor, 3, value.env)
        }
        // List comparison is by content, so a fresh list holding the same two template names in
        // the same order counts as the default and is skipped, while the same names in reverse
        // order are written.
        if (composite.shouldEncodeElementDefault(descriptor, 4) ||
            value.templates != listOf("eka_emr_to_fhir_template", "clinical_notes_template")
        ) {
            composite.encodeSerializableElement(descriptor, 4, ListSerializer(String.serializer()), value.templates)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.model != "pro") {
            composite.encodeStringElement(descriptor, 5, value.model)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.languageHint != listOf("pt", "en")) {
            composite.encodeSerializableElement(descriptor, 6, ListSerializer(String.serializer()), value.languageHint)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MobileScribeTokenResponse {
        val composite = decoder.beginStructure(descriptor)
        // Each local starts null to mean the key was not seen; the non-null defaults are
        // substituted only after the loop.
        var clientId: String? = null
        var baseUrl: String? = null
        var accessToken: String? = null
        var env: String? = null
        var templates: List<String>? = null
        var model: String? = null
        var languageHint: List<String>? = null
        loop@ while (true) {
            // Keys can come in any order, and a repeated string key keeps its last value; an index
            // outside 0 to 6 raises UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> clientId = composite.decodeStringElement(descriptor, 0)
                1 -> baseUrl = composite.decodeStringElement(descriptor, 1)
                2 -> accessToken = composite.decodeStringElement(descriptor, 2)
                3 -> env = composite.decodeStringElement(descriptor, 3)
                // The list is decoded with ListSerializer of String, matching how serialize writes
                // it at the same index.
                4 -> templates = composite.decodeSerializableElement(descriptor, 4, ListSerializer(String.serializer()), templates)
                5 -> model = composite.decodeStringElement(descriptor, 5)
                6 -> languageHint = composite.decodeSerializableElement(descriptor, 6, ListSerializer(String.serializer()), languageHint)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // An explicitly sent empty string or empty list is kept as is, because only a missing key
        // falls back; for example, {"env":""} gives env "" and model "pro".
        return MobileScribeTokenResponse(
            clientId = clientId ?: "",
            baseUrl = baseUrl ?: "https://api.eka.care/",
            accessToken = accessToken ?: "",
            env = env ?: "PROD",
            templates = templates
                ?: listOf("eka_emr_to_fhir_template", "clinical_notes_template"),
            model = model ?: "pro",
            languageHint = languageHint ?: listOf("pt", "en"),
        )
    }
}
