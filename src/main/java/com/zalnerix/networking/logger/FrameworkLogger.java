/*
 * Single-method sink that receives each log message together with its level and tag.
 */
package com.zalnerix.networking.logger;

import com.zalnerix.scribesdk.common.logging.LogLevel;

public interface FrameworkLogger {
    void log(LogLevel level, String tag, String message);
}
