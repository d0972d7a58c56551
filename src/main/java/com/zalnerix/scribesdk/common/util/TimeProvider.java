/*
 * Clock abstraction with one method that returns the current time in milliseconds.
 */
package com.zalnerix.scribesdk.common.util;

public interface TimeProvider {
    long nowMillis();
}
