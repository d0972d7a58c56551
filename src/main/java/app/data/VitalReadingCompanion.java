/*
 * Returns the shared VitalReadingSerializer instance as this type's serializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class VitalReadingCompanion {
    public final KSerializer serializer() {
        return VitalReading.Companion.serializer();
    }

}
