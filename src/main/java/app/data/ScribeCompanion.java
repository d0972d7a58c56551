/*
 * Returns the shared MedicationProposalSerializer.INSTANCE each time it is called.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ScribeCompanion {
    public final KSerializer serializer() {
        return MedicationProposalSerializer.INSTANCE;
    }
}
