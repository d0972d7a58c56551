/*
 * Four log levels whose ordinals rise from DEBUG to ERROR, so levels can be compared by ordinal.
 */
package com.zalnerix.scribesdk.common.logging;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
