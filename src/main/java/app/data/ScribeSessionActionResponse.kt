/*
 * Holds an optional sid and state and is encoded by its own serializer; scribe and scribeState
 * both simply return state.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable(with = ScribeSessionActionResponseSerializer::class)
data class ScribeSessionActionResponse(
    val sid: String? = null,
    val state: ScribeStateResponse? = null,
) {
    val scribe get() = state
    val scribeState get() = state
}
