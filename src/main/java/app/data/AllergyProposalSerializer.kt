/*
 * Serializer for AllergyProposal that maps its five properties to indexed elements of a
 * descriptor. serialize always writes the required id. It writes each optional element only when
 * it differs from its default, unless the format asks for defaults. deserialize starts each local
 * from those same defaults, overwrites it as elements arrive, then builds the object. The
 * descriptor order, the branches in both methods and the childSerializers order must stay aligned,
 * because each element is addressed only by its index.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AllergyProposalSerializer : GeneratedSerializer<AllergyProposal> {

    /**
     * Element order here fixes indices 0 to 4. Only id is added as non-optional, so only its
     * absence makes decoding fail.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ai.tellenex.app.data.AllergyProposal", this, 5).apply {
            addElement("id", false)
            addElement("name", isOptional = true)
            addElement("allergen", isOptional = true)
            addElement("status", isOptional = true)
            addElement("named", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: AllergyProposal) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            // Each optional element is skipped when it equals the value deserialize would assume.
            // So an allergy with no name or allergen, status to_confirm and named true is written
            // as just its id.
            if (shouldEncodeElementDefault(descriptor, 1) || value.name != null)
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.name)
            if (shouldEncodeElementDefault(descriptor, 2) || value.allergen != null)
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.allergen)
            if (shouldEncodeElementDefault(descriptor, 3) || value.status != "to_confirm")
                encodeStringElement(descriptor, 3, value.status)
            // "named" defaults to true, so only false needs writing
            if (shouldEncodeElementDefault(descriptor, 4) || !value.named)
                encodeBooleanElement(descriptor, 4, value.named)
        }
    }

    override fun deserialize(decoder: Decoder): AllergyProposal = decoder.decodeStructure(descriptor) {
        var id: String? = null
        var name: String? = null
        var allergen: String? = null
        var status = "to_confirm"
        var named = true
        // Elements may arrive in any order, and a missing one keeps its starting default. Example:
        // an input holding only id and named false decodes to status to_confirm, name and allergen
        // null, and named false.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> id = decodeStringElement(descriptor, 0)
                1 -> name = decodeNullableSerializableElement(descriptor, 1, String.serializer(), name)
                2 -> allergen = decodeNullableSerializableElement(descriptor, 2, String.serializer(), allergen)
                3 -> status = decodeStringElement(descriptor, 3)
                4 -> named = decodeBooleanElement(descriptor, 4)
                else -> throw UnknownFieldException(index)
            }
        }
        // A null id here means element 0 never appeared, so decoding throws instead of building a
        // proposal with no id.
        AllergyProposal(id ?: throw MissingFieldException("id", descriptor.serialName), name, allergen, status, named)
    }

    /**
     * Types are listed by index to match the descriptor: the two nullable strings sit at 1 and 2,
     * and the Boolean at 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer(), Boolean.serializer())
}
