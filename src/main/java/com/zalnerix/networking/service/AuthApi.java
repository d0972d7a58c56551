package com.zalnerix.networking.service;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

import w5.g_2;

/**
 * Authentication token refresh API.
 *
 * Uses {@link AuthRefreshRequest} as the request body.
 */
public interface AuthApi {
    /**
     * Kotlin suspend form: the Object return may be the suspension marker, not the result.
     */
    @POST("connect-auth/v1/account/refresh-token")
    Object refresh(
            @Body AuthRefreshRequest request,
            Continuation<? super g_2<com.google.gson.JsonObject, com.google.gson.JsonObject>> continuation
    );
}
