package app.recording

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

// Fetches fresh credentials, stores them with the base URL and yields the access token ("" on failure).
internal fun baseUrlUpdater(manager: RecordingController): suspend CoroutineScope.() -> String = {
    runCatching {
        // Any exception, including one from a save, returns "". Tokens saved before the failure
        // stay stored.
        val response = manager.api.fetchToken()
        val settings = manager.sessionStore
        settings.saveAccessToken(response.accessToken)
        settings.saveRefreshToken(response.refreshToken)
        val baseUrl = response.baseUrl
        (settings.preferences as SharedPreferences).edit().putString("eka_base_url", baseUrl).apply()
        response.accessToken
    }.getOrDefault("")
}
