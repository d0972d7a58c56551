/*
 * Completes a waiting result once a capture result shows that the session update with the given id
 * has taken effect, and reports whether it matched.
 */
package app.network;

import android.hardware.camera2.TotalCaptureResult;

import completion.ResultCompleter;

public final class SessionUpdateMatcher implements ResultMatcher {

    public final long updateId;
    public final ResultCompleter completer;

    public SessionUpdateMatcher(long updateId, ResultCompleter completer) {
        this.updateId = updateId;
        this.completer = completer;
    }

    /**
     * TaskRunnable mode 2 removes any matcher that returns true, so the completer is not completed
     * again on later results.
     */
    @Override
    public final boolean matches(TotalCaptureResult result) {
        if (CaptureController.isSessionUpdated(result, updateId)) {
            completer.complete(null);
            return true;
        }
        return false;
    }
}
