package com.zalnerix.scribesdk.api

/**
 * Converts the session's output into another template's schema.
 *
 * @param sessionId Id of the session.
 * @param templateId Id of the target template.
 */
suspend fun convertTransactionResult(sessionId: String, templateId: String): Result<Any> =
    EkaScribe.requireRepository().convertTransactionResult(sessionId, templateId)
