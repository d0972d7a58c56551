package app.session

import android.content.Context
import android.content.SharedPreferences
import connector.ConnectorRegistry
import connector.WorkspaceProfile
import kotlinx.serialization.json.Json

/**
 * The app's stored session, kept in SharedPreferences so it outlives the process: the chosen
 * workspace (with its base URL), a session token per base URL, the Eka scribe tokens and client
 * id, the user and device ids, and the last sign-in email and clinic. Read on every request, so a
 * change here applies to the next call.
 */
class SessionStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    val prefs get() = preferences

    /** The base URL of the workspace last left, set by the leave flow. */
    var lastBaseUrl: String
        get() = preferences.getString("last_base_url", "") ?: ""
        set(value) = preferences.edit().putString("last_base_url", value).apply()

    /** The chosen workspace; a fresh install starts on the Mozambique clinic server. */
    fun currentWorkspace(): WorkspaceProfile =
        preferences.getString("workspace", null)
            ?.let { runCatching { Json.decodeFromString(WorkspaceProfile.serializer(), it) }.getOrNull() }
            ?: ConnectorRegistry.mozambiqueProd

    fun current() = currentWorkspace()

    fun loadProfile() = currentWorkspace()

    fun setActiveWorkspace(workspace: WorkspaceProfile) {
        preferences.edit().putString("workspace", Json.encodeToString(WorkspaceProfile.serializer(), workspace)).apply()
    }

    fun saveProfile(workspace: WorkspaceProfile) = setActiveWorkspace(workspace)

    /** The built-in workspaces, then the chosen one when it is a custom clinic. */
    fun workspaces(): List<WorkspaceProfile> {
        val current = currentWorkspace()
        return if (ConnectorRegistry.allConnectors.any { it.id == current.id }) ConnectorRegistry.allConnectors
        else ConnectorRegistry.allConnectors + current
    }

    /** The org id of the chosen workspace. */
    fun currentId(): String = currentWorkspace().orgId

    /** A token or the session cookies a password sign-in left (kept by ClinicalApi's interceptor). */
    fun hasToken(baseUrl: String) = !preferences.getString("token:$baseUrl", null).isNullOrBlank() ||
        !preferences.getString("cookies:$baseUrl", null).isNullOrBlank()

    fun clearToken(baseUrl: String) {
        preferences.edit().remove("token:$baseUrl").remove("cookies:$baseUrl").apply()
    }

    /** Signs out of [baseUrl]: its token and cookies go, as do the Eka tokens and the user id. */
    fun clearSession(baseUrl: String) {
        preferences.edit().remove("token:$baseUrl").remove("cookies:$baseUrl").remove("eka_access").remove("eka_refresh").remove("user_id").apply()
    }

    /** The tokens of a sign-in to the chosen workspace; the access token also serves the scribe. */
    fun saveTokens(accessToken: String, refreshToken: String) {
        preferences.edit().putString("token:${currentWorkspace().baseUrl}", accessToken)
            .putString("eka_access", accessToken).putString("eka_refresh", refreshToken).apply()
    }

    fun saveAccessToken(accessToken: String) {
        preferences.edit().putString("eka_access", accessToken).apply()
    }

    fun saveClientId(clientId: String) {
        preferences.edit().putString("eka_client_id", clientId).apply()
    }

    fun saveUserId(userId: String) {
        preferences.edit().putString("user_id", userId).apply()
    }

    fun saveCredentials(email: String, clinicId: String) {
        // The partner's web sign-in hands over its host and the captured cookies (ReceiverCallAdapter
        // case 28): they become that host's session, which NetclinicClient's cookie jar sends.
        preferences.edit().putString("last_email", email).putString("clinic_id", clinicId)
            .putString("token:https://$email", clinicId).apply()
    }
}
