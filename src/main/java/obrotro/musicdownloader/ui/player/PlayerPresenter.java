/*
 * The calls a player screen makes to start playing a track and to record which track is current.
 */
package obrotro.musicdownloader.ui.player;

public interface PlayerPresenter {
    void initializePlayer(String musicId, String musicTitle, String thumbnail, String author, String musicStreamUrl);
    void setCurrentMusicId(String musicId);
}
