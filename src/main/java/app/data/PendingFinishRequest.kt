package app.data

/** The consult that ConsultFinisher closes: its encounter and the patient's name for the bundle. */
data class PendingFinishRequest(
    val encounterId: String,
    val patientName: String,
)
