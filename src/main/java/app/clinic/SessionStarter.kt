/*
 * Exchanges a one-time session code for tokens and user info, reporting progress through authBusy
 * and authError. run() posts {"code": sessionCode} on the IO dispatcher and stores any non-blank
 * tokens and user id. It then applies the user from fetchSession, falling back to the exchange
 * response when that call fails or yields null. The class can also be passed as a suspend block
 * taking a CoroutineScope; invoke ignores the scope.
 */
package app.clinic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class SessionStarter(
  private val viewModel: ClinicViewModel,
  private val sessionCode: String,
) : suspend (CoroutineScope) -> Unit {
  /** The compiled form's constructor, with the trailing continuation its callers pass. */
  constructor(viewModel: ClinicViewModel, sessionCode: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
      this(viewModel, sessionCode)

  override suspend fun invoke(scope: CoroutineScope) = run()

  suspend fun run() {
    val apiClient = viewModel.apiClient
    // Clears any earlier error before retrying. On success this method itself does not reset
    // authBusy.
    viewModel.state.update { it.copy(authBusy = true, authError = null) }
    try {
        val body = buildJsonObject { put("code", sessionCode) }.toString()
        val response = withContext(Dispatchers.IO) { apiClient.postSessionExchange(body) }
        response.tokens?.let { tokens -> 
            if (tokens.accessToken.isNotBlank()) {
                // A blank access token skips saving both tokens, even when a refresh token is
                // present.
                viewModel.sessionStore.saveTokens(tokens.accessToken, tokens.refreshToken)
            }
            if (tokens.userId.isNotBlank()) {
                viewModel.sessionStore.saveUserId(tokens.userId)
            }
        }
        // Prefer freshly fetched data; fall back to the user from the exchange response.
        val info = runCatching { apiClient.fetchSession() }.getOrNull() ?: response.user
        if (info != null) {
            viewModel.applyUser(info, push = true)
        } else {
            viewModel.state.update { it.copy(authBusy = false, authError = "Sessão inválida") }
        }
    } catch (t: Throwable) {
        // Catches failures from the exchange, from storing tokens and from applyUser. fetchSession
        // failures never reach here because of runCatching.
        viewModel.state.update { it.copy(authBusy = false, authError = t.message ?: "Erro ao iniciar sessão") }
    }
  }
}
