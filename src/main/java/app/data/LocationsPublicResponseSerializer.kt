/*
 * Converts LocationsPublicResponse to and from kotlinx.serialization formats using two optional
 * elements: a nullable name at index 0 and a list at index 1 whose entries are handled by
 * Location.serializer(). serialize and deserialize omit and restore the empty-list default in the
 * same way, so an omitted locations round-trips as an empty list.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object LocationsPublicResponseSerializer : GeneratedSerializer<LocationsPublicResponse> {
    /**
     * Both elements are marked optional, so an empty structure decodes successfully.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ai.tellenex.app.data.LocationsPublicResponse", this, 2).apply {
        addElement("name", true)
        addElement("locations", true)
    }

    override fun serialize(encoder: Encoder, value: LocationsPublicResponse) {

        val compositeOutput: CompositeEncoder = encoder.beginStructure(descriptor)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.name != null) compositeOutput.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.name)

        // The list is compared with an empty list by content. With defaults off, any empty list is
        // skipped, and a non-empty list is always written.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.locations != emptyList<Location>()) compositeOutput.encodeSerializableElement(descriptor, 1, ListSerializer(Location.serializer()), value.locations)

        compositeOutput.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, ListSerializer(Location.serializer()))

    override fun deserialize(decoder: Decoder): LocationsPublicResponse {
        var localname: String? = null
        var locallocations: List<Location>? = null

        // Bit n is set once element n has been read from the input.
        var bitCount = 0

        val compositeInput: CompositeDecoder = decoder.beginStructure(descriptor)

        loop@ while (true) {
            // -1 ends the loop, and any other index besides 0 and 1 throws UnknownFieldException.
            when (val elementIndex: Int = compositeInput.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {localname = compositeInput.decodeNullableSerializableElement(descriptor, 0, String.serializer(), localname)
                    bitCount = bitCount or (1 shl 0)}

                // Decodes the whole list through ListSerializer. Bit 1 records that locations
                // appeared, even if the list itself is empty.
                1 -> {locallocations = compositeInput.decodeSerializableElement(descriptor, 1, ListSerializer(Location.serializer()), locallocations)
                    bitCount = bitCount or (1 shl 1)}

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        compositeInput.endStructure(descriptor)

        return LocationsPublicResponse(
            name = localname,
            locations = if ((bitCount and (1 shl 1)) == 0) emptyList<Location>() else locallocations!!,
        )
    }
}
