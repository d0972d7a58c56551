package results;

import kotlin.ResultKt;

/** kotlin.ResultKt under a readable name that the call bodies use. */
public final class Result {
    private Result() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
