/*
 * Forwards each presenter call unchanged to the PlayerView passed in, with the same arguments.
 */
package obrotro.musicdownloader.ui.player;

import android.content.Context;

public class PlayerPresenterImpl implements PlayerPresenter {
    private PlayerView view;
    private Context context;

    /**
     * The view must not be null, because both methods call it directly.
     */
    public PlayerPresenterImpl(PlayerView view) {
        this.view = view;
    }

    @Override
    public void initializePlayer(String musicId, String musicTitle, String thumbnail, String author, String musicStreamUrl) {
        view.initializePlayer( musicId, musicTitle, thumbnail, author, musicStreamUrl);
    }

    @Override
    public void setCurrentMusicId(String musicId) {
        view.setCurrentMusicId(musicId);
    }
}
