/*
 * Load and unload lifecycle contract, with isLoaded reporting the current state.
 */
package com.zalnerix.scribesdk.analyser;

public interface ModelProvider {
    void load();

    void unload();

    boolean isLoaded();
}
