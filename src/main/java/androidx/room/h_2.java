package androidx.room;

import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * The shrinker's name for CoroutinesRoom as the generated DAOs call it: b = execute(db, true,
 * callable), a = execute(db, false, signal, callable).
 */
public final class h_2 {
    private h_2() {
    }

    public static <R> Object b(RoomDatabase db, Callable<R> callable, Continuation<? super R> completion) {
        return CoroutinesRoom.execute(db, true, callable, completion);
    }

    public static <R> Object a(RoomDatabase db, CancellationSignal signal, Callable<R> callable, Continuation<? super R> completion) {
        return CoroutinesRoom.execute(db, false, signal, callable, completion);
    }
}
