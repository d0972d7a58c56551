/*
 * Declares the SDK's Room database over the session and audio-chunk tables at schema version 4 and
 * hands out a DAO for each. build opens the database file on the application context, so the
 * database keeps no Activity or Service alive.
 */
package com.zalnerix.scribesdk.data.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zalnerix.scribesdk.data.local.db.dao.AudioChunkDao
import com.zalnerix.scribesdk.data.local.db.dao.SessionDao
import com.zalnerix.scribesdk.data.local.db.entity.AudioChunkEntity
import com.zalnerix.scribesdk.data.local.db.entity.SessionEntity

/** The SDK's database, "eka_scribe_db" (ScribeDatabase_Impl is Room's implementation). */
@Database(entities = [SessionEntity::class, AudioChunkEntity::class], version = 4)
abstract class ScribeDatabase : RoomDatabase() {
    abstract fun sessionDao(): SessionDao

    abstract fun audioChunkDao(): AudioChunkDao

    companion object {
        fun build(context: Context): ScribeDatabase =
            Room.databaseBuilder(context.applicationContext, ScribeDatabase::class.java, "eka_scribe_db").build()
    }
}
