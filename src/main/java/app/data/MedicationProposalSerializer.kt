/*
 * Serializer for MedicationProposal that maps its twenty-one properties to indexed descriptor
 * elements. serialize always writes the required id. It writes each other element only when it
 * differs from its default or the format asks for defaults. deserialize seeds locals with those
 * same defaults, loops over whatever indices the decoder reports, and passes the locals to the
 * constructor by name. The single drug and the candidates list share DrugInfoSerializer, and
 * safety alerts go through SafetyAlertSerializer. Descriptor order, both method bodies and
 * childSerializers must keep identical indices, since nothing else ties an element to its
 * property.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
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
object MedicationProposalSerializer : GeneratedSerializer<MedicationProposal> {

    /**
     * This order assigns indices 0 to 20, and every index used below depends on it. Only id is
     * required; any other element may be absent from input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ai.tellenex.app.data.MedicationProposal", this, 21).apply {
            addElement("id", false)
            addElement("sid", isOptional = true)
            addElement("name", isOptional = true)
            addElement("labelPt", isOptional = true)
            addElement("status", isOptional = true)
            addElement("doseValue", isOptional = true)
            addElement("doseUnit", isOptional = true)
            addElement("dosePt", isOptional = true)
            addElement("frequencyText", isOptional = true)
            addElement("frequencyPt", isOptional = true)
            addElement("durationText", isOptional = true)
            addElement("durationPt", isOptional = true)
            addElement("quantity", isOptional = true)
            addElement("quantityUnit", isOptional = true)
            addElement("drug", isOptional = true)
            addElement("candidates", isOptional = true)
            addElement("reason", isOptional = true)
            addElement("reasonCode", isOptional = true)
            addElement("edited", isOptional = true)
            addElement("safetyAlerts", isOptional = true)
            addElement("weightDoseHint", isOptional = true)
        }

    /**
     * Each optional write is guarded twice. shouldEncodeElementDefault lets a format that encodes
     * defaults force the element out; otherwise the element is written only when its value differs
     * from the default deserialize starts from. So a proposal with nothing but an id set
     * serializes to that id alone.
     */
    override fun serialize(encoder: Encoder, value: MedicationProposal) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            if (shouldEncodeElementDefault(descriptor, 1) || value.sid != null)
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.sid)
            // name is a non-null String, so it is compared against the starting value deserialize
            // assigns rather than against null.
            if (shouldEncodeElementDefault(descriptor, 2) || value.name != "")
                encodeStringElement(descriptor, 2, value.name)
            if (shouldEncodeElementDefault(descriptor, 3) || value.labelPt != null)
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.labelPt)
            // status is written only when it is not proposed. A proposal still at proposed omits
            // the element, and any other status string is written out.
            if (shouldEncodeElementDefault(descriptor, 4) || value.status != "proposed")
                encodeStringElement(descriptor, 4, value.status)
            if (shouldEncodeElementDefault(descriptor, 5) || value.doseValue != null)
                encodeNullableSerializableElement(descriptor, 5, Double.serializer(), value.doseValue)
            if (shouldEncodeElementDefault(descriptor, 6) || value.doseUnit != null)
                encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.doseUnit)
            if (shouldEncodeElementDefault(descriptor, 7) || value.dosePt != null)
                encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.dosePt)
            if (shouldEncodeElementDefault(descriptor, 8) || value.frequencyText != null)
                encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.frequencyText)
            if (shouldEncodeElementDefault(descriptor, 9) || value.frequencyPt != null)
                encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.frequencyPt)
            if (shouldEncodeElementDefault(descriptor, 10) || value.durationText != null)
                encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.durationText)
            if (shouldEncodeElementDefault(descriptor, 11) || value.durationPt != null)
                encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.durationPt)
            if (shouldEncodeElementDefault(descriptor, 12) || value.quantity != null)
                encodeNullableSerializableElement(descriptor, 12, Double.serializer(), value.quantity)
            if (shouldEncodeElementDefault(descriptor, 13) || value.quantityUnit != null)
                encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.quantityUnit)
            if (shouldEncodeElementDefault(descriptor, 14) || value.drug != null)
                // The drug element uses DrugInfoSerializer made nullable. The candidates below use
                // the same serializer wrapped in ListSerializer.
                encodeNullableSerializableElement(descriptor, 14, DrugInfoSerializer, value.drug)
            if (shouldEncodeElementDefault(descriptor, 15) || value.candidates != emptyList<String>())
                encodeSerializableElement(descriptor, 15, ListSerializer(DrugInfoSerializer), value.candidates)
            if (shouldEncodeElementDefault(descriptor, 16) || value.reason != null)
                encodeNullableSerializableElement(descriptor, 16, String.serializer(), value.reason)
            if (shouldEncodeElementDefault(descriptor, 17) || value.reasonCode != null)
                encodeNullableSerializableElement(descriptor, 17, String.serializer(), value.reasonCode)
            // edited starts as false in deserialize, so only true is written. An input without
            // this element decodes to edited false.
            if (shouldEncodeElementDefault(descriptor, 18) || value.edited)
                encodeBooleanElement(descriptor, 18, value.edited)
            if (shouldEncodeElementDefault(descriptor, 19) || value.safetyAlerts != emptyList<String>())
                encodeSerializableElement(descriptor, 19, ListSerializer(SafetyAlertSerializer), value.safetyAlerts)
            if (shouldEncodeElementDefault(descriptor, 20) || value.weightDoseHint != null)
                // weightDoseHint takes the serializer WeightDoseHint exposes through serializer(),
                // made nullable like the other optional elements.
                encodeNullableSerializableElement(descriptor, 20, WeightDoseHint.serializer(), value.weightDoseHint)
        }
    }

    /**
     * Locals start at the same defaults serialize compares against, so an element omitted on write
     * decodes back to the same value. Only id starts as null with no usable default, which is what
     * makes it required.
     */
    override fun deserialize(decoder: Decoder): MedicationProposal = decoder.decodeStructure(descriptor) {
        var id: String? = null
        var sid: String? = null
        var name = ""
        var labelPt: String? = null
        var status = "proposed"
        var doseValue: Double? = null
        var doseUnit: String? = null
        var dosePt: String? = null
        var frequencyText: String? = null
        var frequencyPt: String? = null
        var durationText: String? = null
        var durationPt: String? = null
        var quantity: Double? = null
        var quantityUnit: String? = null
        var drug: Drug? = null
        var candidates: List<Drug> = emptyList()
        var reason: String? = null
        var reasonCode: String? = null
        var edited = false
        var safetyAlerts: List<SafetyAlert> = emptyList()
        var weightDoseHint: WeightDoseHint? = null
        // The loop runs until the decoder reports DECODE_DONE. Elements can come in any order, and
        // a repeated index just reassigns the same local.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> id = decodeStringElement(descriptor, 0)
                // Nullable elements receive the current local as the previous-value argument that
                // decodeNullableSerializableElement takes, and the result replaces the local.
                1 -> sid = decodeNullableSerializableElement(descriptor, 1, String.serializer(), sid)
                2 -> name = decodeStringElement(descriptor, 2)
                3 -> labelPt = decodeNullableSerializableElement(descriptor, 3, String.serializer(), labelPt)
                4 -> status = decodeStringElement(descriptor, 4)
                5 -> doseValue = decodeNullableSerializableElement(descriptor, 5, Double.serializer(), doseValue)
                6 -> doseUnit = decodeNullableSerializableElement(descriptor, 6, String.serializer(), doseUnit)
                7 -> dosePt = decodeNullableSerializableElement(descriptor, 7, String.serializer(), dosePt)
                8 -> frequencyText = decodeNullableSerializableElement(descriptor, 8, String.serializer(), frequencyText)
                9 -> frequencyPt = decodeNullableSerializableElement(descriptor, 9, String.serializer(), frequencyPt)
                10 -> durationText = decodeNullableSerializableElement(descriptor, 10, String.serializer(), durationText)
                11 -> durationPt = decodeNullableSerializableElement(descriptor, 11, String.serializer(), durationPt)
                12 -> quantity = decodeNullableSerializableElement(descriptor, 12, Double.serializer(), quantity)
                13 -> quantityUnit = decodeNullableSerializableElement(descriptor, 13, String.serializer(), quantityUnit)
                14 -> drug = decodeNullableSerializableElement(descriptor, 14, DrugInfoSerializer, drug)
                // The list elements use decodeSerializableElement, not the nullable form, so
                // candidates and safetyAlerts are never null. When absent they stay empty lists.
                15 -> candidates = decodeSerializableElement(descriptor, 15, ListSerializer(DrugInfoSerializer), candidates)
                16 -> reason = decodeNullableSerializableElement(descriptor, 16, String.serializer(), reason)
                17 -> reasonCode = decodeNullableSerializableElement(descriptor, 17, String.serializer(), reasonCode)
                18 -> edited = decodeBooleanElement(descriptor, 18)
                19 -> safetyAlerts = decodeSerializableElement(descriptor, 19, ListSerializer(SafetyAlertSerializer), safetyAlerts)
                20 -> weightDoseHint = decodeNullableSerializableElement(descriptor, 20, WeightDoseHint.serializer(), weightDoseHint)
                else -> throw UnknownFieldException(index)
            }
        }
        // Named arguments bind each local to its constructor parameter, so the constructor's
        // parameter order does not matter here. A missing id throws MissingFieldException with the
        // descriptor's serial name.
        MedicationProposal(
            id = id ?: throw MissingFieldException("id", descriptor.serialName), sid = sid, name = name,
            labelPt = labelPt, status = status, doseValue = doseValue,
            doseUnit = doseUnit, dosePt = dosePt, frequencyText = frequencyText, frequencyPt = frequencyPt,
            durationText = durationText, durationPt = durationPt, quantity = quantity, quantityUnit = quantityUnit,
            drug = drug, candidates = candidates, reason = reason, reasonCode = reasonCode, edited = edited,
            safetyAlerts = safetyAlerts, weightDoseHint = weightDoseHint,
        )
    }

    /**
     * Element types in index order. For example, index 5 is a nullable Double for doseValue, index
     * 15 a DrugInfoSerializer list and index 20 a nullable WeightDoseHint. An entry out of place
     * would describe the wrong type for that index.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer().nullable, String.serializer(), String.serializer().nullable,
        String.serializer(), Double.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
        String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
        Double.serializer().nullable, String.serializer().nullable, DrugInfoSerializer.nullable,
        ListSerializer(DrugInfoSerializer),
        String.serializer().nullable, String.serializer().nullable, Boolean.serializer(),
        ListSerializer(SafetyAlertSerializer),
        WeightDoseHint.serializer().nullable,
    )
}
