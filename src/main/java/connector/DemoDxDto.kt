/*
 * A serializable record of a name plus optional labelPt and icd10 strings, each with a default.
 */
package connector

import kotlinx.serialization.Serializable

@Serializable
data class DemoDxDto(
    val name: String = "",
    val labelPt: String? = null,
    val icd10: String? = null,
)
