/*
 * Converts DemoPatientDto to and from any kotlinx.serialization format, mapping its seven
 * properties to fixed element indexes 0 to 6. The descriptor names and orders the elements, and
 * childSerializers lists a serializer for each index in that same order. deserialize reads
 * elements by index into locals and records in a bit mask which ones arrived. serialize writes
 * each element only when it differs from its default or when the format asks for defaults. Indexes
 * must stay aligned across all four members, so adding or reordering a property means changing
 * each of them together.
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
public object DemoPatientDtoSerializer : GeneratedSerializer<DemoPatientDto> {
    /**
     * Every element is marked optional because each property has a default, so input may leave any
     * of them out. The order here fixes the indexes used by deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ai.tellenex.app.connector.DemoPatientDto") {
        element<String>("name", isOptional = true)
        element<String?>("sex", isOptional = true)
        element<Int?>("age", isOptional = true)
        element<String?>("birthdate", isOptional = true)
        element<String?>("nationalId", isOptional = true)
        element<String?>("identifier", isOptional = true)
        element<Double?>("weightKg", isOptional = true)
    }

    /**
     * Entries follow the descriptor's index order. Only name is non-nullable, matching its String
     * element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Double.serializer().nullable)

    override fun deserialize(decoder: Decoder): DemoPatientDto = decoder.decodeStructure(descriptor) {
        // Locals start as null, so a nullable property missing from the input ends up null, which
        // is its default.
        var name: String? = null
        var sex: String? = null
        var age: Int? = null
        var birthdate: String? = null
        var nationalId: String? = null
        var identifier: String? = null
        var weightKg: Double? = null
        // Bit i is set once element i has been read. For example, input with only name and age
        // gives 0b101.
        var bitMask0 = 0
        var done0 = false
        while (!done0) {
            // Elements may arrive in any order. Any index the descriptor does not define throws.
            // If a key repeats, the later value overwrites the earlier one and its bit is simply
            // set again.
            when(val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done0 = true
                0 -> {
                    // decodeStringElement does not yield null, so the name!! below is reached only
                    // after this branch has run.
                    name = decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                1 -> {
                    sex = decodeNullableSerializableElement(descriptor, 1, String.serializer(), sex)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    age = decodeNullableSerializableElement(descriptor, 2, Int.serializer(), age)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                3 -> {
                    birthdate = decodeNullableSerializableElement(descriptor, 3, String.serializer(), birthdate)
                    bitMask0 = bitMask0 or (1 shl 3)
                }
                4 -> {
                    nationalId = decodeNullableSerializableElement(descriptor, 4, String.serializer(), nationalId)
                    bitMask0 = bitMask0 or (1 shl 4)
                }
                5 -> {
                    identifier = decodeNullableSerializableElement(descriptor, 5, String.serializer(), identifier)
                    bitMask0 = bitMask0 or (1 shl 5)
                }
                6 -> {
                    weightKg = decodeNullableSerializableElement(descriptor, 6, Double.serializer(), weightKg)
                    bitMask0 = bitMask0 or (1 shl 6)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Elements missing from the input take the class defaults
        DemoPatientDto(
            name = if ((bitMask0 and 0b1) == 0) "" else name!!,
            sex = if ((bitMask0 and 0b10) == 0) sex else sex,
            age = if ((bitMask0 and 0b100) == 0) age else age,
            birthdate = if ((bitMask0 and 0b1000) == 0) birthdate else birthdate,
            nationalId = if ((bitMask0 and 0b10000) == 0) nationalId else nationalId,
            identifier = if ((bitMask0 and 0b100000) == 0) identifier else identifier,
            weightKg = if ((bitMask0 and 0b1000000) == 0) weightKg else weightKg,
        )
    }

    /**
     * A value equal to its default is skipped unless shouldEncodeElementDefault reports that the
     * format wants defaults. For example, name "" and a null age are left out, so an object
     * holding only defaults encodes as an empty structure.
     */
    override fun serialize(encoder: Encoder, value: DemoPatientDto) = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.name != "") encodeStringElement(descriptor, 0, value.name)
        if (shouldEncodeElementDefault(descriptor, 1) || value.sex != null) encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.sex)
        if (shouldEncodeElementDefault(descriptor, 2) || value.age != null) encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.age)
        if (shouldEncodeElementDefault(descriptor, 3) || value.birthdate != null) encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.birthdate)
        if (shouldEncodeElementDefault(descriptor, 4) || value.nationalId != null) encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.nationalId)
        if (shouldEncodeElementDefault(descriptor, 5) || value.identifier != null) encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.identifier)
        if (shouldEncodeElementDefault(descriptor, 6) || value.weightKg != null) encodeNullableSerializableElement(descriptor, 6, Double.serializer(), value.weightKg)
    }
}
