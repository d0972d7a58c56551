package com.zalnerix.scribesdk.data.local.db.entity;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Stage of a transaction through recording, upload and analysis.
 */
public enum TransactionStage {
    /**
     * Constants run in declaration order, from recording through analysis to the end states.
     */
    INIT,
    STOP,
    COMMIT,
    ANALYZING,
    COMPLETED,
    FAILURE,
    ERROR;

    /**
     * values() copies the array on every call, so the entries are built once at class load.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
