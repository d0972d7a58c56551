package com.zalnerix.networking.token

import com.zalnerix.networking.service.AuthApi
import com.zalnerix.networking.service.AuthRefreshRequest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import w5.e_2

/**
 * Tokens from the app's [TokenStorage]; a refresh trades the stored refresh token for a new pair
 * at connect-auth/v1/account/refresh-token and stores it. One refresh runs at a time.
 */
class TokenProviderImpl(
    private val storage: TokenStorage,
    private val authApi: () -> AuthApi,
) : TokenProvider {
    private val mutex = Mutex()

    override suspend fun getAccessToken(): String? = storage.accessToken?.takeIf { it.isNotEmpty() }

    override suspend fun refreshTokenIfNeeded(): String? = mutex.withLock {
        val refresh = storage.refreshToken?.takeIf { it.isNotEmpty() } ?: return@withLock null
        val response = authApi().refresh(AuthRefreshRequest(refresh, storage.accessToken.orEmpty()))
        val tokens = (response as? e_2)?.a ?: return@withLock null
        val access = tokens.get("access_token")?.asString ?: return@withLock null
        storage.saveTokens(access, tokens.get("refresh_token")?.asString ?: refresh)
        access
    }

    override fun sessionExpired() = storage.onSessionExpired()
}
