/*
 * Token contract in which both token getters return their result through a Kotlin Continuation,
 * while sessionExpired is a plain call.
 */
package com.zalnerix.networking.token;

import kotlin.coroutines.Continuation;

public interface TokenProvider {
    Object getAccessToken(Continuation<? super String> continuation);

    Object refreshTokenIfNeeded(Continuation<? super String> continuation);

    void sessionExpired();
}
