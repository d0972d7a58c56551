/*
 * serializer() returns the same SaveReferralResponseSerializer.INSTANCE object on every call.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderSaveReferralResponse {
    public final KSerializer serializer() {
        return SaveReferralResponseSerializer.INSTANCE;
    }
}
