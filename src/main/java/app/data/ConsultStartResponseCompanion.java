/*
 * Returns the shared ConsultStartResponseSerializer instance as this type's serializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ConsultStartResponseCompanion {
    public final KSerializer serializer() {
        return ConsultStartResponse.Companion.serializer();
    }

}
