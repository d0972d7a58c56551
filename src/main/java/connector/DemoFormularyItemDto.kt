/*
 * Formulary entry; absent id and name decode empty, absent dci, formCode and section decode null.
 */
package connector

import kotlinx.serialization.Serializable

@Serializable
data class DemoFormularyItemDto(
    val id: String = "",
    val name: String = "",
    val dci: String? = null,
    val formCode: String? = null,
    val section: String? = null,
)
