/*
 * Forwards serializer() to WorkspaceProfile.Companion.serializer() and returns its result
 * unchanged.
 */
package connector;

import kotlinx.serialization.KSerializer;

public final class WorkspaceProfileSerializerHolder {
   public final KSerializer serializer() {
      return WorkspaceProfile.Companion.serializer();
   }
}
