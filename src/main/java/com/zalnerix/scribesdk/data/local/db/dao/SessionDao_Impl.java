/*
 * Stores and reads session rows in scribe_session_table for the SessionDao interface, turning
 * SessionEntity objects into SQL parameters and cursor rows back into SessionEntity objects. The
 * constructor prepares one insert adapter and seven shared statements (one delete, six updates),
 * all tied to the single RoomDatabase kept in __db. Each write is a Kotlin suspend function whose
 * work sits in a Callable that binds parameters and runs the SQL between beginTransaction and
 * endTransaction. The reads build a parameterized query and map rows with identical
 * column-by-column code, returning a list, one entity or null; observeById instead wraps its query
 * in a Flow. The updates write updated_at from the value the caller passes in, so callers decide
 * the timestamp.
 */
package com.zalnerix.scribesdk.data.local.db.dao;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlinx.coroutines.flow.FlowKt;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.e_2;
import androidx.room.h_2;
import androidx.room.y_2;

import kotlinx.coroutines.flow.Flow;

import com.zalnerix.scribesdk.data.local.db.entity.SessionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.common.n0_2;
import app.common.o0_2;

/**
 * Every public method here has the Kotlin suspend shape: it takes a Continuation as its last
 * argument and returns Object, which the coroutine machinery reads as either the finished result
 * or a suspension marker.
 */
