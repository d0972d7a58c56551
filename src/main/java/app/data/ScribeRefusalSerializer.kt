/*
 * Serializer for ScribeRefusal with four indexed elements: a required key plus optional label,
 * status and message. serialize always writes key, and writes each optional element only when it
 * is non-null or the format asks for defaults. deserialize fills locals that start as null and
 * builds the refusal, throwing if key never arrived. The descriptor order, the branches in both
 * methods and childSerializers must share the same indices.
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
object ScribeRefusalSerializer : GeneratedSerializer<ScribeRefusal> {

    /**
     * key is the only non-optional element. The id property of ScribeRefusal is only a getter over
     * key and adds no element of its own.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ai.tellenex.app.data.ScribeRefusal", this, 4).apply {
            addElement("key", false)
            addElement("label", isOptional = true)
            addElement("status", isOptional = true)
            addElement("message", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: ScribeRefusal) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.key)
            if (shouldEncodeElementDefault(descriptor, 1) || value.label != null)
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.label)
            // status is a nullable Int written through Int.serializer(). Only null is skipped, so
            // a status of 0 is still written.
            if (shouldEncodeElementDefault(descriptor, 2) || value.status != null)
                encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.status)
            if (shouldEncodeElementDefault(descriptor, 3) || value.message != null)
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.message)
        }
    }

    override fun deserialize(decoder: Decoder): ScribeRefusal = decoder.decodeStructure(descriptor) {
        var key: String? = null
        var label: String? = null
        var status: Int? = null
        var message: String? = null
        // Example: an input with key and status 404 only decodes to label and message null and
        // status 404. An index outside 0 to 3 throws UnknownFieldException.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> key = decodeStringElement(descriptor, 0)
                1 -> label = decodeNullableSerializableElement(descriptor, 1, String.serializer(), label)
                2 -> status = decodeNullableSerializableElement(descriptor, 2, Int.serializer(), status)
                3 -> message = decodeNullableSerializableElement(descriptor, 3, String.serializer(), message)
                else -> throw UnknownFieldException(index)
            }
        }
        // If element 0 never arrived, key is still null and MissingFieldException is thrown, so a
        // refusal always has a key.
        ScribeRefusal(key ?: throw MissingFieldException("key", descriptor.serialName), label, status, message)
    }

    /**
     * Types in index order: a plain String for key, then nullable String, Int and String for
     * label, status and message.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable)
}
