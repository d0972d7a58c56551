/*
 * Carries one proposed condition: a required id plus optional identifiers, labels, code, program,
 * rank and flags. Status defaults to "provisional" and name defaults to an empty string.
 * ConditionProposalSerializer reads and writes the class and fills in these same defaults for
 * absent elements. The two extra getters read labelPt and icd10, and they are neither serialized
 * nor compared.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable(with = ConditionProposalSerializer::class)
class ConditionProposal(
  val id: String,
  val sid: String? = null,
  val name: String = "",
  val labelPt: String? = null,
  val icd10: String? = null,
  val program: String? = null,
  val status: String = "provisional",
  val rank: Int? = null,
  val nonCoded: Boolean? = null,
  val resourceId: String? = null,
) {
  /** The Portuguese label and the ICD-10 code as ConsultFinisher names them. */
  val nameLocal get() = labelPt
  val icd10Code get() = icd10

//region Equals
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    // The this::class comparison means an instance of any other class counts as unequal, even when
    // its field values are the same.
    if (other == null || this::class != other::class) {
      return false
    }
    val that = other as ConditionProposal
    if (id != that.id) {
      return false
    }
    if (sid != that.sid) {
      return false
    }
    if (name != that.name) {
      return false
    }
    if (labelPt != that.labelPt) {
      return false
    }
    if (icd10 != that.icd10) {
      return false
    }
    if (program != that.program) {
      return false
    }
    if (status != that.status) {
      return false
    }
    if (rank != that.rank) {
      return false
    }
    if (nonCoded != that.nonCoded) {
      return false
    }
    if (resourceId != that.resourceId) {
      return false
    }
    return true
  }
//endregion

//region HashCode
  override fun hashCode(): Int {
    var result = 0
    // Folds the ten fields in declaration order as result = 31 * result + hash, using 0 for a null
    // field, so the hash covers exactly the fields equals compares. Adding a field to one method
    // but not the other breaks hash-based lookups.
    result = 31 * result + id.hashCode()
    val tmpsid = sid
    result = 31 * result + (if (tmpsid != null) tmpsid.hashCode() else 0)
    result = 31 * result + name.hashCode()
    val tmplabelPt = labelPt
    result = 31 * result + (if (tmplabelPt != null) tmplabelPt.hashCode() else 0)
    val tmpicd10 = icd10
    result = 31 * result + (if (tmpicd10 != null) tmpicd10.hashCode() else 0)
    val tmpprogram = program
    result = 31 * result + (if (tmpprogram != null) tmpprogram.hashCode() else 0)
    result = 31 * result + status.hashCode()
    val tmprank = rank
    result = 31 * result + (if (tmprank != null) tmprank.hashCode() else 0)
    val tmpnonCoded = nonCoded
    result = 31 * result + (if (tmpnonCoded != null) tmpnonCoded.hashCode() else 0)
    val tmpresourceId = resourceId
    result = 31 * result + (if (tmpresourceId != null) tmpresourceId.hashCode() else 0)
    return result
  }
//endregion

//region ToString
  override fun toString(): String = "ConditionProposal(id=$id, sid=$sid, name=$name, labelPt=$labelPt, icd10=$icd10, program=$program, status=$status, rank=$rank, nonCoded=$nonCoded, resourceId=$resourceId)"
//endregion

//region Companion Serializers
  companion object
//endregion
}
