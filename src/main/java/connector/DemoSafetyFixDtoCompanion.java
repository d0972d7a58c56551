/*
 * Returns the shared DemoSafetyFixDtoSerializer.INSTANCE as this companion's KSerializer.
 */
package connector;

import kotlinx.serialization.KSerializer;

public final class DemoSafetyFixDtoCompanion {

    public final KSerializer serializer() {
        return DemoSafetyFixDtoSerializer.INSTANCE;
    }
}
