/*
 * Writes and reads LabOrderProposal as six elements addressed by index, from id at 0 to status at
 * 5. The descriptor fixes each element's name, index and optionality, and serialize, deserialize
 * and childSerializers all depend on that same index order, so adding or reordering a property
 * means changing all four together. Encoding leaves out elements equal to their defaults, decoding
 * starts from those same defaults, and decoding fails only when id is absent.
 */
package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object LabOrderProposalSerializer : GeneratedSerializer<LabOrderProposal> {
    /**
     * Only id is non-optional; sid, labelPt and notes use nullable descriptors, so an explicit
     * null is accepted for them.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ai.tellenex.app.data.LabOrderProposal") {
        element("id", kotlin.String.serializer().descriptor, isOptional = false)
        element("sid", kotlin.String.serializer().nullable.descriptor, isOptional = true)
        element("name", kotlin.String.serializer().descriptor, isOptional = true)
        element("labelPt", kotlin.String.serializer().nullable.descriptor, isOptional = true)
        element("notes", kotlin.String.serializer().nullable.descriptor, isOptional = true)
        element("status", kotlin.String.serializer().descriptor, isOptional = true)
    }
    override fun serialize(encoder: Encoder, value: LabOrderProposal) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        // Each optional element is written only when the format asks for defaults or the value
        // differs from the class default. Under default settings, a proposal with name "" and
        // status "proposed" therefore encodes to just its id.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.sid != null) output.encodeNullableSerializableElement(descriptor, 1, kotlin.String.serializer().nullable, value.sid)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.name != "") output.encodeStringElement(descriptor, 2, value.name)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.labelPt != null) output.encodeNullableSerializableElement(descriptor, 3, kotlin.String.serializer().nullable, value.labelPt)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.notes != null) output.encodeNullableSerializableElement(descriptor, 4, kotlin.String.serializer().nullable, value.notes)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.status != "proposed") output.encodeStringElement(descriptor, 5, value.status)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): LabOrderProposal {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // These starting values mirror the class defaults, so an element absent from the input
        // gets the same value the constructor would give it.
        var seen_id: Boolean = false
        var id: String = ""
        var sid: String? = null
        var name: String = ""
        var labelPt: String? = null
        var notes: String? = null
        var status: String = "proposed"
        var input_DONE: Boolean = false
        while(!input_DONE) {
            // Returns the next element index present in the input, or -1 when none remain; indexes
            // come in input order, and a repeated key overwrites the earlier value.
            val decodeIndex: Int = input.decodeElementIndex(descriptor)
            when (decodeIndex) {
                -1 -> input_DONE = true
                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    seen_id = true
                }
                1 -> sid = input.decodeNullableSerializableElement(descriptor, 1, kotlin.String.serializer().nullable, sid)
                2 -> name = input.decodeStringElement(descriptor, 2)
                3 -> labelPt = input.decodeNullableSerializableElement(descriptor, 3, kotlin.String.serializer().nullable, labelPt)
                4 -> notes = input.decodeNullableSerializableElement(descriptor, 4, kotlin.String.serializer().nullable, notes)
                5 -> status = input.decodeStringElement(descriptor, 5)
                else -> throw UnknownFieldException(decodeIndex)
            }
        }
        // The structure is ended before id is checked, so a missing id is reported only after
        // every other element has been read; the seen mask 0 against the required mask 1 names
        // element 0.
        input.endStructure(descriptor)
        // "id" is the only required element
        if (!seen_id) throwMissingFieldException(0, 1, descriptor)
        return LabOrderProposal(id, sid, name, labelPt, notes, status)
    }
    /**
     * Entries follow descriptor index order and match each element's nullability, because they are
     * read by position.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(kotlin.String.serializer(), kotlin.String.serializer().nullable, kotlin.String.serializer(), kotlin.String.serializer().nullable, kotlin.String.serializer().nullable, kotlin.String.serializer())
}
