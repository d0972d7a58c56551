/*
 * Four upload states of a chunk; getEntries returns the EnumEntries built once from values() when
 * the class loads.
 */
package com.zalnerix.scribesdk.data.local.db.entity;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Upload progress of a chunk.
 */
public enum UploadState {
    PENDING,
    IN_PROGRESS,
    SUCCESS,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
