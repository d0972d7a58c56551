/*
 * Converts Dhis2PushResult to and from a kotlinx.serialization format by hand, handling four
 * nullable string elements by index. The descriptor fixes the element names and their order.
 * deserialize loops over the indices the decoder reports until it signals the end. serialize
 * writes each element only when it is non-null or the encoder asks for defaults. Both directions
 * share the same descriptor, so indices 0 to 3 must stay in step with it.
 */
package app.data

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

@OptIn(InternalSerializationApi::class)
public object Dhis2PushResultSerializer : GeneratedSerializer<Dhis2PushResult> {
  /**
   * All four elements are marked optional, so input may omit any of them; their add order gives
   * the indices 0 to 3 used below.
   */
  private val descriptor0:
      PluginGeneratedSerialDescriptor =
      PluginGeneratedSerialDescriptor("ai.tellenex.app.data.Dhis2PushResult", this, 4).apply {
        addElement("id", true)
        addElement("program", true)
        addElement("outcome", true)
        addElement("reason", true)
      }

  override val descriptor: SerialDescriptor
    get() = descriptor0

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
      String.serializer().nullable,
      )

  override fun deserialize(decoder: Decoder): Dhis2PushResult {
    val dec = decoder.beginStructure(descriptor)
    var id: String? = null
    var program: String? = null
    var outcome: String? = null
    var reason: String? = null
    var flag = true
    while(flag) {
      // The decoder may report elements in any order. -1 ends the loop, and an index outside 0 to
      // 3 throws UnknownFieldException.
      when(val i = dec.decodeElementIndex(descriptor)) {
          -1 ->
              flag = false
          0 ->
              id = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), id)
          1 ->
              program = dec.decodeNullableSerializableElement(descriptor, i,
              String.serializer(), program)
          2 ->
              outcome = dec.decodeNullableSerializableElement(descriptor, i,
              String.serializer(), outcome)
          3 ->
              reason = dec.decodeNullableSerializableElement(descriptor, i,
              String.serializer(), reason)
          else -> throw UnknownFieldException(i)
      }
    }
    dec.endStructure(descriptor)
    // Any field the input never supplied is still null here, e.g. {"outcome":"SUCCESS"} yields id,
    // program and reason as null.
    return Dhis2PushResult(id, program, outcome, reason)
  }

  override fun serialize(encoder: Encoder, `value`: Dhis2PushResult) {
    val enc = encoder.beginStructure(descriptor)
    // A null field is skipped, since null is also what it decodes to when absent;
    // shouldEncodeElementDefault lets the encoder force it out, e.g. when Json is set to encode
    // defaults.
    val force = enc.shouldEncodeElementDefault(descriptor, 0)
    if (force || `value`.id != null) {
      enc.encodeNullableSerializableElement(descriptor, 0, String.serializer(), `value`.id)
    }
    val force0 = enc.shouldEncodeElementDefault(descriptor, 1)
    if (force0 || `value`.program != null) {
      enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(),
          `value`.program)
    }
    val force1 = enc.shouldEncodeElementDefault(descriptor, 2)
    if (force1 || `value`.outcome != null) {
      enc.encodeNullableSerializableElement(descriptor, 2, String.serializer(),
          `value`.outcome)
    }
    val force2 = enc.shouldEncodeElementDefault(descriptor, 3)
    if (force2 || `value`.reason != null) {
      enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(),
          `value`.reason)
    }
    enc.endStructure(descriptor)
  }
}
