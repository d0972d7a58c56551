/*
 * Delegates to LongitudinalHistory.Companion.serializer() and returns its serializer as given.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class LogoutCompanion {
    public final KSerializer serializer() {
        return LongitudinalHistory.Companion.serializer();
    }
}
