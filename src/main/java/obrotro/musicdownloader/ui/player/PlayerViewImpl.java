/*
 * Plays one track in a fragment with ExoPlayer, mirrors the player's state into a media session,
 * and starts a foreground service that shows the playback notification. The track data is stored
 * in the arguments bundle and read back in onCreate. onViewCreated then gives it to a presenter,
 * which calls back into initializePlayer and setCurrentMusicId. The player listener turns each
 * ExoPlayer state change into a PlaybackStateCompat and pushes it to the session. It then copies
 * that state, together with the title, channel, thumbnail and session token, into static fields of
 * BackgroundService before starting it. Session callbacks and the static receiver map transport
 * controls back onto the player.
 */
package obrotro.musicdownloader.ui.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.media.session.MediaButtonReceiver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.ColorParser;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import obrotro.musicdownloader.R;
import obrotro.musicdownloader.service.BackgroundService;

public class PlayerViewImpl extends Fragment implements PlayerView {

    /**
     * These four fields are filled by ButterKnife.bind in onCreateView, so they are null before
     * that call.
     */
    @BindView(R.id.playerView) com.google.android.exoplayer2.ui.PlayerView playerView;
    @BindView(R.id.exo_thumbnail) ImageView thumbnailImageView;
    @BindView(R.id.exo_media_text) TextView mediaTextView;
    @BindView(R.id.adView) AdView adView;

    private String musicId;
    private String musicTitle;
    private String thumbnail;
    private String channelTitle;
    private String musicStreamUrl;
    private SimpleExoPlayer mExoPlayer;
    private MediaSource mediaSource;
    /**
     * Set in initializePlayer from requestType and passed to BackgroundService with each state
     * change.
     */
    private Boolean localPlayer = false;
    /**
     * Built in onCreateView; initializePlayer reads it when it creates the data source factories,
     * which is safe because onViewCreated runs after onCreateView.
     */
    private String userAgent;
    private PlayerRequestType requestType;

    private Intent serviceIntent;
    private PlayerPresenter presenter;

    /**
     * This is static so that MediaReceiver, which has no fragment instance, can reach it. Each
     * initializePlayer call sets a new session, which is released with the view.
     */
    private static MediaSessionCompat mMediaSession;
    /**
     * Shared by the player listener and the notification code: each state change overwrites the
     * builder's state, and build() then takes a snapshot of it.
     */
    private PlaybackStateCompat.Builder mStateBuilder;
    /**
     * Channel id used in createNotificationChannel on API 26 and above.
     */
    private static final String CHANNEL_ID = "media_playback_channel";

    /**
     * The framework recreates fragments through this constructor; onCreate takes the track back
     * from the arguments.
     */
    public PlayerViewImpl(){}

