/*
 * Returns the shared ScribeStateResponseSerializer instance as this type's serializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ScribeStateResponseCompanion {
    public final KSerializer serializer() {
        return ScribeStateResponseSerializer.INSTANCE;
    }
}
