/*
 * serializer() returns the same DocumentParseResponseSerializer.INSTANCE object on every call.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderDocumentParseResponse {
    public final KSerializer serializer() {
        return DocumentParseResponseSerializer.INSTANCE;
    }
}
