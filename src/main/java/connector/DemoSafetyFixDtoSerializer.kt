/*
 * Converts DemoSafetyFixDto to and from kotlinx.serialization formats as three string elements at
 * indexes 0 to 2, all optional with empty-string defaults. deserialize loops over the elements in
 * whatever order the input gives, sets a bit for each element read and substitutes "" for each
 * unset bit. serialize writes only non-empty strings unless the format asks for defaults. As a
 * result, an object with all fields empty encodes as an empty structure and decodes back equal.
 */
package connector

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
public object DemoSafetyFixDtoSerializer : GeneratedSerializer<DemoSafetyFixDto> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ai.tellenex.app.connector.DemoSafetyFixDto") {
        element<String>("action", isOptional = true)
        element<String>("labelEn", isOptional = true)
        element<String>("labelPt", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): DemoSafetyFixDto = decoder.decodeStructure(descriptor) {
        var action: String? = null
        var labelEn: String? = null
        var labelPt: String? = null
        // Bit i marks element i as read. For example, action alone gives 0b1, so both labels
        // become "".
        var bitMask0 = 0
        var done0 = false
        while (!done0) {
            // Any index other than 0, 1, 2 or the done marker throws.
            when(val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done0 = true
                0 -> {
                    action = decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                1 -> {
                    labelEn = decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    labelPt = decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Elements missing from the input take the class defaults
        DemoSafetyFixDto(
            action = if ((bitMask0 and 0b1) == 0) "" else action!!,
            labelEn = if ((bitMask0 and 0b10) == 0) "" else labelEn!!,
            labelPt = if ((bitMask0 and 0b100) == 0) "" else labelPt!!,
        )
    }

    /**
     * Empty strings are skipped unless shouldEncodeElementDefault is true for that element.
     */
    override fun serialize(encoder: Encoder, value: DemoSafetyFixDto) = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.action != "") encodeStringElement(descriptor, 0, value.action)
        if (shouldEncodeElementDefault(descriptor, 1) || value.labelEn != "") encodeStringElement(descriptor, 1, value.labelEn)
        if (shouldEncodeElementDefault(descriptor, 2) || value.labelPt != "") encodeStringElement(descriptor, 2, value.labelPt)
    }
}
