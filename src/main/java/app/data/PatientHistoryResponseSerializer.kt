/*
 * Converts PatientHistoryResponse to and from a structured format as six optional elements: five
 * lists whose serializers come from the companion's childSerializers slots 0 to 4, plus the
 * partial flag. serialize skips any empty list and a false partial unless the format asks for
 * defaults. deserialize gathers elements in input order, marks each seen index in bitMask0 and
 * builds the response, using an empty list or false for anything absent. No element is required,
 * so an empty structure yields an all-default response.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonObject

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object PatientHistoryResponseSerializer : GeneratedSerializer<PatientHistoryResponse> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("ai.tellenex.app.data.PatientHistoryResponse", this, 6).apply {
      // Every element is passed true, so none is required and the deserializer has no
      // missing-field check.
      this.addElement("todayVitals", true)
      this.addElement("conditions", true)
      this.addElement("medications", true)
      this.addElement("allergies", true)
      this.addElement("pastVisits", true)
      this.addElement("partial", true)
    }

  override fun serialize(encoder: Encoder, value: PatientHistoryResponse) {
    val output = encoder.beginStructure(descriptor)
    // Comparing with emptyList() tests the contents, so any empty list counts as the default and
    // is left out.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.todayVitals != emptyList<VitalReading>()) {
      // The casts assume that companion slot 0 holds a List<VitalReading> serializer, slots 1 to 3
      // hold List<CodedValue> serializers and slot 4 holds a List<JsonObject> serializer.
      output.encodeSerializableElement(descriptor, 0, PatientHistoryResponse.childSerializers[0] as KSerializer<List<VitalReading>>, value.todayVitals)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.conditions != emptyList<CodedValue>()) {
      output.encodeSerializableElement(descriptor, 1, PatientHistoryResponse.childSerializers[1] as KSerializer<List<CodedValue>>, value.conditions)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.medications != emptyList<CodedValue>()) {
      output.encodeSerializableElement(descriptor, 2, PatientHistoryResponse.childSerializers[2] as KSerializer<List<CodedValue>>, value.medications)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.allergies != emptyList<CodedValue>()) {
      output.encodeSerializableElement(descriptor, 3, PatientHistoryResponse.childSerializers[3] as KSerializer<List<CodedValue>>, value.allergies)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.pastVisits != emptyList<JsonObject>()) {
      // pastVisits holds raw JsonObject values, whose serializer works only with the Json format,
      // so this response cannot be written with a non-JSON encoder.
      output.encodeSerializableElement(descriptor, 4, PatientHistoryResponse.childSerializers[4] as KSerializer<List<JsonObject>>, value.pastVisits)
    }
    // When defaults are off, only true is written; false matches the default and is omitted.
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.partial) {
      output.encodeBooleanElement(descriptor, 5, value.partial)
    }
    output.endStructure(descriptor)
  }

  /**
   * Input order does not matter, because decodeElementIndex reports each present element's index
   * and the when dispatches on it.
   */
  override fun deserialize(decoder: Decoder): PatientHistoryResponse {
    var bitMask0 = 0
    val descriptor = this.descriptor
    val input: CompositeDecoder = decoder.beginStructure(descriptor)
    var tmpTodayVitals: List<VitalReading>? = null
    var tmpConditions: List<CodedValue>? = null
    var tmpMedications: List<CodedValue>? = null
    var tmpAllergies: List<CodedValue>? = null
    var tmpPastVisits: List<JsonObject>? = null
    // tmpPartial starts as false so that the non-null Boolean has a value even when index 5 never
    // arrives.
    var tmpPartial = false
    loop@ while (true) {
      val descriptorIndex = input.decodeElementIndex(descriptor)
      // Any index outside 0 to 5 that is not DECODE_DONE reaches the else branch and raises
      // UnknownFieldException.
      when {
        descriptorIndex == CompositeDecoder.DECODE_DONE -> break@loop

        descriptorIndex == 0 -> {
          tmpTodayVitals = input.decodeSerializableElement(descriptor, 0, PatientHistoryResponse.childSerializers[0] as KSerializer<List<VitalReading>>, tmpTodayVitals)
          // Bits 1, 2, 4, 8, 16 and 32 stand for indices 0 to 5.
          bitMask0 = bitMask0 or 1
        }

        descriptorIndex == 1 -> {
          tmpConditions = input.decodeSerializableElement(descriptor, 1, PatientHistoryResponse.childSerializers[1] as KSerializer<List<CodedValue>>, tmpConditions)
          bitMask0 = bitMask0 or 2
        }

        descriptorIndex == 2 -> {
          tmpMedications = input.decodeSerializableElement(descriptor, 2, PatientHistoryResponse.childSerializers[2] as KSerializer<List<CodedValue>>, tmpMedications)
          bitMask0 = bitMask0 or 4
        }

        descriptorIndex == 3 -> {
          tmpAllergies = input.decodeSerializableElement(descriptor, 3, PatientHistoryResponse.childSerializers[3] as KSerializer<List<CodedValue>>, tmpAllergies)
          bitMask0 = bitMask0 or 8
        }

        descriptorIndex == 4 -> {
          tmpPastVisits = input.decodeSerializableElement(descriptor, 4, PatientHistoryResponse.childSerializers[4] as KSerializer<List<JsonObject>>, tmpPastVisits)
          bitMask0 = bitMask0 or 16
        }

        descriptorIndex == 5 -> {
          tmpPartial = input.decodeBooleanElement(descriptor, 5)
          bitMask0 = bitMask0 or 32
        }

        else -> throw UnknownFieldException(descriptorIndex)
      }
    }
    input.endStructure(descriptor)
    // With bitMask0 = 48, the first four lists become empty, while pastVisits and partial
    // come from the input.
    return PatientHistoryResponse(todayVitals =
	    if ((bitMask0 and 1) == 0) {
	        emptyList() 
	    } else { 
	      // Bit 1 is set only after tmpTodayVitals is assigned the decoded list, so the !! applies
	      // to a value read from the input.
	      tmpTodayVitals!! 
	      }, conditions =
	    if ((bitMask0 and 2) == 0) {
	        emptyList() 
	    } else { 
	      tmpConditions!! 
	      }, medications =
	    if ((bitMask0 and 4) == 0) {
	        emptyList() 
	    } else { 
	      tmpMedications!! 
	      }, allergies =
	    if ((bitMask0 and 8) == 0) {
	        emptyList() 
	    } else { 
	      tmpAllergies!! 
	      }, pastVisits =
	    if ((bitMask0 and 16) == 0) {
	        emptyList() 
	    } else { 
	      tmpPastVisits!! 
	      }, partial =
	    if ((bitMask0 and 32) == 0) {
	        false 
	    } else { 
	      tmpPartial 
	      })
  }

  /**
   * Slots 0 to 4 come from the companion array, which declares nullable entries. The !! requires
   * each of those slots to hold a serializer, or building this array throws NullPointerException.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
	PatientHistoryResponse.childSerializers[0]!!,
	PatientHistoryResponse.childSerializers[1]!!,
	PatientHistoryResponse.childSerializers[2]!!,
	PatientHistoryResponse.childSerializers[3]!!,
	PatientHistoryResponse.childSerializers[4]!!,
	Boolean.serializer(),
  )
}
