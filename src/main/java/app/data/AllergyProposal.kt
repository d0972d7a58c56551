/*
 * A serializable record in which only id is required; status defaults to "to_confirm".
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class AllergyProposal(
    val id: String,
    val name: String? = null,
    val allergen: String? = null,
    val status: String = "to_confirm",
    val named: Boolean = true,
)
