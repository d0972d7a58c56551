/*
 * Reads and writes FacilityLocation as a two-element structure of uuid and display strings, with
 * one descriptor for both directions. Decoding collects the strings by index and builds the object
 * only after the decoder ends the structure. Encoding writes both strings every time.
 */
package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object FacilityLocationSerializer : GeneratedSerializer<FacilityLocation> {
  private val descriptor0: PluginGeneratedSerialDescriptor =
      PluginGeneratedSerialDescriptor("ai.tellenex.app.data.FacilityLocation", this, 2).apply {
        // Neither element is marked optional, and serialize always writes both.
        addElement("uuid", false)
        addElement("display", false)
      }

  override val descriptor: SerialDescriptor
    get() = descriptor0

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(),
      String.serializer())

  override fun deserialize(decoder: Decoder): FacilityLocation {
    val dec = decoder.beginStructure(descriptor)
    var uuid: String? = null
    var display: String? = null
    var flag = true
    while(flag) {
      when(val i = dec.decodeElementIndex(descriptor)) {
          -1 ->
              flag = false
          0 ->
              uuid = dec.decodeStringElement(descriptor, i)
          1 ->
              display = dec.decodeStringElement(descriptor, i)
          else -> throw UnknownFieldException(i)
      }
    }
    dec.endStructure(descriptor)
    // If either string was absent from the input, it is still null here and the !! throws a
    // NullPointerException; a repeated key keeps its last value.
    return FacilityLocation(uuid!!, display!!)
  }

  override fun serialize(encoder: Encoder, `value`: FacilityLocation) {
    val enc = encoder.beginStructure(descriptor)
    enc.encodeStringElement(descriptor, 0, `value`.uuid)
    enc.encodeStringElement(descriptor, 1, `value`.display)
    enc.endStructure(descriptor)
  }
}
