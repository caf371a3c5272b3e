package obrotro.musicdownloader.ui.playlist.playlistDetail;

import androidx.fragment.app.Fragment;

import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;

public interface PlaylistDetailView {

    void setAdapter();
    void showBottomSheetDialog(PlaylistDetailDb playlistDetailDb);
    void showProgress();
    void hideProgress();
    void showMessage(String message);
    void deleteMusicFromList();
    /**
     * Implementations compare the music id with the id stored in preferences.
     */
    void showMediaPlayer(Fragment fragment, String musicId);
}
