/*
 * Converts PastVisitSummary to and from kotlinx.serialization formats as a structure of three
 * string elements: date, clinic and summary at indices 0 to 2. serialize omits any empty string
 * unless the format encodes defaults. deserialize tracks the indices it has seen in a bit mask, so
 * absent elements come back as empty strings. The descriptor, the encode order, the decode
 * branches and childSerializers all share this index order, so a new field has to be added to
 * every one of them together.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PastVisitSummarySerializer : GeneratedSerializer<PastVisitSummary> {
    /**
     * All three elements are optional; the element count 3 passed here must match the addElement
     * calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ai.tellenex.app.data.PastVisitSummary", this@PastVisitSummarySerializer, 3).apply {
        addElement("date", true)
        addElement("clinic", true)
        addElement("summary", true)
    }

    override fun serialize(encoder: Encoder, value: PastVisitSummary) {
        val output = encoder.beginStructure(descriptor)

        // A summary with only date set writes just date when defaults are skipped, yet it still
        // decodes back to an equal object.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.date != "") {
            output.encodeStringElement(descriptor, 0, value.date)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.clinic != "") {
            output.encodeStringElement(descriptor, 1, value.clinic)
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || value.summary != "") {
            output.encodeStringElement(descriptor, 2, value.summary)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PastVisitSummary {
        // Index i sets bit 1 shl i, so date is 1, clinic is 2 and summary is 4. Input holding
        // clinic and summary gives mask 6, so date falls back to an empty string.
        var observedMask0 = 0

        var local0: String? = null
        var local1: String? = null
        var local2: String? = null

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
                        local0 = composite.decodeStringElement(descriptor, 0)
                    }
                    1 -> {
                        observedMask0 = observedMask0 or 2
                        local1 = composite.decodeStringElement(descriptor, 1)
                    }
                    2 -> {
                        observedMask0 = observedMask0 or 4
                        local2 = composite.decodeStringElement(descriptor, 2)
                    }
                    else -> throw SerializationException("Unknown field index: $index")
                }
            }

            composite.endStructure(descriptor)
        }

        // Elements absent from the input keep their defaults.
        return PastVisitSummary(
            date = if ((observedMask0 and 1) == 0) "" else local0!!,
            clinic = if ((observedMask0 and 2) == 0) "" else local1!!,
            summary = if ((observedMask0 and 4) == 0) "" else local2!!,
        )
    }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
        )
    }
}
