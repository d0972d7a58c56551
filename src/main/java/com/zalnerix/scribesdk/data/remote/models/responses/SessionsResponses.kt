/*
 * Gson models for the sessions API's answers: a session's status with its templates kept as a raw
 * JSON element, and a session's result whose outputs, integrations and transcripts sit under
 * TemplateResults. Every field is nullable, so an absent key reads as null. @Keep preserves the
 * names Gson reflects on when the app is minified. Two top-level functions give call forms of
 * extension functions on these types.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** GET voice/v1/sessions/{id}: the session with its templates (an array or an object) and transcript. */
@Keep
data class GetSessionResponse(
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("transcript") val transcript: String?,
    @SerializedName("language_detected") val languageDetected: String?,
    @SerializedName("templates") val templates: JsonElement?,
)

/**
 * Gson matches these by constant name, so any other type string reads as null.
 */
enum class OutputType { MARKDOWN, JSON, EKA_EMR, TEXT }

/** A session's result: its outputs, integrations and transcript, each value Base64 text. */
@Keep
data class ScribeResultResponse(val data: Data?) {
    @Keep
    data class Data(
        val audioMatrix: AudioMatrix?,
        val createdAt: String?,
        val message: String?,
        val templateResults: TemplateResults?,
    ) {
        @Keep
        data class AudioMatrix(val audioDuration: Double?)

        /**
         * Because data is Any?, Gson fills it with whatever JSON shape arrives, such as a map for
         * an object or a list for an array.
         */
        @Keep
        data class Output(
            val documentId: String?, val templateId: String?, val templateRunId: String?, val name: String?,
            val status: ResultStatus?, val template: String?, val type: OutputType?, val value: String?, val data: Any?,
        )

        @Keep
        data class Integration(
            val documentId: String?, val templateId: String?, val templateRunId: String?, val name: String?,
            val status: ResultStatus?, val template: String?, val type: OutputType?, val value: String?, val data: Any?,
        )

        /**
         * Transcript has language where outputs and integrations have name, and it has no template
         * field.
         */
        @Keep
        data class Transcript(
            val documentId: String?, val templateId: String?, val templateRunId: String?, val language: String?,
            val status: ResultStatus?, val type: OutputType?, val value: String?, val data: Any?,
        )

        /** Built from outputs, integrations and transcripts; read as custom, integration and transcript. */
        @Keep
        class TemplateResults(
            val outputs: List<Output>?,
            val integrations: List<Integration>?,
            val transcripts: List<Transcript>?,
        ) {
            /**
             * These getters return the same lists under other names; nothing is copied.
             */
            val custom get() = outputs
            val integration get() = integrations
            val transcript get() = transcripts
        }
    }
}

/** The call form of [GetSessionResponse.documentRefs]. */
fun documentRefs(response: GetSessionResponse): List<DocumentRef> = response.documentRefs()

/** The call form of [SessionsErrorResponse.readableMessage]. */
internal fun readableMessage(error: SessionsErrorResponse?, fallback: String): String = error.readableMessage(fallback)
