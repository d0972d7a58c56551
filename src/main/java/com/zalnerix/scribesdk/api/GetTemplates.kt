package com.zalnerix.scribesdk.api

/**
 * Get the available templates.
 */
suspend fun getTemplates(): Result<TemplatesResponse> =
    EkaScribe.requireRepository().getTemplates()
