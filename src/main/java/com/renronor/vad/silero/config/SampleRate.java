/*
 * Two rates, 8000 and 16000 Hz, each read through getValue; getEntries hands back one entries list
 * built from values() when the class loads.
 */
package com.renronor.vad.silero.config;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Sample rates supported by Silero VAD.
 *
 * The value is the numeric sample rate (Hz).
 */

public enum SampleRate {
    SAMPLE_RATE_8K(8_000),
    SAMPLE_RATE_16K(16_000);


    public final int getValue() {
        return value;
    }


    private final int value;

    SampleRate(int value) {
        this.value = value;
    }

    public static EnumEntries<SampleRate> getEntries() {
        return $ENTRIES;
    }

    /**
     * Created once at class load, so repeated getEntries calls never rebuild the list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
