package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.data.DefaultDataManager

/**
 * Returns whether the session was created with the "sessions_v1" API flow.
 * Returns null if the session is not found.
 */
internal suspend fun isSessionsApiFlow(
    sessionId: String,
    dataManager: DefaultDataManager
): Boolean? =
    dataManager.getSession(sessionId)?.let { session ->
        session.apiFlow == "sessions_v1"
    }
