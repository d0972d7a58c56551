package com.zalnerix.scribesdk.session

import com.zalnerix.scribesdk.common.logging.Logger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

/**
 * Resolves template ids to their human names.
 *
 * Saved names take precedence; for ids those don't cover, the resolver falls back to a catalog
 * that is fetched lazily, and only when a requested id is missing from the cached catalog.
 */
internal class TemplateNameResolver(
    private val savedNames: suspend (String) -> Map<String, String>,
    private val fetchCatalog: suspend () -> Map<String, String>?,
    private val logger: Logger,
) {
    private val mutex = Mutex()
    private var catalog: Map<String, String> = emptyMap()

    /** Saved (non-blank) names for [accountId], with catalog names filling in ids from [templateIds] they lack. */
    suspend fun namesFor(accountId: String, templateIds: Collection<String>): Map<String, String> {
        val resolved = mutableMapOf<String, String>()
        savedNames(accountId).forEach { (id, name) -> if (name.isNotBlank()) resolved[id] = name }
        val missing = templateIds.filter { it !in resolved }
        if (missing.isEmpty()) return resolved
        val cat = catalogFor(missing)
        // The right-hand map wins on shared keys, so saved names override catalog ones. Every
        // catalog entry is returned, not only the missing ids.
        return cat + resolved
    }

    private suspend fun catalogFor(missing: List<String>): Map<String, String> = mutex.withLock {
        // Refetch only if a missing id is absent from the cache. Ids the catalog never holds
        // trigger a fetch on every call.
        if (missing.none { it !in catalog }) return@withLock catalog
        val fetched = try {
            fetchCatalog()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // A null or failed fetch keeps the previous catalog.
        if (fetched != null) {
            catalog = fetched.filterValues { it.isNotBlank() }
        } else {
            logger.warn(TAG, "Template catalog unavailable; unnamed templates will show their id")
        }
        catalog
    }

    companion object {
        private const val TAG = "TemplateNameResolver"
    }
}
