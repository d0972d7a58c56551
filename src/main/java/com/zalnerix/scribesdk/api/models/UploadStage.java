package com.zalnerix.scribesdk.api.models;

import kotlin.enums.EnumEntries;

import app.common.Y4_2;

public enum UploadStage {
    INIT,
    STOP,
    COMMIT,
    ANALYZING,
    COMPLETED,
    FAILURE,
    ERROR;

    /**
     * Holds every stage from INIT to ERROR, in declaration order.
     */
    private static final EnumEntries entries = Y4_2.a(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
