/*
 * Fix action with English and Portuguese labels, each defaulting to empty.
 */
package connector

import kotlinx.serialization.Serializable

@Serializable
data class DemoSafetyFixDto(
    val action: String = "",
    val labelEn: String = "",
    val labelPt: String = "",
)
