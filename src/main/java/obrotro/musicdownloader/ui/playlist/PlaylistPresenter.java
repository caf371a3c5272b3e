/*
 * Empty presenter contract for the playlist screen; it declares no methods.
 */
package obrotro.musicdownloader.ui.playlist;

public interface PlaylistPresenter {
}
