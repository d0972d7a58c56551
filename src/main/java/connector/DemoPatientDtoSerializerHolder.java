/*
 * Returns the single DemoPatientDtoSerializer.INSTANCE each time serializer() is called.
 */
package connector;

import kotlinx.serialization.KSerializer;

public final class DemoPatientDtoSerializerHolder {
   public final KSerializer serializer() {
      return DemoPatientDtoSerializer.INSTANCE;
   }
}
