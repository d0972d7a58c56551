package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.data.DefaultDataManager

/**
 * Looks up the saved template names for a session from local storage.
 *
 * Reads the persisted session record and derives the `{ templateId → templateName }` map via
 * [EkaScribe.savedTemplateNames], passing `null` metadata if the session is not found.
 *
 * @property dataManager The local data source used to fetch the session record.
 */
internal class TemplateNameLookup(
    private val dataManager: DefaultDataManager
) {
    suspend fun resolve(sessionId: String): Map<String, String> {
        val sessionEntity = dataManager.getSession(sessionId)
        // An unknown session id yields null metadata instead of an error, so a missing record
        // never throws here.
        return EkaScribe.savedTemplateNames(sessionEntity?.sessionMetadata)
    }
}
