package com.zalnerix.scribesdk.api

/**
 * Get user configurations.
 */
suspend fun getUserConfigs(): Result<UserConfigsResponse> =
    EkaScribe.requireRepository().getUserConfigs()
