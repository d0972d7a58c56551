/*
 * Returns ScribeNoteSerializer.INSTANCE as this holder's serializer.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class PayloadSerializerHolder {
   public final KSerializer serializer() {
      return ScribeNoteSerializer.INSTANCE;
   }
}
