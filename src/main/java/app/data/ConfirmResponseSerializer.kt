/*
 * Converts ConfirmResponse to and from any kotlinx.serialization format as a three-element
 * structure: a nullable state, then the refused and dhis2 lists. The descriptor and
 * childSerializers both take the two list serializers from ConfirmResponse.childSerializers. That
 * array must therefore keep non-null entries at indices 1 and 2, in the order state, refused,
 * dhis2. The state element uses ScribeStateResponseSerializer instead. Encoding leaves out
 * elements equal to their defaults, and decoding puts those defaults back.
 */
package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object ConfirmResponseSerializer :
    GeneratedSerializer<ConfirmResponse> {
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("ai.tellenex.app.data.ConfirmResponse") {
        element("state", ScribeStateResponseSerializer.nullable.descriptor, isOptional = true)
        element("refused", ConfirmResponse.childSerializers[1]!!.descriptor, isOptional = true)
        element("dhis2", ConfirmResponse.childSerializers[2]!!.descriptor, isOptional = true)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      ScribeStateResponseSerializer.nullable,
      ConfirmResponse.childSerializers[1]!!,
      ConfirmResponse.childSerializers[2]!!)

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, `value`: ConfirmResponse) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    val childSerializers = ConfirmResponse.childSerializers
    // Each element is written only when the format asks for defaults or the value differs from the
    // constructor default. For example, if state is null, both lists are empty and defaults are
    // not requested, the output is an empty structure.
    if (output.shouldEncodeElementDefault(serialDesc, 0) || value.state != null) {
      output.encodeNullableSerializableElement(serialDesc, 0, ScribeStateResponseSerializer,
          value.state)
    }

    // The != test uses list equality, so any empty list counts as the default and is skipped,
    // whatever its implementation.
    if (output.shouldEncodeElementDefault(serialDesc, 1) || value.refused != emptyList<app.data.ConfirmRefusal>()) {
      output.encodeSerializableElement(serialDesc, 1,
          childSerializers[1] as KSerializer<List<app.data.ConfirmRefusal>>, value.refused)
    }

    if (output.shouldEncodeElementDefault(serialDesc, 2) || value.dhis2 != emptyList<app.data.Dhis2PushResult>()) {
      output.encodeSerializableElement(serialDesc, 2,
          childSerializers[2] as KSerializer<List<app.data.Dhis2PushResult>>, value.dhis2)
    }

    output.endStructure(serialDesc)
  }

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): ConfirmResponse {
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    val childSerializers = ConfirmResponse.childSerializers
    var refused: List<app.data.ConfirmRefusal>? = null
    var dhis2: List<app.data.Dhis2PushResult>? = null
    var state: app.data.ScribeStateResponse? = null
    var `index` = -1
    // Reads element indices in the order the input gives them until -1 ends the loop. A repeated
    // key overwrites the earlier value, and an index outside 0 to 2 throws UnknownFieldException.
    loop@while (true) {
      `index` = input.decodeElementIndex(serialDesc)
      when (`index`) {
        -1 -> break@loop

        0 -> {
            state = input.decodeNullableSerializableElement(serialDesc, 0,
                 ScribeStateResponseSerializer, state)
        }

        1 -> {
          refused = input.decodeSerializableElement(serialDesc, 1,
              childSerializers[1] as KSerializer<List<app.data.ConfirmRefusal>>, refused)
        }

        2 -> {
          dhis2 = input.decodeSerializableElement(serialDesc, 2,
              childSerializers[2] as KSerializer<List<app.data.Dhis2PushResult>>, dhis2)
        }

        else -> throw UnknownFieldException(`index`)
      }
    }

    input.endStructure(serialDesc)
    // Elements never seen stay null in these locals and fall back to the constructor defaults:
    // state stays null and both lists become empty.
    return ConfirmResponse(state, refused ?: emptyList<app.data.ConfirmRefusal>(),
        dhis2 ?: emptyList<app.data.Dhis2PushResult>())
  }
}
