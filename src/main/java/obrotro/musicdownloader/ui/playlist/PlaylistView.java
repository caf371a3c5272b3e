/*
 * Declares what the playlist screen can do: create and delete playlists, show messages, progress
 * and bottom sheets, rebuild the list, and open one playlist's detail view.
 */
package obrotro.musicdownloader.ui.playlist;

import obrotro.musicdownloader.data.db.model.PlaylistDb;

public interface PlaylistView {
    public void createPlaylist();
    public void deletePlaylist();
    public void showMessage(String message);
    public void showCreateBottomSheetDialog();
    public void setPlaylistAdapter();
    public void showProgress();
    public void hideProgress();
    public void showPlaylistBottomSheetDialog(PlaylistDb playlistDb);
    public void openPlaylistDetail();
}
