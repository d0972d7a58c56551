package com.zalnerix.scribesdk.data.local.db.entity;

/**
 * Stateless holder; INSTANCE is its only instance, and the private constructor prevents creating
 * more.
 */
public final class ApiFlow {

    public static final ApiFlow INSTANCE = new ApiFlow();
    private ApiFlow() {}

    /**
     * This value is returned by forNewSession when the sessions API is used.
     */
    public static final String SESSIONS_V1 = "sessions_v1";

    /** Returns [SESSIONS_V1] when the sessions API is used, otherwise null. */
    public final String forNewSession(boolean useSessionsApi) {
        return useSessionsApi ? SESSIONS_V1 : null;
    }
}
