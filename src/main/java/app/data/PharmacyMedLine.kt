/*
 * Holds one medication line: a name, plus optional instructions and quantity.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class PharmacyMedLine(
    val name: String = "",
    val instructions: String? = null,
    val quantity: String? = null,
)
