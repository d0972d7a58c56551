package com.zalnerix.scribesdk.data.remote.upload

sealed class UploadResult {
    /** [url] is the session-relative path the file was uploaded under. */
    data class Success(val url: String) : UploadResult()
    /**
     * isRetryable tells the caller whether the same upload may succeed if tried later.
     */
    data class Failure(val error: String, val isRetryable: Boolean) : UploadResult()
}
