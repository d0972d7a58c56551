/*
 * Each serializer() call returns the single MobileScribeTokenResponseSerializer.INSTANCE object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class WorkspaceSerializerHolder {

   public final KSerializer serializer() {
      return MobileScribeTokenResponseSerializer.INSTANCE;
   }
}
