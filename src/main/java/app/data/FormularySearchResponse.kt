/*
 * Wraps a list of formulary items; a missing items key decodes as empty.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class FormularySearchResponse(
    val items: List<FormularyItem> = emptyList(),
)
