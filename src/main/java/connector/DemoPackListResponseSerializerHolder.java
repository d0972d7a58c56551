/*
 * Forwards serializer() to DemoPackListResponse.Companion.serializer() and returns its result
 * unchanged.
 */
package connector;

import kotlinx.serialization.KSerializer;

public final class DemoPackListResponseSerializerHolder {
   public final KSerializer serializer() {
      return DemoPackListResponse.Companion.serializer();
   }
}
