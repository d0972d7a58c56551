/*
 * Contract for a service connection: lifecycle and state queries, setters for listener, account
 * and handler, binding with a set, and feature, request and endpoint lookups.
 */
package api;

import androidx.camera.core.impl.q0_2;

import java.util.Set;

public interface ConnectionCallbacks {
    boolean isConnecting();

    void bindService(client.ServiceBinding binding, Set items);

    void setListener(client.ConnectionListener listener);

    void disconnect();

    void setAccountName(String accountName);

    boolean isConnected();

    void setCallbackHandler(q0_2 handler);

    boolean isReady();

    void connect();

    common.Feature[] getFeatures();

    int getConnectionState();

    Set getRequests();

    String getEndpointName();
}
