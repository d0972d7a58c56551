package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.session.TemplateNameResolver

/**
 * Resolves template names for a session.
 *
 * Callers pass a [sessionId] and the template ids of interest ([templateIds]); the fetcher
 * delegates to [TemplateNameResolver.namesFor] to look up the names.
 *
 * @property resolver The [TemplateNameResolver] that performs the actual name lookups.
 */
internal class SessionsResultFetcher(
    private val resolver: TemplateNameResolver
) {
    /**
     * The template ids are forwarded as given; an empty collection is neither rejected nor
     * filtered here, and the resolver's map is returned unchanged.
     */
    suspend operator fun invoke(sessionId: String, templateIds: Collection<String>): Map<String, String> =
        resolver.namesFor(sessionId, templateIds)
}
