/*
 * Room's access to the session table: a session row is inserted whole, replacing any row with the
 * same session_id, and afterwards changed one field or pair of fields at a time. Each update also
 * stamps updated_at with the time the caller passes. Lists come back newest first by created_at.
 */
package com.zalnerix.scribesdk.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnerix.scribesdk.data.local.db.entity.SessionEntity
import kotlinx.coroutines.flow.Flow

/** Sessions (scribe_session_table); SessionDao_Impl runs these queries. */
@Dao
interface SessionDao {
    @Throws(Exception::class)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(session: SessionEntity)

    /**
     * The session's chunk rows are deleted with it, through the CASCADE foreign key declared on
     * AudioChunkEntity.
     */
    @Throws(Exception::class)
    @Query("DELETE FROM scribe_session_table WHERE session_id = :sessionId")
    suspend fun delete(sessionId: String)

    /**
     * An unknown sessionId matches no row, so this and the other updates change nothing and raise
     * no error.
     */
    @Throws(Exception::class)
    @Query("UPDATE scribe_session_table SET state = :state, updated_at = :updatedAt WHERE session_id = :sessionId")
    suspend fun updateState(sessionId: String, state: String, updatedAt: Long)

    @Throws(Exception::class)
    @Query("UPDATE scribe_session_table SET chunk_count = :count, updated_at = :updatedAt WHERE session_id = :sessionId")
    suspend fun updateChunkCount(sessionId: String, count: Int, updatedAt: Long)

    @Throws(Exception::class)
    @Query("UPDATE scribe_session_table SET upload_stage = :stage, updated_at = :updatedAt WHERE session_id = :sessionId")
    suspend fun updateUploadStage(sessionId: String, stage: String, updatedAt: Long)

    @Throws(Exception::class)
    @Query("UPDATE scribe_session_table SET session_metadata = :metadata, updated_at = :updatedAt WHERE session_id = :sessionId")
    suspend fun updateSessionMetadata(sessionId: String, metadata: String, updatedAt: Long)

    @Throws(Exception::class)
    @Query("UPDATE scribe_session_table SET folder_name = :folderName, bid = :bid, updated_at = :updatedAt WHERE session_id = :sessionId")
    suspend fun updateFolderAndBid(sessionId: String, folderName: String, bid: String, updatedAt: Long)

    /**
     * Stage and bid are written in one statement, so no reader sees the new stage beside the old
     * bid.
     */
    @Throws(Exception::class)
    @Query("UPDATE scribe_session_table SET upload_stage = :stage, bid = :bid, updated_at = :updatedAt WHERE session_id = :sessionId")
    suspend fun updateStageAndBid(sessionId: String, stage: String, bid: String, updatedAt: Long)

    @Query("SELECT * FROM scribe_session_table ORDER BY created_at DESC")
    suspend fun getAll(): List<SessionEntity>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM scribe_session_table WHERE session_id = :sessionId")
    suspend fun getById(sessionId: String): SessionEntity?

    @Query("SELECT * FROM scribe_session_table WHERE session_id = :sessionId")
    fun observeById(sessionId: String): Flow<SessionEntity?>

    /**
     * The stage is matched as exact text, so it must be passed exactly as it is stored.
     */
    @Query("SELECT * FROM scribe_session_table WHERE upload_stage = :uploadStage ORDER BY created_at DESC")
    suspend fun getSessionsByStage(uploadStage: String): List<SessionEntity>
}
