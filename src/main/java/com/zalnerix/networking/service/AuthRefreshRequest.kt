package com.zalnerix.networking.service

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Body of the token refresh: the refresh token and the access token it replaces. */
@Keep
data class AuthRefreshRequest(
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("access_token") val accessToken: String,
)
