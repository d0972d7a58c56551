/*
 * Converts ScribeSessionActionResponse to and from a two-field structure whose state element is
 * handled by ScribeStateResponseSerializer. Both fields default to null. serialize omits a null
 * field unless the format asks for defaults, and deserialize leaves a missing field null, so after
 * decoding an absent field and a null field are the same.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
object ScribeSessionActionResponseSerializer : KSerializer<ScribeSessionActionResponse> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ai.tellenex.app.data.ScribeSessionActionResponse") {
            element("sid", String.serializer().nullable.descriptor, isOptional = true)
            // The nested descriptor is the nullable form of ScribeStateResponseSerializer's,
            // matching the nullable encode and decode calls at index 1.
            element("state", ScribeStateResponseSerializer.nullable.descriptor, isOptional = true)
        }

    // Null fields are omitted unless the format asks for defaults.
    override fun serialize(encoder: Encoder, value: ScribeSessionActionResponse) {
        val composite = encoder.beginStructure(descriptor)
        // For example, sid "s1" with a null state encodes, with encodeDefaults off, as only
        // {"sid":"s1"}.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.sid != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.sid)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.state != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, ScribeStateResponseSerializer, value.state)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ScribeSessionActionResponse {
        val composite = decoder.beginStructure(descriptor)
        var sid: String? = null
        var state: ScribeStateResponse? = null
        loop@ while (true) {
            // An explicit JSON null and a missing key both leave the field null; an index other
            // than 0 or 1 raises UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> sid = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), sid)
                1 -> state = composite.decodeNullableSerializableElement(descriptor, 1, ScribeStateResponseSerializer, state)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return ScribeSessionActionResponse(
            sid = sid,
            state = state,
        )
    }
}
