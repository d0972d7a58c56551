/*
 * Each serializer() call returns the single AuthConfigResponseSerializer.INSTANCE object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ListSerializerHolder {

   public final KSerializer serializer() {
      return AuthConfigResponseSerializer.INSTANCE;
   }
}
