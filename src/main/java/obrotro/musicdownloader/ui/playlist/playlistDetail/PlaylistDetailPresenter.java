/*
 * Contract the playlist detail screen uses to fetch a track's stream URL for playing or
 * downloading.
 */
package obrotro.musicdownloader.ui.playlist.playlistDetail;

import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;

public interface PlaylistDetailPresenter {

    void getMusicStreamUrl(PlaylistDetailDb playlistDetailDb, PlaylistDetailRequestType requestType);

    void getPlaylistDetailList();
}
