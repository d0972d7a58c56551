/*
 * Converts LabResultProposal to and from any kotlinx.serialization format through a fixed
 * 15-element descriptor. serialize writes id, then writes each other element only when the format
 * asks for defaults or the value differs from its constructor default. deserialize reads elements
 * in whatever order the decoder reports them and keeps a bitmask of which non-null elements
 * appeared. It then builds the object with those same defaults. The indices 0 to 14 are shared by
 * the descriptor, childSerializers, serialize and deserialize, so they must stay aligned with each
 * other and with the constructor.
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
object LabResultProposalSerializer : GeneratedSerializer<LabResultProposal> {
    /**
     * Element names are the property names, and the second argument marks whether the element may
     * be absent, so only id at index 0 is required. Each element's index is its position in this
     * block.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ai.tellenex.app.data.LabResultProposal", this, 15).apply {
        addElement("id", false)
        addElement("sid", true)
        addElement("docId", true)
        addElement("origin", true)
        addElement("name", true)
        addElement("labelPt", true)
        addElement("value", true)
        addElement("unit", true)
        addElement("valueString", true)
        addElement("codedResult", true)
        addElement("referenceRange", true)
        addElement("interpretation", true)
        addElement("summaryPt", true)
        addElement("summaryEn", true)
        addElement("status", true)
    }

    /**
     * Elements are written in index order. An element is skipped when it equals its default and
     * the format is not set to write defaults; deserialize then restores that same value.
     */
    override fun serialize(encoder: Encoder, value: LabResultProposal) {

        val compositeOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        // id has no default, so it is written unconditionally.
        compositeOutput.encodeStringElement(descriptor, 0, value.id)

        // Example: sid = null with defaults off writes nothing for index 1, and reading the output
        // back leaves the local null, which matches the default.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.sid != null) compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.sid)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.docId != null) compositeOutput.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.docId)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.origin != null) compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.origin)

        // name and status are non-null Strings, so they use the plain string element rather than
        // the nullable form, and they are compared against "" and "proposed" rather than null.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.name != "") compositeOutput.encodeStringElement(descriptor, 4, value.name)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.labelPt != null) compositeOutput.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.labelPt)

        // value is the only Double element, so it is written with Double.serializer().
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.value != null) compositeOutput.encodeNullableSerializableElement(descriptor, 6, Double.serializer(), value.value)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.unit != null) compositeOutput.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.unit)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 8) || value.valueString != null) compositeOutput.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.valueString)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 9) || value.codedResult != null) compositeOutput.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.codedResult)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 10) || value.referenceRange != null) compositeOutput.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.referenceRange)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 11) || value.interpretation != null) compositeOutput.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.interpretation)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 12) || value.summaryPt != null) compositeOutput.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.summaryPt)

        if (compositeOutput.shouldEncodeElementDefault(descriptor, 13) || value.summaryEn != null) compositeOutput.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.summaryEn)

        // Example: with defaults off, status "proposed" is omitted, while any other status string
        // is written.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 14) || value.status != "proposed") compositeOutput.encodeStringElement(descriptor, 14, value.status)

        // endStructure must follow the last element so the format can close the structure opened
        // by beginStructure.
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Order and nullability must match the descriptor indices: a non-null String at 0, 4 and 14, a
     * nullable Double at 6, and a nullable String everywhere else.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer(), String.serializer().nullable, Double.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer())

    /**
     * Accepts any element order and any subset of the optional elements. The result differs from
     * the constructor defaults only for elements that are actually present.
     */
    override fun deserialize(decoder: Decoder): LabResultProposal {
        // All locals start as null. Nullable elements need no presence bit, because null is
        // already their default.
        var localid: String? = null
        var localsid: String? = null
        var localdocId: String? = null
        var localorigin: String? = null
        var localname: String? = null
        var locallabelPt: String? = null
        var localvalue: Double? = null
        var localunit: String? = null
        var localvalueString: String? = null
        var localcodedResult: String? = null
        var localreferenceRange: String? = null
        var localinterpretation: String? = null
        var localsummaryPt: String? = null
        var localsummaryEn: String? = null
        var localstatus: String? = null

        // Bit n is set once element n has been read from the input.
        var bitCount = 0

        val compositeInput: CompositeDecoder = decoder.beginStructure(descriptor)

        // Loops until the decoder reports -1, meaning done, and each returned index selects the
        // local to fill. If an element occurs twice, the later value overwrites the earlier one.
        loop@ while (true) {
            when (val elementIndex: Int = compositeInput.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                // Bit 0 is set only after the assignment, which is what lets the construction step
                // use localid!! without a null.
                0 -> {localid = compositeInput.decodeStringElement(descriptor, 0)
                    bitCount = bitCount or (1 shl 0)}

                // The current local is passed as the previous-value argument, and the decoded
                // String or Double replaces it.
                1 -> localsid = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), localsid)

                2 -> localdocId = compositeInput.decodeNullableSerializableElement(descriptor, 2, String.serializer(), localdocId)

                3 -> localorigin = compositeInput.decodeNullableSerializableElement(descriptor, 3, String.serializer(), localorigin)

                4 -> {localname = compositeInput.decodeStringElement(descriptor, 4)
                    bitCount = bitCount or (1 shl 4)}

                5 -> locallabelPt = compositeInput.decodeNullableSerializableElement(descriptor, 5, String.serializer(), locallabelPt)

                6 -> localvalue = compositeInput.decodeNullableSerializableElement(descriptor, 6, Double.serializer(), localvalue)

                7 -> localunit = compositeInput.decodeNullableSerializableElement(descriptor, 7, String.serializer(), localunit)

                8 -> localvalueString = compositeInput.decodeNullableSerializableElement(descriptor, 8, String.serializer(), localvalueString)

                9 -> localcodedResult = compositeInput.decodeNullableSerializableElement(descriptor, 9, String.serializer(), localcodedResult)

                10 -> localreferenceRange = compositeInput.decodeNullableSerializableElement(descriptor, 10, String.serializer(), localreferenceRange)

                11 -> localinterpretation = compositeInput.decodeNullableSerializableElement(descriptor, 11, String.serializer(), localinterpretation)

                12 -> localsummaryPt = compositeInput.decodeNullableSerializableElement(descriptor, 12, String.serializer(), localsummaryPt)

                13 -> localsummaryEn = compositeInput.decodeNullableSerializableElement(descriptor, 13, String.serializer(), localsummaryEn)

                // Example: input holding only id leaves bits 4 and 14 clear, so name becomes ""
                // and status becomes "proposed".
                14 -> {localstatus = compositeInput.decodeStringElement(descriptor, 14)
                    bitCount = bitCount or (1 shl 14)}

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        // Closes the structure opened by beginStructure before the object is built.
        compositeInput.endStructure(descriptor)

        // An absent id throws MissingFieldException, which carries the field name and this
        // descriptor's serial name. name and status fall back to their defaults when their bit is
        // clear, and nullable elements pass through as read or as null.
        return LabResultProposal(
            id = if ((bitCount and (1 shl 0)) == 0) throw kotlinx.serialization.MissingFieldException("id", descriptor.serialName) else localid!!,
            sid = localsid,
            docId = localdocId,
            origin = localorigin,
            name = if ((bitCount and (1 shl 4)) == 0) "" else localname!!,
            labelPt = locallabelPt,
            value = localvalue,
            unit = localunit,
            valueString = localvalueString,
            codedResult = localcodedResult,
            referenceRange = localreferenceRange,
            interpretation = localinterpretation,
            summaryPt = localsummaryPt,
            summaryEn = localsummaryEn,
            status = if ((bitCount and (1 shl 14)) == 0) "proposed" else localstatus!!,
        )
    }
}
