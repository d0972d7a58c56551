/*
 * Declares the Retrofit HTTP endpoints for sessions, session audio, templates and stored
 * documents. Each method takes a Kotlin Continuation, so Retrofit treats it as a suspend call.
 * Each result is a g_2 typed with the success body and SessionsErrorResponse. Request bodies are
 * Gson JsonObjects, except for the audio upload, which sends an OkHttp RequestBody.
 */
package com.zalnerix.scribesdk.data.remote.services;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.RequestBody;
import kotlin.Unit;
import com.zalnerix.scribesdk.data.remote.models.responses.*;

import w5.g_2;

import com.google.gson.JsonObject;

/**
 * Retrofit endpoints of the voice sessions and documents API.
 */
public interface SessionsApiService {

    // ── Session lifecycle ─────────────────────────────────────────────────────

    @POST("voice/v1/sessions")
    Object createSession(@Body JsonObject body, Continuation<? super g_2<CreateSessionResponse, SessionsErrorResponse>> continuation);

    /**
     * Shares its path with getSessionDocument; only the document_id query parameter tells the two
     * requests apart, and both decode into GetSessionResponse.
     */
    @GET("voice/v1/sessions/{session_id}")
    Object getSession(@Path("session_id") String sessionId, Continuation<? super g_2<GetSessionResponse, SessionsErrorResponse>> continuation);

    /**
     * Success yields Unit, so no response body is mapped to a model.
     */
    @PATCH("voice/v1/sessions/{session_id}")
    Object patchSession(@Path("session_id") String sessionId, @Body JsonObject body, Continuation<? super g_2<Unit, SessionsErrorResponse>> continuation);

    /**
     * Ending a session is a POST to the /end subpath, not a PATCH of the session.
     */
    @POST("voice/v1/sessions/{session_id}/end")
    Object endSession(@Path("session_id") String sessionId, @Body JsonObject body, Continuation<? super g_2<EndSessionResponse, SessionsErrorResponse>> continuation);

    // ── Documents — v1 ────────────────────────────────────────────────────────

    @GET("voice/v1/sessions/{session_id}")
    Object getSessionDocument(@Path("session_id") String sessionId, @Query("document_id") String documentId, Continuation<? super g_2<GetSessionResponse, SessionsErrorResponse>> continuation);

    /**
     * Reads session audio as a SessionAudioResponse; uploads POST to this same path with an added
     * file_sequence segment.
     */
    @GET("voice/v1/sessions/{session_id}/audio")
    Object getSessionAudio(@Path("session_id") String sessionId, Continuation<? super g_2<SessionAudioResponse, SessionsErrorResponse>> continuation);

    // ── Audio upload ──────────────────────────────────────────────────────────

    @POST("voice/v1/sessions/{session_id}/audio/{file_sequence}")
    Object uploadAudio(@Path("session_id") String sessionId, @Path("file_sequence") String fileSequence, @Body RequestBody body, Continuation<? super g_2<Unit, SessionsErrorResponse>> continuation);

    // ── Templates ─────────────────────────────────────────────────────────────

    @POST("voice/v1/sessions/{session_id}/process/template/{template_id}")
    Object processTemplate(@Path("session_id") String sessionId, @Path("template_id") String templateId, Continuation<? super g_2<ProcessTemplateResponse, SessionsErrorResponse>> continuation);

    // ── Doc-store API ─────────────────────────────────────────────────────────

    @GET("voice/api/v1/sessions/{session_id}")
    Object listSessionDocuments(@Path("session_id") String sessionId, Continuation<? super g_2<JsonObject, SessionsErrorResponse>> continuation);

    /**
     * Sits under voice/api/v1 rather than voice/v1 and returns the JsonObject without mapping it
     * to a model.
     */
    @GET("voice/api/v1/documents/{document_id}")
    Object getDocument(@Path("document_id") String documentId, Continuation<? super g_2<JsonObject, SessionsErrorResponse>> continuation);

    /**
     * POSTs to the collection path, with no id segment, and returns a DocumentEnvelopeResponse.
     */
    @POST("voice/api/v1/documents")
    Object upsertDocument(@Body JsonObject body, Continuation<? super g_2<DocumentEnvelopeResponse, SessionsErrorResponse>> continuation);
}
