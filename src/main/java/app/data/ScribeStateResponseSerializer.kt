/*
 * Converts ScribeStateResponse to and from kotlinx.serialization formats as an eight-element
 * structure whose indices 0 to 7 follow constructor order. serialize writes an element only when
 * the format encodes defaults or the value differs from the constructor default; lists are
 * compared against empty lists and proposals against a fresh ScribeProposals(). deserialize loops
 * over decoded indices, stores each value in a typed local and sets one bit per index. It then
 * builds the object, using defaults for every bit left unset. Segments, proposals, notes and
 * refusals are handled by their own serializers, with lists wrapped in ListSerializer.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ScribeStateResponseSerializer : GeneratedSerializer<ScribeStateResponse> {
    /**
     * Every element is optional, so an empty object decodes to all defaults; the count 8 must
     * match the eight addElement calls and the decode branches below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ai.tellenex.app.data.ScribeStateResponse", this@ScribeStateResponseSerializer, 8).apply {
        addElement("encounterUuid", true)
        addElement("available", true)
        addElement("patientWeightKg", true)
        addElement("autoSend", true)
        addElement("segments", true)
        addElement("proposals", true)
        addElement("notes", true)
        addElement("refusals", true)
    }

    /**
     * Elements are written in index order 0 to 7. Each skip check compares against the same
     * default that deserialize substitutes, so omitted values survive a round trip.
     */
    override fun serialize(encoder: Encoder, value: ScribeStateResponse) {
        val output = encoder.beginStructure(descriptor)

        if (output.shouldEncodeElementDefault(descriptor, 0) || value.encounterUuid != "") {
            output.encodeStringElement(descriptor, 0, value.encounterUuid)
        }

        // available defaults to true, so only false is written when defaults are skipped; a
        // missing available decodes back to true.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.available != true) {
            output.encodeBooleanElement(descriptor, 1, value.available)
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || value.patientWeightKg != null) {
            output.encodeNullableSerializableElement(descriptor, 2, Double.serializer(), value.patientWeightKg)
        }

        if (output.shouldEncodeElementDefault(descriptor, 3) || value.autoSend != false) {
            output.encodeBooleanElement(descriptor, 3, value.autoSend)
        }

        // Data-class equality decides the skip: a list holding any element differs from emptyList
        // and is written.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.segments != emptyList<ScribeSegment>()) {
            output.encodeSerializableElement(descriptor, 4, ListSerializer(ScribeSegment.serializer()), value.segments)
        }

        // proposals equal to a freshly constructed ScribeProposals() are left out, and a missing
        // proposals element decodes to that same fresh instance.
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.proposals != ScribeProposals()) {
            output.encodeSerializableElement(descriptor, 5, ScribeProposals.serializer(), value.proposals)
        }

        if (output.shouldEncodeElementDefault(descriptor, 6) || value.notes != emptyList<ScribeNote>()) {
            output.encodeSerializableElement(descriptor, 6, ListSerializer(ScribeNote.serializer()), value.notes)
        }

        if (output.shouldEncodeElementDefault(descriptor, 7) || value.refusals != emptyList<ScribeRefusal>()) {
            output.encodeSerializableElement(descriptor, 7, ListSerializer(ScribeRefusal.serializer()), value.refusals)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ScribeStateResponse {
        // Bits run 1, 2, 4 up to 128 for indices 0 to 7, all fitting in one Int. Input holding
        // only notes and available gives 64 or 2 = 66, so every other field takes its default.
        var observedMask0 = 0

        var local0: String? = null
        var local1: Boolean? = null
        var local2: Double? = null
        var local3: Boolean? = null
        var local4: List<ScribeSegment>? = null
        var local5: ScribeProposals? = null
        var local6: List<ScribeNote>? = null
        var local7: List<ScribeRefusal>? = null

        run {
            val composite = decoder.beginStructure(descriptor)
            var done = false

            while (!done) {
                // Any index other than DECODE_DONE or 0 to 7 throws SerializationException.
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
                        local1 = composite.decodeBooleanElement(descriptor, 1)
                    }
                    2 -> {
                        observedMask0 = observedMask0 or 4
                        // The current local is passed in as the previous value, and an explicit
                        // null decodes to null, the same result as a missing element.
                        local2 = composite.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), local2)
                    }
                    3 -> {
                        observedMask0 = observedMask0 or 8
                        local3 = composite.decodeBooleanElement(descriptor, 3)
                    }
                    4 -> {
                        observedMask0 = observedMask0 or 16
                        // Nested values are decoded by their own serializers; an exception thrown
                        // inside one propagates out of this method, since nothing here catches it.
                        local4 = composite.decodeSerializableElement(descriptor, 4, ListSerializer(ScribeSegment.serializer()), local4)
                    }
                    5 -> {
                        observedMask0 = observedMask0 or 32
                        local5 = composite.decodeSerializableElement(descriptor, 5, ScribeProposals.serializer(), local5)
                    }
                    6 -> {
                        observedMask0 = observedMask0 or 64
                        local6 = composite.decodeSerializableElement(descriptor, 6, ListSerializer(ScribeNote.serializer()), local6)
                    }
                    7 -> {
                        observedMask0 = observedMask0 or 128
                        local7 = composite.decodeSerializableElement(descriptor, 7, ListSerializer(ScribeRefusal.serializer()), local7)
                    }
                    else -> throw SerializationException("Unknown field index: $index")
                }
            }

            // endStructure runs only after DECODE_DONE, closing the structure opened above before
            // the result is built.
            composite.endStructure(descriptor)
        }

        // Elements absent from the input keep their defaults.
        return ScribeStateResponse(
            encounterUuid = if ((observedMask0 and 1) == 0) "" else local0!!,
            available = if ((observedMask0 and 2) == 0) true else local1!!,
            patientWeightKg = if ((observedMask0 and 4) == 0) null else local2,
            autoSend = if ((observedMask0 and 8) == 0) false else local3!!,
            segments = if ((observedMask0 and 16) == 0) emptyList() else local4!!,
            proposals = if ((observedMask0 and 32) == 0) ScribeProposals() else local5!!,
            notes = if ((observedMask0 and 64) == 0) emptyList() else local6!!,
            refusals = if ((observedMask0 and 128) == 0) emptyList() else local7!!,
        )
    }

    /**
     * The serializers appear in descriptor index order and match the types used in serialize and
     * deserialize, including the nullable wrapper on patientWeightKg.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Boolean.serializer(),
            Double.serializer().nullable,
            Boolean.serializer(),
            ListSerializer(ScribeSegment.serializer()),
            ScribeProposals.serializer(),
            ListSerializer(ScribeNote.serializer()),
            ListSerializer(ScribeRefusal.serializer()),
        )
    }
}
