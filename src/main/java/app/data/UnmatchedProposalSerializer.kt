/*
 * Writes and reads UnmatchedProposal as a seven-element structure. A required id comes first, then
 * kind and name as non-null strings with defaults, then the nullable strings labelPt, value,
 * status and reason. The descriptor, childSerializers, serialize and deserialize all use indices 0
 * to 6 in that order, so a field change must be made in each. Elements equal to their defaults are
 * left out on output and refilled on input.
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
object UnmatchedProposalSerializer : GeneratedSerializer<app.data.UnmatchedProposal> {
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("ai.tellenex.app.data.UnmatchedProposal")
      {
        element("id", String.serializer().descriptor, isOptional = false)
        element("kind", String.serializer().descriptor, isOptional = true)
        element("name", String.serializer().descriptor, isOptional = true)
        element("labelPt", String.serializer().nullable.descriptor, isOptional = true)
        element("value", String.serializer().nullable.descriptor, isOptional = true)
        element("status", String.serializer().nullable.descriptor, isOptional = true)
        element("reason", String.serializer().nullable.descriptor, isOptional = true)
      }

  override fun childSerializers(): Array<KSerializer<*>> {
    val stringSerializer = String.serializer()
    return arrayOf(stringSerializer, stringSerializer, stringSerializer, stringSerializer.nullable,
        stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable)
  }

  override fun serialize(encoder: Encoder, `value`: app.data.UnmatchedProposal) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    output.encodeStringElement(serialDesc, 0, value.id)
    // kind defaults to other rather than to an empty string. So other is the one kind dropped
    // unless defaults are requested, and any other kind, including an empty string, is written.
    if (output.shouldEncodeElementDefault(serialDesc, 1) || value.kind != "other") {
      output.encodeStringElement(serialDesc, 1, value.kind)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 2) || value.name != "") {
      output.encodeStringElement(serialDesc, 2, value.name)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 3) || value.labelPt != null) {
      output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), value.labelPt)
    }

    // The property named value is read from the parameter that is also named value.
    if (output.shouldEncodeElementDefault(serialDesc, 4) || value.`value` != null) {
      output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), value.`value`)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 5) || value.status != null) {
      output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), value.status)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 6) || value.reason != null) {
      output.encodeNullableSerializableElement(serialDesc, 6, String.serializer(), value.reason)
    }

    output.endStructure(serialDesc)
  }

  override fun deserialize(decoder: Decoder): app.data.UnmatchedProposal {
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    var status: String? = null
    var name: String? = null
    var `index` = -1
    var `value`: String? = null
    var reason: String? = null
    // The id element is collected into proposalId and passed to the constructor's id parameter at
    // the end.
    var proposalId: String? = null
    var kind: String? = null
    var labelPt: String? = null
    loop@while (true) {
      // Indices arrive in input order until -1. A repeated key keeps its last value, and an index
      // above 6 throws UnknownFieldException.
      `index` = input.decodeElementIndex(serialDesc)
      when (`index`) {
        -1 -> break@loop

        0 -> {
            proposalId = input.decodeStringElement(serialDesc, 0)
        }

        1 -> {
            kind = input.decodeStringElement(serialDesc, 1)
        }

        2 -> {
            name = input.decodeStringElement(serialDesc, 2)
        }

        3 -> {
            labelPt = input.decodeNullableSerializableElement(serialDesc, 3, String.serializer(),
                 labelPt)
        }

        4 -> {
            `value` = input.decodeNullableSerializableElement(serialDesc, 4, String.serializer(),
                 `value`)
        }

        5 -> {
            status = input.decodeNullableSerializableElement(serialDesc, 5, String.serializer(),
                 status)
        }

        6 -> {
            reason = input.decodeNullableSerializableElement(serialDesc, 6, String.serializer(),
                 reason)
        }

        else -> throw UnknownFieldException(`index`)
      }
    }

    input.endStructure(serialDesc)
    // proposalId!! throws NullPointerException when no id element was read. A missing kind becomes
    // other and a missing name becomes empty. For example, input with only id p1 and status open
    // gives kind other, name empty, and labelPt, value and reason null.
    return UnmatchedProposal(id = proposalId!!, kind = kind ?: "other", name = name ?: "",
        labelPt = labelPt , value = `value`, status = status,
        reason = reason)
  }
}
