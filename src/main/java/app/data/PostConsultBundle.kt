/*
 * Groups one session's patient and facility names, codes, links, file paths, dispensing state,
 * diagnosis, medication and advice lists, and SOAP note text; it carries no serialization
 * annotation.
 */
package app.data

data class PostConsultBundle(
    val sessionId: String,
    val patientName: String,
    val facilityName: String,
    val escriptCode: String,
    val careCardUrl: String,
    val whatsappUrl: String,
    val prescriptionPath: String,
    val sickNotePath: String,
    val referralPath: String,
    val icsPath: String,
    val followUpDate: String?,
    val dispensed: Boolean,
    val dispensedAt: String?,
    val diagnoses: List<Any?>,
    val medications: List<Any?>,
    val advice: List<Any?>,
    val soapNote: String,
)
