/*
 * Converts ScribeNote to and from kotlinx.serialization formats through a 9-element descriptor in
 * which only sid is required. deserialize reads elements in any order into locals and keeps a
 * bitmask only for the two non-null Strings, sid and status. The three Booleans start as false,
 * the value that serialize leaves out. serialize writes sid, then writes each other element only
 * when the format wants defaults or the value differs from null, false or "draft".
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ScribeNoteSerializer : GeneratedSerializer<ScribeNote> {
    /**
     * These indices fix the order used by childSerializers and by both methods, and true marks
     * elements that may be absent.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ai.tellenex.app.data.ScribeNote", this, 9).apply {
        addElement("sid", false)
        addElement("en", true)
        addElement("pt", true)
        addElement("sha256", true)
        addElement("translated", true)
        addElement("nativePt", true)
        addElement("status", true)
        addElement("edited", true)
        addElement("translationError", true)
    }

    /**
     * The Booleans at 4, 5 and 7 and status at 6 are non-null, and the remaining Strings other
     * than sid are nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), Boolean.serializer(), String.serializer(), Boolean.serializer(), String.serializer().nullable)

    override fun deserialize(decoder: Decoder): ScribeNote {
        var localsid: String? = null
        var localen: String? = null
        var localpt: String? = null
        var localsha256: String? = null
        // Booleans carry no presence bit, so an absent flag keeps this initial false.
        var localtranslated = false
        var localnativePt = false
        var localstatus: String? = null
        var localedited = false
        var localtranslationError: String? = null

        // Bit n is set once element n has been read from the input.
        var bitCount = 0

        val compositeInput: CompositeDecoder = decoder.beginStructure(descriptor)

        loop@ while (true) {
            // Each index returned by the decoder fills one local. -1 ends the loop, anything
            // outside 0 to 8 throws UnknownFieldException, and a repeated element overwrites the
            // earlier value.
            when (val elementIndex: Int = compositeInput.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                // Bit 0 is set after the assignment, so the later localsid!! runs only when sid
                // was read.
                0 -> {localsid = compositeInput.decodeStringElement(descriptor, 0)
                    bitCount = bitCount or (1 shl 0)}

                1 -> localen = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), localen)

                2 -> localpt = compositeInput.decodeNullableSerializableElement(descriptor, 2, String.serializer(), localpt)

                3 -> localsha256 = compositeInput.decodeNullableSerializableElement(descriptor, 3, String.serializer(), localsha256)

                4 -> localtranslated = compositeInput.decodeBooleanElement(descriptor, 4)

                5 -> localnativePt = compositeInput.decodeBooleanElement(descriptor, 5)

                // Example: input without status leaves bit 6 clear and the note gets "draft",
                // while input with status "final" keeps "final".
                6 -> {localstatus = compositeInput.decodeStringElement(descriptor, 6)
                    bitCount = bitCount or (1 shl 6)}

                7 -> localedited = compositeInput.decodeBooleanElement(descriptor, 7)

                8 -> localtranslationError = compositeInput.decodeNullableSerializableElement(descriptor, 8, String.serializer(), localtranslationError)

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        compositeInput.endStructure(descriptor)

        // An absent sid throws MissingFieldException with the field name and the serial name.
        // Every other property takes either its decoded value or its default.
        return ScribeNote(
            sid = if ((bitCount and (1 shl 0)) == 0) throw kotlinx.serialization.MissingFieldException("sid", descriptor.serialName) else localsid!!,
            en = localen,
            pt = localpt,
            sha256 = localsha256,
            translated = localtranslated,
            nativePt = localnativePt,
            status = if ((bitCount and (1 shl 6)) == 0) "draft" else localstatus!!,
            edited = localedited,
            translationError = localtranslationError,
        )
    }

    /**
     * Mirrors deserialize: with defaults off, each element skipped here because it equals null,
     * false or "draft" is rebuilt to that same value on reading.
     */
    override fun serialize(encoder: Encoder, value: ScribeNote) {

        val compositeOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.sid)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.en != null) compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.en)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.pt != null) compositeOutput.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.pt)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.sha256 != null) compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.sha256)

        // Unless defaults are encoded, Booleans are written only when true, so a false flag
        // normally produces no output.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.translated) compositeOutput.encodeBooleanElement(descriptor, 4, value.translated)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.nativePt) compositeOutput.encodeBooleanElement(descriptor, 5, value.nativePt)

        // Example: with defaults off, status "draft" is omitted, while any other status string is
        // written.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.status != "draft") compositeOutput.encodeStringElement(descriptor, 6, value.status)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.edited) compositeOutput.encodeBooleanElement(descriptor, 7, value.edited)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 8) || value.translationError != null) compositeOutput.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.translationError)

        compositeOutput.endStructure(descriptor)
    }
}
