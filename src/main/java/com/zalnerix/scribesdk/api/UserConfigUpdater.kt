package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.api.models.SelectedUserPreferences

/**
 * Updates the user's scribe preferences.
 *
 * Delegates to the repository and returns its [Result].
 *
 * @property selectedUserPreferences The [SelectedUserPreferences] to apply.
 */
internal class UserConfigUpdater(
    private val selectedUserPreferences: SelectedUserPreferences
) {
    /**
     * No validation or merging happens here; the preferences object is forwarded unchanged on
     * every call.
     */
    suspend fun update(): Result<String> =
        EkaScribe.requireRepository().updateUserConfigs(selectedUserPreferences)
}
