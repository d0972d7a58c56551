package app.data

import kotlinx.serialization.Serializable

/**
 * Session details of the signed-in user; every field is optional in the payload.
 */
@Serializable
data class SessionInfo(
    val orgId: String = "",
    val orgName: String? = null,
    val roles: List<String> = emptyList(),
    val user: SessionUser? = null,
    val display: String? = null,
    val email: String? = null,
    val linkedOrgs: List<String> = emptyList(),
    val location: FacilityLocation? = null,
    val locationUuid: String? = null,
    val locationDisplay: String? = null,
    val authType: String? = null,
    val timeZone: String? = null,
) {
    /**
     * Declared in the body, these stay out of the data class equals, hashCode, toString and copy,
     * so copy() resets them to null.
     */
    val doctorId: String? = null
    val clinicId: String? = null
    val discipline: String? = null
    /** The partner's clinic mode, which its queue is asked for (QueueSyncAction). */
    val mode: String? = null
    /** The signed-in clinician's name (SickNoteDocumentLoader). */
    val displayName get() = display
}
