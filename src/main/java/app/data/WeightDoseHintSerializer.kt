/*
 * Converts WeightDoseHint to and from a serial format with a seven-element descriptor in
 * constructor order. deserialize collects element values by index and records in a bitmask which
 * indices it saw. It then fills absent fields with the class defaults. serialize skips each field
 * that still equals its default unless the encoder asks for defaults. Keeping the defaults here in
 * step with the data class lets a written hint read back unchanged.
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
public object WeightDoseHintSerializer : GeneratedSerializer<WeightDoseHint> {
  /**
   * Every element is optional, so input may omit any of them; the add order gives the indices 0 to
   * 6 used below.
   */
  private val descriptor0: PluginGeneratedSerialDescriptor =
      PluginGeneratedSerialDescriptor("ai.tellenex.app.data.WeightDoseHint", this, 7).apply {
        addElement("weightKg", true)
        addElement("status", true)
        addElement("drugClass", true)
        addElement("recommendedMg", true)
        addElement("recommendedDose", true)
        addElement("en", true)
        addElement("pt", true)
      }

  override val descriptor: SerialDescriptor
    get() = descriptor0

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      Double.serializer().nullable, String.serializer(), String.serializer().nullable,
      Int.serializer().nullable, String.serializer().nullable, String.serializer(),
      String.serializer(),
      )

  override fun deserialize(decoder: Decoder): WeightDoseHint {
    val dec = decoder.beginStructure(descriptor)
    var weightKg: Double? = null
    var status: String? = null
    // Bit n of mask0 is set when element n is read. For example, input holding only weightKg and
    // en leaves mask0 = 0b100001.
    var mask0: Int = 0
    var drugClass: String? = null
    var recommendedMg: Int? = null
    var recommendedDose: String? = null
    var en: String? = null
    var pt: String? = null
    var flag = true
    while(flag) {
      // -1 ends the loop; an index above 6 throws UnknownFieldException.
      when(val i = dec.decodeElementIndex(descriptor)) {
          -1 ->
              flag = false
          0 -> {
              weightKg = dec.decodeNullableSerializableElement(descriptor, i,
                  Double.serializer(), weightKg)
              mask0 = mask0 or 0b1
          }
          1 -> {
              status = dec.decodeStringElement(descriptor, i)
              mask0 = mask0 or 0b10
          }
          2 -> {
              drugClass = dec.decodeNullableSerializableElement(descriptor, i,
                  String.serializer(), drugClass)
              mask0 = mask0 or 0b100
          }
          3 -> {
              recommendedMg = dec.decodeNullableSerializableElement(descriptor, i,
                  Int.serializer(), recommendedMg)
              mask0 = mask0 or 0b1000
          }
          4 -> {
              recommendedDose = dec.decodeNullableSerializableElement(descriptor, i,
                  String.serializer(), recommendedDose)
              mask0 = mask0 or 0b10000
          }
          5 -> {
              en = dec.decodeStringElement(descriptor, i)
              mask0 = mask0 or 0b100000
          }
          6 -> {
              pt = dec.decodeStringElement(descriptor, i)
              mask0 = mask0 or 0b1000000
          }
          else -> throw UnknownFieldException(i)
      }
    }
    dec.endStructure(descriptor)
    // Only the status bit is consulted: an unset 0b10 yields "ok", en and pt fall back to their
    // default through ?:, and nullable fields stay null. For example, {"weightKg":12.5} leaves
    // mask0 = 0b1, so status becomes "ok" and en and pt take their default.
    return WeightDoseHint(weightKg, if ((mask0 and 0b10) == 0) "ok" else status!!,
        drugClass, recommendedMg, recommendedDose, en ?: "", pt ?: "")
  }

  override fun serialize(encoder: Encoder, `value`: WeightDoseHint) {
    val enc = encoder.beginStructure(descriptor)
    // A null weightKg is skipped unless the encoder forces defaults; the same test guards the
    // other nullable fields.
    val force = enc.shouldEncodeElementDefault(descriptor, 0)
    if (force || `value`.weightKg != null) {
      enc.encodeNullableSerializableElement(descriptor, 0, Double.serializer(),
          `value`.weightKg)
    }
    val force0 = enc.shouldEncodeElementDefault(descriptor, 1)
    // status is written only when it differs from "ok". A hint with the default status is
    // therefore written with no status key, which deserialize maps back to "ok".
    if (force0 || `value`.status != "ok") {
      enc.encodeStringElement(descriptor, 1, `value`.status)
    }
    val force1 = enc.shouldEncodeElementDefault(descriptor, 2)
    if (force1 || `value`.drugClass != null) {
      enc.encodeNullableSerializableElement(descriptor, 2, String.serializer(),
          `value`.drugClass)
    }
    val force2 = enc.shouldEncodeElementDefault(descriptor, 3)
    if (force2 || `value`.recommendedMg != null) {
      enc.encodeNullableSerializableElement(descriptor, 3, Int.serializer(),
          `value`.recommendedMg)
    }
    val force3 = enc.shouldEncodeElementDefault(descriptor, 4)
    if (force3 || `value`.recommendedDose != null) {
      enc.encodeNullableSerializableElement(descriptor, 4, String.serializer(),
          `value`.recommendedDose)
    }
    val force4 = enc.shouldEncodeElementDefault(descriptor, 5)
    // en and pt are omitted when they equal their default, which deserialize restores through ?:.
    if (force4 || `value`.en != "") {
      enc.encodeStringElement(descriptor, 5, `value`.en)
    }
    val force5 = enc.shouldEncodeElementDefault(descriptor, 6)
    if (force5 || `value`.pt != "") {
      enc.encodeStringElement(descriptor, 6, `value`.pt)
    }
    enc.endStructure(descriptor)
  }
}
