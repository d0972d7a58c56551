/*
 * Picks the API for each session: a recorded answer wins, otherwise the enabled flag and an
 * in-memory set of legacy-marked sessions decide.
 */
package com.zalnerix.scribesdk.session

import java.util.concurrent.ConcurrentHashMap

internal class SessionApiRouter(
    private val sessionsApiEnabled: Boolean,
    private val recordedOnSessionsApi: suspend (sessionId: String) -> Boolean?,
) {
    private val legacyRemoteSessions = ConcurrentHashMap.newKeySet<String>()

    suspend fun usesSessionsApi(sessionId: String): Boolean {
        recordedOnSessionsApi(sessionId)?.let { return it }
        if (!sessionsApiEnabled || sessionId in legacyRemoteSessions) return false
        return true
    }

    suspend fun fallBackToLegacy(sessionId: String): Boolean {
        // Sessions with a recorded answer keep it, so only unrecorded sessions can be marked
        // legacy.
        if (recordedOnSessionsApi(sessionId) != null) return false
        legacyRemoteSessions.add(sessionId)
        return true
    }
}
