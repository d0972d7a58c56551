package app.clinic

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.coroutines.CoroutineScope

/** Record a manual allergy entry as a pending order on the open encounter. [allergenId]
 *  is optional and is only sent when present. */
internal suspend fun ClinicViewModel.addAllergy(
    consultId: String,
    allergenId: String?,
    allergen: String,
) {
    val order = buildJsonObject {
        // A null or blank id is left out of the order entirely, while the allergen name is always
        // sent, trimmed.
        if (!allergenId.isNullOrBlank()) {
            put("id", JsonPrimitive(allergenId))
        }
        put("allergen", JsonPrimitive(allergen.trim()))
    }
    applySaveResult(
        api.confirmEncounter(
            consultId = consultId,
            pendingOrders = listOf(order),
        )
    )
}

/** The job as its callers hand it to runOnce. */
internal class AddAllergyRequest(
    private val viewModel: ClinicViewModel,
    private val consultId: String,
    private val allergenId: String?,
    private val allergen: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.addAllergy(consultId, allergenId, allergen)
}
