/*
 * Returns the shared ServerWorkspaceItemSerializer instance as this type's serializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ServerWorkspaceItemCompanion {
    public final KSerializer serializer() {
        return ServerWorkspaceItemSerializer.INSTANCE;
    }
}
