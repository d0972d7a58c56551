/*
 * serializer() returns the same RecordSerializer.INSTANCE object on every call.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderRecord {
    public final KSerializer serializer() {
        return RecordSerializer.INSTANCE;
    }
}
