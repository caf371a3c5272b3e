/*
 * Operations the presenter and adapter call on the library screen: progress and messages, deleting
 * a track, filling the list, the options sheet and opening the player.
 */
package obrotro.musicdownloader.ui.library;

import androidx.fragment.app.Fragment;

import java.util.List;

import obrotro.musicdownloader.ui.library.model.Library;

public interface LibraryView {
    void showProgress();
    void hideProgress();
    void showMessage(String message);
    void deleteMusic(Library library);
    void setAdapter(List<Library> items);
    void showBottomSheetDialog(Library library);
    void showMediaPlayer(Fragment fragment, String musicId);
}
