/*
 * Implements ScribeDatabase on Room's SQLite helpers. It creates, drops, validates and clears the
 * session and audio-chunk tables, and hands out one lazily built DAO of each kind.
 * createOpenHelper connects a RoomOpenHelper delegate to the framework SQLite helper: Room calls
 * createAllTables on a new file, onValidateSchema after opening or migrating, and onOpen each time
 * the database opens. Chunk rows reference session rows by session_id with ON DELETE CASCADE,
 * which works only because onOpen turns foreign keys on. The column definitions in createAllTables
 * and onValidateSchema must stay in step, or opening fails validation.
 */
package com.zalnerix.scribesdk.data.local.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.zalnerix.scribesdk.data.local.db.dao.AudioChunkDao
import com.zalnerix.scribesdk.data.local.db.dao.AudioChunkDao_Impl
import com.zalnerix.scribesdk.data.local.db.dao.SessionDao
import com.zalnerix.scribesdk.data.local.db.dao.SessionDao_Impl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ScribeDatabase_Impl : ScribeDatabase() {
  /**
   * Built on the first call to sessionDao and then reused, so every caller shares one SessionDao
   * bound to this database.
   */
  private val _sessionDao: Lazy<SessionDao> = lazy {
    SessionDao_Impl(this)
  }

  /**
   * Built on the first call to audioChunkDao and shared after that, in the same way as the session
   * DAO.
   */
  private val _audioChunkDao: Lazy<AudioChunkDao> = lazy {
    AudioChunkDao_Impl(this)
  }

  /**
   * Builds the helper that opens the database file. The delegate below declares schema version 4
   * and supplies the SQL that Room runs at each lifecycle step.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(4) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Session rows are keyed by session_id. The created_at, updated_at, state, chunk_count and
        // upload_stage columns are NOT NULL, and the rest may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scribe_session_table` (`session_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `state` TEXT NOT NULL, `chunk_count` INTEGER NOT NULL, `mode` TEXT, `owner_id` TEXT, `metadata` TEXT, `upload_stage` TEXT NOT NULL, `session_metadata` TEXT, `folder_name` TEXT, `bid` TEXT, `api_flow` TEXT, PRIMARY KEY(`session_id`))")
        // Every chunk row must name an existing session. Deleting a session deletes its chunks
        // through ON DELETE CASCADE, but a change to a session_id is not carried over to its
        // chunks.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scribe_audio_chunk_table` (`chunk_id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `chunk_index` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `start_time_ms` INTEGER NOT NULL, `end_time_ms` INTEGER NOT NULL, `duration_ms` INTEGER NOT NULL, `upload_state` TEXT NOT NULL, `retry_count` INTEGER NOT NULL, `quality_score` REAL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`chunk_id`), FOREIGN KEY(`session_id`) REFERENCES `scribe_session_table`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexes session_id so that per-session chunk lookups and the cascade delete do not scan
        // the whole chunk table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_scribe_audio_chunk_table_session_id` ON `scribe_audio_chunk_table` (`session_id`)")
        // Stores the identity hash, which is the same string passed as the first hash argument to
        // RoomOpenHelper below. Room compares the two on open to detect a file whose schema
        // differs from this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c0650313ae7d421c74209787b433a2e0')")
      }

      // Drops both tables, as happens in a destructive migration, then notifies each registered
      // callback so it can react to the lost data.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `scribe_session_table`")
        db.execSQL("DROP TABLE IF EXISTS `scribe_audio_chunk_table`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs only when the database file is first created, and forwards that event to the
      // registered callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Keeps the open connection on the database object before any callback runs.
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        // Attaches the invalidation tracker to this connection, so writes to the two tracked
        // tables can notify observers.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Before a migration, drops every trigger whose name begins with room_fts_content_sync_.
      // createAllTables creates no such trigger, so on this schema the list is normally empty.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        val _dropFtsSyncTriggerStatements: MutableList<String> = mutableListOf<String>()
        // Names are collected first and dropped only after the cursor closes, so sqlite_master is
        // not changed while it is being read.
        db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { _cursor ->
          while (_cursor.moveToNext()) {
            val _name: String = _cursor.getString(0)
            if (_name.startsWith("room_fts_content_sync_")) {
              _dropFtsSyncTriggerStatements.add(_name)
            }
          }
        }
        for (_triggerName: String in _dropFtsSyncTriggerStatements) {
          val _stmt: String = "DROP TRIGGER IF EXISTS " + _triggerName
          db.execSQL(_stmt)
        }
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Compares the expected shape of each table with what TableInfo.read finds in the file. The
      // first mismatch returns false with a message, and Room then refuses to use the database and
      // reports that message.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsScribeSessionTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        // The Column arguments are: name, type, NOT NULL flag, primary-key position (1 for the
        // single key column, 0 otherwise), default value and origin.
        _columnsScribeSessionTable.put("session_id", TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("state", TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("chunk_count", TableInfo.Column("chunk_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("mode", TableInfo.Column("mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("owner_id", TableInfo.Column("owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("metadata", TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("upload_stage", TableInfo.Column("upload_stage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("session_metadata", TableInfo.Column("session_metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("folder_name", TableInfo.Column("folder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("bid", TableInfo.Column("bid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeSessionTable.put("api_flow", TableInfo.Column("api_flow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The session table declares no foreign keys and no indices, so both expected sets are
        // empty.
        val _foreignKeysScribeSessionTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesScribeSessionTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoScribeSessionTable: TableInfo = TableInfo("scribe_session_table",
            _columnsScribeSessionTable, _foreignKeysScribeSessionTable, _indicesScribeSessionTable)
        val _existingScribeSessionTable: TableInfo = TableInfo.read(db, "scribe_session_table")
        // The message names the table and its entity class, then prints the expected info followed
        // by the found info, so the differing column, key or index can be spotted.
        if (!_infoScribeSessionTable.equals(_existingScribeSessionTable)) {
          return RoomOpenHelper.ValidationResult(false, ("""
              |scribe_session_table(com.zalnerix.scribesdk.data.local.db.entity.SessionEntity).
              | Expected:
              |""".trimMargin() + _infoScribeSessionTable + """
              |
              | Found:
              |""".trimMargin() + _existingScribeSessionTable))
        }
        // quality_score is the only nullable chunk column. Each NOT NULL flag here must match the
        // CREATE statement in createAllTables.
        val _columnsScribeAudioChunkTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        _columnsScribeAudioChunkTable.put("chunk_id", TableInfo.Column("chunk_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeAudioChunkTable.put("session_id", TableInfo.Column("session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeAudioChunkTable.put("chunk_index", TableInfo.Column("chunk_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeAudioChunkTable.put("file_path", TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeAudioChunkTable.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeAudioChunkTable.put("start_time_ms", TableInfo.Column("start_time_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeAudioChunkTable.put("end_time_ms", TableInfo.Column("end_time_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeAudioChunkTable.put("duration_ms", TableInfo.Column("duration_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeAudioChunkTable.put("upload_state", TableInfo.Column("upload_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeAudioChunkTable.put("retry_count", TableInfo.Column("retry_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeAudioChunkTable.put("quality_score", TableInfo.Column("quality_score", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsScribeAudioChunkTable.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The ForeignKey arguments are: referenced table, on-delete action, on-update action,
        // local columns and referenced columns. They match the CASCADE and NO ACTION clauses in
        // the CREATE statement.
        val _foreignKeysScribeAudioChunkTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysScribeAudioChunkTable.add(TableInfo.ForeignKey("scribe_session_table",
            "CASCADE", "NO ACTION", listOf("session_id"), listOf("session_id")))
        val _indicesScribeAudioChunkTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // Expects the non-unique, ascending session_id index that createAllTables creates.
        _indicesScribeAudioChunkTable.add(TableInfo.Index("index_scribe_audio_chunk_table_session_id", false, listOf("session_id"), listOf("ASC")))
        val _infoScribeAudioChunkTable: TableInfo = TableInfo("scribe_audio_chunk_table",
            _columnsScribeAudioChunkTable, _foreignKeysScribeAudioChunkTable,
            _indicesScribeAudioChunkTable)
        val _existingScribeAudioChunkTable: TableInfo = TableInfo.read(db,
            "scribe_audio_chunk_table")
        if (!_infoScribeAudioChunkTable.equals(_existingScribeAudioChunkTable)) {
          return RoomOpenHelper.ValidationResult(false, ("""
              |scribe_audio_chunk_table(com.zalnerix.scribesdk.data.local.db.entity.AudioChunkEntity).
              | Expected:
              |""".trimMargin() + _infoScribeAudioChunkTable + """
              |
              | Found:
              |""".trimMargin() + _existingScribeAudioChunkTable))
        }
        // Both tables matched, so opening continues.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "c0650313ae7d421c74209787b433a2e0", "7cbb825be026bfa6d56ac7f7c9350c17")
    // The database file has a fixed name, and the callback above drives create, migrate and open
    // on it.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name("eka_scribe_db").callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(_sqliteConfig)
    return _helper
  }

  /**
   * Watches both tables for changes. There are no shadow tables or views, so both maps stay empty.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "scribe_session_table",
        "scribe_audio_chunk_table")
  }

  /**
   * Empties both tables in one transaction, then compacts the file.
   */
  public override fun clearAllTables() {
    // Rejects a call made on the main thread unless Room was configured to allow it, because the
    // deletes and VACUUM below do blocking disk work.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Defers foreign-key checks until commit. By commit both tables are empty, so no reference
      // is left dangling whatever order the deletes run in.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `scribe_session_table`")
      // The cascade has normally removed these rows already. This statement clears any chunk rows
      // that remain.
      _db.execSQL("DELETE FROM `scribe_audio_chunk_table`")
      super.setTransactionSuccessful()
    } finally {
      // Runs whether or not the deletes succeeded. If setTransactionSuccessful was never reached,
      // the transaction rolls back and the rows stay.
      super.endTransaction()
      // Copies the write-ahead log into the main file before compacting, so the deleted pages can
      // be reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports it needs, so
   * Room can look them up per DAO.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(SessionDao::class.java, SessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AudioChunkDao::class.java, AudioChunkDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Declares no auto-migration specs. Together with the empty list below, no version change is
   * migrated automatically by this class.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same lazily created instance on every call, as does audioChunkDao below.
   */
  public override fun sessionDao(): SessionDao = _sessionDao.value

  public override fun audioChunkDao(): AudioChunkDao = _audioChunkDao.value
}
