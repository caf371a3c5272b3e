/*
 * Selects the source kind: ONLINE treats the stream as a URI, LOCAL treats it as a file path.
 */
package obrotro.musicdownloader.ui.player;

public enum PlayerRequestType {
    ONLINE,
    LOCAL
}
