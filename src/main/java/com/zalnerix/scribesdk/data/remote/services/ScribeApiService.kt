/*
 * Retrofit suspend calls to the account endpoints, each typed with SessionsErrorResponse for a
 * failed answer. The template catalog is only read here, while the configuration is read by one
 * GET and written by two PATCH calls on that same path.
 */
package com.zalnerix.scribesdk.data.remote.services

import com.google.gson.JsonObject
import com.zalnerix.scribesdk.api.UserConfigsResponse
import com.zalnerix.scribesdk.api.models.SelectedUserPreferences
import com.zalnerix.scribesdk.data.remote.models.requests.UpdateTemplatesRequest
import com.zalnerix.scribesdk.data.remote.models.responses.SessionsErrorResponse
import com.zalnerix.scribesdk.data.remote.models.responses.TemplatesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import w5.g_2

/** The scribe's account endpoints: the template catalog and the user's configuration (favourite templates, preferences). */
interface ScribeApiService {
    @GET("voice/api/v1/templates")
    suspend fun getTemplates(): g_2<TemplatesResponse, SessionsErrorResponse>

    @GET("voice/api/v1/config")
    suspend fun getUserConfigs(): g_2<UserConfigsResponse, SessionsErrorResponse>

    /**
     * Both PATCH calls hit the same path and differ only in body, so what changes is decided by
     * the JSON each body serialises to.
     */
    @PATCH("voice/api/v1/config")
    suspend fun updateTemplates(@Body request: UpdateTemplatesRequest): g_2<JsonObject, SessionsErrorResponse>

    @PATCH("voice/api/v1/config")
    suspend fun updateUserConfigs(@Body preferences: SelectedUserPreferences): g_2<JsonObject, SessionsErrorResponse>
}
