package connector

import kotlinx.serialization.Serializable

/** Wrapper around the list of formulary items. */
@Serializable
internal data class DemoFormularyResponse(
    val items: List<DemoFormularyItemDto> = emptyList(),
)
