package app.common

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Runs the query with no cancellation signal and returns the raw cursor, which the caller must
 * close.
 */
fun queryCursor(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery): Cursor {
    return db.query(sqLiteQuery, null)
}
