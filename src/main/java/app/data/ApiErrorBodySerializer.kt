/*
 * Converts ApiErrorBody to and from a structure with two fields, error and code, both nullable and
 * optional, using hand-written code. serialize writes each field only when it is non-null, or when
 * the format asks for defaults to be encoded. deserialize accepts the fields in any order the
 * decoder yields them and leaves absent fields null. The indices 0 and 1 tie together the
 * descriptor, both methods and childSerializers, so all four must keep the same order.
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
object ApiErrorBodySerializer : GeneratedSerializer<ApiErrorBody> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ai.tellenex.app.data.ApiErrorBody") {
            element<String?>("error", isOptional = true)
            element<String?>("code", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: ApiErrorBody) {
        val composite = encoder.beginStructure(descriptor)
        // With a format that skips defaults, ApiErrorBody(error = null, code = "X") is written
        // with only its code field.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.error != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.error)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.code != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.code)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ApiErrorBody {
        val decoderComposite = decoder.beginStructure(descriptor)
        var error: String? = null
        var code: String? = null

        while (true) {
            // If a key appears twice, the later value overwrites the earlier one, and any index
            // other than 0, 1 or DECODE_DONE throws.
            when (val index = decoderComposite.decodeElementIndex(descriptor)) {
                0 -> error = decoderComposite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), error)
                1 -> code = decoderComposite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), code)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // Closing the structure before building the result lets the decoder finish consuming the
        // object.
        decoderComposite.endStructure(descriptor)

        return ApiErrorBody(error = error, code = code)
    }

    /**
     * The element serializers are listed by descriptor index, and both are nullable to match the
     * String? elements declared above.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
    )
}
