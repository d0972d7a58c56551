/*
 * Serializable record of an optional drug identifier, name and key, all nullable.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable data class DrugMatchInfo(val drugUuid: String? = null, val name: String? = null, val key: String? = null)
