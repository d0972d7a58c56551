/*
 * Holds a session audio reply: id, status and audio URL as nullable strings, plus nullable Long
 * expiry values, each tagged with a snake_case key.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep
import y4.b_2

@Keep
data class SessionAudioResponse(
    
    @b_2("session_id")
    val sessionId: String?,
    
    @b_2("status")
    val status: String?,
    
    @b_2("audio_url")
    val audioUrl: String?,
    
    @b_2("expires_in")
    val expiresIn: Long?,
    
    @b_2("expires_at")
    val expiresAt: Long?
)
