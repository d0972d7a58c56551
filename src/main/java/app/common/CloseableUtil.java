package app.common;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** kotlin.io.CloseableKt under a readable name that the call bodies use. */
public final class CloseableUtil {
    private CloseableUtil() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
