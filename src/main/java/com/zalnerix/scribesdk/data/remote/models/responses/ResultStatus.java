/*
 * Result states as they appear in Gson JSON. Each constant binds to the wire string in its
 * @SerializedName, and @Keep retains the constants for that mapping.
 */
package com.zalnerix.scribesdk.data.remote.models.responses;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum ResultStatus {
    @SerializedName("in-progress")
    IN_PROGRESS,

    @SerializedName("success")
    SUCCESS,

    @SerializedName("failure")
    FAILURE,

    /**
     * The wire name partial_success uses an underscore, unlike the hyphen in in-progress.
     */
    @SerializedName("partial_success")
    PARTIAL_COMPLETED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
