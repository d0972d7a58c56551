/*
 * Adds the configured static headers to each outgoing request. When originalRequest.a.d ends with
 * apphost.example, it also sets the stored access token as a Bearer Authorization header and an
 * auth header, then forwards the request.
 */
package com.zalnerix.networking.interceptor

import A2.b0_2

import G6.W_2


import com.zalnerix.networking.token.TokenStorage

import kotlinx.coroutines.runBlocking

import okhttp3.Response as E_2
import o6.q_2

import u6.f_2
import u6.*
import o6.*

class HeaderInformationInterceptorImpl(
    private val tokenStorage: TokenStorage,
    private val headers: Map<String, String>
) : HeaderInformationInterceptor {

    override fun intercept(chain: q_2): E_2 {
        val realChain = chain as f_2
        val originalRequest = realChain.e

        val requestBuilder: W_2 = originalRequest.a().apply {
            headers.forEach { (key, value) ->
                x(key, value)
            }
            // The token is read by blocking on the coroutine call, even for requests that never
            // receive it.
            val accessToken = runBlocking { tokenStorage.getAccessToken() }
            (h as b0_2).s("auth")
            (h as b0_2).s("Authorization")
            if (originalRequest.a.d.endsWith("apphost.example")) {
                x("Authorization", "Bearer $accessToken")
                x("auth", accessToken)
            }
        }

        return realChain.b(requestBuilder.h())
    }
}
