/*
 * Three outcome kinds for an event; getEntries exposes them as an immutable list in declaration
 * order.
 */
package com.zalnerix.scribesdk.api.models;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum EventType {
    SUCCESS,
    ERROR,
    INFO;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
