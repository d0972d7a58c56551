/*
 * Each serializer() call returns the single ApiErrorBodySerializer.INSTANCE object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ProfileSerializerHolder {

   public final KSerializer serializer() {
      return ApiErrorBodySerializer.INSTANCE;
   }
}
