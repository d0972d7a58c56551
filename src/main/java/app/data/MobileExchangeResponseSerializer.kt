/*
 * Reads and writes MobileExchangeResponse as a structure made of an ok flag and optional session
 * and ekaTokens objects. The nested objects are handed to SessionInfoSerializer and
 * EkaTokensSerializer. Keys missing from the input fall back to false or null. On output, ok is
 * written only when true and the other two only when non-null, unless the format asks for
 * defaults. Indices 0 to 2 must match across the descriptor, the encode calls, the when branches
 * and childSerializers.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object MobileExchangeResponseSerializer : GeneratedSerializer<MobileExchangeResponse> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ai.tellenex.app.data.MobileExchangeResponse") {
            element<Boolean>("ok", isOptional = true)
            // The nested descriptors come from the nullable wrappers, so the schema shows that
            // these elements may hold null.
            element("session", SessionInfoSerializer.nullable.descriptor, isOptional = true)
            element("ekaTokens", EkaTokensSerializer.nullable.descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: MobileExchangeResponse) {
        val composite = encoder.beginStructure(descriptor)
        // False counts as the default, so {"ok":false} and {} decode the same way, and a false
        // value is normally left out of the output.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.ok) {
            composite.encodeBooleanElement(descriptor, 0, value.ok)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.session != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, SessionInfoSerializer, value.session)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.ekaTokens != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, EkaTokensSerializer, value.ekaTokens)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MobileExchangeResponse {
        val decoderComposite = decoder.beginStructure(descriptor)
        // These starting values become the result for any key that is absent from the input.
        var ok = false
        var session: SessionInfo? = null
        var ekaTokens: EkaTokens? = null

        while (true) {
            // A repeated key overwrites the earlier value, and an index outside 0 to 2 throws
            // UnknownFieldException.
            when (val index = decoderComposite.decodeElementIndex(descriptor)) {
                0 -> ok = decoderComposite.decodeBooleanElement(descriptor, 0)
                1 -> session = decoderComposite.decodeNullableSerializableElement(descriptor, 1, SessionInfoSerializer, session)
                2 -> ekaTokens = decoderComposite.decodeNullableSerializableElement(descriptor, 2, EkaTokensSerializer, ekaTokens)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is ended before the result is built, so the decoder has consumed the whole
        // object.
        decoderComposite.endStructure(descriptor)

        return MobileExchangeResponse(
            ok = ok,
            session = session,
            ekaTokens = ekaTokens,
        )
    }

    /**
     * The serializers follow the descriptor order; the two nested ones are wrapped as nullable to
     * match the null-allowing elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        SessionInfoSerializer.nullable,
        EkaTokensSerializer.nullable,
    )
}
