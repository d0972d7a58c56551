/*
 * Calls drainChunks, then passes uploadedChunks and the prompt details to endScribe.
 */
package app.recording

internal suspend fun ConsultRecorder.finalizeUploadLambda(
    promptId: String,
    promptNumber: String,
    language: String
) {
    drainChunks()
    consultApi.endScribe(promptId, promptNumber, language, uploadedChunks)
}
