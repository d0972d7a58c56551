/*
 * Room's access to the chunk table: each chunk is written whole, replacing any row with the same
 * chunk_id, and read back per session in chunk_index order. After that, only its upload state and
 * retry count change, and one statement sets both together.
 */
package com.zalnerix.scribesdk.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnerix.scribesdk.data.local.db.entity.AudioChunkEntity

/** A session's audio chunks (scribe_audio_chunk_table); AudioChunkDao_Impl runs these queries. */
@Dao
interface AudioChunkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(chunk: AudioChunkEntity)

    @Query("SELECT * FROM scribe_audio_chunk_table WHERE session_id = :sessionId ORDER BY chunk_index")
    suspend fun getBySession(sessionId: String): List<AudioChunkEntity>

    @Query("UPDATE scribe_audio_chunk_table SET upload_state = :state, retry_count = :retryCount WHERE chunk_id = :chunkId")
    suspend fun updateUploadState(chunkId: String, state: String, retryCount: Int)
}
