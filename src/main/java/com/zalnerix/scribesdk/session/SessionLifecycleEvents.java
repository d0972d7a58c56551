/*
 * Picks event names and labels from two flags: useSessionsApi chooses the sessions family over the
 * transaction family, and ok chooses success over failure.
 */
package com.zalnerix.scribesdk.session;

import com.zalnerix.scribesdk.api.models.SessionEventName;

/** Maps session lifecycle calls to [SessionEventName] values and display labels. */
public final class SessionLifecycleEvents {
    private SessionLifecycleEvents() {}

    public static final SessionLifecycleEvents INSTANCE = new SessionLifecycleEvents();

    /**
     * Four outcomes: with the sessions API, CREATE_SESSION_SUCCESS or CREATE_SESSION_FAILED;
     * without it, INIT_TRANSACTION_SUCCESS or INIT_TRANSACTION_FAILED.
     */
    public final SessionEventName createSession(boolean useSessionsApi, boolean ok) {
        if (useSessionsApi && ok) return SessionEventName.CREATE_SESSION_SUCCESS;
        else if (useSessionsApi) return SessionEventName.CREATE_SESSION_FAILED;
        else if (ok) return SessionEventName.INIT_TRANSACTION_SUCCESS;
        else return SessionEventName.INIT_TRANSACTION_FAILED;
    }

    /**
     * Same table for ending: END_SESSION_SUCCESS or END_SESSION_FAILED with the sessions API,
     * STOP_TRANSACTION_SUCCESS or STOP_TRANSACTION_FAILED without it.
     */
    public final SessionEventName endSession(boolean useSessionsApi, boolean ok) {
        if (useSessionsApi && ok) return SessionEventName.END_SESSION_SUCCESS;
        else if (useSessionsApi) return SessionEventName.END_SESSION_FAILED;
        else if (ok) return SessionEventName.STOP_TRANSACTION_SUCCESS;
        else return SessionEventName.STOP_TRANSACTION_FAILED;
    }

    // ── Display labels ───────────────────────────────────────────────────────

    public final String createLabel(boolean useSessionsApi) {
        // The label depends only on useSessionsApi, so it names the same family as the event
        // chosen for that flag.
        return useSessionsApi
            ? "Create session"
            : "Init transaction";
    }

    /**
     * Ending follows the same rule: "End session" with the sessions API, "Stop transaction"
     * without it.
     */
    public final String endLabel(boolean useSessionsApi) {
        return useSessionsApi
        ? "End session"
                : "Stop transaction";
    }
}
