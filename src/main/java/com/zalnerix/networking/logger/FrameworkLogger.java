package com.zalnerix.networking.logger;

public interface FrameworkLogger {
    /**
     * Every message passes its level, tag and text through this one method.
     */
    void log(LogLevel level, String tag, String message);
}
