/*
 * Room DAO for PlaylistDb rows. It inserts, updates and deletes by entity or by row id, and reads
 * either all playlists newest first or one playlist by id.
 */
package obrotro.musicdownloader.data.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import obrotro.musicdownloader.data.db.model.PlaylistDb;

@Dao
public interface PlaylistDao {
    @Insert
    void insert(PlaylistDb... values);

    @Delete
    void delete(PlaylistDb playlist);

    @Update
    void update(PlaylistDb... playlistDbs);

    /**
     * Deletes by key without loading the row first. An id that matches no row deletes nothing.
     */
    @Query("DELETE FROM PlaylistDb WHERE `rowId` =:playlistId ")
    void deletePlaylist(String playlistId);

    /**
     * The keys use AUTOINCREMENT and so only grow, which means the most recently inserted playlist
     * comes first.
     */
    @Query("SELECT * FROM PlaylistDb order by `rowId` desc")
    List<PlaylistDb> getPlaylistOrderByDesc();

    /**
     * Returns the playlist with that row id, or null when there is none.
     */
    @Query("SELECT * FROM PlaylistDb WHERE `rowId` = :playlistId")
    PlaylistDb getPlaylistWithId(int playlistId);
}
