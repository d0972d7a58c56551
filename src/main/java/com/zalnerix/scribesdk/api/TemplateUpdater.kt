package com.zalnerix.scribesdk.api

/**
 * Updates the favourite templates.
 *
 * Delegates to the repository and returns its [Result].
 *
 * @property favouriteTemplates The list of templates to mark favourite.
 */
internal class TemplateUpdater(
    private val favouriteTemplates: List<String>
) {
    /**
     * The list is forwarded as given; an empty list is not rejected here.
     */
    suspend fun update(): Result<String> =
        EkaScribe.requireRepository().updateTemplates(favouriteTemplates)
}
