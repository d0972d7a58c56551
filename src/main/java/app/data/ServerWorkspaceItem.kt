/*
 * Describes one workspace: organization id, name, country pack, a list of locations and an active
 * flag. Every field has a default, so an empty object decodes. ServerWorkspaceItemSerializer
 * handles the format and takes the serializer for the locations list from the companion's
 * childSerializers slot 3.
 */
package app.data

import app.data.FacilityLocation as ConsultViewModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = ServerWorkspaceItemSerializer::class)
class ServerWorkspaceItem(
  val orgId: String = "",
  val name: String = "",
  val countryPack: String = "mz",
  val locations: List<ConsultViewModel> = emptyList(),
  val active: Boolean = false,
) {
  /**
   * currentLocation returns the active flag. As a getter with no backing field, it is neither
   * serialized nor part of equals.
   */
  val currentLocation get() = active

//region Equals
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other == null || this::class != other::class) {
      return false
    }
    val that = other as ServerWorkspaceItem
    if (orgId != that.orgId) {
      return false
    }
    if (name != that.name) {
      return false
    }
    if (countryPack != that.countryPack) {
      return false
    }
    if (locations != that.locations) {
      return false
    }
    if (active != that.active) {
      return false
    }
    return true
  }
//endregion

//region HashCode
  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + orgId.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + countryPack.hashCode()
    result = 31 * result + locations.hashCode()
    result = 31 * result + active.hashCode()
    return result
  }
//endregion

//region ToString
  override fun toString(): String = "ServerWorkspaceItem(orgId=$orgId, name=$name, countryPack=$countryPack, locations=$locations, active=$active)"
//endregion

//region Companion Serializers
  companion object {
    /**
     * Indexed like the descriptor. Slots holding null are the ones the serializer fills with
     * built-in serializers; only slot 3, the location list, is stored here.
     */
    val childSerializers: Array<KSerializer<*>?> = arrayOf(
	    null,
	    null,
	    null,
	    ListSerializer(ConsultViewModel.Companion.serializer()),
	    null,
    )
  }
//endregion
}
