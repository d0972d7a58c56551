/*
 * Holds one private string constant and one private int constant, and declares no methods.
 */
package com.zalnerix.networking.logger;

@SuppressWarnings("all")
public final class LoggerKt {
   private static final String SOURCE_CLASS_NAME_AFTER = "log";
   private static final int LOG_TAG_SEARCH_DEPTH = 4;
}
