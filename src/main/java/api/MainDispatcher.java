/*
 * Holds a task executor. MAIN is created once at class initialization with a new executor and the
 * main Looper, and the constructor keeps only the executor.
 */
package api;

import android.os.Looper;

public final class MainDispatcher {

    public final tasks.TaskExecutor executor;
    public static final MainDispatcher MAIN;

    static {
        tasks.TaskExecutor executor = new tasks.TaskExecutor(14);
        Looper mainLooper = Looper.getMainLooper();
        MAIN = new MainDispatcher(executor, mainLooper);
    }

    public MainDispatcher(tasks.TaskExecutor executor, Looper looper) {
        this.executor = executor;
    }

}
