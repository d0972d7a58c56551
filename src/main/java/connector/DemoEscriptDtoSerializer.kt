/*
 * Hand-written kotlinx.serialization serializer for DemoEscriptDto, a flat record of ten string
 * elements where only dispensedAt may be null. The descriptor fixes each element's name and its
 * index from 0 to 9. serialize, deserialize and childSerializers all address elements by those
 * same indices, so adding or reordering a field means changing all four places together. Encoding
 * leaves out values that equal their defaults, and decoding starts from the same defaults, so a
 * round trip restores any omitted field. DemoSessionDtoSerializer uses this object for its escript
 * element.
 */
package connector

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DemoEscriptDtoSerializer : GeneratedSerializer<DemoEscriptDto> {
    /**
     * Every element is optional, so input may lack any key. Passing this as the generated
     * serializer lets the descriptor take each element's type from childSerializers at the same
     * index.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ai.tellenex.app.connector.DemoEscriptDto", this, 10).apply {
            addElement("code", isOptional = true)
            addElement("status", isOptional = true)
            addElement("dispensedAt", isOptional = true)
            addElement("careCardPath", isOptional = true)
            addElement("careCardUrl", isOptional = true)
            addElement("rxHtmlPath", isOptional = true)
            addElement("refHtmlPath", isOptional = true)
            addElement("sickNotePath", isOptional = true)
            addElement("icsPath", isOptional = true)
            addElement("whatsappUrl", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: DemoEscriptDto) {
        // Elements equal to their defaults are skipped unless the format asks for defaults.
        encoder.encodeStructure(descriptor) {
            // The default for each string here is the empty string, except status, whose default
            // is draft. A status of draft is left out, while a status such as sent is written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.code != "") encodeStringElement(descriptor, 0, value.code)
            if (shouldEncodeElementDefault(descriptor, 1) || value.status != "draft") encodeStringElement(descriptor, 1, value.status)
            // dispensedAt is written only when it is non-null. It goes through the nullable path,
            // so a format that encodes defaults can emit an explicit null.
            if (shouldEncodeElementDefault(descriptor, 2) || value.dispensedAt != null) encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.dispensedAt)
            if (shouldEncodeElementDefault(descriptor, 3) || value.careCardPath != "") encodeStringElement(descriptor, 3, value.careCardPath)
            if (shouldEncodeElementDefault(descriptor, 4) || value.careCardUrl != "") encodeStringElement(descriptor, 4, value.careCardUrl)
            if (shouldEncodeElementDefault(descriptor, 5) || value.rxHtmlPath != "") encodeStringElement(descriptor, 5, value.rxHtmlPath)
            if (shouldEncodeElementDefault(descriptor, 6) || value.refHtmlPath != "") encodeStringElement(descriptor, 6, value.refHtmlPath)
            if (shouldEncodeElementDefault(descriptor, 7) || value.sickNotePath != "") encodeStringElement(descriptor, 7, value.sickNotePath)
            if (shouldEncodeElementDefault(descriptor, 8) || value.icsPath != "") encodeStringElement(descriptor, 8, value.icsPath)
            if (shouldEncodeElementDefault(descriptor, 9) || value.whatsappUrl != "") encodeStringElement(descriptor, 9, value.whatsappUrl)
        }
    }

    override fun deserialize(decoder: Decoder): DemoEscriptDto {
        // These locals start at the same defaults that serialize compares against. Any key absent
        // from the input keeps its default; for example, input holding only code yields status
        // draft.
        var code = ""
        var status = "draft"
        var dispensedAt: String? = null
        var careCardPath = ""
        var careCardUrl = ""
        var rxHtmlPath = ""
        var refHtmlPath = ""
        var sickNotePath = ""
        var icsPath = ""
        var whatsappUrl = ""
        decoder.decodeStructure(descriptor) {
            while (true) {
                // decodeElementIndex yields descriptor indices in input order, not necessarily 0
                // to 9, and DECODE_DONE when the structure ends. If an index came twice, the later
                // value would overwrite the earlier one.
                when (val i = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> code = decodeStringElement(descriptor, 0)
                    1 -> status = decodeStringElement(descriptor, 1)
                    // The current value is passed as the previous value for this nullable element.
                    // An explicit null in the input sets dispensedAt to null.
                    2 -> dispensedAt = decodeNullableSerializableElement(descriptor, 2, String.serializer(), dispensedAt)
                    3 -> careCardPath = decodeStringElement(descriptor, 3)
                    4 -> careCardUrl = decodeStringElement(descriptor, 4)
                    5 -> rxHtmlPath = decodeStringElement(descriptor, 5)
                    6 -> refHtmlPath = decodeStringElement(descriptor, 6)
                    7 -> sickNotePath = decodeStringElement(descriptor, 7)
                    8 -> icsPath = decodeStringElement(descriptor, 8)
                    9 -> whatsappUrl = decodeStringElement(descriptor, 9)
                    else -> throw SerializationException("An unknown field for index $i")
                }
            }
        }
        // The arguments are positional, so their order must follow the DemoEscriptDto constructor,
        // and all but dispensedAt are plain strings.
        return DemoEscriptDto(code, status, dispensedAt, careCardPath, careCardUrl, rxHtmlPath, refHtmlPath, sickNotePath, icsPath, whatsappUrl)
    }

    /**
     * The order must match the descriptor's indices, because the descriptor reads element types
     * from here. Index 2 is the only nullable entry.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
    )
}
