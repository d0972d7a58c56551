/*
 * Serializable queue payload whose patients property maps every item through QueueItem.toPatient.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class QueueResponse(
    val items: List<QueueItem> = emptyList(),
    val queueAvailable: Boolean = true
) {
    /** The queue as patients (QueueSyncAction). */
    val patients get() = items.map { it.toPatient() }
}
