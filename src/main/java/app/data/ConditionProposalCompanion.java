/*
 * Returns the shared ConditionProposalSerializer instance as this type's serializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ConditionProposalCompanion {
    public final KSerializer serializer() {
        return ConditionProposalSerializer.INSTANCE;
    }
}
