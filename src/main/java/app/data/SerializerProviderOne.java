/*
 * Returns the shared GeneratedSerializerOne instance as a KSerializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerProviderOne {
    public final KSerializer serializer() {
        return GeneratedSerializerOne.INSTANCE;
    }
}
