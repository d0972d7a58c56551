/*
 * Holds one patient's demographic record and weight; name defaults to an empty string and every
 * other property defaults to null.
 */
package connector

import kotlinx.serialization.Serializable

@Serializable
data class DemoPatientDto(
    val name: String = "",
    val sex: String? = null,
    val age: Int? = null,
    val birthdate: String? = null,
    val nationalId: String? = null,
    val identifier: String? = null,
    val weightKg: Double? = null,
)
