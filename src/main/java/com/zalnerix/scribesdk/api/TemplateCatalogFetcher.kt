package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.data.remote.services.ScribeApiService

/**
 * Fetches the template catalog.
 *
 * Delegates to [EkaScribe.fetchTemplateCatalog] to obtain the `{ templateId → templateName }` map.
 *
 * @property service The [ScribeApiService] used to issue the catalog request.
 */
internal class TemplateCatalogFetcher(
    private val service: ScribeApiService
) {
    /**
     * Each call delegates afresh; this class keeps no cached copy of the catalog.
     */
    suspend fun fetch(): Map<String, String> = EkaScribe.fetchTemplateCatalog(service)
}
