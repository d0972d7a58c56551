/*
 * Encodes and decodes DocumentParseResponse by hand against a five-element descriptor in which
 * every element is optional. Encoding writes an element only when it differs from its default or
 * the format asks for defaults. Decoding reads elements in whatever order the decoder yields them,
 * records each one in a bitmask, and passes the mask and values to the response's internal
 * constructor, which fills defaults for unset bits. The items list serializer comes from the
 * response's companion array, which all three methods share.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object DocumentParseResponseSerializer : GeneratedSerializer<DocumentParseResponse> {
    /**
     * Element order here fixes the indices used by serialize, deserialize and childSerializers.
     * The true flag marks each element optional, so a missing key is not an error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ai.tellenex.app.data.DocumentParseResponse", this, 5).apply {
        addElement("documentId", true)
        addElement("status", true)
        addElement("classification", true)
        addElement("items", true)
        addElement("state", true)
    }

    override fun serialize(encoder: Encoder, value: DocumentParseResponse) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Default check: an empty documentId is skipped unless the format asks for defaults, which
        // matches the empty-string default that the mask constructor restores on decode.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.documentId != "") {
            output.encodeStringElement(descriptor, 0, value.documentId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.status != "processing") {
            output.encodeStringElement(descriptor, 1, value.status)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.classification != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.classification)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.items != emptyList<LabResultProposal>()) {
            output.encodeSerializableElement(descriptor, 3, DocumentParseResponse.childSerializers[3] as KSerializer<List<LabResultProposal>>, value.items)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.state != null) {
            output.encodeNullableSerializableElement(descriptor, 4, ScribeStateResponseSerializer, value.state)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DocumentParseResponse {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var documentId: String? = null
        var status: String? = null
        var classification: String? = null
        var items: List<LabResultProposal>? = null
        var state: ScribeState? = null
        var mask = 0
        var done = false
        val s = DocumentParseResponse.childSerializers
        while (!done) {
            // Index -1 ends the loop, and each other index stores its value and sets its own bit.
            // Example: input holding only documentId and items gives mask 1 or 8 = 9, so status
            // becomes "processing" and classification and state stay null.
            when (val i = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> { documentId = input.decodeStringElement(descriptor, 0); mask = mask or 1 }
                1 -> { status = input.decodeStringElement(descriptor, 1); mask = mask or 2 }
                2 -> { classification = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), classification); mask = mask or 4 }
                3 -> { items = input.decodeSerializableElement(descriptor, 3, s[3] as KSerializer<List<LabResultProposal>>, items); mask = mask or 8 }
                4 -> { state = input.decodeNullableSerializableElement(descriptor, 4, ScribeStateResponseSerializer, state); mask = mask or 16 }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // The mask constructor's non-null assertions hold because a set bit means
        // decodeStringElement or decodeSerializableElement returned a value for that field.
        return DocumentParseResponse(mask, documentId, status, classification, items, state)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val s = DocumentParseResponse.childSerializers
        return arrayOf(String.serializer(), String.serializer(), String.serializer().nullable, s[3]!!, ScribeStateResponseSerializer.nullable)
    }
}
