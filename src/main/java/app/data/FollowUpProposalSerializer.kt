/*
 * Encodes and decodes FollowUpProposal against a seven-element descriptor where only id is
 * required. Serialize always writes id, then writes each other element only if it differs from its
 * default (null for the optional strings, "proposed" for status) or the format asks for defaults.
 * Deserialize collects whatever elements arrive and fails if id never came. It builds the proposal
 * directly, filling status with "proposed" when absent and leaving unsent strings null.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object FollowUpProposalSerializer : GeneratedSerializer<FollowUpProposal> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ai.tellenex.app.data.FollowUpProposal", this, 7).apply {
        // Marked non-optional, unlike the six elements below, so formats treat a missing id as an
        // error.
        addElement("id", false)
        addElement("sid", true)
        addElement("date", true)
        addElement("reason", true)
        addElement("text", true)
        addElement("labelPt", true)
        addElement("status", true)
    }

    override fun serialize(encoder: Encoder, value: FollowUpProposal) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Written unconditionally because id has no default to fall back on when decoding.
        output.encodeStringElement(descriptor, 0, value.id)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.sid != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.sid)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.date != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.date)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.reason != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.reason)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.text != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.text)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.labelPt != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.labelPt)
        }
        // Status is compared with "proposed", the value deserialize substitutes when the key is
        // missing, so skipping it here decodes back to the same value.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.status != "proposed") {
            output.encodeStringElement(descriptor, 6, value.status)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FollowUpProposal {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var id: String? = null
        var sid: String? = null
        var date: String? = null
        var reason: String? = null
        var text: String? = null
        var labelPt: String? = null
        var status: String? = null
        var mask = 0
        var done = false
        // Reads elements until the decoder reports -1. Each known index stores its variable and
        // sets one bit, and any index outside 0 to 6 throws UnknownFieldException.
        while (!done) {
            when (val i = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> { id = input.decodeStringElement(descriptor, 0); mask = mask or 1 }
                1 -> { sid = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), sid); mask = mask or 2 }
                2 -> { date = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), date); mask = mask or 4 }
                3 -> { reason = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), reason); mask = mask or 8 }
                4 -> { text = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), text); mask = mask or 16 }
                5 -> { labelPt = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), labelPt); mask = mask or 32 }
                6 -> { status = input.decodeStringElement(descriptor, 6); mask = mask or 64 }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // A missing id raises MissingFieldException naming the field and the descriptor's serial
        // name. A missing status becomes "proposed", while absent optional strings stay null.
        return FollowUpProposal(id ?: throw kotlinx.serialization.MissingFieldException("id", descriptor.serialName), sid, date, reason, text, labelPt, status ?: "proposed")
    }

    /**
     * Order and nullability match the descriptor: id and status use the plain string serializer,
     * and the five middle elements use its nullable form.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer())
}
