package app.common;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** The shrinker's name for kotlin.io.CloseableKt: a = closeFinally. */
public final class w5_2 {
    private w5_2() {
    }

    public static void a(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
