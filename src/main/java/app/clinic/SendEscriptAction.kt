package app.clinic

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Issues the open encounter's eScript (POST /api/encounters/{id}/escript) and hands its code and
 * a text to share (the clinic, the code, the care card and pharmacy links) to [share].
 */
class SendEscriptAction(
    private val viewModel: ClinicViewModel,
    private val encounterId: String,
    private val language: String,
    private val orgName: String,
    private val share: (String, String) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, with the trailing continuation its callers pass. */
    constructor(viewModel: ClinicViewModel, encounterId: String, language: String, orgName: String, share: (String, String) -> Unit, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(viewModel, encounterId, language, orgName, share)

    override suspend fun invoke(scope: CoroutineScope) {
        val pt = language == "pt"
        val escript = viewModel.apiClient.generateEscript(encounterId, language)
        val text = buildString {
            append(orgName).append('\n')
            append(if (pt) "Receita electrónica: " else "eScript: ").append(escript.code)
            if (escript.careCardUrl.isNotBlank()) append('\n').append(if (pt) "Cartão de cuidados: " else "Care card: ").append(escript.careCardUrl)
            if (escript.pharmacyUrl.isNotBlank()) append('\n').append(if (pt) "Farmácia: " else "Pharmacy: ").append(escript.pharmacyUrl)
        }
        share(escript.code, text)
    }
}
