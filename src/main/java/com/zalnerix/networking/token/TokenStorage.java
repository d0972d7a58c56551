package com.zalnerix.networking.token;

/**
 * Storage abstraction for authentication tokens.
 */
public interface TokenStorage {
    /**
     * @return The currently stored access token.
     */
    String getAccessToken();

    /**
     * @return The currently stored refresh token.
     */
    String getRefreshToken();

    /**
     * Persist a new access token and refresh token.
     *
     * @param accessToken  The new access token.
     * @param refreshToken The new refresh token.
     */
    void saveTokens(String accessToken, String refreshToken);

    /**
     * Called when the session expires.
     */
    void onSessionExpired();
}
