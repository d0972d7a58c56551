/*
 * Returns the shared GeneratedSerializerThree instance as a KSerializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerProviderThree {
    public final KSerializer serializer() {
        return GeneratedSerializerThree.INSTANCE;
    }
}
