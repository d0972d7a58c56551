package com.zalnerix.scribesdk.data.local.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A recording session (scribe_session_table). [state] is the recording's (RECORDING, STOPPED,
 * CANCELLED), [uploadStage] a [TransactionStage] name; [sessionMetadata] holds the session's
 * SessionConfig as JSON; [apiFlow] is "sessions_v1" for the sessions API.
 */
@Entity(tableName = "scribe_session_table")
data class SessionEntity(
    @PrimaryKey @ColumnInfo(name = "session_id") val sessionId: String,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
    @ColumnInfo(name = "state") val state: String,
    @ColumnInfo(name = "chunk_count") val chunkCount: Int,
    @ColumnInfo(name = "mode") val mode: String?,
    @ColumnInfo(name = "owner_id") val ownerId: String?,
    @ColumnInfo(name = "metadata") val metadata: String?,
    @ColumnInfo(name = "upload_stage") val uploadStage: String,
    @ColumnInfo(name = "session_metadata") val sessionMetadata: String?,
    @ColumnInfo(name = "folder_name") val folderName: String?,
    @ColumnInfo(name = "bid") val bid: String?,
    @ColumnInfo(name = "api_flow") val apiFlow: String?,
)
