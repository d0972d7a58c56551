/*
 * Writes and reads PatientSummary as a fifteen-element structure whose order the descriptor fixes:
 * uuid at 0, name at 1, then thirteen nullable fields from givenName to ekaPatientId. The
 * descriptor, childSerializers, serialize and deserialize all address elements by these same
 * indices. Adding, removing or reordering a field therefore means editing all four together. Only
 * uuid is required, and every other element is skipped on output when it holds its default and
 * restored to that default on input.
 */
package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object PatientSummarySerializer : GeneratedSerializer<app.data.PatientSummary> {
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("ai.tellenex.app.data.PatientSummary")
      {
        // uuid is the only element declared non-optional, and its absence is detected only at the
        // very end of deserialize.
        element("uuid", String.serializer().descriptor, isOptional = false)
        element("name", String.serializer().descriptor, isOptional = true)
        element("givenName", String.serializer().nullable.descriptor, isOptional = true)
        element("familyName", String.serializer().nullable.descriptor, isOptional = true)
        element("sex", String.serializer().nullable.descriptor, isOptional = true)
        element("gender", String.serializer().nullable.descriptor, isOptional = true)
        element("birthdate", String.serializer().nullable.descriptor, isOptional = true)
        // age is the only integer element and weightKg the only floating-point one. Both go
        // through nullable Int and Double serializers rather than primitive encode calls, so a
        // null can be carried.
        element("age", Int.serializer().nullable.descriptor, isOptional = true)
        element("openmrsId", String.serializer().nullable.descriptor, isOptional = true)
        element("identifier", String.serializer().nullable.descriptor, isOptional = true)
        element("nationalId", String.serializer().nullable.descriptor, isOptional = true)
        element("weightKg", Double.serializer().nullable.descriptor, isOptional = true)
        element("locality", String.serializer().nullable.descriptor, isOptional = true)
        element("appointmentId", String.serializer().nullable.descriptor, isOptional = true)
        element("ekaPatientId", String.serializer().nullable.descriptor, isOptional = true)
      }

  /**
   * Returns serializers in descriptor index order. name at index 1 gets the plain String
   * serializer because it is never null, and one String serializer instance is shared by all the
   * string slots.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val stringSerializer = String.serializer()
    return arrayOf(stringSerializer, stringSerializer, stringSerializer.nullable,
        stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable,
        stringSerializer.nullable, Int.serializer().nullable, stringSerializer.nullable,
        stringSerializer.nullable, stringSerializer.nullable, Double.serializer().nullable,
        stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable)
  }

  override fun serialize(encoder: Encoder, `value`: app.data.PatientSummary) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    // uuid is written unconditionally because it has no default to compare against.
    output.encodeStringElement(serialDesc, 0, value.uuid)
    // name is omitted when it equals its empty-string default, unless the format requests
    // defaults. The nullable fields below use the same test against null, so a summary with only
    // uuid set encodes to a single element when defaults are not requested.
    if (output.shouldEncodeElementDefault(serialDesc, 1) || value.name != "") {
      output.encodeStringElement(serialDesc, 1, value.name)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 2) || value.givenName != null) {
      output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), value.givenName)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 3) || value.familyName != null) {
      output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), value.familyName)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 4) || value.sex != null) {
      output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), value.sex)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 5) || value.gender != null) {
      output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), value.gender)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 6) || value.birthdate != null) {
      output.encodeNullableSerializableElement(serialDesc, 6, String.serializer(), value.birthdate)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 7) || value.age != null) {
      output.encodeNullableSerializableElement(serialDesc, 7, Int.serializer(), value.age)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 8) || value.openmrsId != null) {
      output.encodeNullableSerializableElement(serialDesc, 8, String.serializer(), value.openmrsId)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 9) || value.identifier != null) {
      output.encodeNullableSerializableElement(serialDesc, 9, String.serializer(), value.identifier)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 10) || value.nationalId != null) {
      output.encodeNullableSerializableElement(serialDesc, 10, String.serializer(), value.nationalId)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 11) || value.weightKg != null) {
      output.encodeNullableSerializableElement(serialDesc, 11, Double.serializer(), value.weightKg)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 12) || value.locality != null) {
      output.encodeNullableSerializableElement(serialDesc, 12, String.serializer(), value.locality)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 13) || value.appointmentId != null) {
      output.encodeNullableSerializableElement(serialDesc, 13, String.serializer(),
          value.appointmentId)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 14) || value.ekaPatientId != null) {
      output.encodeNullableSerializableElement(serialDesc, 14, String.serializer(),
          value.ekaPatientId)
    }

    // Every path through serialize reaches this close, including the one where only uuid was
    // written.
    output.endStructure(serialDesc)
  }

  override fun deserialize(decoder: Decoder): app.data.PatientSummary {
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    // Locals start null to mean not seen. That is why name needs a non-null fallback after the
    // loop, while the nullable fields can pass straight through to the constructor.
    var uuid: String? = null
    var age: Int? = null
    var name: String? = null
    var givenName: String? = null
    var familyName: String? = null
    var gender: String? = null
    var nationalId: String? = null
    var weightKg: Double? = null
    var locality: String? = null
    var `index` = -1
    var sex: String? = null
    var openmrsId: String? = null
    var birthdate: String? = null
    var identifier: String? = null
    var appointmentId: String? = null
    var ekaPatientId: String? = null
    // Loops over the indices the decoder reports until -1. Each branch overwrites its local, so
    // for a repeated key the last value wins, and an index above 14 raises UnknownFieldException.
    loop@while (true) {
      `index` = input.decodeElementIndex(serialDesc)
      when (`index`) {
        -1 -> break@loop

        0 -> {
            // uuid and name are read as plain strings, unlike the nullable elements after them,
            // which go through nullable serializer calls.
            uuid = input.decodeStringElement(serialDesc, 0)
        }

        1 -> {
            name = input.decodeStringElement(serialDesc, 1)
        }

        2 -> {
            // The local's current value is passed as the previous-value argument; on a first read
            // it is still null.
            givenName = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer(),
                 givenName)
        }

        3 -> {
            familyName = input.decodeNullableSerializableElement(serialDesc, 3, String.serializer(),
                 familyName)
        }

        4 -> {
            sex = input.decodeNullableSerializableElement(serialDesc, 4, String.serializer(), sex)
        }

        5 -> {
            gender = input.decodeNullableSerializableElement(serialDesc, 5, String.serializer(),
                 gender)
        }

        6 -> {
            birthdate = input.decodeNullableSerializableElement(serialDesc, 6, String.serializer(),
                 birthdate)
        }

        7 -> {
            age = input.decodeNullableSerializableElement(serialDesc, 7, Int.serializer(), age)
        }

        8 -> {
            openmrsId = input.decodeNullableSerializableElement(serialDesc, 8, String.serializer(),
                 openmrsId)
        }

        9 -> {
            identifier = input.decodeNullableSerializableElement(serialDesc, 9, String.serializer(),
                 identifier)
        }

        10 -> {
            nationalId = input.decodeNullableSerializableElement(serialDesc, 10, String.serializer(),
                 nationalId)
        }

        11 -> {
            weightKg = input.decodeNullableSerializableElement(serialDesc, 11, Double.serializer(),
                 weightKg)
        }

        12 -> {
            locality = input.decodeNullableSerializableElement(serialDesc, 12, String.serializer(),
                 locality)
        }

        13 -> {
            appointmentId = input.decodeNullableSerializableElement(serialDesc, 13,
                 String.serializer(), appointmentId)
        }

        14 -> {
            ekaPatientId = input.decodeNullableSerializableElement(serialDesc, 14,
                 String.serializer(), ekaPatientId)
        }

        else -> throw UnknownFieldException(`index`)
      }
    }

    input.endStructure(serialDesc)
    // uuid!! throws NullPointerException when the input had no uuid element, because uuid is still
    // null. name falls back to the empty string, and the other fields stay null when missing. For
    // example, input with only uuid and age 42 gives name empty, age 42 and every other field
    // null.
    return PatientSummary(uuid = uuid!!, name = name ?: "", givenName = givenName,
        familyName = familyName, sex = sex , gender = gender, birthdate = birthdate, age = age,
        openmrsId = openmrsId, identifier = identifier, nationalId = nationalId,
        weightKg = weightKg, locality = locality, appointmentId = appointmentId,
        ekaPatientId = ekaPatientId)
  }
}
