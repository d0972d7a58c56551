/*
 * Implements a Runnable whose run method performs one of several unrelated jobs, chosen by the
 * integer c. The fields h and H hold that job's two inputs, and each case casts them to the types
 * it expects. The jobs include surface termination checks, observer delivery, serial task
 * chaining, centre focus metering, callbacks, task queueing and a delayed post to the main looper.
 */
package androidx.camera.core.impl

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.B_2
import callback.StringCallback
import camera.CameraHandle
import camera.FocusMeteringRequest
import executor.SerialExecutor
import logging.CameraLogger
import observer.LiveDataHolder
import preview.CameraPreviewView
import profile.AsyncHandlerFactory
import profile.DelayedInstallRunnable
import task.TaskEntry
import task.TaskHost
import task.TaskRequest
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Runnable that performs one of several small tasks, selected by [c], with
 * [h] and [H] as its inputs.
 */
class S_2(
    @JvmField val h: Any?,
    @JvmField val c: Int,
    @JvmField val H: Any?,
) : Runnable {

    /**
     * An h or H that does not match the case's expected type makes the cast throw
     * ClassCastException.
     */
    override fun run() {
        when (c) {
            0 -> {
                val surface = h as DeferrableSurface
                val stackTrace = H as String?
                try {
                    // This blocks until surface.e completes. A failure logs the stack trace passed
                    // in H, then throws while holding surface.a.
                    surface.e.get()
                    surface.e("Surface terminated", DeferrableSurface.n.decrementAndGet(), DeferrableSurface.m.get())
                } catch (e: Exception) {
                    CameraLogger.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace)
                    synchronized(surface.a) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface,
                                surface.c,
                                surface.b,
                            ),
                            e,
                        )
                    }
                }
            }
            1 -> {
                ((h as LiveDataHolder).liveData as B_2).g(H as e0_2)
            }
            2 -> {
                val observer = h as e0_2
                // The result is forwarded only while the observer's c flag is set; otherwise it is
                // dropped.
                if (observer.c.get()) {
                    val result = H as f0_2
                    observer.h.s(result.a)
                }
            }
            3 -> {
                val command = h as Runnable
                val serialExecutor = H as SerialExecutor
                // The finally block schedules the next task even when this command throws, so one
                // failing task does not stall the tasks queued after it.
                try {
                    command.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }
            4 -> {
                val previewView = h as CameraPreviewView
                // A view that has not been laid out has zero size, and the metering point is
                // derived from that size, so nothing is started.
                if (previewView.width > 0 && previewView.height > 0) {
                    // The point sits at the horizontal centre, 38% of the way down; a 1080×1920
                    // view gives (540, 729.6).
                    val point = previewView.meteringPointFactory.createPoint(
                        previewView.width / 2f,
                        previewView.height * 0.38f,
                    )
                    val builder = FocusMeteringRequest(point)
                    // Four seconds become 4000 ms of auto-cancel time.
                    builder.autoCancelDurationMillis = TimeUnit.SECONDS.toMillis(4L)
                    val action = FocusMeteringRequest(builder)
                    (H as CameraHandle).control().startFocus(action)
                }
            }
            5 -> {
                (h as StringCallback).invoke(H as String?)
            }
            6 -> {
                // The request is wrapped together with its host before going onto the host's
                // queue.
                val host = h as TaskHost
                val request = H as TaskRequest
                host.queue.enqueue(TaskEntry(request, host))
            }
            else -> {
                // Handler.createAsync exists only from API 28, so older versions use a plain
                // main-looper Handler.
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlerFactory.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is 1000, so delay is 0–999 and the post fires after 5000–5999
                // ms.
                val delay = Random().nextInt(Math.max(1000, 1))
                val context = H as Context
                handler.postDelayed(DelayedInstallRunnable(context, 0), (delay + 5000).toLong())
            }
        }
    }
}
