/*
 * Reads and writes ScribeSegment as a structure of seven fields, where sid is the only required
 * one and state is a non-null string defaulting to "recording". serialize always writes sid and
 * writes state only when it differs from "recording". It writes each nullable field only when that
 * field is non-null, unless the format asks for defaults. deserialize gathers fields into nullable
 * locals in any order, rejects input that lacks sid, and fills in the default for state before
 * building the object. Indices 0 to 6 link the descriptor, both methods and childSerializers, so
 * reordering one means reordering all.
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
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object ScribeSegmentSerializer : GeneratedSerializer<ScribeSegment> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ai.tellenex.app.data.ScribeSegment") {
            // sid is the one element marked non-optional, which tells formats that it must be
            // present.
            element<String>("sid", isOptional = false)
            element<String?>("mode", isOptional = true)
            // state is optional but not nullable, and its default is supplied in deserialize
            // rather than here.
            element<String>("state", isOptional = true)
            element<Int?>("chunks", isOptional = true)
            element<Int?>("heardWords", isOptional = true)
            element<String?>("error", isOptional = true)
            element<Boolean?>("slow", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: ScribeSegment) {
        val composite = encoder.beginStructure(descriptor)
        // There is no default check here because sid has no default, so it is written every time.
        composite.encodeStringElement(descriptor, 0, value.sid)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.mode != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.mode)
        }
        // Under a format that skips defaults, a state of "recording" is left out, while any other
        // string, such as "stopped", is written.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.state != "recording") {
            composite.encodeStringElement(descriptor, 2, value.state)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.chunks != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.chunks)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.heardWords != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.heardWords)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.error != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.error)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.slow != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), value.slow)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ScribeSegment {
        val decoderComposite = decoder.beginStructure(descriptor)
        var sid: String? = null
        var mode: String? = null
        // state is held as nullable so that a missing key can be detected and replaced with
        // "recording" when the object is built.
        var state: String? = null
        var chunks: Int? = null
        var heardWords: Int? = null
        var error: String? = null
        var slow: Boolean? = null

        while (true) {
            when (val index = decoderComposite.decodeElementIndex(descriptor)) {
                // A repeated key overwrites the earlier value, and an index outside 0 to 6 throws
                // UnknownFieldException.
                0 -> sid = decoderComposite.decodeStringElement(descriptor, 0)
                1 -> mode = decoderComposite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), mode)
                2 -> state = decoderComposite.decodeStringElement(descriptor, 2)
                3 -> chunks = decoderComposite.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), chunks)
                4 -> heardWords = decoderComposite.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), heardWords)
                5 -> error = decoderComposite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), error)
                6 -> slow = decoderComposite.decodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), slow)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        decoderComposite.endStructure(descriptor)

        // "sid" is the only required field
        if (sid == null) {
            // The check runs after endStructure, so the whole object has already been consumed;
            // input such as {"state":"recording"} fails here.
            throw MissingFieldException("sid", descriptor.serialName)
        }

        // For {"sid":"a","chunks":3}, this yields sid "a", state "recording", chunks 3 and null
        // for every other field.
        return ScribeSegment(
            sid = sid,
            mode = mode,
            state = state ?: "recording",
            chunks = chunks,
            heardWords = heardWords,
            error = error,
            slow = slow,
        )
    }

    /**
     * The serializers follow the descriptor order: sid and state use non-null String serializers,
     * and the other five use nullable ones.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        Int.serializer().nullable,
        Int.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer().nullable,
    )
}
