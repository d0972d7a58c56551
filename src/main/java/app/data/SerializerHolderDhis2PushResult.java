/*
 * serializer() returns the same Dhis2PushResultSerializer.INSTANCE object on every call.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderDhis2PushResult {
    public final KSerializer serializer() {
        return Dhis2PushResultSerializer.INSTANCE;
    }
}
