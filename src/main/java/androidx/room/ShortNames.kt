// The shrinker's names for Room 2.6 (room-ktx and room-runtime) as the generated DAOs call them:
// y_2 RoomSQLiteQuery, e_2 the flow block of CoroutinesRoom.createFlow.
package androidx.room

import androidx.sqlite.db.SupportSQLiteQuery
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** A RoomSQLiteQuery: c(argCount, sql) = acquire(sql, argCount), o = bindString, f = release. */
class y_2(private val query: RoomSQLiteQuery) : SupportSQLiteQuery by query {
    fun o(index: Int, value: String) = query.bindString(index, value)

    fun f() = query.release()

    companion object {
        @JvmStatic
        fun c(argCount: Int, sql: String): y_2 = y_2(RoomSQLiteQuery.acquire(sql, argCount))
    }
}

/** Collecting it collects CoroutinesRoom.createFlow(db, false, tableNames, callable). */
class e_2(db: RoomDatabase, tableNames: Array<String>, callable: Callable<*>, completion: Continuation<*>?) :
    suspend (FlowCollector<Any?>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val flow = CoroutinesRoom.createFlow(db, false, tableNames, callable as Callable<Any?>)

    override suspend fun invoke(collector: FlowCollector<Any?>) = flow.collect(collector)
}
