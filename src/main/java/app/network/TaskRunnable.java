/*
 * Runs one of many deferred tasks for camera sessions, capture jobs, GL frame processors,
 * viewfinders, fonts and messages, chosen by mode, so one Runnable type can be posted to any
 * executor. owner is the object acted on and target is the argument; the two-argument constructor
 * fixes mode 18. Some branches chain further work: mode 0 links a SessionUpdateWaiter future to a
 * completer, and mode 13 queues mode 17 to turn a frame into a bitmap. Any throwable from a branch
 * escapes run with its original type.
 */
package app.network;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.util.ArrayMap;
import android.util.LongSparseArray;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import adapters.HostRef;
import app.common.Checks;
import app.common.DefaultExecutors;
import app.common.FrameBitmaps;
import app.common.FutureFactory;
import app.common.ThreadChecks;
import capture.CallbackTask;
import capture.CaptureCallbacks;
import capture.CaptureHandle;
import capture.CaptureJob;
import capture.CaptureQueue;
import completion.CompletableResult;
import completion.ResultCompleter;
import consumers.OutputCallback;
import core.CaptureOutput;
import core.Frame;
import core.OutputEvent;
import core.OutputRequest;
import core.Releasable;
import core.StreamObserver;
import core.SurfaceConsumer;
import dual.DualFrameProcessor;
import dual.DualInputReleaseCallback;
import dual.DualRenderer;
import events.EventSink;
import executors.TaskExecutor;
import fonts.FontCallback;
import futures.FutureLinks;
import gl.GlChecks;
import messages.Message;
import messaging.MessageHandler;
import output.ReadResult;
import preview.ActionTask;
import preview.FrameListener;
import processing.FrameProcessor;
import processing.InputReleaseCallback;
import processing.OutputSurface;
import processing.PendingAction;
import processing.Renderer;
import reading.ReadOptions;
import settings.ReadSettings;
import sinks.ResultSink;
import state.StateObserver;
import tracking.SparseUpdates;
import tracking.UpdateTarget;
import ui.UiAction;
import viewfinder.SurfaceViewState;
import viewfinder.ViewfinderHost;

public final class TaskRunnable implements Runnable {

    /**
     * Chooses the branch in run; values outside 0 to 28 hand a Message to a MessageHandler.
     */
    public final int mode;
    public final Object owner;
    public final Object target;

