/*
 * Returns the shared PharmacyLookupResultSerializer instance as this type's serializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class PharmacyLookupResultCompanion {
    public final KSerializer serializer() {
        return PharmacyLookupResult.Companion.serializer();
    }

}
