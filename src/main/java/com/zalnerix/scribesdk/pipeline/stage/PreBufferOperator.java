/*
 * Lets a PreBuffer update be passed wherever an IntUnaryOperator is expected, with the buffer and
 * mode bound up front.
 */
package com.zalnerix.scribesdk.pipeline.stage;

import java.util.function.IntUnaryOperator;

/**
 * Applies one of two [PreBuffer] int updates, chosen by [mode].
 */
public final class PreBufferOperator implements IntUnaryOperator {
    public final PreBuffer buffer;
    public final int mode;
    public PreBufferOperator(PreBuffer buffer, int mode) {
        this.buffer = buffer;
        this.mode = mode;
    }
    @Override
    public final int applyAsInt(int set) {
        // Mode 0 picks applyPrimaryUpdate; any other value, negative ones included, picks
        // applySecondaryUpdate.
        switch (mode) {
            case 0:
                return PreBuffer.applyPrimaryUpdate(buffer, set);
            default:
                return PreBuffer.applySecondaryUpdate(buffer, set);
        }
    }
}
