/*
 * Plugin-style serializer for DemoMedDto that writes its ten properties by index and rebuilds the
 * object on decode. The descriptor fixes element names and positions 0 to 9, and serialize,
 * deserialize and childSerializers must keep that same order, or values land in the wrong
 * properties. On encode, a property is skipped when it equals its constructor default unless the
 * format asks for defaults. On decode, any missing property falls back to that same default.
 */
package connector

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is required because GeneratedSerializer and PluginGeneratedSerialDescriptor belong to
 * the library's internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
object DemoMedDtoSerializer : GeneratedSerializer<DemoMedDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ai.tellenex.app.connector.DemoMedDto", this, 10).apply {
        addElement("id", isOptional = true)
        addElement("name", isOptional = true)
        addElement("doseValue", isOptional = true)
        addElement("doseUnit", isOptional = true)
        addElement("frequencyText", isOptional = true)
        addElement("durationText", isOptional = true)
        addElement("quantity", isOptional = true)
        addElement("quantityUnit", isOptional = true)
        addElement("safetyAlerts", isOptional = true)
        addElement("weightDoseHint", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: DemoMedDto) {
        val output = encoder.beginStructure(descriptor)
        // For example, an empty id is left out of the output unless shouldEncodeElementDefault
        // returns true, as it does when a Json format is configured with encodeDefaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "")
            output.encodeStringElement(descriptor, 0, value.id)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.name != "")
            output.encodeStringElement(descriptor, 1, value.name)
        // Nullable properties go through encodeNullableSerializableElement. A null value is their
        // default, so it is written only when the format requests defaults.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.doseValue != null)
            output.encodeNullableSerializableElement(descriptor, 2, Double.serializer(), value.doseValue)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.doseUnit != null)
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.doseUnit)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.frequencyText != null)
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.frequencyText)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.durationText != null)
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.durationText)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.quantity != null)
            output.encodeNullableSerializableElement(descriptor, 6, Double.serializer(), value.quantity)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.quantityUnit != null)
            output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.quantityUnit)
        // The list is compared with an empty list using equals, so any empty alert list counts as
        // the default and is omitted.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.safetyAlerts != emptyList<DemoSafetyAlertDto>())
            output.encodeSerializableElement(descriptor, 8, ListSerializer(DemoSafetyAlertDto.serializer()), value.safetyAlerts)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.weightDoseHint != null)
            output.encodeNullableSerializableElement(descriptor, 9, DemoWeightDoseDto.serializer(), value.weightDoseHint)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DemoMedDto {
        // The result is captured from the decodeStructure lambda, which is assigned only after
        // every element has been read.
        var result: DemoMedDto? = null
        decoder.decodeStructure(descriptor) {
            // A null local means "key not seen", which lets the constructor call below substitute
            // defaults.
            var id: String? = null
            var name: String? = null
            var doseValue: Double? = null
            var doseUnit: String? = null
            var frequencyText: String? = null
            var durationText: String? = null
            var quantity: Double? = null
            var quantityUnit: String? = null
            var safetyAlerts: List<DemoSafetyAlertDto>? = null
            var weightDoseHint: DemoWeightDoseDto? = null
            while (true) {
                // Elements are matched by index rather than by position in the input, so keys may
                // arrive in any order.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> id = decodeStringElement(descriptor, 0)
                    1 -> name = decodeStringElement(descriptor, 1)
                    // The value decoded so far is passed as the previous value, so a repeated key
                    // hands the earlier value to the decoder.
                    2 -> doseValue = decodeNullableSerializableElement(descriptor, 2, Double.serializer(), doseValue)
                    3 -> doseUnit = decodeNullableSerializableElement(descriptor, 3, String.serializer(), doseUnit)
                    4 -> frequencyText = decodeNullableSerializableElement(descriptor, 4, String.serializer(), frequencyText)
                    5 -> durationText = decodeNullableSerializableElement(descriptor, 5, String.serializer(), durationText)
                    6 -> quantity = decodeNullableSerializableElement(descriptor, 6, Double.serializer(), quantity)
                    7 -> quantityUnit = decodeNullableSerializableElement(descriptor, 7, String.serializer(), quantityUnit)
                    8 -> safetyAlerts = decodeSerializableElement(descriptor, 8, ListSerializer(DemoSafetyAlertDto.serializer()), safetyAlerts)
                    9 -> weightDoseHint = decodeNullableSerializableElement(descriptor, 9, DemoWeightDoseDto.serializer(), weightDoseHint)
                    else -> throw UnknownFieldException(index)
                }
            }
            // The fallbacks mirror the DemoMedDto constructor defaults: empty strings, an empty
            // alert list, and null for the nullable properties.
            result = DemoMedDto(
                id = id ?: "",
                name = name ?: "",
                doseValue = doseValue,
                doseUnit = doseUnit,
                frequencyText = frequencyText,
                durationText = durationText,
                quantity = quantity,
                quantityUnit = quantityUnit,
                safetyAlerts = safetyAlerts ?: emptyList(),
                weightDoseHint = weightDoseHint)
        }
        // If decoding throws inside the lambda, the exception propagates and this line is never
        // reached with a null result.
        return result!!
    }

    /**
     * The serializers are listed in descriptor order. Only the alert list, id and name are
     * non-nullable, matching the property types.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), Double.serializer().nullable,
        String.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
        Double.serializer().nullable, String.serializer().nullable,
        ListSerializer(DemoSafetyAlertDto.serializer()), DemoWeightDoseDto.serializer().nullable
    )
}
