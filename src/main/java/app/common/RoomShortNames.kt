// The shrinker's names for Room's cursor helpers as the generated DAOs call them.
package app.common

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteQuery

/** CursorUtil: a = getColumnIndexOrThrow. */
object n0_2 {
    @JvmStatic
    fun a(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)
}

/** DBUtil.query(db, query, false, null), which queryCursor is. */
object o0_2 {
    @JvmStatic
    fun a(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = queryCursor(db, query)
}
