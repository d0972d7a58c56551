/*
 * Supplies the settings a networking client reads: base URL, app identity and version, debug flag,
 * call timeout, token storage and extra request headers.
 */
package com.zalnerix.networking.client;

import com.zalnerix.networking.token.TokenStorage;

import java.util.Map;

public interface INetworkConfig {
    String getBaseUrl();
    int getAppVersionCode();
    long getApiCallTimeOutInSec();
    TokenStorage getTokenStorage();
    boolean isDebugApp();
    String getAppVersionName();
    String getAppId();

    /**
     * Extra headers for requests.
     */
    Map<String, String> getHeaders();
}
