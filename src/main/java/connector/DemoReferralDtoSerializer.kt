/*
 * Converts DemoReferralDto to and from kotlinx.serialization formats using four string elements at
 * indexes 0 to 3. deserialize collects whichever elements appear into locals and a bit mask, then
 * fills the rest with the class defaults. serialize omits values equal to those defaults unless
 * the format requests them. The default literals in deserialize and serialize must match the data
 * class defaults, or a round trip would change omitted fields.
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
public object DemoReferralDtoSerializer : GeneratedSerializer<DemoReferralDto> {
    /**
     * All four elements are optional because each property has a default.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ai.tellenex.app.connector.DemoReferralDto") {
        element<String>("destination", isOptional = true)
        element<String>("service", isOptional = true)
        element<String>("urgency", isOptional = true)
        element<String>("reason", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): DemoReferralDto = decoder.decodeStructure(descriptor) {
        var destination: String? = null
        var service: String? = null
        var urgency: String? = null
        var reason: String? = null
        // Bit i marks element i as read. For example, with destination and reason present the mask
        // is 0b1001, so service falls back to "" and urgency to "urgente".
        var bitMask0 = 0
        var done0 = false
        while (!done0) {
            // An index outside 0 to 3 throws instead of being skipped.
            when(val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done0 = true
                0 -> {
                    destination = decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                1 -> {
                    service = decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    urgency = decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                3 -> {
                    reason = decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or (1 shl 3)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Elements missing from the input take the class defaults
        DemoReferralDto(
            destination = if ((bitMask0 and 0b1) == 0) "" else destination!!,
            service = if ((bitMask0 and 0b10) == 0) "" else service!!,
            urgency = if ((bitMask0 and 0b100) == 0) "urgente" else urgency!!,
            reason = if ((bitMask0 and 0b1000) == 0) "" else reason!!,
        )
    }

    /**
     * An urgency of "urgente", or an empty string in any other element, is left out unless
     * shouldEncodeElementDefault is true for that element.
     */
    override fun serialize(encoder: Encoder, value: DemoReferralDto) = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.destination != "") encodeStringElement(descriptor, 0, value.destination)
        if (shouldEncodeElementDefault(descriptor, 1) || value.service != "") encodeStringElement(descriptor, 1, value.service)
        if (shouldEncodeElementDefault(descriptor, 2) || value.urgency != "urgente") encodeStringElement(descriptor, 2, value.urgency)
        if (shouldEncodeElementDefault(descriptor, 3) || value.reason != "") encodeStringElement(descriptor, 3, value.reason)
    }
}
