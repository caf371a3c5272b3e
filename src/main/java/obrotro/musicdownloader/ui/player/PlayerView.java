/*
 * What the player screen provides to its presenter: starting playback of a track, setting up and
 * showing the playback notification, and saving the current track id.
 */
package obrotro.musicdownloader.ui.player;

import android.support.v4.media.session.PlaybackStateCompat;

public interface PlayerView {
    void initializePlayer(String musicId,String musicTitle, String thumbnail, String author, String musicStreamUrl);
    void createNotificationChannel();
    void showMediaPlayerNotification(PlaybackStateCompat state, String musicTitle, String musicChannelTitle, String mMusicThumbs, Boolean localPlayer);
    void setCurrentMusicId(String musicId);
}
