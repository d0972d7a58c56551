/*
 * serializer() returns the same SafetyAlertSerializer.INSTANCE object on every call.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderSafetyAlert {
    public final KSerializer serializer() {
        return SafetyAlertSerializer.INSTANCE;
    }
}
