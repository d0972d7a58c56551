/*
 * Converts DemoSafetyAlertDto to and from kotlinx.serialization formats. Six string elements sit
 * at indexes 0 to 5 and a nullable nested DemoSafetyFixDto sits at index 6. The descriptor fixes
 * the element order, and childSerializers supplies one serializer per index in that order.
 * deserialize gathers the elements present into locals tracked by a bit mask and fills the rest
 * from the class defaults. serialize drops values equal to their defaults unless the format wants
 * them. The nested fix is read and written through DemoSafetyFixDto.serializer(), so its structure
 * nests inside the alert.
 */
package connector

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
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
public object DemoSafetyAlertDtoSerializer : GeneratedSerializer<DemoSafetyAlertDto> {
    /**
     * Every element is optional. The default of "moderate" for severity is the only non-empty
     * default.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ai.tellenex.app.connector.DemoSafetyAlertDto") {
        element<String>("code", isOptional = true)
        element<String>("severity", isOptional = true)
        element<String>("titleEn", isOptional = true)
        element<String>("titlePt", isOptional = true)
        element<String>("en", isOptional = true)
        element<String>("pt", isOptional = true)
        element<DemoSafetyFixDto?>("recommendedFix", isOptional = true)
    }

    /**
     * The last entry is nullable, so an absent or null fix maps to null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), DemoSafetyFixDto.serializer().nullable)

    override fun deserialize(decoder: Decoder): DemoSafetyAlertDto = decoder.decodeStructure(descriptor) {
        var code: String? = null
        var severity: String? = null
        var titleEn: String? = null
        var titlePt: String? = null
        var en: String? = null
        var pt: String? = null
        var recommendedFix: DemoSafetyFixDto? = null
        // Bit i records that element i was decoded. For example, with only code and recommendedFix
        // present the mask is 0b1000001, which leaves severity at "moderate" and the four texts
        // empty.
        var bitMask0 = 0
        var done0 = false
        while (!done0) {
            // Any index outside 0 to 6 throws.
            when(val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done0 = true
                0 -> {
                    code = decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                1 -> {
                    severity = decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    titleEn = decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                3 -> {
                    titlePt = decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or (1 shl 3)
                }
                4 -> {
                    en = decodeStringElement(descriptor, 4)
                    bitMask0 = bitMask0 or (1 shl 4)
                }
                5 -> {
                    pt = decodeStringElement(descriptor, 5)
                    bitMask0 = bitMask0 or (1 shl 5)
                }
                6 -> {
                    // An explicit null in the input sets the bit and leaves recommendedFix null.
                    // Otherwise a nested fix structure is decoded here.
                    recommendedFix = decodeNullableSerializableElement(descriptor, 6, DemoSafetyFixDto.serializer(), recommendedFix)
                    bitMask0 = bitMask0 or (1 shl 6)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Elements missing from the input take the class defaults
        DemoSafetyAlertDto(
            code = if ((bitMask0 and 0b1) == 0) "" else code!!,
            severity = if ((bitMask0 and 0b10) == 0) "moderate" else severity!!,
            titleEn = if ((bitMask0 and 0b100) == 0) "" else titleEn!!,
            titlePt = if ((bitMask0 and 0b1000) == 0) "" else titlePt!!,
            en = if ((bitMask0 and 0b10000) == 0) "" else en!!,
            pt = if ((bitMask0 and 0b100000) == 0) "" else pt!!,
            recommendedFix = if ((bitMask0 and 0b1000000) == 0) recommendedFix else recommendedFix,
        )
    }

    /**
     * recommendedFix is written only when it is non-null or defaults are requested. A severity of
     * "moderate" is omitted in the same way.
     */
    override fun serialize(encoder: Encoder, value: DemoSafetyAlertDto) = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.code != "") encodeStringElement(descriptor, 0, value.code)
        if (shouldEncodeElementDefault(descriptor, 1) || value.severity != "moderate") encodeStringElement(descriptor, 1, value.severity)
        if (shouldEncodeElementDefault(descriptor, 2) || value.titleEn != "") encodeStringElement(descriptor, 2, value.titleEn)
        if (shouldEncodeElementDefault(descriptor, 3) || value.titlePt != "") encodeStringElement(descriptor, 3, value.titlePt)
        if (shouldEncodeElementDefault(descriptor, 4) || value.en != "") encodeStringElement(descriptor, 4, value.en)
        if (shouldEncodeElementDefault(descriptor, 5) || value.pt != "") encodeStringElement(descriptor, 5, value.pt)
        if (shouldEncodeElementDefault(descriptor, 6) || value.recommendedFix != null) encodeNullableSerializableElement(descriptor, 6, DemoSafetyFixDto.serializer(), value.recommendedFix)
    }
}
