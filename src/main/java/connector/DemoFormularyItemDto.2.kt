package connector

import kotlinx.serialization.Serializable

/**
 * Single formulary entry of the demo data set.
 *
 * **Field semantics**:
 * - `id` — key of the entry; empty when absent.
 * - `name` — display name; empty when absent.
 * - `dci` — INN/DCI, or null.
 * - `formCode` — form code, or null.
 * - `section` — clinical category, or null.
 */
@Serializable
internal data class DemoFormularyItemDto(
    val id: String = "",
    val name: String = "",
    val dci: String? = null,
    val formCode: String? = null,
    val section: String? = null,
)
