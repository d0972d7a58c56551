package com.zalnerix.scribesdk.common.logging;

import kotlin.enums.EnumEntries;

import app.common.Y4_2;

public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR;

    /**
     * Four levels in fixed declaration order, DEBUG first and ERROR last.
     */
    private static final EnumEntries entries = Y4_2.a(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
