/*
 * Links a future to a session update: when waitForUpdate is called, it registers a
 * SessionUpdateMatcher for updateId on the controller and returns a string naming that wait.
 */
package app.network;

import completion.CompletionResolver;
import completion.ResultCompleter;

public final class SessionUpdateWaiter implements CompletionResolver {

    public final CaptureController session;
    public final long updateId;

    public SessionUpdateWaiter(CaptureController session, long updateId) {
        this.session = session;
        this.updateId = updateId;
    }

    @Override
    public final Object waitForUpdate(ResultCompleter completer) {
        final CaptureController session = this.session;
        session.addResultMatcher(new SessionUpdateMatcher(updateId, completer));
        return "waitForSessionUpdateId:" + updateId;
    }
}
