/*
 * serializer() returns the same FollowUpProposalSerializer.INSTANCE object on every call.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderFollowUpProposal {
    public final KSerializer serializer() {
        return FollowUpProposalSerializer.INSTANCE;
    }
}
