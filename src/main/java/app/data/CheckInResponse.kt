/*
 * Holds the reply to a check-in: an optional visit identifier and a flag. Both have defaults, so
 * either may be absent from the input. Equality and hashing use both fields.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
class CheckInResponse(
  val visitUuid: String? = null,
  val alreadyCheckedIn: Boolean = false,
) {
//region Equals
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other == null || this::class != other::class) {
      return false
    }
    val that = other as CheckInResponse
    if (visitUuid != that.visitUuid) {
      return false
    }
    if (alreadyCheckedIn != that.alreadyCheckedIn) {
      return false
    }
    return true
  }
//endregion

//region HashCode
  override fun hashCode(): Int {
    // For visitUuid = null and alreadyCheckedIn = false, result goes from 0 to 31*0 + 1237 = 1237
    // on the JVM, because false hashes to 1237.
    var result = 0
    val tmpvisitUuid = visitUuid
    result = 31 * result + (if (tmpvisitUuid != null) tmpvisitUuid.hashCode() else 0)
    result = 31 * result + alreadyCheckedIn.hashCode()
    return result
  }
//endregion

//region ToString
  override fun toString(): String = "CheckInResponse(visitUuid=$visitUuid, alreadyCheckedIn=$alreadyCheckedIn)"
//endregion

//region Companion Serializers
  companion object
//endregion
}
