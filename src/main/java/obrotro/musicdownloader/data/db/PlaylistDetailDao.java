/*
 * Declares the Room operations on PlaylistDetailDb rows: insert, update and delete by entity, a
 * full listing, and a lookup and bulk delete keyed on playlistId.
 */
package obrotro.musicdownloader.data.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;

@Dao
public interface PlaylistDetailDao {
    @Insert
    void insert(PlaylistDetailDb... values);

    @Delete
    void delete(PlaylistDetailDb playlistDetail);

    @Update
    void update(PlaylistDetailDb... playlistDetails);

    @Query("SELECT * FROM PlaylistDetailDb order by `rowId` desc")
    List<PlaylistDetailDb> getPlaylistDetailOrderByDesc();

    /**
     * Returns every entry that belongs to one playlist, or an empty list when it has none.
     */
    @Query("SELECT * FROM PlaylistDetailDb WHERE `playlistId` = :playlistId")
    List<PlaylistDetailDb> getPlaylistDetailWithId(int playlistId);

    /**
     * Removes every entry that has this playlistId in one statement.
     */
    @Query("DELETE FROM PlaylistDetailDb WHERE `playlistId` =:playlistId ")
    void deletePlaylistDetail(int playlistId);
}
