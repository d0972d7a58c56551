/*
 * Each serializer() call returns the single ScribeSegmentSerializer.INSTANCE object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class MetadataSerializerHolder {

   public final KSerializer serializer() {
      return ScribeSegmentSerializer.INSTANCE;
   }
}
