package app.recording

import kotlinx.coroutines.CoroutineScope

// Refreshes the stored access token; failures are ignored.
internal fun configFetcher(manager: RecordingController): suspend CoroutineScope.() -> Unit = {
    runCatching {
        // Only the access token changes; the refresh token and base URL are left as they are.
        val response = manager.api.fetchMobileToken()
        manager.sessionStore.saveAccessToken(response.accessToken)
    }
}
