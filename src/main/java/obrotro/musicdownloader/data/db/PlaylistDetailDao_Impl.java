/*
 * Writes PlaylistDetailDb entries to the PlaylistDetailDb table and reads them back. Each entry
 * holds a rowId key, four text fields, a playlistId that groups entries into a playlist, and a
 * stream URL. The constructor prepares an insert, a delete and an update adapter plus a shared
 * delete-by-playlist statement, all on one RoomDatabase. Each write runs inside its own
 * transaction that commits only if nothing throws. The two queries borrow a pooled RoomSQLiteQuery
 * and map every cursor row field by field into a new PlaylistDetailDb. They close the cursor and
 * release the query in finally, even on error.
 */
package obrotro.musicdownloader.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;

@SuppressWarnings("unchecked")
public final class PlaylistDetailDao_Impl implements PlaylistDetailDao {
  /**
   * The database on which every adapter, the shared statement and both queries run, and on which
   * each transaction begins and ends.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPlaylistDetailDb;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlaylistDetailDb;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaylistDetailDb;

  /**
   * Acquired and released once per deletePlaylistDetail call, so the compiled statement is reused
   * across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistDetail;

  public PlaylistDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistDetailDb = new EntityInsertionAdapter<PlaylistDetailDb>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind slots below: rowId is 1 and musicStreamUrl is 7.
        // The `thumbnail` column holds getThumbnailUrl() and `channel_title` holds
        // getChannelTitle(), so a rename must change both the SQL and the binds.
        return "INSERT OR ABORT INTO `PlaylistDetailDb`(`rowId`,`title`,`channel_title`,`thumbnail`,`musicId`,`playlistId`,`musicStreamUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistDetailDb value) {
        // With nullif, a rowId of 0 is inserted as NULL instead of the key 0, while a rowId such
        // as 9 is inserted as 9.
        stmt.bindLong(1, value.getRowId());
        // Each string field is checked the same way: null becomes SQL NULL in its slot, otherwise
        // the text is bound. The cursor later returns such a NULL as null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getChannelTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelTitle());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailUrl());
        }
        if (value.getMusicId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMusicId());
        }
        // playlistId is always bound as a number. It is the value that deletePlaylistDetail and
        // getPlaylistDetailWithId filter on.
        stmt.bindLong(6, value.getPlaylistId());
        if (value.getMusicStreamUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMusicStreamUrl());
        }
      }
    };
    this.__deletionAdapterOfPlaylistDetailDb = new EntityDeletionOrUpdateAdapter<PlaylistDetailDb>(__db) {
      @Override
      public String createQuery() {
        // The delete is keyed on rowId alone; title, playlistId and the other fields of the passed
        // object play no part.
        return "DELETE FROM `PlaylistDetailDb` WHERE `rowId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistDetailDb value) {
        stmt.bindLong(1, value.getRowId());
      }
    };
    this.__updateAdapterOfPlaylistDetailDb = new EntityDeletionOrUpdateAdapter<PlaylistDetailDb>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, and slot 8 selects the row to change.
        return "UPDATE OR ABORT `PlaylistDetailDb` SET `rowId` = ?,`title` = ?,`channel_title` = ?,`thumbnail` = ?,`musicId` = ?,`playlistId` = ?,`musicStreamUrl` = ? WHERE `rowId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistDetailDb value) {
        stmt.bindLong(1, value.getRowId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getChannelTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelTitle());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailUrl());
        }
        if (value.getMusicId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMusicId());
        }
        stmt.bindLong(6, value.getPlaylistId());
        if (value.getMusicStreamUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMusicStreamUrl());
        }
        // Slot 8 repeats the rowId from slot 1, so the key cannot change. For example, rowId 12
        // gives SET rowId = 12 ... WHERE rowId = 12, and if no row has 12 nothing is updated and
        // no error is raised.
        stmt.bindLong(8, value.getRowId());
      }
    };
    this.__preparedStmtOfDeletePlaylistDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlaylistDetailDb WHERE `playlistId` =? ";
        return _query;
      }
    };
  }

  @Override
  public void insert(PlaylistDetailDb... values) {
    __db.assertNotSuspendingTransaction();
    // All entries passed in share this one transaction: an aborted insert skips
    // setTransactionSuccessful, and endTransaction then discards the rows already inserted in the
    // batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistDetailDb.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PlaylistDetailDb playlistDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes at most the one row whose rowId matches; no match leaves the table unchanged.
      __deletionAdapterOfPlaylistDetailDb.handle(playlistDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PlaylistDetailDb... playlistDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array is updated in this single transaction, so a failing entry rolls back the
      // earlier ones too.
      __updateAdapterOfPlaylistDetailDb.handleMultiple(playlistDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePlaylistDetail(int playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylistDetail.acquire();
    int _argIndex = 1;
    // Every entry with this playlistId is removed together; a playlist with no entries deletes
    // nothing.
    _stmt.bindLong(_argIndex, playlistId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally after endTransaction, so the shared statement is handed back even
      // if the delete throws.
      __preparedStmtOfDeletePlaylistDetail.release(_stmt);
    }
  }

  @Override
  public List<PlaylistDetailDb> getPlaylistDetailOrderByDesc() {
    // Entries are ordered by highest rowId first across all playlists.
    final String _sql = "SELECT * FROM PlaylistDetailDb order by `rowId` desc";
    // Zero argument slots are needed because this SQL has no placeholders; the query is returned
    // to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each index is resolved once before the loop, and a column missing from the result throws
      // immediately.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfChannelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_title");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "musicId");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfMusicStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicStreamUrl");
      // The list is sized from the row count; with no rows the loop never runs and an empty list
      // is returned.
      final List<PlaylistDetailDb> _result = new ArrayList<PlaylistDetailDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistDetailDb _item;
        _item = new PlaylistDetailDb();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpChannelTitle;
        _tmpChannelTitle = _cursor.getString(_cursorIndexOfChannelTitle);
        _item.setChannelTitle(_tmpChannelTitle);
        final String _tmpThumbnailUrl;
        // The `thumbnail` column is read back into the thumbnailUrl field, mirroring the insert
        // mapping.
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpMusicId;
        _tmpMusicId = _cursor.getString(_cursorIndexOfMusicId);
        _item.setMusicId(_tmpMusicId);
        final int _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
        _item.setPlaylistId(_tmpPlaylistId);
        final String _tmpMusicStreamUrl;
        _tmpMusicStreamUrl = _cursor.getString(_cursorIndexOfMusicStreamUrl);
        _item.setMusicStreamUrl(_tmpMusicStreamUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlaylistDetailDb> getPlaylistDetailWithId(int playlistId) {
    // There is no ORDER BY, so the query fixes no order for the entries of a playlist.
    final String _sql = "SELECT * FROM PlaylistDetailDb WHERE `playlistId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfChannelTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_title");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "musicId");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfMusicStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "musicStreamUrl");
      // Unlike a single-row lookup, this never returns null: a playlistId with no entries produces
      // an empty list.
      final List<PlaylistDetailDb> _result = new ArrayList<PlaylistDetailDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistDetailDb _item;
        _item = new PlaylistDetailDb();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpChannelTitle;
        _tmpChannelTitle = _cursor.getString(_cursorIndexOfChannelTitle);
        _item.setChannelTitle(_tmpChannelTitle);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpMusicId;
        _tmpMusicId = _cursor.getString(_cursorIndexOfMusicId);
        _item.setMusicId(_tmpMusicId);
        final int _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
        _item.setPlaylistId(_tmpPlaylistId);
        final String _tmpMusicStreamUrl;
        _tmpMusicStreamUrl = _cursor.getString(_cursorIndexOfMusicStreamUrl);
        _item.setMusicStreamUrl(_tmpMusicStreamUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
