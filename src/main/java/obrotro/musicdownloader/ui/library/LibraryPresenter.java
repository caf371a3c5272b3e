/*
 * Contract for loading the downloaded-track list and opening a track in the player.
 */
package obrotro.musicdownloader.ui.library;

import obrotro.musicdownloader.ui.library.model.Library;

public interface LibraryPresenter {


    void getLibraryList();

    void showMediaPlayer(Library library);
}
