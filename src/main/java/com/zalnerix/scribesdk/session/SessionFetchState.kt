package com.zalnerix.scribesdk.session

import com.zalnerix.scribesdk.data.remote.models.responses.ScribeResultResponse

/** What one fetch of a session's result found (see [SessionsResultFetcher]). */
sealed class SessionFetchState {
    data object Processing : SessionFetchState()

    /** The result; [partialRetryAvailable] when the server answered 206 (partial). */
    data class Done(val response: ScribeResultResponse, val partialRetryAvailable: Boolean) : SessionFetchState() {
        val result get() = response
        val partial get() = partialRetryAvailable
    }

    data object Expired : SessionFetchState()

    data class Error(val message: String, val retryable: Boolean, val unknownSession: Boolean = false) : SessionFetchState()
}
