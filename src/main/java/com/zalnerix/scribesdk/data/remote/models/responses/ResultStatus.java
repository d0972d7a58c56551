package com.zalnerix.scribesdk.data.remote.models.responses;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

import app.common.Y4_2;

import y4.b_2;

@Keep
public enum ResultStatus {
    @b_2("in-progress")
    IN_PROGRESS,

    @b_2("success")
    SUCCESS,

    @b_2("failure")
    FAILURE,

    /**
     * The constant name and its annotated string differ, and renaming one leaves the other
     * unchanged.
     */
    @b_2("partial_success")
    PARTIAL_COMPLETED;

    /**
     * Built once so getEntries avoids a fresh values() copy per call.
     */
    private static final EnumEntries $ENTRIES = Y4_2.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
