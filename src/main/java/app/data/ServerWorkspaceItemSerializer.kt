/*
 * Converts ServerWorkspaceItem to and from a structured format as five optional elements, with
 * indices 0 to 4 in constructor order. serialize omits each element that equals its constructor
 * default unless the format asks for defaults. deserialize records the seen indices in bitMask0
 * and substitutes defaults for the rest, so no input is rejected for missing fields. The locations
 * list uses the companion's slot-3 serializer in both directions.
 */
package app.data

import app.data.FacilityLocation as ConsultViewModel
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object ServerWorkspaceItemSerializer : GeneratedSerializer<ServerWorkspaceItem> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("ai.tellenex.app.data.ServerWorkspaceItem", this, 5).apply {
      this.addElement("orgId", true)
      this.addElement("name", true)
      this.addElement("countryPack", true)
      this.addElement("locations", true)
      this.addElement("active", true)
    }

  override fun serialize(encoder: Encoder, value: ServerWorkspaceItem) {
    val output = encoder.beginStructure(descriptor)
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.orgId != "") {
      output.encodeStringElement(descriptor, 0, value.orgId)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.name != "") {
      output.encodeStringElement(descriptor, 1, value.name)
    }
    // The literal "mz" must match the constructor default. Otherwise a value equal to this literal
    // would be dropped and then read back as the constructor default.
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.countryPack != "mz") {
      output.encodeStringElement(descriptor, 2, value.countryPack)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.locations != emptyList<ConsultViewModel>()) {
      // The cast depends on slot 3 holding a ListSerializer of the location serializer, as the
      // companion sets it.
      output.encodeSerializableElement(descriptor, 3, ServerWorkspaceItem.childSerializers[3] as KSerializer<List<ConsultViewModel>>, value.locations)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.active) {
      output.encodeBooleanElement(descriptor, 4, value.active)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): ServerWorkspaceItem {
    var bitMask0 = 0
    val descriptor = this.descriptor
    val input: CompositeDecoder = decoder.beginStructure(descriptor)
    var tmpOrgId: String? = null
    var tmpName: String? = null
    var tmpCountryPack: String? = null
    var tmpLocations: List<ConsultViewModel>? = null
    // A missing active element leaves bit 16 clear, so the constructor receives false whatever
    // this initial value is.
    var tmpActive = false
    loop@ while (true) {
      // Elements may arrive in any order, and an index outside 0 to 4 other than DECODE_DONE
      // raises UnknownFieldException.
      val descriptorIndex = input.decodeElementIndex(descriptor)
      when {
        descriptorIndex == CompositeDecoder.DECODE_DONE -> break@loop

        descriptorIndex == 0 -> {
          tmpOrgId = input.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 1
        }

        descriptorIndex == 1 -> {
          tmpName = input.decodeStringElement(descriptor, 1)
          bitMask0 = bitMask0 or 2
        }

        descriptorIndex == 2 -> {
          tmpCountryPack = input.decodeStringElement(descriptor, 2)
          bitMask0 = bitMask0 or 4
        }

        descriptorIndex == 3 -> {
          tmpLocations = input.decodeSerializableElement(descriptor, 3, ServerWorkspaceItem.childSerializers[3] as KSerializer<List<ConsultViewModel>>, tmpLocations)
          bitMask0 = bitMask0 or 8
        }

        descriptorIndex == 4 -> {
          tmpActive = input.decodeBooleanElement(descriptor, 4)
          bitMask0 = bitMask0 or 16
        }

        else -> throw UnknownFieldException(descriptorIndex)
      }
    }
    input.endStructure(descriptor)
    // For example, input with only name set gives bitMask0 = 2. orgId then becomes "", countryPack
    // becomes "mz", locations is empty and active is false, while name is taken from the input.
    return ServerWorkspaceItem(orgId =
	    if ((bitMask0 and 1) == 0) {
	        "" 
	    } else { 
	      tmpOrgId!! 
	      }, name =
	    if ((bitMask0 and 2) == 0) {
	        "" 
	    } else { 
	      tmpName!! 
	      }, countryPack =
	    if ((bitMask0 and 4) == 0) {
	        "mz" 
	    } else { 
	      tmpCountryPack!! 
	      }, locations =
	    if ((bitMask0 and 8) == 0) {
	        emptyList() 
	    } else { 
	      tmpLocations!! 
	      }, active =
	    if ((bitMask0 and 16) == 0) {
	        false 
	    } else { 
	      tmpActive 
	      })
  }

  /**
   * The index order must match the descriptor, and the !! on slot 3 requires the companion entry
   * to be non-null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
	String.serializer(),
	String.serializer(),
	String.serializer(),
	ServerWorkspaceItem.childSerializers[3]!!,
	Boolean.serializer(),
  )
}
