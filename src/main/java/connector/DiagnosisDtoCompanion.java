/*
 * Returns the shared DiagnosisDtoSerializer.INSTANCE as this companion's KSerializer.
 */
package connector;

import kotlinx.serialization.KSerializer;

public final class DiagnosisDtoCompanion {

    public final KSerializer serializer() {
        return DiagnosisDtoSerializer.INSTANCE;
    }
}
