/*
 * This is the concrete AppDatabase. It builds the open helper that creates, checks and opens the
 * two tables, sets up the invalidation tracker over them, and hands out one DAO of each kind. On
 * open, RoomOpenHelper compares the identity string in room_master_table with the strings passed
 * here, then runs onValidateSchema. That method compares each table's live layout with the
 * expected one, and a mismatch makes the open fail with both layouts in the message. Each DAO
 * getter builds its DAO on first use and returns the same instance afterwards.
 */
package obrotro.musicdownloader.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until playlistDao first runs. It is volatile for the unlocked read in that getter.
  private volatile PlaylistDao _playlistDao;

  private volatile PlaylistDetailDao _playlistDetailDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, which matches the @Database version. The two identity
    // strings after the delegate are what room_master_table must hold.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names follow the SQL of the DAO implementations, not the field names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistDb` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        // playlistId is NOT NULL because its field is a primitive int. The String fields become
        // nullable TEXT columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistDetailDb` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `channel_title` TEXT, `thumbnail` TEXT, `musicId` TEXT, `playlistId` INTEGER NOT NULL, `musicStreamUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity string, so a later open can tell whether the file on disk matches
        // this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ced878e1b11b2ce8f84f0da364435ed0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it falls back to a destructive migration: it drops both tables,
        // then notifies each registered callback.
        _db.execSQL("DROP TABLE IF EXISTS `PlaylistDb`");
        _db.execSQL("DROP TABLE IF EXISTS `PlaylistDetailDb`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null or empty when the builder registered no callbacks. AppDatabase
        // registers none, so these loops do nothing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored before the invalidation tracker is set up on this
        // connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This runs before any migration. Neither entity is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each Column, the third argument is notNull and the fourth is the position in the
        // primary key: 1 for rowId, 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsPlaylistDb = new HashMap<String, TableInfo.Column>(2);
        _columnsPlaylistDb.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistDb.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistDb = new TableInfo("PlaylistDb", _columnsPlaylistDb, _foreignKeysPlaylistDb, _indicesPlaylistDb);
        final TableInfo _existingPlaylistDb = TableInfo.read(_db, "PlaylistDb");
        // TableInfo.equals compares columns, foreign keys and indices. For example, a file in
        // which name was declared NOT NULL fails here, and the open stops with this message.
        if (! _infoPlaylistDb.equals(_existingPlaylistDb)) {
          return new RoomOpenHelper.ValidationResult(false, "PlaylistDb(obrotro.musicdownloader.data.db.model.PlaylistDb).\n"
                  + " Expected:\n" + _infoPlaylistDb + "\n"
                  + " Found:\n" + _existingPlaylistDb);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaylistDetailDb = new HashMap<String, TableInfo.Column>(7);
        _columnsPlaylistDetailDb.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistDetailDb.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistDetailDb.put("channel_title", new TableInfo.Column("channel_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistDetailDb.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistDetailDb.put("musicId", new TableInfo.Column("musicId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistDetailDb.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistDetailDb.put("musicStreamUrl", new TableInfo.Column("musicStreamUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistDetailDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistDetailDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistDetailDb = new TableInfo("PlaylistDetailDb", _columnsPlaylistDetailDb, _foreignKeysPlaylistDetailDb, _indicesPlaylistDetailDb);
        final TableInfo _existingPlaylistDetailDb = TableInfo.read(_db, "PlaylistDetailDb");
        if (! _infoPlaylistDetailDb.equals(_existingPlaylistDetailDb)) {
          return new RoomOpenHelper.ValidationResult(false, "PlaylistDetailDb(obrotro.musicdownloader.data.db.model.PlaylistDetailDb).\n"
                  + " Expected:\n" + _infoPlaylistDetailDb + "\n"
                  + " Found:\n" + _existingPlaylistDetailDb);
        }
        // Both tables match, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ced878e1b11b2ce8f84f0da364435ed0", "ced878e1b11b2ce8f84f0da364435ed0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration. AppDatabase sets none, so Room's default
    // framework-backed factory is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are watched, so observers of either one are notified after writes. There are no
    // shadow tables and no view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PlaylistDb","PlaylistDetailDb");
  }

  @Override
  public void clearAllTables() {
    // AppDatabase enables main-thread queries, so this check lets the call through on any thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PlaylistDb`");
      _db.execSQL("DELETE FROM `PlaylistDetailDb`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint writes the changes into the main
      // file. VACUUM then reclaims the space, and it is skipped if an outer transaction is still
      // open, because VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PlaylistDao playlistDao() {
    // The unlocked read returns the cached DAO, and the synchronized block makes sure only one
    // instance is ever built.
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDao_Impl(this);
        }
        return _playlistDao;
      }
    }
  }

  @Override
  public PlaylistDetailDao playlistDetailDao() {
    if (_playlistDetailDao != null) {
      return _playlistDetailDao;
    } else {
      synchronized(this) {
        if(_playlistDetailDao == null) {
          _playlistDetailDao = new PlaylistDetailDao_Impl(this);
        }
        return _playlistDetailDao;
      }
    }
  }
}
