/*
 * Returns the shared DemoSafetyAlertDtoSerializer.INSTANCE as this companion's KSerializer.
 */
package connector;

import kotlinx.serialization.KSerializer;

public final class DemoSafetyAlertDtoCompanion {

    public final KSerializer serializer() {
        return DemoSafetyAlertDtoSerializer.INSTANCE;
    }
}
