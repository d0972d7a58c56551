/*
 * Each serializer() call returns the single ScribeSessionActionResponseSerializer.INSTANCE object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SessionSerializerHolder {

   public final KSerializer serializer() {
      return ScribeSessionActionResponseSerializer.INSTANCE;
   }
}
