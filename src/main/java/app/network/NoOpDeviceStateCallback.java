/*
 * Gives a CameraDevice.StateCallback whose four overrides are all empty, for places that need a
 * device callback but no reaction; the dispatcher's list constructor picks it out with instanceof.
 */
package app.network;

import android.hardware.camera2.CameraDevice;

// Empty CameraDevice.StateCallback; DeviceStateDispatcher does not forward to it.
public final class NoOpDeviceStateCallback extends CameraDevice.StateCallback {

    @Override
    public final void onClosed(CameraDevice device) {}

    @Override
    public final void onDisconnected(CameraDevice device) {}

    @Override
    public final void onError(CameraDevice device, int errorCode) {}

    @Override
    public final void onOpened(CameraDevice device) {}
}
