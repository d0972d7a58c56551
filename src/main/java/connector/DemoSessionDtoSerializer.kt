/*
 * Hand-written serializer for DemoSessionDto, a record of 27 elements. They cover identifiers, a
 * stage number, completion flags, nested facility, patient, vitals, history, referral and escript
 * objects, and several lists. As in DemoEscriptDtoSerializer, one index per element ties together
 * the descriptor, the encode checks, the decode branches, the constructor call and
 * childSerializers, and all five must change in step. Encoding skips any element still at its
 * default, and decoding begins from those same defaults, so absent keys come back unchanged.
 * Nested values go through their own serializers, and escript uses DemoEscriptDtoSerializer
 * instead of a DemoEscriptDto.serializer() call.
 */
package connector

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DemoSessionDtoSerializer : GeneratedSerializer<DemoSessionDto> {
    /**
     * All 27 elements are optional, so any key may be missing from the input. Passing this lets
     * the descriptor take element descriptors from childSerializers by index.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ai.tellenex.app.connector.DemoSessionDto", this, 27).apply {
            addElement("id", isOptional = true)
            addElement("packId", isOptional = true)
            addElement("lang", isOptional = true)
            addElement("scenarioId", isOptional = true)
            addElement("stage", isOptional = true)
            addElement("queueTicket", isOptional = true)
            addElement("facility", isOptional = true)
            addElement("patient", isOptional = true)
            addElement("vitals", isOptional = true)
            addElement("triageCompleted", isOptional = true)
            addElement("scribeCompleted", isOptional = true)
            addElement("scanCompleted", isOptional = true)
            addElement("confirmed", isOptional = true)
            addElement("dispensed", isOptional = true)
            addElement("dispensedAt", isOptional = true)
            addElement("activeMedications", isOptional = true)
            addElement("allergies", isOptional = true)
            addElement("history", isOptional = true)
            addElement("diagnoses", isOptional = true)
            addElement("labs", isOptional = true)
            addElement("labOrders", isOptional = true)
            addElement("medications", isOptional = true)
            addElement("advice", isOptional = true)
            addElement("followUpDate", isOptional = true)
            addElement("referral", isOptional = true)
            addElement("soapNote", isOptional = true)
            addElement("escript", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: DemoSessionDto) {
        // Elements equal to their defaults are skipped unless the format asks for defaults.
        encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != "") encodeStringElement(descriptor, 0, value.id)
            // packId defaults to za and lang defaults to en, so only other values are written; for
            // example, lang pt is encoded and lang en is not.
            if (shouldEncodeElementDefault(descriptor, 1) || value.packId != "za") encodeStringElement(descriptor, 1, value.packId)
            if (shouldEncodeElementDefault(descriptor, 2) || value.lang != "en") encodeStringElement(descriptor, 2, value.lang)
            if (shouldEncodeElementDefault(descriptor, 3) || value.scenarioId != "") encodeStringElement(descriptor, 3, value.scenarioId)
            // stage defaults to 2. Stage 2 is skipped, while stage 3 is encoded as an Int element.
            if (shouldEncodeElementDefault(descriptor, 4) || value.stage != 2) encodeIntElement(descriptor, 4, value.stage)
            if (shouldEncodeElementDefault(descriptor, 5) || value.queueTicket != "") encodeStringElement(descriptor, 5, value.queueTicket)
            // A nested object is written only when it differs, by equals, from a newly constructed
            // default instance of its type.
            if (shouldEncodeElementDefault(descriptor, 6) || value.facility != DemoFacilityDto()) encodeSerializableElement(descriptor, 6, DemoFacilityDto.serializer(), value.facility)
            if (shouldEncodeElementDefault(descriptor, 7) || value.patient != DemoPatientDto()) encodeSerializableElement(descriptor, 7, DemoPatientDto.serializer(), value.patient)
            if (shouldEncodeElementDefault(descriptor, 8) || value.vitals != DemoVitalsDto()) encodeSerializableElement(descriptor, 8, DemoVitalsDto.serializer(), value.vitals)
            // Each flag defaults to false, so it is written only when true, unless the format asks
            // for defaults.
            if (shouldEncodeElementDefault(descriptor, 9) || value.triageCompleted) encodeBooleanElement(descriptor, 9, value.triageCompleted)
            if (shouldEncodeElementDefault(descriptor, 10) || value.scribeCompleted) encodeBooleanElement(descriptor, 10, value.scribeCompleted)
            if (shouldEncodeElementDefault(descriptor, 11) || value.scanCompleted) encodeBooleanElement(descriptor, 11, value.scanCompleted)
            if (shouldEncodeElementDefault(descriptor, 12) || value.confirmed) encodeBooleanElement(descriptor, 12, value.confirmed)
            if (shouldEncodeElementDefault(descriptor, 13) || value.dispensed) encodeBooleanElement(descriptor, 13, value.dispensed)
            // This top-level dispensedAt is separate from the escript's own dispensedAt, and each
            // is encoded on its own.
            if (shouldEncodeElementDefault(descriptor, 14) || value.dispensedAt != null) encodeNullableSerializableElement(descriptor, 14, String.serializer(), value.dispensedAt)
            // List elements are written only when non-empty.
            if (shouldEncodeElementDefault(descriptor, 15) || value.activeMedications != emptyList<String>()) encodeSerializableElement(descriptor, 15, ListSerializer(String.serializer()), value.activeMedications)
            if (shouldEncodeElementDefault(descriptor, 16) || value.allergies != emptyList<String>()) encodeSerializableElement(descriptor, 16, ListSerializer(String.serializer()), value.allergies)
            if (shouldEncodeElementDefault(descriptor, 17) || value.history != null) encodeNullableSerializableElement(descriptor, 17, DemoHistoryDto.serializer(), value.history)
            if (shouldEncodeElementDefault(descriptor, 18) || value.diagnoses != emptyList<DemoDxDto>()) encodeSerializableElement(descriptor, 18, ListSerializer(DemoDxDto.serializer()), value.diagnoses)
            // Comparing with an empty List of String matches an empty labs list, because list
            // equality ignores element type. The same holds for labOrders and medications below.
            if (shouldEncodeElementDefault(descriptor, 19) || value.labs != emptyList<String>()) encodeSerializableElement(descriptor, 19, ListSerializer(DemoLabDto.serializer()), value.labs)
            if (shouldEncodeElementDefault(descriptor, 20) || value.labOrders != emptyList<String>()) encodeSerializableElement(descriptor, 20, ListSerializer(DemoLabOrderDto.serializer()), value.labOrders)
            if (shouldEncodeElementDefault(descriptor, 21) || value.medications != emptyList<String>()) encodeSerializableElement(descriptor, 21, ListSerializer(DemoMedDto.serializer()), value.medications)
            if (shouldEncodeElementDefault(descriptor, 22) || value.advice != emptyList<String>()) encodeSerializableElement(descriptor, 22, ListSerializer(String.serializer()), value.advice)
            // followUpDate and referral are written only when non-null, through the nullable path.
            if (shouldEncodeElementDefault(descriptor, 23) || value.followUpDate != null) encodeNullableSerializableElement(descriptor, 23, String.serializer(), value.followUpDate)
            if (shouldEncodeElementDefault(descriptor, 24) || value.referral != null) encodeNullableSerializableElement(descriptor, 24, DemoReferralDto.serializer(), value.referral)
            if (shouldEncodeElementDefault(descriptor, 25) || value.soapNote != "") encodeStringElement(descriptor, 25, value.soapNote)
            // escript is encoded with DemoEscriptDtoSerializer, which in turn drops its own fields
            // that sit at their defaults.
            if (shouldEncodeElementDefault(descriptor, 26) || value.escript != DemoEscriptDto()) encodeSerializableElement(descriptor, 26, DemoEscriptDtoSerializer, value.escript)
        }
    }

    /**
     * Each local mirrors the default that serialize compares against, so a key missing from the
     * input leaves that value in the result.
     */
    override fun deserialize(decoder: Decoder): DemoSessionDto {
        var id = ""
        var packId = "za"
        var lang = "en"
        var scenarioId = ""
        var stage = 2
        var queueTicket = ""
        var facility: DemoFacilityDto = DemoFacilityDto()
        var patient: DemoPatientDto = DemoPatientDto()
        var vitals: DemoVitalsDto = DemoVitalsDto()
        var triageCompleted = false
        var scribeCompleted = false
        var scanCompleted = false
        var confirmed = false
        var dispensed = false
        var dispensedAt: String? = null
        var activeMedications: List<String> = emptyList()
        var allergies: List<String> = emptyList()
        var history: DemoHistoryDto? = null
        var diagnoses: List<DemoDxDto> = emptyList()
        var labs: List<DemoLabDto> = emptyList()
        var labOrders: List<DemoLabOrderDto> = emptyList()
        var medications: List<DemoMedDto> = emptyList()
        var advice: List<String> = emptyList()
        var followUpDate: String? = null
        var referral: DemoReferralDto? = null
        var soapNote = ""
        var escript: DemoEscriptDto = DemoEscriptDto()
        decoder.decodeStructure(descriptor) {
            while (true) {
                // Indices arrive in input order, not index order. DECODE_DONE ends the loop, and
                // an index outside 0 to 26 throws.
                when (val i = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> id = decodeStringElement(descriptor, 0)
                    1 -> packId = decodeStringElement(descriptor, 1)
                    2 -> lang = decodeStringElement(descriptor, 2)
                    3 -> scenarioId = decodeStringElement(descriptor, 3)
                    4 -> stage = decodeIntElement(descriptor, 4)
                    5 -> queueTicket = decodeStringElement(descriptor, 5)
                    // Nested objects and lists replace the initial default wholesale. No previous
                    // value is passed, so nothing is merged.
                    6 -> facility = decodeSerializableElement(descriptor, 6, DemoFacilityDto.serializer())
                    7 -> patient = decodeSerializableElement(descriptor, 7, DemoPatientDto.serializer())
                    8 -> vitals = decodeSerializableElement(descriptor, 8, DemoVitalsDto.serializer())
                    9 -> triageCompleted = decodeBooleanElement(descriptor, 9)
                    10 -> scribeCompleted = decodeBooleanElement(descriptor, 10)
                    11 -> scanCompleted = decodeBooleanElement(descriptor, 11)
                    12 -> confirmed = decodeBooleanElement(descriptor, 12)
                    13 -> dispensed = decodeBooleanElement(descriptor, 13)
                    // For nullable elements, the current value is passed as the previous value,
                    // and an explicit null in the input yields null.
                    14 -> dispensedAt = decodeNullableSerializableElement(descriptor, 14, String.serializer(), dispensedAt)
                    15 -> activeMedications = decodeSerializableElement(descriptor, 15, ListSerializer(String.serializer()))
                    16 -> allergies = decodeSerializableElement(descriptor, 16, ListSerializer(String.serializer()))
                    17 -> history = decodeNullableSerializableElement(descriptor, 17, DemoHistoryDto.serializer(), history)
                    18 -> diagnoses = decodeSerializableElement(descriptor, 18, ListSerializer(DemoDxDto.serializer()))
                    19 -> labs = decodeSerializableElement(descriptor, 19, ListSerializer(DemoLabDto.serializer()))
                    20 -> labOrders = decodeSerializableElement(descriptor, 20, ListSerializer(DemoLabOrderDto.serializer()))
                    21 -> medications = decodeSerializableElement(descriptor, 21, ListSerializer(DemoMedDto.serializer()))
                    22 -> advice = decodeSerializableElement(descriptor, 22, ListSerializer(String.serializer()))
                    23 -> followUpDate = decodeNullableSerializableElement(descriptor, 23, String.serializer(), followUpDate)
                    24 -> referral = decodeNullableSerializableElement(descriptor, 24, DemoReferralDto.serializer(), referral)
                    25 -> soapNote = decodeStringElement(descriptor, 25)
                    // This must be the same serializer used on encoding, so that the nested
                    // escript shape round-trips.
                    26 -> escript = decodeSerializableElement(descriptor, 26, DemoEscriptDtoSerializer)
                    else -> throw SerializationException("An unknown field for index $i")
                }
            }
        }
        // The arguments are positional, so this order must match the DemoSessionDto constructor.
        // Several neighbours share a type, for example activeMedications, allergies and advice, so
        // a swap compiles and silently moves data between fields.
        return DemoSessionDto(
            id, packId, lang, scenarioId, stage, queueTicket,
            facility, patient, vitals,
            triageCompleted, scribeCompleted, scanCompleted, confirmed, dispensed, dispensedAt,
            activeMedications, allergies, history, diagnoses, labs, labOrders, medications,
            advice, followUpDate, referral, soapNote, escript,
        )
    }

    /**
     * The order must match the descriptor's indices. Nullable wrappers at indices 14, 17, 23 and
     * 24 mark the elements that can hold null, and indices 9 to 13 are the Boolean flags. Index 26
     * supplies the escript descriptor from DemoEscriptDtoSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Int.serializer(),
        String.serializer(),
        DemoFacilityDto.serializer(),
        DemoPatientDto.serializer(),
        DemoVitalsDto.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        String.serializer().nullable,
        ListSerializer(String.serializer()),
        ListSerializer(String.serializer()),
        DemoHistoryDto.serializer().nullable,
        ListSerializer(DemoDxDto.serializer()),
        ListSerializer(DemoLabDto.serializer()),
        ListSerializer(DemoLabOrderDto.serializer()),
        ListSerializer(DemoMedDto.serializer()),
        ListSerializer(String.serializer()),
        String.serializer().nullable,
        DemoReferralDto.serializer().nullable,
        String.serializer(),
        DemoEscriptDtoSerializer,
    )
}
