/*
 * Stores PlaylistDb objects (a rowId and a name) in the PlaylistDb table and reads them back. The
 * constructor builds one reusable adapter or shared statement per write operation, all tied to the
 * same RoomDatabase. Each write method runs its adapter inside its own transaction and commits
 * only when no exception escapes. Reads borrow a pooled RoomSQLiteQuery and copy each cursor row
 * into a new PlaylistDb. They close the cursor and release the query in a finally block, so both
 * are freed even when mapping throws.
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

import obrotro.musicdownloader.data.db.model.PlaylistDb;

@SuppressWarnings("unchecked")
public final class PlaylistDao_Impl implements PlaylistDao {
  /**
   * Every adapter, shared statement and query here runs against this database, and every
   * transaction opens and closes on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPlaylistDb;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlaylistDb;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaylistDb;

  /**
   * Acquired at the start of each deletePlaylist call and released at its end, so later calls can
   * reuse the same compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePlaylist;

  public PlaylistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistDb = new EntityInsertionAdapter<PlaylistDb>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a rowId of 0 into NULL: an object still at rowId 0 is written with
        // NULL for the key instead of the literal 0, while rowId 7 is written as 7.
        return "INSERT OR ABORT INTO `PlaylistDb`(`rowId`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistDb value) {
        stmt.bindLong(1, value.getRowId());
        // A null name is written as SQL NULL and reads back as null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfPlaylistDb = new EntityDeletionOrUpdateAdapter<PlaylistDb>(__db) {
      @Override
      public String createQuery() {
        // Only rowId selects the row, so the object's name has no effect on which row is removed.
        return "DELETE FROM `PlaylistDb` WHERE `rowId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistDb value) {
        stmt.bindLong(1, value.getRowId());
      }
    };
    this.__updateAdapterOfPlaylistDb = new EntityDeletionOrUpdateAdapter<PlaylistDb>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PlaylistDb` SET `rowId` = ?,`name` = ? WHERE `rowId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistDb value) {
        stmt.bindLong(1, value.getRowId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Slot 3 feeds the WHERE clause with the same rowId bound to slot 1, so an update never
        // moves a row to a new key. For example, rowId 4 gives SET rowId = 4 ... WHERE rowId = 4.
        stmt.bindLong(3, value.getRowId());
      }
    };
    this.__preparedStmtOfDeletePlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlaylistDb WHERE `rowId` =? ";
        return _query;
      }
    };
  }

  @Override
  public void insert(PlaylistDb... values) {
    __db.assertNotSuspendingTransaction();
    // All varargs rows share one transaction: if the third of three inserts aborts on a conflict,
    // setTransactionSuccessful is skipped and endTransaction rolls back the first two.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistDb.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PlaylistDb playlist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose rowId matches no row deletes nothing and does not fail.
      __deletionAdapterOfPlaylistDb.handle(playlist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PlaylistDb... playlistDbs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every object is updated inside this single transaction, so one aborting row undoes the
      // others.
      __updateAdapterOfPlaylistDb.handleMultiple(playlistDbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePlaylist(String playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylist.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and `rowId = NULL` is never true in SQL, so no row is deleted.
    if (playlistId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, playlistId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, inside finally, so it is
      // returned for reuse even when the delete throws.
      __preparedStmtOfDeletePlaylist.release(_stmt);
    }
  }

  @Override
  public List<PlaylistDb> getPlaylistOrderByDesc() {
    // Rows come back with the highest rowId first; an empty table yields an empty list, not null.
    final String _sql = "SELECT * FROM PlaylistDb order by `rowId` desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once before the loop; a missing column throws here instead
      // of while a row is being read.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<PlaylistDb> _result = new ArrayList<PlaylistDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistDb _item;
        _item = new PlaylistDb();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlaylistDb getPlaylistWithId(int playlistId) {
    final String _sql = "SELECT * FROM PlaylistDb WHERE `rowId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final PlaylistDb _result;
      // Only the first matching row is mapped; when no row has that rowId the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new PlaylistDb();
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.setRowId(_tmpRowId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
