/*
 * Tells the presenter whether a fetched stream URL is played or downloaded.
 */
package obrotro.musicdownloader.ui.playlist.playlistDetail;

public enum PlaylistDetailRequestType {

    PLAY,
    DOWNLOAD
}
