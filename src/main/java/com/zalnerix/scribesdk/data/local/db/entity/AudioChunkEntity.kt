/*
 * Room's row for one audio chunk, tied to its session by session_id. The foreign key rejects a
 * chunk whose session row does not exist and deletes a session's chunks along with it. The index
 * on session_id serves the per-session query and the lookups that the cascade needs.
 */
package com.zalnerix.scribesdk.data.local.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/** One encoded chunk of a session's audio (scribe_audio_chunk_table); [uploadState] is an [UploadState] name. */
@Entity(
    tableName = "scribe_audio_chunk_table",
    foreignKeys = [ForeignKey(entity = SessionEntity::class, parentColumns = ["session_id"], childColumns = ["session_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("session_id")],
)
/**
 * qualityScore is the only column that may be null.
 */
data class AudioChunkEntity(
    @PrimaryKey @ColumnInfo(name = "chunk_id") val chunkId: String,
    @ColumnInfo(name = "session_id") val sessionId: String,
    @ColumnInfo(name = "chunk_index") val chunkIndex: Int,
    @ColumnInfo(name = "file_path") val filePath: String,
    @ColumnInfo(name = "file_name") val fileName: String,
    @ColumnInfo(name = "start_time_ms") val startTimeMs: Long,
    @ColumnInfo(name = "end_time_ms") val endTimeMs: Long,
    @ColumnInfo(name = "duration_ms") val durationMs: Long,
    @ColumnInfo(name = "upload_state") val uploadState: String,
    @ColumnInfo(name = "retry_count") val retryCount: Int,
    @ColumnInfo(name = "quality_score") val qualityScore: Float?,
    @ColumnInfo(name = "created_at") val createdAt: Long,
)
