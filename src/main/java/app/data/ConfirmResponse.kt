package app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

// === ConfirmResponse ==========================================================

@Serializable
data class ConfirmResponse(
    val state: ScribeStateResponse? = null,
    val refused: List<ConfirmRefusal> = emptyList(),
    val dhis2: List<Dhis2PushResult> = emptyList(),
) {
  /** The refused medications (a drug allergy), as AcknowledgeAllergyJob reads them. */
  val drugAllergies get() = refused

  /**
   * Slot order must match the element indices in ConfirmResponseSerializer; slots 1 and 2 are read
   * there with !!, so they must stay non-null.
   */
  companion object {
    // Element serializers by index; "state" (index 0) uses ScribeStateResponseSerializer directly.
    val childSerializers: Array<KSerializer<*>?> = arrayOf(null,
        ListSerializer(ConfirmRefusalSerializer), ListSerializer(Dhis2PushResultSerializer))
  }
}
