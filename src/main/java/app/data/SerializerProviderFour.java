/*
 * Returns the shared GeneratedSerializerFour instance as a KSerializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerProviderFour {
    public final KSerializer serializer() {
        return GeneratedSerializerFour.INSTANCE;
    }
}
