/*
 * Sixteen error codes covering permissions, session state, configuration, encoding, upload, model
 * loading, network, database, state transitions, transaction steps, polling, transcription and
 * retries, with UNKNOWN last.
 */
package com.zalnerix.scribesdk.common.error;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ErrorCode {
    MIC_PERMISSION_DENIED,
    SESSION_ALREADY_ACTIVE,
    INVALID_CONFIG,
    ENCODER_FAILED,
    UPLOAD_FAILED,
    MODEL_LOAD_FAILED,
    NETWORK_UNAVAILABLE,
    DB_ERROR,
    INVALID_STATE_TRANSITION,
    /**
     * These three transaction codes share their step names with INIT, STOP and COMMIT in
     * UploadStage.
     */
    INIT_TRANSACTION_FAILED,
    STOP_TRANSACTION_FAILED,
    COMMIT_TRANSACTION_FAILED,
    POLL_TIMEOUT,
    TRANSCRIPTION_FAILED,
    RETRY_EXHAUSTED,
    UNKNOWN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
