/*
 * Plugin-style serializer for DemoPackDto with four elements: an id, a default locale, a default
 * facility and a list of demo scenarios. On encode, each element that equals its fallback ("za",
 * "en", a new DemoFacilityDto, an empty list) is omitted unless the format requests defaults. On
 * decode, absent keys receive those same fallbacks. Element indices 0 to 3 must line up across the
 * descriptor, serialize, deserialize and childSerializers.
 */
package connector

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object DemoPackDtoSerializer : GeneratedSerializer<DemoPackDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ai.tellenex.app.connector.DemoPackDto", this, 4).apply {
        addElement("id", isOptional = true)
        addElement("defaultLocale", isOptional = true)
        addElement("defaultFacility", isOptional = true)
        addElement("demoScenarios", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: DemoPackDto) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "za")
            output.encodeStringElement(descriptor, 0, value.id)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.defaultLocale != "en")
            output.encodeStringElement(descriptor, 1, value.defaultLocale)
        // The facility is compared with a freshly built DemoFacilityDto() using equals, so whether
        // it is omitted depends on how that type defines equality.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.defaultFacility != DemoFacilityDto())
            output.encodeSerializableElement(descriptor, 2, DemoFacilityDto.serializer(), value.defaultFacility)
        // An empty list of Nothing equals any empty list, so an empty scenario list is treated as
        // the default.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.demoScenarios != emptyList<Nothing>())
            output.encodeSerializableElement(descriptor, 3, ListSerializer(DemoScenarioDto.serializer()), value.demoScenarios)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DemoPackDto {
        var result: DemoPackDto? = null
        decoder.decodeStructure(descriptor) {
            var id: String? = null
            var defaultLocale: String? = null
            var defaultFacility: DemoFacilityDto? = null
            var demoScenarios: List<DemoScenarioDto>? = null
            while (true) {
                // An index outside 0 to 3 throws UnknownFieldException instead of being skipped.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> id = decodeStringElement(descriptor, 0)
                    1 -> defaultLocale = decodeStringElement(descriptor, 1)
                    2 -> defaultFacility = decodeSerializableElement(descriptor, 2, DemoFacilityDto.serializer(), defaultFacility)
                    3 -> demoScenarios = decodeSerializableElement(descriptor, 3, ListSerializer(DemoScenarioDto.serializer()), demoScenarios)
                    else -> throw UnknownFieldException(index)
                }
            }
            // The fallbacks here must stay identical to the values compared against in serialize,
            // or a round trip would change the object.
            result = DemoPackDto(
                id = id ?: "za",
                defaultLocale = defaultLocale ?: "en",
                defaultFacility = defaultFacility ?: DemoFacilityDto(),
                demoScenarios = demoScenarios ?: emptyList())
        }
        return result!!
    }

    /**
     * The serializers are listed in the order of descriptor indices 0 to 3.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(),
        DemoFacilityDto.serializer(), ListSerializer(DemoScenarioDto.serializer()))
}
