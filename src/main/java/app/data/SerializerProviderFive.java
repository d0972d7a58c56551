/*
 * Returns the shared GeneratedSerializerFive instance as a KSerializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerProviderFive {
    public final KSerializer serializer() {
        return GeneratedSerializerFive.INSTANCE;
    }
}
