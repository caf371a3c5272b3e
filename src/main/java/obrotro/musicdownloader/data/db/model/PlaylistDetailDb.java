/*
 * Room entity for one track entry in a playlist. Every field is private, so Room reads and writes
 * it through the getters and setters.
 */
package obrotro.musicdownloader.data.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One track stored in a playlist; playlistId is the rowId of its PlaylistDb.
 */
@Entity
public class PlaylistDetailDb {

    /**
     * Inserting with rowId 0 lets SQLite pick the next key, and that key is never reused.
     */
    @PrimaryKey(autoGenerate = true)
    private int rowId;

    private String title;

    /**
     * The column is named channel_title, so any raw SQL must use that name and not the field name.
     */
    @ColumnInfo(name = "channel_title")
    private String channelTitle;

    /**
     * The column is thumbnail, not thumbnailUrl.
     */
    @ColumnInfo(name = "thumbnail")
    private String thumbnailUrl;

    private String musicId;

    /**
     * A primitive int, so the column is NOT NULL and an unset value is stored as 0, which matches
     * no AUTOINCREMENT playlist key.
     */
    private int playlistId;

    private String musicStreamUrl;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public int getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public String getMusicStreamUrl() {
        return musicStreamUrl;
    }

    public void setMusicStreamUrl(String musicStreamUrl) {
        this.musicStreamUrl = musicStreamUrl;
    }
}
