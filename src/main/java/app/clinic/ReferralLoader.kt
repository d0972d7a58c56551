/*
 * Fetches a referral draft for an encounter in a given language and stores it in the view model
 * state, with referralLoading set to true during the request. The encounter id and the language
 * are each path-encoded into the URL before the IO call. On failure the loading flag is cleared
 * and the error is shown as an error message.
 */
package app.clinic

import app.data.Referral
import app.network.ClinicalApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ReferralLoader(
    private val encounterId: String,
    private val language: String,
    private val viewModel: ClinicViewModel
) {
    suspend fun load() {
        viewModel._state.update { prev -> prev.copy(referralLoading = true) }
        runCatching {
            val api = viewModel.apiClient
            val path =
                "/api/encounters/${ClinicalApi.encodePathSegment(encounterId)}/referral?lang=${ClinicalApi.encodePathSegment(language)}"
            withContext(Dispatchers.IO) {
                api.fetchProfile(path, null, Referral::class.java)
            }
        }.onSuccess { referral ->
            viewModel._state.update { prev -> prev.copy(referralDraft = referral, referralLoading = false) }
        }.onFailure { err ->
            viewModel._state.update { prev -> prev.copy(referralLoading = false) }
            viewModel.showMessage(err.message ?: "Erro ao preparar guia", isError = true)
        }
    }
}
