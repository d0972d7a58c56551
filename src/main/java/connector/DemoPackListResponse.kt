package connector

import kotlinx.serialization.Serializable

/**
 * activePackId defaults to "za" even when packs is empty, matching no listed pack.
 */
@Serializable
data class DemoPackListResponse(
    val activePackId: String = "za",
    val packs: List<DemoPackDto> = emptyList(),
) {
    // ConnectDemoJob reads the packs as its scenarios.
    val scenarios get() = packs
}
