/*
 * Returns the shared GeneratedSerializerTwo instance as a KSerializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerProviderTwo {
    public final KSerializer serializer() {
        return GeneratedSerializerTwo.INSTANCE;
    }
}
