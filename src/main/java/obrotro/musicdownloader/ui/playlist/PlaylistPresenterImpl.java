/*
 * Implements the empty presenter contract with a no-argument constructor and no state.
 */
package obrotro.musicdownloader.ui.playlist;

public class PlaylistPresenterImpl implements PlaylistPresenter {

    public PlaylistPresenterImpl() {
    }
}
