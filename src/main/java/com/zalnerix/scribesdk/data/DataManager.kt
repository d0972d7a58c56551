/*
 * Reads and writes session and chunk rows through the Room DAOs. The interface covers lookups and
 * upload-stage updates; the Room-backed class adds the writes used while recording and finishing,
 * and stamps each session update with the current time.
 */
package com.zalnerix.scribesdk.data

import com.zalnerix.scribesdk.data.local.db.ScribeDatabase
import com.zalnerix.scribesdk.data.local.db.entity.AudioChunkEntity
import com.zalnerix.scribesdk.data.local.db.entity.SessionEntity
import com.zalnerix.scribesdk.data.local.db.entity.UploadState

/** The SDK's local store of sessions and their chunks. */
interface DataManager {
    suspend fun getSession(sessionId: String): SessionEntity?

    suspend fun getAllChunks(sessionId: String): List<AudioChunkEntity>

    suspend fun getUploadedChunks(sessionId: String): List<AudioChunkEntity>

    suspend fun updateUploadStage(sessionId: String, stage: String)
}

/** [DataManager] on the Room database. */
class DefaultDataManager(private val db: ScribeDatabase) : DataManager {
    /**
     * These are getters, so each access asks the database for its DAO.
     */
    private val sessions get() = db.sessionDao()
    private val chunks get() = db.audioChunkDao()

    override suspend fun getSession(sessionId: String) = sessions.getById(sessionId)

    override suspend fun getAllChunks(sessionId: String) = chunks.getBySession(sessionId)

    /**
     * Filters in memory over all of the session's chunks.
     */
    override suspend fun getUploadedChunks(sessionId: String) =
        getAllChunks(sessionId).filter { it.uploadState == UploadState.SUCCESS.name }

    override suspend fun updateUploadStage(sessionId: String, stage: String) =
        sessions.updateUploadStage(sessionId, stage, System.currentTimeMillis())

    suspend fun getAllSessions() = sessions.getAll()

    suspend fun saveSession(session: SessionEntity) = sessions.insert(session)

    suspend fun updateState(sessionId: String, state: String) =
        sessions.updateState(sessionId, state, System.currentTimeMillis())

    /** Stores a new chunk and counts it on its session. */
    suspend fun saveChunk(chunk: AudioChunkEntity) {
        chunks.insert(chunk)
        // The count is set from the chunk's index plus one, not incremented: storing chunk 4 sets
        // it to 5, whatever it was before.
        sessions.updateChunkCount(chunk.sessionId, chunk.chunkIndex + 1, System.currentTimeMillis())
    }

    /**
     * FAILED adds one to the retry count held by the given entity, and other states keep it.
     * Example: retryCount 2 with FAILED stores 3.
     */
    suspend fun updateChunkState(chunk: AudioChunkEntity, state: UploadState) =
        chunks.updateUploadState(chunk.chunkId, state.name, chunk.retryCount + if (state == UploadState.FAILED) 1 else 0)

    fun observeSession(sessionId: String) = sessions.observeById(sessionId)
}
