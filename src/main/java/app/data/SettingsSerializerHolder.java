/*
 * Each serializer() call returns the single MobileExchangeResponseSerializer.INSTANCE object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SettingsSerializerHolder {

   public final KSerializer serializer() {
      return MobileExchangeResponseSerializer.INSTANCE;
   }
}
