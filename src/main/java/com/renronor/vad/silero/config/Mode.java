/*
 * Four modes mapped to int codes 0 through 3 in declaration order, with an entries list built once
 * from values() when the class loads.
 */
package com.renronor.vad.silero.config;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum Mode {
    OFF(0), NORMAL(1), AGGRESSIVE(2), VERY_AGGRESSIVE(3);


    public final int getValue() {
        return value;
    }


    private final int value;

    Mode(int value) {
        this.value = value;
    }

    public static EnumEntries<Mode> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
