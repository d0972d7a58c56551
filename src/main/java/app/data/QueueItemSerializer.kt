/*
 * Encodes and decodes QueueItem against a twelve-element descriptor in which every element is
 * optional. Serialize writes each element only when it differs from the value it is compared
 * against (null for most, "waiting" for status, an empty list for flags) or the format asks for
 * defaults. A default-filled item can therefore encode with no elements. Deserialize records each
 * decoded element as one bit of a mask and hands the mask with the raw values to QueueItem's
 * mask-taking constructor. All three methods read the flags list serializer from QueueItem's
 * companion array.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object QueueItemSerializer : GeneratedSerializer<QueueItem> {
    /**
     * The twelve element names fix indices 0 to 11, which the when branches and the
     * childSerializers array must follow in the same order. Renaming an element changes its key in
     * the encoded form.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ai.tellenex.app.data.QueueItem", this, 12).apply {
        addElement("uuid", true)
        addElement("patientUuid", true)
        addElement("patient", true)
        addElement("name", true)
        addElement("openmrsId", true)
        addElement("sex", true)
        addElement("age", true)
        addElement("status", true)
        addElement("arrivedAt", true)
        addElement("flags", true)
        addElement("summary", true)
        addElement("malariaRdt", true)
    }

    override fun serialize(encoder: Encoder, value: QueueItem) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.uuid != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.uuid)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.patientUuid != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.patientUuid)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.patient != null) {
            // The nested patient summary goes through PatientSummarySerializer in nullable form,
            // so a null patient is written as null when the format asks for defaults.
            output.encodeNullableSerializableElement(descriptor, 2, PatientSummarySerializer, value.patient)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.name != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.name)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.openmrsId != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.openmrsId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.sex != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.sex)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.age != null) {
            // Age is the only numeric element and uses the nullable Int serializer.
            output.encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.age)
        }
        // Status is the one non-null scalar, and it is skipped only while it equals "waiting".
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.status != "waiting") {
            output.encodeStringElement(descriptor, 7, value.status)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.arrivedAt != null) {
            output.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.arrivedAt)
        }
        // An empty flags list is left out. The comparison uses list equality, so any empty list
        // counts as the default.
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.flags != emptyList<String>()) {
            output.encodeSerializableElement(descriptor, 9, QueueItem.childSerializers[9] as KSerializer<List<String>>, value.flags)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.summary != null) {
            output.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.summary)
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.malariaRdt != null) {
            output.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.malariaRdt)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): QueueItem {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var uuid: String? = null
        var patientUuid: String? = null
        var patient: PatientSummary? = null
        var name: String? = null
        var openmrsId: String? = null
        var sex: String? = null
        var age: Int? = null
        var status: String? = null
        var arrivedAt: String? = null
        var flags: List<String>? = null
        var summary: String? = null
        var malariaRdt: String? = null
        // Bit n of the mask stands for element index n, so the bits run from 1 for uuid to 2048
        // for malariaRdt.
        var mask = 0
        var done = false
        val s = QueueItem.childSerializers
        while (!done) {
            // Index -1 ends the loop. Example: input holding only status and flags leaves mask =
            // 128 or 512 = 640, with every other variable still null.
            when (val i = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> { uuid = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), uuid); mask = mask or 1 }
                1 -> { patientUuid = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), patientUuid); mask = mask or 2 }
                2 -> { patient = input.decodeNullableSerializableElement(descriptor, 2, PatientSummarySerializer, patient); mask = mask or 4 }
                3 -> { name = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), name); mask = mask or 8 }
                4 -> { openmrsId = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), openmrsId); mask = mask or 16 }
                5 -> { sex = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), sex); mask = mask or 32 }
                6 -> { age = input.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), age); mask = mask or 64 }
                7 -> { status = input.decodeStringElement(descriptor, 7); mask = mask or 128 }
                8 -> { arrivedAt = input.decodeNullableSerializableElement(descriptor, 8, String.serializer(), arrivedAt); mask = mask or 256 }
                // The cast is unchecked and relies on slot 9 of the companion array holding the
                // list-of-strings serializer.
                9 -> { flags = input.decodeSerializableElement(descriptor, 9, s[9] as KSerializer<List<String>>, flags); mask = mask or 512 }
                10 -> { summary = input.decodeNullableSerializableElement(descriptor, 10, String.serializer(), summary); mask = mask or 1024 }
                11 -> { malariaRdt = input.decodeNullableSerializableElement(descriptor, 11, String.serializer(), malariaRdt); mask = mask or 2048 }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // Absent fields arrive here as null with their bit clear; what fills them is up to the
        // mask-taking constructor.
        return QueueItem(mask, uuid, patientUuid, patient, name, openmrsId, sex, age, status, arrivedAt, flags, summary, malariaRdt)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val s = QueueItem.childSerializers
        // This array must supply a serializer for every element in descriptor order. Slot 9 is
        // therefore asserted non-null, and the rest are built inline.
        return arrayOf(String.serializer().nullable, String.serializer().nullable, PatientSummarySerializer.nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, String.serializer(), String.serializer().nullable, s[9]!!, String.serializer().nullable, String.serializer().nullable)
    }
}
