package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.api.models.SessionData

/**
 * Persists an updated snapshot of a session's result.
 *
 * Sends [updatedData] for [sessionId] via the repository and returns the repository's [Result].
 *
 * @property sessionId The session whose result is being updated.
 * @property updatedData The new list of [SessionData] sections to persist.
 */
internal class SessionResultUpdater(
    private val sessionId: String,
    private val updatedData: List<SessionData>
) {
    /**
     * The list is fixed at construction, so calling update again resends the same snapshot without
     * changes.
     */
    suspend fun update(): Result<String> =
        EkaScribe.requireRepository().updateSessionResult(sessionId, updatedData)
}