    /**
     * Track data arrives through this constructor, which also keeps it in the fragment arguments.
     */
    public PlayerViewImpl(String musicId, String musicTitle, String thumbnail, String channelTitle, String musicStreamUrl, PlayerRequestType requestType) {
        this.musicId = musicId;
        this.musicTitle = musicTitle;
        this.thumbnail = thumbnail;
        this.channelTitle = channelTitle;
        this.musicStreamUrl = musicStreamUrl;
        this.requestType = requestType;
        // Plain fields are lost when the framework recreates the fragment, but the arguments
        // bundle survives.
        Bundle arguments = new Bundle();
        arguments.putString("musicId", musicId);
        arguments.putString("musicTitle", musicTitle);
        arguments.putString("thumbnail", thumbnail);
        arguments.putString("channelTitle", channelTitle);
        arguments.putString("musicStreamUrl", musicStreamUrl);
        // Enums are Serializable, so the request type can travel in the bundle.
        arguments.putSerializable("requestType", requestType);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was given arguments, as the
        // six-argument constructor does; otherwise this line throws NullPointerException.
        musicId = getArguments().getString("musicId");
        musicTitle = getArguments().getString("musicTitle");
        thumbnail = getArguments().getString("thumbnail");
        channelTitle = getArguments().getString("channelTitle");
        musicStreamUrl = getArguments().getString("musicStreamUrl");
        requestType = (PlayerRequestType) getArguments().getSerializable("requestType");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner ad loads on its own and does not wait for playback.
        adView.loadAd(adRequest);

        // The presenter calls straight back into this fragment. This has to happen here, after
        // onCreateView, because initializePlayer uses the views bound there.
        presenter = new PlayerPresenterImpl(this);
        presenter.initializePlayer(musicId, musicTitle, thumbnail, channelTitle, musicStreamUrl);
        presenter.setCurrentMusicId(musicId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        // DefaultDataSourceFactory sends this string as the user agent on the HTTP requests it
        // makes for ONLINE streams.
        userAgent = Util.getUserAgent(getContext(), "Pikap");

        // A single intent is reused for the service, and showMediaPlayerNotification rewrites its
        // action before each start.
        serviceIntent = new Intent(getContext(), BackgroundService.class);

        // Binding must happen here, because onViewCreated and initializePlayer use playerView,
        // mediaTextView, thumbnailImageView and adView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player and the session are released with the view, and initializePlayer builds new
        // ones next time.
        if (mExoPlayer != null) {
            mExoPlayer.release();
            mExoPlayer = null;
        }
        if (mMediaSession != null) {
            mMediaSession.release();
            mMediaSession = null;
        }
    }

    @Override
    public void initializePlayer(String id,final String title, final String thumb, final String channel, final String streamUrl) {
        // Any exception during setup is caught and shown as a toast, so the player may be left
        // half built, with a session but no prepared source.
        try {
            // Create a MediaSessionCompat.
            mMediaSession = new MediaSessionCompat(getContext(), "Pikap");
            // Enable callbacks from MediaButtons and TransportControls.
            mMediaSession.setFlags(
                    MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                            MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            // With null, no pending intent is registered, so a media button cannot restart
            // playback once the session is inactive.
            mMediaSession.setMediaButtonReceiver(null);
            // These are the actions controllers are told they may offer; the actual play state is
            // filled in later by the player listener.
            mStateBuilder = new PlaybackStateCompat.Builder().setActions(
                    PlaybackStateCompat.ACTION_PLAY |
                            PlaybackStateCompat.ACTION_PAUSE |
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                            PlaybackStateCompat.ACTION_PLAY_PAUSE);

            mMediaSession.setPlaybackState(mStateBuilder.build());
            // Transport controls and media buttons sent to the session arrive in
            // MySessionCallback, which acts on mExoPlayer.
            mMediaSession.setCallback(new MySessionCallback());
            mMediaSession.setActive(true);


            // A player left from an earlier call is stopped and released before a new one is
            // built, so only one player holds the audio.
            if(mExoPlayer != null) {
                mExoPlayer.stop();
                mExoPlayer.release();
                mExoPlayer = null;
            }

            if(mExoPlayer == null){
                // 1. Create a default TrackSelector
                DefaultTrackSelector trackSelector = new DefaultTrackSelector();

                // 2. Create a default LoadControl
                DefaultLoadControl loadControl = new DefaultLoadControl();

                // 3. Create the player
                mExoPlayer =
                        new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).setLoadControl(loadControl).build();

                // The title shown comes from the field read in onCreate, which is also what the
                // presenter passes in as title.
                mediaTextView.setText(musicTitle);
                playerView.setShutterBackgroundColor(ColorParser.parseCssColor("#EEEEEE"));
                // A timeout of 0, together with no hiding on touch, keeps the playback controls on
                // screen the whole time.
                playerView.setControllerShowTimeoutMs(0);
                playerView.setControllerHideOnTouch(false);

                // ONLINE loads the thumbnail with Glide and parses streamUrl as a URI. LOCAL wraps
                // streamUrl as a file path in a file URI and loads no thumbnail.
                if (requestType == PlayerRequestType.ONLINE) {
                    // Load thumbnail from internet
                    Glide.with(getActivity()).load(thumb).into(thumbnailImageView);
                    localPlayer = false;
                    // Produces DataSource instances through which media data is loaded.
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getContext(), userAgent);
                    // This is the MediaSource representing the media to be played.
                    this.mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
                } else if (requestType == PlayerRequestType.LOCAL) {
                    localPlayer = true;
                    // Local Playback
                    // Produces DataSource instances through which media data is loaded.
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getContext(), userAgent);
                    // This is the MediaSource representing the media to be played.
                    this.mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(streamUrl))));
                }

                // The view shows and controls whichever player is attached here, so it must be the
                // newly built one.
                playerView.setPlayer(mExoPlayer);

                // Of all the callbacks in this listener, only onPlayerStateChanged does anything.
                mExoPlayer.addListener(new Player.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // READY with playWhenReady maps to PLAYING, and READY without it maps to
                        // PAUSED. For example, pressing pause during playback gives READY and
                        // false, so the state becomes PAUSED at the current position with speed 1.
                        // IDLE and BUFFERING match no branch, and the builder's last state is
                        // published again.
                        if ((playbackState == Player.STATE_READY) && playWhenReady) {
                            mStateBuilder.setState(PlaybackStateCompat.STATE_PLAYING,
                                    mExoPlayer.getCurrentPosition(), 1f);
                            Log.d("onPlayerStateChanged:", "PLAYING");
                        } else if ((playbackState == Player.STATE_READY)) {
                            mStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED,
                                    mExoPlayer.getCurrentPosition(), 1f);
                            Log.d("onPlayerStateChanged:", "PAUSED");
                        } else if ((playbackState == Player.STATE_ENDED)) {
                            mStateBuilder.setState(PlaybackStateCompat.STATE_STOPPED,
                                    mExoPlayer.getCurrentPosition(), 1f);
                            // if playback completes set seek to 0 and toggle play to pause
                            mExoPlayer.seekTo(0);
                            mExoPlayer.setPlayWhenReady(false);
                            Log.d("onPlayerStateChanged:", "STOPPED");
                        }
                        // The session and the notification are updated on every callback,
                        // including those that changed nothing in the builder.
                        mMediaSession.setPlaybackState(mStateBuilder.build());
                        // title, channel and thumb come from this call's parameters, while
                        // localPlayer is the field's value at the time of the callback.
                        showMediaPlayerNotification(mStateBuilder.build(),title,channel,thumb,localPlayer);
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {

                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {

                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                    }

                    @Override
                    public void onSeekProcessed() {

                    }
                });

                // 4. Prepare the player with the source.
                mExoPlayer.prepare(this.mediaSource);

                // Start playing automatically once prepared.
                mExoPlayer.setPlayWhenReady(true);

            }
        } catch (Exception e) {
            // getActivity() must be non-null here, so this needs the fragment to still be
            // attached.
            Toast.makeText(getContext(), getActivity().getString(R.string.error_message), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * All data reaches BackgroundService through its static fields. They are written before the
     * intent is sent, so the service sees them when it handles the start.
     */
    @Override
    public void showMediaPlayerNotification(PlaybackStateCompat state, String musicTitle, String musicChannelTitle, String mMusicThumbs, Boolean localPlayer){
        // Add a notification to the tray
        // Display notification with play and pause actions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel();

        BackgroundService.musicTitle = musicTitle;
        BackgroundService.musicChannelTitle = musicChannelTitle;
        // The token lets the service's notification controls reach this session, so mMediaSession
        // must be non-null when this runs.
        BackgroundService.token = mMediaSession.getSessionToken();
        BackgroundService.localPlayer = localPlayer;
        BackgroundService.state = state;
        BackgroundService.mMusicThumbs = mMusicThumbs;

        // Only PLAYING and PAUSED send an intent. A finished track reports STOPPED, so its state
        // is stored in the static fields, but the service is not started for it.
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            BackgroundService.action = "play";
            serviceIntent.setAction("play");
            Log.d("notificationStatePlay", Integer.toString(state.getState()));
            // Util.startForegroundService uses startForegroundService on API 26 and above and
            // startService below that. If the service is already running, it receives the intent
            // again with the new action.
            Util.startForegroundService(getContext(), serviceIntent);
        } else if (state.getState() == PlaybackStateCompat.STATE_PAUSED) {
            BackgroundService.action = "pause";
            serviceIntent.setAction("pause");
            Log.d("notificationStatePause", Integer.toString(state.getState()));
            Util.startForegroundService(getContext(), serviceIntent);
        }
    }

    /**
     * Low importance makes the channel silent, hides its badge, and shows full notification
     * content on the lock screen.
     */
    @Override
    @RequiresApi(Build.VERSION_CODES.O)
    public void createNotificationChannel(){
        NotificationManager mNotificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Media playback", NotificationManager.IMPORTANCE_LOW);
        // Configure the notification channel.
        mChannel.setDescription("Media playback controls");
        mChannel.setShowBadge(false);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mNotificationManager.createNotificationChannel(mChannel);
    }

    @Override
    public void setCurrentMusicId(String musicId) {
        // getPreferences gives a private file belonging to this activity, so only code reading the
        // same activity's preferences sees the id.
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(getString(R.string.current_music_id), musicId);
        // commit writes synchronously and returns a success flag, which is not checked here, so
        // the id is stored by the time this returns.
        editor.commit();
    }

    /**
     * Turns session transport controls into calls on mExoPlayer, so every method needs a live
     * player.
     */
    private class MySessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            mExoPlayer.setPlayWhenReady(true);
        }

        @Override
        public void onPause() {
            mExoPlayer.setPlayWhenReady(false);
        }

        @Override
        public void onSkipToPrevious() {
            // With no previous window the index is unset, and the current track restarts from 0.
            if(mExoPlayer.getPreviousWindowIndex() != C.INDEX_UNSET){
                mExoPlayer.seekTo(mExoPlayer.getPreviousWindowIndex(),0);
            }else {
                mExoPlayer.seekTo(0);
            }
        }

        @Override
        public void onSkipToNext() {
            // A single progressive source has one window, so for it skip-next always pauses and
            // skip-previous always restarts from 0.
            if(mExoPlayer.getNextWindowIndex() != C.INDEX_UNSET){
                mExoPlayer.seekTo(mExoPlayer.getNextWindowIndex(),0);
            }else {
                mExoPlayer.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Static so it can be created without a fragment. It forwards button intents to the most
     * recently created session, and drops them while no player view holds one.
     */
    public static class MediaReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // handleIntent ignores intents that are not media button intents. It passes key events
            // to the session's controller, and from there they reach MySessionCallback.
            MediaButtonReceiver.handleIntent(mMediaSession, intent);
        }
    }
}
