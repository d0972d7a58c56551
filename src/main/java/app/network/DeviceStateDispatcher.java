/*
 * Routes camera device state changes either to a filtered list of callbacks or to cleanup of a
 * SessionRegistry. In the registry form, closed, disconnected and error events first snapshot the
 * opening and active sessions and queue a SessionsTask with that snapshot on the registry's
 * OrderedExecutor. releaseAll then empties all three session sets under the registry lock and,
 * outside it, releases each session's held surfaces and calls notifyClosed. Errors also queue an
 * ActionRunnable of mode 1 carrying the error code, and onOpened does nothing in that form.
 */
package app.network;

import android.hardware.camera2.CameraDevice;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import executors.OrderedExecutor;

// CameraDevice.StateCallback that either forwards every state change to a list
// of callbacks (mode 0) or releases the sessions of a SessionRegistry (mode 1).
public final class DeviceStateDispatcher extends CameraDevice.StateCallback {

    public final int mode;  // 0 = wrap list, 1 = wrap SessionRegistry
    /**
     * Holds a SessionRegistry in mode 1, otherwise a private ArrayList built by the list
     * constructor.
     */
    public final Object data;

    public DeviceStateDispatcher(SessionRegistry owner) {
        super();
        mode = 1;
        data = owner;
    }

    public DeviceStateDispatcher(ArrayList<CameraDevice.StateCallback> callbacks) {
        super();
        mode = 0;
        data = new ArrayList<>();
        // The caller's list is copied rather than kept, so later changes to it are not seen, and
        // NoOpDeviceStateCallback instances are dropped so the forwarding loops skip them.
        for (CameraDevice.StateCallback cb : callbacks) {
            if (!(cb instanceof NoOpDeviceStateCallback)) {
                ((ArrayList<CameraDevice.StateCallback>) data).add(cb);
            }
        }
    }

    private void ignoreDevice(CameraDevice device) {}

    /**
     * Reading the sessions and clearing the three sets happen in one locked block, so code that
     * also takes this lock cannot add a session between the read and the clear. The surface
     * release and notifyClosed then run without the registry lock, taking only each session's own
     * lock.
     */
    public void releaseAll() {
        ArrayList sessions;
        synchronized (((SessionRegistry) data).lock) {
            sessions = ((SessionRegistry) data).allSessions();
            ((LinkedHashSet<?>) ((SessionRegistry) data).openingSessions).clear();
            ((LinkedHashSet<?>) ((SessionRegistry) data).activeSessions).clear();
            ((LinkedHashSet<?>) ((SessionRegistry) data).closingSessions).clear();
        }
        for (ManagedSession session : (ArrayList<ManagedSession>) sessions) {
            synchronized (session.lock) {
                List heldSurfaces = session.heldSurfaces;
                if (heldSurfaces != null) {
                    for (androidx.camera.core.impl.U_2 surface : (List<androidx.camera.core.impl.U_2>) heldSurfaces) {
                        surface.b();
                    }
                    // Nulling the list after releasing makes a later pass skip this session's
                    // surfaces instead of releasing them twice.
                    session.heldSurfaces = null;
                }
            }
            session.stateCallback.notifyClosed();
        }
    }

    /**
     * Copies opening then active sessions into an insertion-ordered set, which also drops a
     * session found in both, while holding the lock. SessionsTask mode 6 then gets that copy, not
     * the live sets.
     */
    public void snapshotSessions() {
        AbstractCollection<Object> snapshot = new LinkedHashSet<Object>();
        synchronized (((SessionRegistry) data).lock) {
            snapshot.addAll((LinkedHashSet<?>) ((SessionRegistry) data).openingSessions);
            snapshot.addAll((LinkedHashSet<?>) ((SessionRegistry) data).activeSessions);
        }
        ((OrderedExecutor) ((SessionRegistry) data).executor).execute(new SessionsTask(6, snapshot));
    }

    @Override
    public final void onClosed(CameraDevice device) {
        switch (mode) {
            case 0: {
                for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>) data) {
                    callback.onClosed(device);
                }
                break;
            }
            default: {
                // The snapshot must be taken before releaseAll clears the sets, or the queued task
                // would receive an empty set.
                snapshotSessions();
                releaseAll();
                break;
            }
        }
    }

    @Override
    public final void onDisconnected(CameraDevice device) {
        switch (mode) {
            case 0: {
                for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>) data) {
                    callback.onDisconnected(device);
                }
                break;
            }
            default: {
                snapshotSessions();
                releaseAll();
                break;
            }
        }
    }

    @Override
    public final void onError(CameraDevice device, int errorCode) {
        switch (mode) {
            case 0: {
                for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>) data) {
                    callback.onError(device, errorCode);
                }
                break;
            }
            default: {
                snapshotSessions();
                // A second snapshot, built the same way, goes to ActionRunnable mode 1 with the
                // error code; like the first, it must be taken before releaseAll empties the sets.
                AbstractCollection<Object> snapshot = new LinkedHashSet<Object>();
                synchronized (((SessionRegistry) data).lock) {
                    snapshot.addAll((LinkedHashSet<?>) ((SessionRegistry) data).openingSessions);
                    snapshot.addAll((LinkedHashSet<?>) ((SessionRegistry) data).activeSessions);
                }
                ((OrderedExecutor) ((SessionRegistry) data).executor).execute(new ActionRunnable(errorCode, 1, snapshot));
                releaseAll();
                break;
            }
        }
    }

    @Override
    public final void onOpened(CameraDevice device) {
        switch (mode) {
            case 0: {
                for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>) data) {
                    callback.onOpened(device);
                }
                break;
            }
            default: {
                // intentionally empty
                break;
            }
        }
    }
}
