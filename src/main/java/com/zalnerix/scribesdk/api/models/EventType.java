package com.zalnerix.scribesdk.api.models;

import kotlin.enums.EnumEntries;

import app.common.Y4_2;

public enum EventType {
    SUCCESS,
    ERROR,
    INFO;

    /**
     * Initialized after the constants, so values() already holds all three.
     */
    private static final EnumEntries entries = Y4_2.a(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
