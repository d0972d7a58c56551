/*
 * Makes session and chunk identifiers. A session id is a random UUID with an a- prefix, either
 * hyphenated (38 characters) or with hyphens removed and cut to 30 (32 characters). A chunk id
 * appends the index, so a-x and 3 give a-x_3.
 */
package com.zalnerix.scribesdk.common.util

import java.util.UUID

object IdGenerator {
    fun sessionId(): String {
        return "a-"+UUID.randomUUID().toString()
    }

    fun sessionsApiSessionId(): String {
        return "a-" + UUID.randomUUID().toString().replace("-", "").take(30)
    }

    fun sessionId(isNewSessionsApi: Boolean): String {
        if (isNewSessionsApi) {
            return sessionsApiSessionId()
        }
        return sessionId()
    }

    fun chunkId(sessionId: String, chunkIndex: Int): String = "${sessionId}_$chunkIndex"
}
