/*
 * Five fixed frame sizes from 256 to 1536 samples, each readable through getValue, along with an
 * entries list that is built once.
 */
package com.renronor.vad.silero.config;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Frame sizes supported by Silero VAD models.
 *
 * The value is the number of samples per frame.
 */
public enum FrameSize {
    FRAME_SIZE_256(256),
    FRAME_SIZE_512(512),
    FRAME_SIZE_768(768),
    FRAME_SIZE_1024(1024),
    FRAME_SIZE_1536(1536);


    public final int getValue() {
        return value;
    }


    private final int value;

    FrameSize(int value) {
        this.value = value;
    }

    public static EnumEntries<FrameSize> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built a single time when the class loads, from values(), so every getEntries call returns
     * this same object.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
