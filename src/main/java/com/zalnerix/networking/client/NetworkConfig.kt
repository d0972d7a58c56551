package com.zalnerix.networking.client

import com.zalnerix.networking.token.TokenStorage

/** The app's settings for the SDK's HTTP client: where it calls, who it is, and its tokens. */
class NetworkConfig(
    private val appId: String,
    private val baseUrl: String,
    private val appVersionName: String,
    private val appVersionCode: Int,
    private val isDebugApp: Boolean,
    private val apiCallTimeOutInSec: Long,
    private val headers: Map<String, String>,
    private val tokenStorage: TokenStorage,
) : INetworkConfig {
    override fun getAppId() = appId
    override fun getBaseUrl() = baseUrl
    override fun getAppVersionName() = appVersionName
    override fun getAppVersionCode() = appVersionCode
    override fun isDebugApp() = isDebugApp
    override fun getApiCallTimeOutInSec() = apiCallTimeOutInSec
    override fun getHeaders() = headers
    override fun getTokenStorage() = tokenStorage
}
