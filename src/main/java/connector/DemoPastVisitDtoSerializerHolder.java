/*
 * Forwards serializer() to DemoPastVisitDto.Companion.serializer() and returns its result
 * unchanged.
 */
package connector;

import kotlinx.serialization.KSerializer;

public final class DemoPastVisitDtoSerializerHolder {
   public final KSerializer serializer() {
      return DemoPastVisitDto.Companion.serializer();
   }
}
