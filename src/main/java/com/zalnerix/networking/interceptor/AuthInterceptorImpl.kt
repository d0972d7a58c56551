/*
 * Intercepts each request to attach the access token as both a Bearer Authorization header and an
 * auth header, then sends it on. A 401 response triggers one token refresh. If the new token is
 * non-empty, the original request is retried with it. Otherwise the session is reported as expired
 * and the 401 response is returned.
 */
package com.zalnerix.networking.interceptor

import G6.W_2

import com.zalnerix.networking.token.TokenProvider

import kotlinx.coroutines.runBlocking

import okhttp3.Response as E_2
import o6.q_2
import o6.z_2

import u6.f_2
import u6.*
import o6.*

class AuthInterceptorImpl(
    private val tokenProvider: TokenProvider
) : AuthInterceptor {

    override fun intercept(chain: q_2): E_2 {
        val realChain: f_2 = chain as f_2
        // Blocks the calling thread until the token is read; a null token sends the request
        // without either auth header.
        val accessToken = runBlocking { tokenProvider.getAccessToken() }
        val originalRequest: z_2 = realChain.e

        val requestBuilder: W_2 = originalRequest.a().apply {
            accessToken?.let {
                x("Authorization", "Bearer $it")
                x("auth", it)
            }
        }

        val response = realChain.b(requestBuilder.h())

        // On 401 try to refresh the token once and retry; otherwise report the expired session
        return if(response.L == 401) {
            runBlocking {
                val newToken = tokenProvider.refreshTokenIfNeeded()
                if (!newToken.isNullOrEmpty()) {
                    // The 401 response is closed before the retry so that it is not left open.
                    response.close()
                    val newRequestBuilder: W_2 = originalRequest.a().apply {
                        x("Authorization", "Bearer $newToken")
                        x("auth", newToken)
                    }
                    realChain.b(newRequestBuilder.h())
                } else {
                    tokenProvider.sessionExpired()
                    response
                }
            }
        } else response
    }
}
