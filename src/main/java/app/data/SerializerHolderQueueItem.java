/*
 * serializer() returns the same QueueItemSerializer.INSTANCE object on every call.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderQueueItem {
    public final KSerializer serializer() {
        return QueueItemSerializer.INSTANCE;
    }
}
