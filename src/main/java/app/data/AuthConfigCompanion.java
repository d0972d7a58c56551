/*
 * Returns the shared ScribeRefusalSerializer.INSTANCE; each call yields that same object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class AuthConfigCompanion {
    public final KSerializer serializer() {
        return ScribeRefusalSerializer.INSTANCE;
    }
}