    public TaskRunnable(Object owner, int mode, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Fixes mode 18. The first parameter becomes target and the second becomes owner, the reverse
     * of the general constructor's order.
     */
    public TaskRunnable(ResultCompleter completer, CompletableResult future) {
        this.mode = 18;
        this.target = completer;
        this.owner = future;
    }

    @Override
    public final void run() {
        try {
            // The mode selects the deferred task; owner is its receiver and target its argument.
            switch (mode) {
                // Mode 0: asks the controller for a new session update id, builds a future that
                // completes when a capture result carries that id, and propagates its outcome to
                // the completer on the default executor.
                case 0: {
                    final CaptureController session = (CaptureController) owner;
                    final long updateId = session.requestSessionUpdate();
                        FutureLinks.propagate(
                                true,
                                FutureFactory.create(new SessionUpdateWaiter(session, updateId)),
                                (ResultCompleter) target,
                                DefaultExecutors.get()

                        );
                    break;
                }
                // Mode 1: removes the callback from both the set and the executor map, so neither
                // keeps an entry the other has lost.
                case 1: {
                    CallbackRegistry registry = ((CaptureController)owner).callbackRegistry;
                    ((HashSet)registry.callbacks).remove((androidx.camera.core.impl.j_2)target);
                    ((ArrayMap)registry.executors).remove((androidx.camera.core.impl.j_2)target);
                    break;
                }
                // Mode 2: offers the capture result to every registered matcher. Matchers
                // returning true are collected and removed only after the loop, because removing
                // from a HashSet while iterating it can throw ConcurrentModificationException.
                case 2: {
                    ResultDispatcher holder = (ResultDispatcher) owner;
                    HashSet<ResultMatcher> matched = new HashSet<>();
                    HashSet<ResultMatcher> listeners = (HashSet<ResultMatcher>) holder.listeners;
                    for (ResultMatcher matcher : listeners) {
                        if (matcher.matches((TotalCaptureResult) target)) {
                            matched.add(matcher);
                        }
                    }
                    if (!matched.isEmpty()) {
                        listeners.removeAll(matched);
                    }
                    break;
                }
                case 3: {
                    // Mode 3: releases the Surface first, then the SurfaceTexture.
                    Surface surface = (Surface) owner;
                    surface.release();
                    ((SurfaceTexture)target).release();
                    break;
                }
                case 4: {
                    CameraDeviceController holder = (CameraDeviceController) owner;
                    SessionRegistry registry = holder.registry;
                    ResultCompleter callback = (ResultCompleter) target;
                    // A controller without a registry reports false instead of failing on a null
                    // registry.
                    if (registry == null) {
                        callback.complete(Boolean.FALSE);
                        break;
                    }
                    String registryId = CameraDeviceController.registryId(registry);
                    callback.complete(holder.attachState.isAttached(registryId));
                    break;
                }
                case 5: {
                    // Mode 5: logs the use case as inactive, sets field f of its entry to false,
                    // and removes the entry only if field e is false too. The session is updated
                    // even when the key was absent.
                    CameraDeviceController holder = (CameraDeviceController) owner;
                    String key = (String) target;
                    holder.log("Use case " + key + " INACTIVE", null);
                    LinkedHashMap entries = (LinkedHashMap) holder.attachState.entries;
                    if (entries.containsKey(key)) {
                        androidx.camera.core.impl.J0_2 details = (androidx.camera.core.impl.J0_2) entries.get(key);
                        details.f = false;
                        if (!details.e) {
                            entries.remove(key);
                        }
                    }
                    holder.updateSession();
                    break;
                }
                case 6: {
                    ((androidx.camera.core.impl.y0)owner).a((androidx.camera.core.impl.B0_2)target, androidx.camera.core.impl.z0_2.SESSION_ERROR_SURFACE_NEEDS_RESET);
                    break;
                }
                case 7: {
                    ((HashSet)((CaptureController)owner).sessionCallback.listeners).remove((CaptureListener)target);
                    break;
                }
                case 8: {
                    ((SessionOpener)owner).awaitOpen((ResultCompleter)target);
                    break;
                }
                case 9: {
                    ((androidx.camera.core.impl.b0_2)target).b((StateObserver)owner);
                    break;
                }
                case 10: {
                    ((Releasable)owner).release();
                    Releasable other = (Releasable)target;
                    if (other != null) {
                        other.release();
                    }
                    break;
                }
                case 11: {
                    ((androidx.camera.core.impl.b0_2)target).b((StreamObserver)owner);
                    break;
                }
                case 12: {
                    ((SurfaceConsumer)owner).onRequest((OutputRequest)target);
                    break;
                }
                case 13: {
                    // Mode 13: a frame arriving after the job was aborted is closed at once.
                    // Otherwise the capture future must already be done, the job is marked
                    // captured, and mode 17 runs on the callbacks executor to convert the frame.
                    CaptureJob job = ((CaptureHandle)owner).job;
                    ThreadChecks.verifyThread();
                    boolean aborted = job.aborted;
                    AutoCloseable frame = (Frame)target;
                    if (aborted) {
                        frame.close();
                    } else {
                        Checks.checkState("onImageCaptured() must be called before onFinalResult()", job.pipeline.captureFuture.isDone());
                        job.markCaptured();
                        CaptureCallbacks callbacks = job.callbacks;
                        TaskRunnable task = new TaskRunnable(callbacks, 17, frame);
                        callbacks.executor.execute(task);
                    }
                    break;
                }
                case 14: {
                    // Mode 14: forwards the bitmap through CallbackTask kind 0 unless the job was
                    // aborted, in which case nothing is done with it.
                    CaptureJob job = ((CaptureHandle)owner).job;
                    ThreadChecks.verifyThread();
                    if (!job.aborted) {
                        CaptureCallbacks callbacks = job.callbacks;
                        CallbackTask task = new CallbackTask(callbacks, (Bitmap)target, 0);
                        callbacks.executor.execute(task);
                    }
                    break;
                }
                case 15: {
                    // Mode 15: same state check and marking as mode 13, then the output goes to
                    // CallbackTask kind 2; an aborted job skips all of this.
                    CaptureJob job = ((CaptureHandle)owner).job;
                    ThreadChecks.verifyThread();
                    if (!job.aborted) {
                        Checks.checkState("onImageCaptured() must be called before onFinalResult()", job.pipeline.captureFuture.isDone());
                        job.markCaptured();
                        CaptureOutput output = (CaptureOutput)target;
                        ThreadChecks.verifyThread();
                        CaptureCallbacks callbacks = job.callbacks;
                        CallbackTask task = new CallbackTask(callbacks, output, 2);
                        callbacks.executor.execute(task);
                    }
                    break;
                }
                case 16: {
                    ((CaptureQueue)owner).jobs.remove((CaptureJob)target);
                    break;
                }
                case 17: {
                    // Mode 17: converts the frame to a bitmap, reads it with the listener's
                    // options and settings, then either publishes the result or posts a UI action
                    // to the preview view. The frame is closed on every path and the bitmap is
                    // recycled even if reading throws.
                    FrameListener state = ((CaptureCallbacks)owner).listener;
                    Objects.requireNonNull(state);
                    Frame frame = (Frame)target;
                    Objects.requireNonNull(frame);

                    Bitmap bitmap;
                    try {
                        bitmap = FrameBitmaps.toBitmap(frame);
                    } catch (Throwable t) {
                        frame.close();
                        throw t;
                    }

                    UiAction secondaryAction = (UiAction)state.secondaryAction;
                    UiAction primaryAction = (UiAction)state.primaryAction;
                    final boolean enabled = state.enabled;
                    final View previewView = (View)state.view;
                    try {
                        if (bitmap == null) {
                            // No bitmap could be made from the frame.
                            previewView.post(new ActionTask(enabled, primaryAction, secondaryAction, 0));
                        } else {
                            try {
                                ReadResult result = FrameBitmaps.process(bitmap, (ReadOptions)state.options, (ReadSettings)state.settings);
                                if (result != null) {
                                    FrameBitmaps.publish((AtomicBoolean)state.busy, previewView, (ResultSink)state.sink, result);
                                } else {
                                    // Kind 1 marks a bitmap that was read but gave no result, as
                                    // opposed to kind 0 for a frame that gave no bitmap.
                                    previewView.post(new ActionTask(enabled, primaryAction, secondaryAction, 1));
                                }
                            } finally {
                                bitmap.recycle();
                            }
                        }
                    } finally {
                        frame.close();
                    }
                    break;
                }
                case 18: {
                    // Mode 18: completes the completer with null before cancelling the future, so
                    // the completion is delivered before the cancel.
                    ResultCompleter completer = (ResultCompleter) target;
                    CompletableResult future = (CompletableResult) owner;
                    completer.complete(null);
                    future.cancel(true);
                    break;
                }
                case 19: {
                    // Mode 19: applies the sparse updates to the target object.
                    SparseUpdates.apply((UpdateTarget)owner, (LongSparseArray)target);
                    break;
                }
                case 20: {
                    ((FrameProcessor)owner).pendingActions.add((PendingAction)target);
                    break;
                }
                case 21: {
                    // Mode 21: obtains the output's surface on the processor's executor with an
                    // OutputCallback of kind 1, registers it with the renderer, and records it
                    // against the output.
                    FrameProcessor processor = (FrameProcessor)owner;
                    TaskExecutor executor = processor.executor;
                    OutputSurface output = (OutputSurface)target;
                    Surface surface = output.getSurface(executor, new OutputCallback(processor, 1, output));
                    processor.renderer.registerOutput(surface);
                    processor.outputSurfaces.put(output, surface);
                    break;
                }
                case 22: {
                    FrameProcessor processor = (FrameProcessor)owner;
                    // The count rises before the GL checks, so it grows even if a check throws.
                    processor.inputCount++;
                    Renderer renderer = processor.renderer;
                    // Requires an initialized renderer and the renderer's own GL thread before the
                    // texture is made.
                    GlChecks.checkInitialized((AtomicBoolean)renderer.initialized, true);
                    GlChecks.checkThread((Thread)renderer.glThread);
                    int textureId = renderer.textureId;
                    // Wraps the renderer's texture in a SurfaceTexture sized to the request, for
                    // example 1920 by 1080, and a Surface. The request receives the surface with a
                    // release callback holding both, plus TargetTask mode 11 as its update
                    // listener, and frames are then heard on the processor's handler.
                    SurfaceTexture texture = new SurfaceTexture(textureId);
                    OutputRequest request = (OutputRequest)target;
                    Size resolution = request.resolution;
                    texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
                    Surface surface = new Surface(texture);
                    TargetTask updateTask = new TargetTask(processor, 11, request);
                    TaskExecutor executor = processor.executor;
                    request.setUpdateListener(executor, updateTask);
                    request.provideSurface(surface, executor, new InputReleaseCallback(processor, request, texture, surface));
                    texture.setOnFrameAvailableListener(processor, processor.handler);
                    break;
                }
                case 23: {
                    OutputSurface output = (OutputSurface)owner;
                    ((EventSink)((AtomicReference)target).get()).accept(new OutputEvent(output));
                    break;
                }
                case 24: {
                    // Mode 24: like mode 22, but the request chooses the primary or secondary
                    // texture id and each texture is kept in its own field. Only the secondary
                    // texture gets a frame listener, so only its frames reach the processor's
                    // listener.
                    DualFrameProcessor processor = (DualFrameProcessor)owner;
                    processor.inputCount++;
                    OutputRequest request = (OutputRequest)target;
                    DualRenderer renderer = processor.renderer;
                    GlChecks.checkInitialized((AtomicBoolean)renderer.initialized, true);
                    GlChecks.checkThread((Thread)renderer.glThread);
                    boolean primary = request.primary;
                    int textureId;
                    if (primary) {
                        textureId = renderer.primaryTextureId;
                    } else {
                        textureId = renderer.secondaryTextureId;
                    }

                    SurfaceTexture texture = new SurfaceTexture(textureId);
                    Size resolution = request.resolution;
                    texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
                    Surface surface = new Surface(texture);
                    DualInputReleaseCallback releaseCallback = new DualInputReleaseCallback(processor, texture, surface);
                    request.provideSurface(surface, processor.executor, releaseCallback);
                    if (primary) {
                        processor.primaryTexture = texture;
                    } else {
                        processor.secondaryTexture = texture;
                        texture.setOnFrameAvailableListener(processor, processor.handler);
                    }
                    break;
                }
                case 25: {
                    // Mode 25: same as mode 21 for the dual processor, using OutputCallback kind
                    // 2.
                    DualFrameProcessor processor = (DualFrameProcessor)owner;
                    TaskExecutor executor = processor.executor;
                    OutputSurface output = (OutputSurface)target;
                    Surface surface = output.getSurface(executor, new OutputCallback(processor, 2, output));
                    processor.renderer.registerOutput(surface);
                    processor.outputSurfaces.put(output, surface);
                    break;
                }
                case 26: {
                    ((ViewfinderHost)((HostRef)owner).host).surfaceConsumer.onRequest((OutputRequest)target);
                    break;
                }
                case 27: {
                    // Mode 27: the pending request and size are cleared only if target is the very
                    // request still held, so a finished older request cannot reset a newer one.
                    // The releaser is released and dropped in every case.
                    SurfaceViewState state = (SurfaceViewState)owner;
                    OutputRequest current = state.request;
                    if (current != null && current == (OutputRequest)target) {
                        state.request = null;
                        state.pendingSize = null;
                    }

                    SurfaceReleaser releaser = state.releaser;
                    if (releaser != null) {
                        releaser.release();
                        state.releaser = null;
                    }
                    break;
                }
                case 28: {
                    Typeface typeface = (Typeface)target;
                    ((FontCallback)owner).onTypeface(typeface);
                    break;
                }
                // Any other mode passes the message to the owner's handler.
                default: {
                    ((MessageHandler)owner).handle((Message)target);
                }
            }
        } catch (Throwable thrown) {
            // Writing throw here lets the compiler see that run ends; rethrow itself never returns
            // normally.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as is. T is inferred
        // as RuntimeException at the call site, which is why run need not declare checked
        // exceptions.
        throw (T) thrown;
    }
}
