package com.zalnerix.scribesdk.api.models;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

import app.common.Y4_2;

@Keep
public enum TemplateType {
    MARKDOWN,
    JSON,
    EKA_EMR;

    private static final EnumEntries entries = Y4_2.a(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
