/*
 * Reads the downloaded tracks from disk and hands them to the view as Library entries, and turns a
 * chosen entry into a local player fragment for the view to show. The view is held from
 * construction and receives every result synchronously, within the same call.
 */
package obrotro.musicdownloader.ui.library;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obrotro.musicdownloader.ui.library.model.Library;
import obrotro.musicdownloader.ui.player.PlayerRequestType;
import obrotro.musicdownloader.ui.player.PlayerViewImpl;

public class LibraryPresenterImpl implements LibraryPresenter {

    private LibraryView view;
    private Context context;

    public LibraryPresenterImpl(LibraryView view, Context context) {
        this.view = view;
        this.context = context;
    }



    @Override
    public void getLibraryList() {
        List<Library> libraries = new ArrayList<>();
        // Tracks live in the app-specific Downloads folder under obrotroMusic. If that folder is
        // missing, the view gets an empty list.
        File obrotroMusic = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + "obrotroMusic");
        if (obrotroMusic.exists()) {
            // listFiles returns null when the path is not a readable directory.
            if (obrotroMusic.listFiles() != null) {
                File[] fileEntries = obrotroMusic.listFiles();
                for (int i = 0; i < fileEntries.length; i++) {
                    // Every ".mp3" in the name is removed, so "song.mp3" becomes "song"; the
                    // absolute path is passed twice, and deleteMusic later treats
                    // getMusicStreamUrl as the file path.
                    Library library = new Library(fileEntries[i].getName().replace(".mp3", ""), "", "", fileEntries[i].getAbsolutePath(), fileEntries[i].getAbsolutePath());
                    libraries.add(library);
                }
            }
        }
        view.setAdapter(libraries);
    }



    @Override
    public void showMediaPlayer(Library library) {
        PlayerViewImpl playerView =  new PlayerViewImpl(library.getMusicId(), library.getMusicTitle(), library.getThumbnail(), library.getChannelTitle(), library.getMusicStreamUrl(), PlayerRequestType.LOCAL);
        view.showMediaPlayer(playerView,library.getMusicId());
    }

}
