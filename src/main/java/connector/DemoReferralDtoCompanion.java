/*
 * Returns the shared DemoReferralDtoSerializer.INSTANCE as this companion's KSerializer.
 */
package connector;

import kotlinx.serialization.KSerializer;

public final class DemoReferralDtoCompanion {

    public final KSerializer serializer() {
        return DemoReferralDtoSerializer.INSTANCE;
    }
}
