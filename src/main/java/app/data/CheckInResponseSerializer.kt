/*
 * Converts CheckInResponse to and from kotlinx.serialization formats as a two-element structure,
 * visitUuid at index 0 and alreadyCheckedIn at index 1. The descriptor fixes element names and
 * indices. serialize writes only values that differ from their defaults, unless the format asks
 * for defaults. deserialize records each index it sees in a bit mask, so missing elements fall
 * back to null and false. childSerializers lists the element serializers in the same index order
 * as the descriptor.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CheckInResponseSerializer : GeneratedSerializer<CheckInResponse> {
    /**
     * Both elements are marked optional (true), so input may omit either one; the count 2 must
     * equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ai.tellenex.app.data.CheckInResponse", this@CheckInResponseSerializer, 2).apply {
        addElement("visitUuid", true)
        addElement("alreadyCheckedIn", true)
    }

    override fun serialize(encoder: Encoder, value: CheckInResponse) {
        val output = encoder.beginStructure(descriptor)

        // When a format skips defaults, a null visitUuid and a false alreadyCheckedIn are left out
        // entirely; decoding restores the same values, so the round trip still yields an equal
        // object.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.visitUuid != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.visitUuid)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.alreadyCheckedIn != false) {
            output.encodeBooleanElement(descriptor, 1, value.alreadyCheckedIn)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CheckInResponse {
        // Bit 1 marks visitUuid as seen and bit 2 marks alreadyCheckedIn; input holding only
        // alreadyCheckedIn gives mask 2, so visitUuid becomes null.
        var observedMask0 = 0

        var local0: String? = null
        var local1: Boolean? = null

        run {
            val composite = decoder.beginStructure(descriptor)
            var done = false

            while (!done) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                        done = true
                    }
                    0 -> {
                        observedMask0 = observedMask0 or 1
                        local0 = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                    }
                    1 -> {
                        observedMask0 = observedMask0 or 2
                        local1 = composite.decodeBooleanElement(descriptor, 1)
                    }
                    else -> throw SerializationException("Unknown field index: $index")
                }
            }

            composite.endStructure(descriptor)
        }

        // Elements absent from the input keep their defaults.
        return CheckInResponse(
            visitUuid = if ((observedMask0 and 1) == 0) null else local0,
            alreadyCheckedIn = if ((observedMask0 and 2) == 0) false else local1!!,
        )
    }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            Boolean.serializer(),
        )
    }
}
