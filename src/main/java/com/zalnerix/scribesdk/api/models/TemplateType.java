/*
 * Output template formats; @Keep tells the Android code shrinker to keep this enum and its
 * constant names through minification.
 */
package com.zalnerix.scribesdk.api.models;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum TemplateType {
    MARKDOWN,
    JSON,
    EKA_EMR;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
