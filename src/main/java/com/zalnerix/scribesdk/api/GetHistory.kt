package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.api.models.ScribeHistoryItem

/**
 * Get session history.
 *
 * @param count Number of history records to return.
 */
suspend fun getHistory(count: Int? = null): List<ScribeHistoryItem> =
    EkaScribe.requireRepository().getHistory(count)
