package com.zalnerix.scribesdk.api.models

import com.google.gson.annotations.SerializedName
import com.zalnerix.scribesdk.common.error.ErrorCode
import com.zalnerix.scribesdk.data.remote.models.responses.ScribeResultResponse

/**
 * What one recording session asks of the scribe: spoken languages, the consultation mode, the
 * model ("pro" or "lite"), the output templates (the sessions API takes two at most) and,
 * optionally, the patient and the clinical context.
 */
data class SessionConfig(
    val languages: List<String>,
    val mode: String,
    val modelType: String,
    val outputTemplates: List<OutputTemplate>?,
    val patientDetails: PatientDetail?,
    val speciality: String? = null,
    val section: String? = null,
)

/** An output template asked for by id; the name is what the app shows. */
data class OutputTemplate(
    @SerializedName("template_id") val templateId: String,
    @SerializedName("template_type") val templateType: String,
    @SerializedName("template_name") val templateName: String?,
)

/** The patient the session is about; blank fields are not sent. */
data class PatientDetail(
    val patientId: String?,
    val name: String?,
    val age: Number?,
    val biologicalSex: String?,
    val visitId: String? = null,
)

/** An error reported to the app; a recoverable one may succeed when the session is retried. */
data class ScribeError(val code: ErrorCode, val message: String, val isRecoverable: Boolean)

/** The finished session's result, as the sessions API returned it. */
data class SessionResult(val sessionId: String, val output: ScribeResultResponse)

/** The outcome of one sessions-API request of a session. */
data class SessionEvent(
    val sessionId: String,
    val name: SessionEventName,
    val type: EventType,
    val message: String,
    val attributes: Map<String, String>,
)

enum class SessionEventName {
    CREATE_SESSION_SUCCESS, CREATE_SESSION_FAILED,
    INIT_TRANSACTION_SUCCESS, INIT_TRANSACTION_FAILED,
    END_SESSION_SUCCESS, END_SESSION_FAILED,
    STOP_TRANSACTION_SUCCESS, STOP_TRANSACTION_FAILED,
    UPDATE_SESSION_MODE_SUCCESS, UPDATE_SESSION_MODE_FAILED,
    UPDATE_AUDIO_DURATION_SUCCESS, UPDATE_AUDIO_DURATION_FAILED,
}

/** An edited document of a session's result, saved as plain text. */
data class SessionData(val documentId: String, val templateId: String, val data: String)

/** One titled section of a structured (JSON) output. */
data class SectionData(val title: String?, val value: String?)

data class TemplateItem(
    val isDefault: Boolean,
    val desc: String,
    val id: String,
    val isFavorite: Boolean,
    val sectionIds: List<String>,
    val title: String,
)

/** A download link for a session's recording, valid until [expiresAtMs] (epoch milliseconds). */
data class SessionAudioLink(val url: String, val expiresAtMs: Long?)

class SessionAudioUnavailableException(val reason: Reason, message: String) : Exception(message) {
    enum class Reason { NOT_ENABLED, EXPIRED, NOT_READY, NOT_FOUND, FAILED }
}

/** A session kept on this device, newest first in the history. */
data class ScribeHistoryItem(val sessionId: String, val createdAt: Long, val state: String, val uploadStage: String)

/** The user's saved choices for new sessions. */
data class SelectedUserPreferences(
    @SerializedName("languages") val languages: List<String>?,
    @SerializedName("output_templates") val outputTemplates: List<OutputTemplate>?,
    @SerializedName("model_type") val modelType: String?,
)
