package u3;

import kotlin.ResultKt;

/** The shrinker's name for kotlin.ResultKt: a = createFailure, b = throwOnFailure. */
public final class s {
    private s() {
    }

    public static Object a(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void b(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
