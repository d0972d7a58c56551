/*
 * Returns the single DemoPackDtoSerializer.INSTANCE each time serializer() is called.
 */
package connector;

import kotlinx.serialization.KSerializer;

public final class DemoPackDtoSerializerHolder {
   public final KSerializer serializer() {
      return DemoPackDtoSerializer.INSTANCE;
   }
}
