/*
 * serializer() returns the same FacilityLocationSerializer.INSTANCE object on every call.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderFacilityLocation {
    public final KSerializer serializer() {
        return FacilityLocationSerializer.INSTANCE;
    }
}
