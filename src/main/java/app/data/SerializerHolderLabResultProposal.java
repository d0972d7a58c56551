/*
 * serializer() returns the same LabResultProposalSerializer.INSTANCE object on every call.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderLabResultProposal {
    public final KSerializer serializer() {
        return LabResultProposalSerializer.INSTANCE;
    }
}
