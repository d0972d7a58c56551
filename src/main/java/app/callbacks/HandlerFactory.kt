/*
 * Creates asynchronous Handlers through reflection. The path depends on the API level, with a
 * plain Handler as the last resort. When the object is first initialized it eagerly builds an App
 * around a main-looper handler.
 */
package app.callbacks

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.Method

/**
 * Creates asynchronous [Handler]s: `Handler.createAsync(Looper)` on API 28+,
 * otherwise the hidden `(Looper, Callback, Boolean)` constructor, falling back
 * to a plain [Handler] when that constructor is missing.
 */
object HandlerFactory {
    const val DEFAULT_FLAG = 0

    private val instance: App? = run {
        // If building the App throws, instance becomes null and the object still initializes.
        runCatching { App(createHandler(Looper.getMainLooper())) }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            val m: Method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java,
            )
            return m.invoke(null, looper) as Handler
        }
        return try {
            val ctor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            )
            // Passing a null callback and true asks the hidden constructor for an async handler.
            ctor.newInstance(looper, null, true) as Handler
        } catch (_: NoSuchMethodException) {
            // Without that constructor the result is an ordinary, non-async handler.
            Handler(looper)
        }
    }
}
