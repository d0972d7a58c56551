/*
 * Returns LocationsPublicResponseSerializer.INSTANCE as this holder's serializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ReceiptSerializerHolder {
   public final KSerializer serializer() {
      return LocationsPublicResponseSerializer.INSTANCE;
   }
}
