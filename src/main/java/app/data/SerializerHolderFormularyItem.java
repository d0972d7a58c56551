/*
 * serializer() returns the same FormularyItemSerializer.INSTANCE object on every call.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderFormularyItem {
    public final KSerializer serializer() {
        return FormularyItemSerializer.INSTANCE;
    }
}
