package app.data

import kotlinx.serialization.Serializable

/** A facility location: its [uuid] and its [display] name. Both fields are required. */
@Serializable
data class FacilityLocation(val uuid: String, val display: String) {
    val name get() = display
}