public final class SessionDao_Impl implements SessionDao {
  /**
   * Shared by the insert adapter, every prepared statement and every Callable below, so all reads
   * and writes of this DAO go through the same database and its transactions.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the binder that copies a SessionEntity's thirteen
   * fields into it; used only by insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSessionEntity;

  /**
   * One shared statement per write query: acquire hands out the compiled statement and release
   * hands it back, so repeated calls do not rebuild the SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateChunkCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFolderAndBid;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSessionMetadata;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStageAndBid;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadStage;

  public SessionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery and the bind indexes in bind must stay in the same order:
    // position 1 is session_id and position 13 is api_flow. Adding a column means extending both
    // and the placeholder list together.
    this.__insertionAdapterOfSessionEntity = new EntityInsertionAdapter<SessionEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that when the new row breaks a uniqueness or primary-key constraint,
        // SQLite deletes the clashing row and inserts this one. A re-insert therefore overwrites
        // every column, including turning an old non-null value into NULL if the new entity holds
        // null there.
        return "INSERT OR REPLACE INTO `scribe_session_table` (`session_id`,`created_at`,`updated_at`,`state`,`chunk_count`,`mode`,`owner_id`,`metadata`,`upload_stage`,`session_metadata`,`folder_name`,`bid`,`api_flow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SessionEntity entity) {
        // SQLite parameters are 1-based. session_id, created_at, updated_at, state, chunk_count
        // and upload_stage are bound with no null check, while the other seven columns go through
        // the null branches below.
        statement.bindString(1, entity.getSessionId());
        statement.bindLong(2, entity.getCreatedAt());
        statement.bindLong(3, entity.getUpdatedAt());
        statement.bindString(4, entity.getState());
        // The int chunk count is widened to long for bindLong; getAll and the other readers read
        // it back with getInt.
        statement.bindLong(5, entity.getChunkCount());
        // A null field is bound with bindNull so the column stores SQL NULL; the readers mirror
        // this with an isNull check and hand null back to SessionEntity.
        if (entity.getMode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMode());
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOwnerId());
        }
        if (entity.getMetadata() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMetadata());
        }
        // upload_stage is bound without a null check, like state at position 4; getSessionsByStage
        // filters on this column by exact string match.
        statement.bindString(9, entity.getUploadStage());
        if (entity.getSessionMetadata() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSessionMetadata());
        }
        if (entity.getFolderName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFolderName());
        }
        if (entity.getBid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getBid());
        }
        if (entity.getApiFlow() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getApiFlow());
        }
      }
    };
    // Deletes by session_id only; an id with no row leaves the table unchanged and raises no
    // error.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scribe_session_table WHERE session_id = ?";
        return _query;
      }
    };
    // Every update statement below sets its own columns plus updated_at and filters on session_id
    // as the last parameter, so the binding order in the matching method must end with updatedAt
    // then sessionId.
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scribe_session_table SET state = ?, updated_at = ? WHERE session_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChunkCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scribe_session_table SET chunk_count = ?, updated_at = ? WHERE session_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scribe_session_table SET upload_stage = ?, updated_at = ? WHERE session_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSessionMetadata = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scribe_session_table SET session_metadata = ?, updated_at = ? WHERE session_id = ?";
        return _query;
      }
    };
    // Two columns change in one UPDATE, so folder_name and bid can never be seen half-updated by
    // another reader.
    this.__preparedStmtOfUpdateFolderAndBid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scribe_session_table SET folder_name = ?, bid = ?, updated_at = ? WHERE session_id = ?";
        return _query;
      }
    };
    // Like the statement above, but pairs upload_stage with bid; four parameters, with session_id
    // at index 4.
    this.__preparedStmtOfUpdateStageAndBid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scribe_session_table SET upload_stage = ?, bid = ?, updated_at = ? WHERE session_id = ?";
        return _query;
      }
    };
  }

  /**
   * Insert or overwrite one session; completes with Unit once the transaction has ended.
   */
  @Override
  public Object insert(final SessionEntity session,
      final Continuation<? super Unit> $completion) throws Exception {
    return h_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the insert all-or-nothing: if the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSessionEntity.insert(session);
          // Must come after the insert and before endTransaction; only a transaction marked
          // successful is committed when it ends.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // In finally so the transaction is always closed, on success or after an exception, and
          // the database is not left inside an open transaction.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes the row for sessionId; completes with Unit whether or not a row existed.
   */
  @Override
  public Object delete(final String sessionId, final Continuation<? super Unit> $completion)
      throws Exception {
    return h_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts; the outer try that
        // follows guarantees it goes back to __preparedStmtOfDelete even if the delete or the
        // transaction calls throw.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, sessionId);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count returned here is discarded, so callers cannot tell a missing
            // session from a deleted one.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released after endTransaction has run, so the shared statement is handed back only
          // once the transaction is closed.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets state and updated_at for one session. Bind order follows the SQL: state at 1, updatedAt
   * at 2, sessionId at 3. With no matching row nothing changes.
   */
  @Override
  public Object updateState(final String sessionId, final String state, final long updatedAt,
      final Continuation<? super Unit> $completion) throws Exception {
    return h_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
        _stmt.bindString(1, state);
        _stmt.bindLong(2, updatedAt);
        _stmt.bindString(3, sessionId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateState.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Stores the count supplied by the caller as-is rather than adding to the old value; for
   * example, passing 5 leaves chunk_count at 5 whatever it was before.
   */
  @Override
  public Object updateChunkCount(final String sessionId, final int count, final long updatedAt,
      final Continuation<? super Unit> $completion) throws Exception {
    return h_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChunkCount.acquire();
        // count is an int bound through bindLong; it lands in chunk_count, which is read back as
        // an int.
        _stmt.bindLong(1, count);
        _stmt.bindLong(2, updatedAt);
        _stmt.bindString(3, sessionId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateChunkCount.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets upload_stage and updated_at for one session; the same acquire, bind, transaction and
   * release pattern as updateState.
   */
  @Override
  public Object updateUploadStage(final String sessionId, final String stage,
      final long updatedAt, final Continuation<? super Unit> $completion) throws Exception {
    return h_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadStage.acquire();
        _stmt.bindString(1, stage);
        _stmt.bindLong(2, updatedAt);
        _stmt.bindString(3, sessionId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateUploadStage.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Replaces session_metadata for one session with the given string; the separate metadata column
   * is not touched.
   */
  @Override
  public Object updateSessionMetadata(final String sessionId, final String metadata,
      final long updatedAt, final Continuation<? super Unit> $completion) throws Exception {
    return h_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSessionMetadata.acquire();
        _stmt.bindString(1, metadata);
        _stmt.bindLong(2, updatedAt);
        _stmt.bindString(3, sessionId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateSessionMetadata.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets folder_name and bid together, then updated_at, for one session; four parameters in the
   * order of the SQL.
   */
  @Override
  public Object updateFolderAndBid(final String sessionId, final String folderName,
      final String bid, final long updatedAt, final Continuation<? super Unit> $completion)
      throws Exception {
    return h_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolderAndBid.acquire();
        // Unlike the insert adapter, these binds have no null branch, so folder_name and bid are
        // always bound with bindString here.
        _stmt.bindString(1, folderName);
        _stmt.bindString(2, bid);
        _stmt.bindLong(3, updatedAt);
        _stmt.bindString(4, sessionId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateFolderAndBid.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets upload_stage and bid together in one statement, with updatedAt at index 3 and sessionId
   * at index 4.
   */
  @Override
  public Object updateStageAndBid(final String sessionId, final String stage, final String bid,
      final long updatedAt, final Continuation<? super Unit> $completion) throws Exception {
    return h_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStageAndBid.acquire();
        _stmt.bindString(1, stage);
        _stmt.bindString(2, bid);
        _stmt.bindLong(3, updatedAt);
        _stmt.bindString(4, sessionId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateStageAndBid.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns every session as a list, newest created_at first; an empty table gives an empty list,
   * not null.
   */
  @Override
  public Object getAll(final Continuation<? super List<SessionEntity>> $completion) {
    // DESC puts larger created_at values first: rows created at 100, 300 and 200 come back as 300,
    // 200, 100.
    final String _sql = "SELECT * FROM scribe_session_table ORDER BY created_at DESC";
    // The number passed with the SQL matches its count of ? placeholders: 0 here, 1 in the
    // filtered queries below.
    final y_2 _statement = y_2.c(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The CancellationSignal is created per call and handed over with the Callable; this method
    // does not cancel it itself.
    return h_2.a(__db, _cancellationSignal, new Callable<List<SessionEntity>>() {
      @Override
      public List<SessionEntity> call() throws Exception {
        final Cursor _cursor = o0_2.a(__db, _statement);
        try {
          // The positions of all thirteen columns are resolved once, by name, before the row loop,
          // and then reused for every row.
          final int _cursorIndexOfSessionId = n0_2.a(_cursor, "session_id");
          final int _cursorIndexOfCreatedAt = n0_2.a(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = n0_2.a(_cursor, "updated_at");
          final int _cursorIndexOfState = n0_2.a(_cursor, "state");
          final int _cursorIndexOfChunkCount = n0_2.a(_cursor, "chunk_count");
          final int _cursorIndexOfMode = n0_2.a(_cursor, "mode");
          final int _cursorIndexOfOwnerId = n0_2.a(_cursor, "owner_id");
          final int _cursorIndexOfMetadata = n0_2.a(_cursor, "metadata");
          final int _cursorIndexOfUploadStage = n0_2.a(_cursor, "upload_stage");
          final int _cursorIndexOfSessionMetadata = n0_2.a(_cursor, "session_metadata");
          final int _cursorIndexOfFolderName = n0_2.a(_cursor, "folder_name");
          final int _cursorIndexOfBid = n0_2.a(_cursor, "bid");
          final int _cursorIndexOfApiFlow = n0_2.a(_cursor, "api_flow");
          // The list is sized to the cursor's row count up front, so adding the rows does not need
          // to grow it.
          final List<SessionEntity> _result = new ArrayList<SessionEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row exactly once and
          // is skipped entirely on an empty result.
          while (_cursor.moveToNext()) {
            final SessionEntity _item;
            final String _tmpSessionId;
            // Columns that the insert always binds with bindString or bindLong are read directly;
            // the others go through isNull checks.
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final int _tmpChunkCount;
            _tmpChunkCount = _cursor.getInt(_cursorIndexOfChunkCount);
            final String _tmpMode;
            // The isNull check keeps a stored NULL as a Java null instead of passing the cursor's
            // value for a NULL column to SessionEntity.
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getString(_cursorIndexOfMode);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            final String _tmpUploadStage;
            _tmpUploadStage = _cursor.getString(_cursorIndexOfUploadStage);
            final String _tmpSessionMetadata;
            if (_cursor.isNull(_cursorIndexOfSessionMetadata)) {
              _tmpSessionMetadata = null;
            } else {
              _tmpSessionMetadata = _cursor.getString(_cursorIndexOfSessionMetadata);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpBid;
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null;
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid);
            }
            final String _tmpApiFlow;
            if (_cursor.isNull(_cursorIndexOfApiFlow)) {
              _tmpApiFlow = null;
            } else {
              _tmpApiFlow = _cursor.getString(_cursorIndexOfApiFlow);
            }
            // The constructor arguments follow the same thirteen-column order as the insert query.
            _item = new SessionEntity(_tmpSessionId,_tmpCreatedAt,_tmpUpdatedAt,_tmpState,_tmpChunkCount,_tmpMode,_tmpOwnerId,_tmpMetadata,_tmpUploadStage,_tmpSessionMetadata,_tmpFolderName,_tmpBid,_tmpApiFlow);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally so it is released even when a getter or the
          // SessionEntity constructor throws partway through.
          _cursor.close();
          _statement.f();
        }
      }
    }, $completion);
  }

  /**
   * Returns the session with this id, or null when no row matches.
   */
  @Override
  public Object getById(final String sessionId,
      final Continuation<? super SessionEntity> $completion) {
    final String _sql = "SELECT * FROM scribe_session_table WHERE session_id = ?";
    final y_2 _statement = y_2.c(1, _sql);
    int _argIndex = 1;
    // sessionId goes to index 1, the position of the single placeholder in the WHERE clause.
    _statement.o(_argIndex, sessionId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return h_2.a(__db, _cancellationSignal, new Callable<SessionEntity>() {
      @Override
      public SessionEntity call() throws Exception {
        final Cursor _cursor = o0_2.a(__db, _statement);
        try {
          final int _cursorIndexOfSessionId = n0_2.a(_cursor, "session_id");
          final int _cursorIndexOfCreatedAt = n0_2.a(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = n0_2.a(_cursor, "updated_at");
          final int _cursorIndexOfState = n0_2.a(_cursor, "state");
          final int _cursorIndexOfChunkCount = n0_2.a(_cursor, "chunk_count");
          final int _cursorIndexOfMode = n0_2.a(_cursor, "mode");
          final int _cursorIndexOfOwnerId = n0_2.a(_cursor, "owner_id");
          final int _cursorIndexOfMetadata = n0_2.a(_cursor, "metadata");
          final int _cursorIndexOfUploadStage = n0_2.a(_cursor, "upload_stage");
          final int _cursorIndexOfSessionMetadata = n0_2.a(_cursor, "session_metadata");
          final int _cursorIndexOfFolderName = n0_2.a(_cursor, "folder_name");
          final int _cursorIndexOfBid = n0_2.a(_cursor, "bid");
          final int _cursorIndexOfApiFlow = n0_2.a(_cursor, "api_flow");
          final SessionEntity _result;
          // Only the first row is read; moveToFirst returns false on an empty result, which leads
          // to the null branch.
          if (_cursor.moveToFirst()) {
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final int _tmpChunkCount;
            _tmpChunkCount = _cursor.getInt(_cursorIndexOfChunkCount);
            final String _tmpMode;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getString(_cursorIndexOfMode);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            final String _tmpUploadStage;
            _tmpUploadStage = _cursor.getString(_cursorIndexOfUploadStage);
            final String _tmpSessionMetadata;
            if (_cursor.isNull(_cursorIndexOfSessionMetadata)) {
              _tmpSessionMetadata = null;
            } else {
              _tmpSessionMetadata = _cursor.getString(_cursorIndexOfSessionMetadata);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpBid;
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null;
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid);
            }
            final String _tmpApiFlow;
            if (_cursor.isNull(_cursorIndexOfApiFlow)) {
              _tmpApiFlow = null;
            } else {
              _tmpApiFlow = _cursor.getString(_cursorIndexOfApiFlow);
            }
            _result = new SessionEntity(_tmpSessionId,_tmpCreatedAt,_tmpUpdatedAt,_tmpState,_tmpChunkCount,_tmpMode,_tmpOwnerId,_tmpMetadata,_tmpUploadStage,_tmpSessionMetadata,_tmpFolderName,_tmpBid,_tmpApiFlow);
          } else {
            // No row for the id yields null rather than an exception, so callers must handle a
            // missing session.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.f();
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow of the session with this id, emitting null when no row matches; the query and
   * its bound id are built once here and reused by every run.
   */
  @Override
  public Flow observeById(final String sessionId) {
    final String _sql = "SELECT * FROM scribe_session_table WHERE session_id = ?";
    final y_2 _statement = y_2.c(1, _sql);
    int _argIndex = 1;
    _statement.o(_argIndex, sessionId);
    // The table name array names scribe_session_table as the table whose changes concern this
    // query; the row mapping inside is the same as getById.
    final e_2 _observer = new e_2(__db, new String[] {"scribe_session_table"}, new Callable<SessionEntity>() {
      @Override
      public SessionEntity call() throws Exception {
        // Unlike the one-shot reads, the finally block below closes only the cursor and leaves
        // _statement alone, because the same bound statement serves every run.
        final Cursor _cursor = o0_2.a(__db, _statement);
        try {
          final int _cursorIndexOfSessionId = n0_2.a(_cursor, "session_id");
          final int _cursorIndexOfCreatedAt = n0_2.a(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = n0_2.a(_cursor, "updated_at");
          final int _cursorIndexOfState = n0_2.a(_cursor, "state");
          final int _cursorIndexOfChunkCount = n0_2.a(_cursor, "chunk_count");
          final int _cursorIndexOfMode = n0_2.a(_cursor, "mode");
          final int _cursorIndexOfOwnerId = n0_2.a(_cursor, "owner_id");
          final int _cursorIndexOfMetadata = n0_2.a(_cursor, "metadata");
          final int _cursorIndexOfUploadStage = n0_2.a(_cursor, "upload_stage");
          final int _cursorIndexOfSessionMetadata = n0_2.a(_cursor, "session_metadata");
          final int _cursorIndexOfFolderName = n0_2.a(_cursor, "folder_name");
          final int _cursorIndexOfBid = n0_2.a(_cursor, "bid");
          final int _cursorIndexOfApiFlow = n0_2.a(_cursor, "api_flow");
          final SessionEntity _result;
          // As in getById, only the first row counts; a deleted or never-inserted session maps to
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final int _tmpChunkCount;
            _tmpChunkCount = _cursor.getInt(_cursorIndexOfChunkCount);
            final String _tmpMode;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getString(_cursorIndexOfMode);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            final String _tmpUploadStage;
            _tmpUploadStage = _cursor.getString(_cursorIndexOfUploadStage);
            final String _tmpSessionMetadata;
            if (_cursor.isNull(_cursorIndexOfSessionMetadata)) {
              _tmpSessionMetadata = null;
            } else {
              _tmpSessionMetadata = _cursor.getString(_cursorIndexOfSessionMetadata);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpBid;
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null;
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid);
            }
            final String _tmpApiFlow;
            if (_cursor.isNull(_cursorIndexOfApiFlow)) {
              _tmpApiFlow = null;
            } else {
              _tmpApiFlow = _cursor.getString(_cursorIndexOfApiFlow);
            }
            _result = new SessionEntity(_tmpSessionId,_tmpCreatedAt,_tmpUpdatedAt,_tmpState,_tmpChunkCount,_tmpMode,_tmpOwnerId,_tmpMetadata,_tmpUploadStage,_tmpSessionMetadata,_tmpFolderName,_tmpBid,_tmpApiFlow);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, even if mapping throws.
          _cursor.close();
        }
      }

      // The query is re-run on every table change, so it is only released once the callable is collected
      @Override
      protected void finalize() {
        _statement.f();
      }
    }, null);
    // The Flow is returned directly with no Continuation, so this method is not suspending; the
    // query runs only as the Flow is used.
    return FlowKt.flow(_observer);
  }

  /**
   * Returns the sessions whose upload_stage equals the given value exactly, newest created_at
   * first; no match gives an empty list.
   */
  @Override
  public Object getSessionsByStage(final String uploadStage,
      final Continuation<? super List<SessionEntity>> $completion) {
    // Same column mapping and ordering as getAll, with one WHERE filter; for example, stage values
    // "a" and "A" do not match each other under SQLite's default comparison.
    final String _sql = "SELECT * FROM scribe_session_table WHERE upload_stage = ? ORDER BY created_at DESC";
    final y_2 _statement = y_2.c(1, _sql);
    int _argIndex = 1;
    // uploadStage is the only argument, at index 1.
    _statement.o(_argIndex, uploadStage);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return h_2.a(__db, _cancellationSignal, new Callable<List<SessionEntity>>() {
      @Override
      public List<SessionEntity> call() throws Exception {
        final Cursor _cursor = o0_2.a(__db, _statement);
        try {
          final int _cursorIndexOfSessionId = n0_2.a(_cursor, "session_id");
          final int _cursorIndexOfCreatedAt = n0_2.a(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = n0_2.a(_cursor, "updated_at");
          final int _cursorIndexOfState = n0_2.a(_cursor, "state");
          final int _cursorIndexOfChunkCount = n0_2.a(_cursor, "chunk_count");
          final int _cursorIndexOfMode = n0_2.a(_cursor, "mode");
          final int _cursorIndexOfOwnerId = n0_2.a(_cursor, "owner_id");
          final int _cursorIndexOfMetadata = n0_2.a(_cursor, "metadata");
          final int _cursorIndexOfUploadStage = n0_2.a(_cursor, "upload_stage");
          final int _cursorIndexOfSessionMetadata = n0_2.a(_cursor, "session_metadata");
          final int _cursorIndexOfFolderName = n0_2.a(_cursor, "folder_name");
          final int _cursorIndexOfBid = n0_2.a(_cursor, "bid");
          final int _cursorIndexOfApiFlow = n0_2.a(_cursor, "api_flow");
          // Sized from the cursor's row count, as in getAll.
          final List<SessionEntity> _result = new ArrayList<SessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SessionEntity _item;
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final int _tmpChunkCount;
            _tmpChunkCount = _cursor.getInt(_cursorIndexOfChunkCount);
            final String _tmpMode;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getString(_cursorIndexOfMode);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            final String _tmpUploadStage;
            _tmpUploadStage = _cursor.getString(_cursorIndexOfUploadStage);
            final String _tmpSessionMetadata;
            if (_cursor.isNull(_cursorIndexOfSessionMetadata)) {
              _tmpSessionMetadata = null;
            } else {
              _tmpSessionMetadata = _cursor.getString(_cursorIndexOfSessionMetadata);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpBid;
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null;
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid);
            }
            final String _tmpApiFlow;
            if (_cursor.isNull(_cursorIndexOfApiFlow)) {
              _tmpApiFlow = null;
            } else {
              _tmpApiFlow = _cursor.getString(_cursorIndexOfApiFlow);
            }
            _item = new SessionEntity(_tmpSessionId,_tmpCreatedAt,_tmpUpdatedAt,_tmpState,_tmpChunkCount,_tmpMode,_tmpOwnerId,_tmpMetadata,_tmpUploadStage,_tmpSessionMetadata,_tmpFolderName,_tmpBid,_tmpApiFlow);
            _result.add(_item);
          }
          // The list holds only rows that matched the stage filter, in the order the query
          // returned them.
          return _result;
        } finally {
          _cursor.close();
          _statement.f();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list because every column here is stored as a plain string or integer, so no
   * type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
