/*
 * Supplies a CameraCaptureSession.StateCallback whose every override has an empty body, including
 * onConfigured and onConfigureFailed, which a subclass must implement. It can be passed wherever a
 * session callback is required, and it ignores all session events.
 */
package app.network;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

/**
 * With no fields, any two instances behave identically.
 */
public final class NoOpSessionStateCallback extends CameraCaptureSession.StateCallback {
    @Override
    public final void onActive(CameraCaptureSession session) {
        // intentionally empty
    }

    @Override
    public final void onCaptureQueueEmpty(CameraCaptureSession session) {
        // intentionally empty
    }

    @Override
    public final void onClosed(CameraCaptureSession session) {
        // intentionally empty
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        // intentionally empty
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        // intentionally empty
    }

    @Override
    public final void onReady(CameraCaptureSession session) {
        // intentionally empty
    }

    @Override
    public final void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
        // intentionally empty
    }
}
