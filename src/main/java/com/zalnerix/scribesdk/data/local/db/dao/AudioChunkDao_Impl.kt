/*
 * Runs AudioChunkDao's operations through Room. The two writes use a reusable insertion adapter or
 * a shared prepared UPDATE, and CoroutinesRoom.execute runs each inside a transaction. The read
 * fills a pooled query, turns each cursor row into an AudioChunkEntity and gives the query back.
 * The SQL text and column names here must stay in step with AudioChunkDao's annotations and
 * AudioChunkEntity's columns, or values land in the wrong fields or reads throw.
 */
package com.zalnerix.scribesdk.data.local.db.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalnerix.scribesdk.data.local.db.entity.AudioChunkEntity
import java.util.concurrent.Callable

/** The Room implementation of [AudioChunkDao], in the form Room 2.6 generates (SessionDao_Impl's sibling). */
class AudioChunkDao_Impl(private val __db: RoomDatabase) : AudioChunkDao {
    private val __insertionAdapter = object : EntityInsertionAdapter<AudioChunkEntity>(__db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `scribe_audio_chunk_table` (`chunk_id`,`session_id`,`chunk_index`,`file_path`,`file_name`,`start_time_ms`,`end_time_ms`,`duration_ms`,`upload_state`,`retry_count`,`quality_score`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

        // Positions 1 to 12 follow the column list of the INSERT above, so adding or moving a
        // column means changing both.
        override fun bind(statement: SupportSQLiteStatement, entity: AudioChunkEntity) {
            statement.bindString(1, entity.chunkId)
            statement.bindString(2, entity.sessionId)
            statement.bindLong(3, entity.chunkIndex.toLong())
            statement.bindString(4, entity.filePath)
            statement.bindString(5, entity.fileName)
            statement.bindLong(6, entity.startTimeMs)
            statement.bindLong(7, entity.endTimeMs)
            statement.bindLong(8, entity.durationMs)
            statement.bindString(9, entity.uploadState)
            statement.bindLong(10, entity.retryCount.toLong())
            // A missing quality score is stored as SQL NULL, and a present one is widened from
            // Float to Double for binding.
            entity.qualityScore?.let { statement.bindDouble(11, it.toDouble()) } ?: statement.bindNull(11)
            statement.bindLong(12, entity.createdAt)
        }
    }

    /**
     * One prepared statement is reused across calls, and each acquire that hands it out must be
     * paired with a release.
     */
    private val __preparedStmtOfUpdateUploadState = object : SharedSQLiteStatement(__db) {
        override fun createQuery() =
            "UPDATE scribe_audio_chunk_table SET upload_state = ?, retry_count = ? WHERE chunk_id = ?"
    }

    override suspend fun insert(chunk: AudioChunkEntity) {
        CoroutinesRoom.execute(__db, true, Callable { __insertionAdapter.insert(chunk) })
    }

    override suspend fun updateUploadState(chunkId: String, state: String, retryCount: Int) {
        CoroutinesRoom.execute(__db, true, Callable {
            val stmt = __preparedStmtOfUpdateUploadState.acquire()
            // Arguments bind in the SQL's order: state, then retry count, then the chunk id of the
            // WHERE clause.
            stmt.bindString(1, state)
            stmt.bindLong(2, retryCount.toLong())
            stmt.bindString(3, chunkId)
            try {
                __db.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                // The release sits in finally, so an update that throws still returns the
                // statement for the next call.
                __preparedStmtOfUpdateUploadState.release(stmt)
            }
        })
    }

    override suspend fun getBySession(sessionId: String): List<AudioChunkEntity> {
        // A pooled query with one argument slot; the finally below releases it whether mapping
        // succeeds or throws.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM scribe_audio_chunk_table WHERE session_id = ? ORDER BY chunk_index", 1)
        statement.bindString(1, sessionId)
        // Passing false opens no transaction for this read, and the CancellationSignal lets a
        // cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), Callable {
            try {
                query(__db, statement, false, null).use { c ->
                    fun col(name: String) = getColumnIndexOrThrow(c, name)
                    val quality = col("quality_score")
                    buildList {
                        // A session with no chunks, or an unknown id, gives an empty list.
                        while (c.moveToNext()) {
                            add(AudioChunkEntity(
                                c.getString(col("chunk_id")), c.getString(col("session_id")), c.getInt(col("chunk_index")),
                                c.getString(col("file_path")), c.getString(col("file_name")), c.getLong(col("start_time_ms")),
                                c.getLong(col("end_time_ms")), c.getLong(col("duration_ms")), c.getString(col("upload_state")),
                                c.getInt(col("retry_count")), if (c.isNull(quality)) null else c.getFloat(quality),
                                c.getLong(col("created_at")),
                            ))
                        }
                    }
                }
            } finally {
                statement.release()
            }
        })
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
