/*
 * Enumerates two backend environments, each pairing a developer API base URL with a cog base URL
 * that are fixed per constant and read through the getters.
 */
package com.zalnerix.scribesdk.api;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ScribeEnvironment {
    PROD("https://api.vendor.example/", "https://cog.vendor.example/"),
    DEV("https://api.dev.vendor.example/", "https://cog.dev.vendor.example/");

    private static final EnumEntries entries;
    private final String developerUrl;
    private final String cogUrl;

    ScribeEnvironment(String developerUrl, String cogUrl) {
        this.developerUrl = developerUrl;
        this.cogUrl = cogUrl;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getCogUrl$scribesdk_release() {
        return this.cogUrl;
    }

    public final String getDeveloperUrl$scribesdk_release() {
        return this.developerUrl;
    }

    static {
        // The static block runs after PROD and DEV are constructed, so values() is complete here
        // and entries lists them in declaration order.
        entries = EnumEntriesKt.enumEntries(values());
    }
}
