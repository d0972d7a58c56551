/*
 * Converts ConditionProposal to and from a structured format element by element, with indices 0 to
 * 9 fixed by the descriptor in constructor order. serialize always writes id and writes each other
 * element only when it differs from its default or the format asks for defaults. deserialize loops
 * over whatever elements the input holds and records each seen index as a bit in bitMask0. It then
 * checks that id was present and builds the object, using the class default for each element whose
 * bit is clear. childSerializers lists the element serializers in the same index order, so all
 * three parts must change together.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ConditionProposalSerializer : GeneratedSerializer<ConditionProposal> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("ai.tellenex.app.data.ConditionProposal", this, 10).apply {
      // The second argument marks optionality. id is the single element with no default, so it is
      // the single one passed false; the others may be left out of the input.
      this.addElement("id", false)
      this.addElement("sid", true)
      this.addElement("name", true)
      this.addElement("labelPt", true)
      this.addElement("icd10", true)
      this.addElement("program", true)
      this.addElement("status", true)
      this.addElement("rank", true)
      this.addElement("nonCoded", true)
      this.addElement("resourceId", true)
    }

  override fun serialize(encoder: Encoder, value: ConditionProposal) {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.id)
    // shouldEncodeElementDefault reflects the format's setting for writing defaults. With that
    // setting off, sid = null is skipped and a non-null sid is written.
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.sid != null) {
      output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.sid)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.name != "") {
      output.encodeStringElement(descriptor, 2, value.name)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.labelPt != null) {
      output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.labelPt)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.icd10 != null) {
      output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.icd10)
    }
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.program != null) {
      output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.program)
    }
    // This literal must match the constructor default. A status of "provisional" is omitted, while
    // "final" would be written.
    if (output.shouldEncodeElementDefault(descriptor, 6) || value.status != "provisional") {
      output.encodeStringElement(descriptor, 6, value.status)
    }
    if (output.shouldEncodeElementDefault(descriptor, 7) || value.rank != null) {
      output.encodeNullableSerializableElement(descriptor, 7, Int.serializer(), value.rank)
    }
    if (output.shouldEncodeElementDefault(descriptor, 8) || value.nonCoded != null) {
      output.encodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), value.nonCoded)
    }
    if (output.shouldEncodeElementDefault(descriptor, 9) || value.resourceId != null) {
      output.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.resourceId)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): ConditionProposal {
    var bitMask0 = 0
    val descriptor = this.descriptor
    val input: CompositeDecoder = decoder.beginStructure(descriptor)
    var tmpId: String? = null
    var tmpSid: String? = null
    var tmpName: String? = null
    var tmpLabelPt: String? = null
    var tmpIcd10: String? = null
    var tmpProgram: String? = null
    var tmpStatus: String? = null
    var tmpRank: Int? = null
    var tmpNonCoded: Boolean? = null
    var tmpResourceId: String? = null
    loop@ while (true) {
      // decodeElementIndex returns the index of the next element in whatever order the input has
      // them, or DECODE_DONE when the structure ends.
      val descriptorIndex = input.decodeElementIndex(descriptor)
      when {
        descriptorIndex == CompositeDecoder.DECODE_DONE -> break@loop

        descriptorIndex == 0 -> {
          tmpId = input.decodeStringElement(descriptor, 0)
          // Bit i stands for index i, that is 1 shl i, so index 9 sets 512.
          bitMask0 = bitMask0 or 1
        }

        descriptorIndex == 1 -> {
          // An explicit null still sets bit 2, so the result is null either way, the same as an
          // absent sid.
          tmpSid = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), tmpSid)
          bitMask0 = bitMask0 or 2
        }

        descriptorIndex == 2 -> {
          tmpName = input.decodeStringElement(descriptor, 2)
          bitMask0 = bitMask0 or 4
        }

        descriptorIndex == 3 -> {
          tmpLabelPt = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), tmpLabelPt)
          bitMask0 = bitMask0 or 8
        }

        descriptorIndex == 4 -> {
          tmpIcd10 = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), tmpIcd10)
          bitMask0 = bitMask0 or 16
        }

        descriptorIndex == 5 -> {
          tmpProgram = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), tmpProgram)
          bitMask0 = bitMask0 or 32
        }

        descriptorIndex == 6 -> {
          tmpStatus = input.decodeStringElement(descriptor, 6)
          bitMask0 = bitMask0 or 64
        }

        descriptorIndex == 7 -> {
          tmpRank = input.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), tmpRank)
          bitMask0 = bitMask0 or 128
        }

        descriptorIndex == 8 -> {
          tmpNonCoded = input.decodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), tmpNonCoded)
          bitMask0 = bitMask0 or 256
        }

        descriptorIndex == 9 -> {
          tmpResourceId = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(), tmpResourceId)
          bitMask0 = bitMask0 or 512
        }

        else -> throw UnknownFieldException(descriptorIndex)
      }
    }
    input.endStructure(descriptor)
    // "id" is the only required element
    if ((bitMask0 and 1) != 1) {
      // Passing the seen mask together with the required mask 1 lets the library name the missing
      // elements. For input holding only name, bitMask0 = 4 and 4 and 1 = 0, so the call throws
      // for id.
      throwMissingFieldException(bitMask0, 1, descriptor)
    }
    // tmpId!! relies on the check above, because bit 1 is set only after tmpId is assigned.
    return ConditionProposal(id = tmpId!!, sid =
	    if ((bitMask0 and 2) == 0) {
	        null
	    } else { 
	      tmpSid 
	      }, name =
	    if ((bitMask0 and 4) == 0) {
	        "" 
	    } else { 
	      // Bit 4 is set only right after tmpName receives a decoded string, so the !! here reads
	      // a value taken from the input.
	      tmpName!! 
	      }, labelPt =
	    if ((bitMask0 and 8) == 0) {
	        null
	    } else { 
	      tmpLabelPt 
	      }, icd10 =
	    if ((bitMask0 and 16) == 0) {
	        null
	    } else { 
	      tmpIcd10 
	      }, program =
	    if ((bitMask0 and 32) == 0) {
	        null
	    } else { 
	      tmpProgram 
	      }, status =
	    if ((bitMask0 and 64) == 0) {
	        "provisional" 
	    } else { 
	      tmpStatus!! 
	      }, rank =
	    if ((bitMask0 and 128) == 0) {
	        null
	    } else { 
	      tmpRank 
	      }, nonCoded =
	    if ((bitMask0 and 256) == 0) {
	        null
	    } else { 
	      tmpNonCoded 
	      }, resourceId =
	    if ((bitMask0 and 512) == 0) {
	        null
	    } else { 
	      tmpResourceId 
	      })
  }

  /**
   * Gives the element type for each index, nullable where the property is nullable. Index 6 is a
   * plain String because status is non-null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
	String.serializer(),
	String.serializer().nullable,
	String.serializer(),
	String.serializer().nullable,
	String.serializer().nullable,
	String.serializer().nullable,
	String.serializer(),
	Int.serializer().nullable,
	Boolean.serializer().nullable,
	String.serializer().nullable,
  )
}
