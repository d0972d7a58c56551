/*
 * Upload stages from INIT through STOP, COMMIT and ANALYZING to COMPLETED, with FAILURE and ERROR
 * as two separate failure constants; ordinals follow this order.
 */
package com.zalnerix.scribesdk.api.models;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum UploadStage {
    INIT,
    STOP,
    COMMIT,
    ANALYZING,
    COMPLETED,
    FAILURE,
    ERROR;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
