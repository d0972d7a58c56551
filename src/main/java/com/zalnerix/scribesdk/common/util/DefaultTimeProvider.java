/*
 * Default clock that returns wall-clock epoch milliseconds from System.currentTimeMillis.
 */
package com.zalnerix.scribesdk.common.util;

public final class DefaultTimeProvider implements TimeProvider {
    @Override
    public long nowMillis() {
        return System.currentTimeMillis();
    }
}
