/*
 * Runs one of five deferred int-argument actions, chosen by mode, so a single Runnable class can
 * carry different callbacks onto an executor. The constructor only stores the fields. run casts
 * target to the type that mode expects and hands it arg, so a mode paired with the wrong kind of
 * target fails with a ClassCastException when it runs, not when it is built.
 */
package app.network;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.function.IntConsumer;

import fonts.FontCallback;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 3 treats target as an IntConsumer.
     */
    public final int mode;
    public final Object target;
    public final int arg;

    public ActionRunnable(int arg, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((androidx.camera.core.impl.j_2) target).a(arg);
                break;
            // Mode 1: target is a set of sessions and arg is a camera error code, as queued by
            // DeviceStateDispatcher.onError. Only code 5 does work, closing each active session's
            // deferred surfaces while holding that session's surface lock.
            case 1: {
                int error = arg;
                for (ManagedSession session : (LinkedHashSet<ManagedSession>) target) {
                    if (error == 5) {
                        synchronized (session.surfaceLock) {
                            if (session.isActive() && session.deferredSurfaces != null) {
                                session.log("Close DeferrableSurfaces for CameraDevice error.");
                                for (androidx.camera.core.impl.U_2 surface : (ArrayList<androidx.camera.core.impl.U_2>) session.deferredSurfaces) {
                                    surface.a();
                                }
                            }
                        }
                    } else {
                        session.getClass();
                    }
                }
                break;
            }
            case 2: {
                SideSheetBehavior<?> behavior = (SideSheetBehavior<?>) target;
                // When this lookup yields no view, the call below is skipped and nothing else
                // happens.
                View child = (View) behavior.p.get();
                if (child != null) {
                    behavior.t(child, arg, false);
                }
                break;
            }
            case 3:
                ((FontCallback) target).onFailure(arg);
                break;
            default:
                ((IntConsumer) target).accept(arg);
                break;
        }
    }

}
