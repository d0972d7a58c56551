/*
 * Encodes and decodes SafetyAlert as nine indexed elements, all optional, so any subset of keys,
 * including none, yields a valid alert. The descriptor, serialize, deserialize and
 * childSerializers share one index order, from code at 0 to recommendedFixLabelPt at 8. The
 * defaults tested when encoding and assigned before decoding must equal the class defaults, or
 * values will not round-trip.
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

@OptIn(InternalSerializationApi::class)
object SafetyAlertSerializer : GeneratedSerializer<SafetyAlert> {
    /**
     * Every element is optional; only the three fix elements have nullable descriptors, matching
     * their String? properties, while the six text elements are decoded as non-null strings.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ai.tellenex.app.data.SafetyAlert") {
        element("code", kotlin.String.serializer().descriptor, isOptional = true)
        element("severity", kotlin.String.serializer().descriptor, isOptional = true)
        element("titleEn", kotlin.String.serializer().descriptor, isOptional = true)
        element("titlePt", kotlin.String.serializer().descriptor, isOptional = true)
        element("en", kotlin.String.serializer().descriptor, isOptional = true)
        element("pt", kotlin.String.serializer().descriptor, isOptional = true)
        element("recommendedFixAction", kotlin.String.serializer().nullable.descriptor, isOptional = true)
        element("recommendedFixLabelEn", kotlin.String.serializer().nullable.descriptor, isOptional = true)
        element("recommendedFixLabelPt", kotlin.String.serializer().nullable.descriptor, isOptional = true)
    }
    override fun serialize(encoder: Encoder, value: SafetyAlert) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // An element is written when the format encodes defaults or the value differs from its
        // default. Under default settings, an alert with severity "moderate" has no severity key,
        // while one with "high" has one; only the comparison value changes from line to line.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.code != "") output.encodeStringElement(descriptor, 0, value.code)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.severity != "moderate") output.encodeStringElement(descriptor, 1, value.severity)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.titleEn != "") output.encodeStringElement(descriptor, 2, value.titleEn)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.titlePt != "") output.encodeStringElement(descriptor, 3, value.titlePt)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.en != "") output.encodeStringElement(descriptor, 4, value.en)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.pt != "") output.encodeStringElement(descriptor, 5, value.pt)
        // The fix elements are compared against null rather than the empty string and go through
        // the nullable String serializer, so a set fix value is written and a null one is omitted
        // unless defaults are encoded.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.recommendedFixAction != null) output.encodeNullableSerializableElement(descriptor, 6, kotlin.String.serializer().nullable, value.recommendedFixAction)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.recommendedFixLabelEn != null) output.encodeNullableSerializableElement(descriptor, 7, kotlin.String.serializer().nullable, value.recommendedFixLabelEn)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.recommendedFixLabelPt != null) output.encodeNullableSerializableElement(descriptor, 8, kotlin.String.serializer().nullable, value.recommendedFixLabelPt)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): SafetyAlert {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // These starting values apply to any key absent from the input. For example, input with
        // only code and en gives severity "moderate", empty titles and pt, and null fix fields.
        var code: String = ""
        var severity: String = "moderate"
        var titleEn: String = ""
        var titlePt: String = ""
        var en: String = ""
        var pt: String = ""
        var recommendedFixAction: String? = null
        var recommendedFixLabelEn: String? = null
        var recommendedFixLabelPt: String? = null
        var input_DONE: Boolean = false
        while(!input_DONE) {
            // Yields the index of the next element present in the input, or -1 once none are left;
            // the order follows the input, not the descriptor.
            val decodeIndex: Int = input.decodeElementIndex(descriptor)
            when (decodeIndex) {
                -1 -> input_DONE = true
                0 -> code = input.decodeStringElement(descriptor, 0)
                1 -> severity = input.decodeStringElement(descriptor, 1)
                2 -> titleEn = input.decodeStringElement(descriptor, 2)
                3 -> titlePt = input.decodeStringElement(descriptor, 3)
                4 -> en = input.decodeStringElement(descriptor, 4)
                5 -> pt = input.decodeStringElement(descriptor, 5)
                // The current value is passed as the previous one; the decoded null or string
                // replaces it.
                6 -> recommendedFixAction = input.decodeNullableSerializableElement(descriptor, 6, kotlin.String.serializer().nullable, recommendedFixAction)
                7 -> recommendedFixLabelEn = input.decodeNullableSerializableElement(descriptor, 7, kotlin.String.serializer().nullable, recommendedFixLabelEn)
                8 -> recommendedFixLabelPt = input.decodeNullableSerializableElement(descriptor, 8, kotlin.String.serializer().nullable, recommendedFixLabelPt)
                else -> throw UnknownFieldException(decodeIndex)
            }
        }
        // No missing-field check follows because no element is required, so an empty object
        // decodes to an alert equal to SafetyAlert().
        input.endStructure(descriptor)
        // Named arguments tie each decoded value to its property, so this call does not depend on
        // constructor parameter order.
        return SafetyAlert(
            code = code,
            severity = severity,
            titleEn = titleEn,
            titlePt = titlePt,
            en = en,
            pt = pt,
            recommendedFixAction = recommendedFixAction,
            recommendedFixLabelEn = recommendedFixLabelEn,
            recommendedFixLabelPt = recommendedFixLabelPt,
        )
    }
    /**
     * Listed in descriptor order: six plain String serializers, then three nullable ones for the
     * fix fields.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(kotlin.String.serializer(), kotlin.String.serializer(), kotlin.String.serializer(), kotlin.String.serializer(), kotlin.String.serializer(), kotlin.String.serializer(), kotlin.String.serializer().nullable, kotlin.String.serializer().nullable, kotlin.String.serializer().nullable)
}
