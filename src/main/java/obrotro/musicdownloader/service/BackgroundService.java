/*
 * Keeps a media playback notification in step with the player. Callers fill the static fields
 * (track title, channel, thumbnail source, playback state, session token, local flag) and then
 * start the service with an intent action. onStartCommand and onCreate store that action and
 * either cancel the notification or call showNotification. showNotification builds a media-style
 * notification whose restart and play/pause buttons fire media button intents. For local tracks it
 * posts at once with bundled artwork; otherwise it posts only after Glide delivers the thumbnail,
 * and "play" makes the service foreground while "pause" drops foreground but keeps the
 * notification.
 */
package obrotro.musicdownloader.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import obrotro.musicdownloader.MainActivity;
import obrotro.musicdownloader.R;

public class BackgroundService extends Service {


    /**
     * Image source handed to Glide when localPlayer is false.
     */
    public static String mMusicThumbs;
    /**
     * Read by showNotification to pick the pause or play button, so it has to be set before the
     * service starts.
     */
    public static PlaybackStateCompat state;
    public static MediaSessionCompat.Token token;
    /**
     * Picks bundled artwork (true) or a Glide thumbnail load (false); it is unboxed, so it must be
     * non-null whenever showNotification runs.
     */
    public static Boolean localPlayer;
    /**
     * action keeps the last non-null intent action across starts; showNotification posts only for
     * "play" or "pause", so any other value builds the notification and posts nothing.
     */
    public static String musicTitle,musicChannelTitle,action;
    private static final String ACTION_STOP_FOREGROUND = "action_stop_foreground";
    /**
     * One id for startForeground, notify and cancel, so each call replaces or removes the same
     * notification.
     */
    private static final int NOTIFICATION_ID = 1905;
    /**
     * Assigned only on the "pause" paths, hence the null check in onTaskRemoved.
     */
    private NotificationManager mNotificationManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only a non-null action replaces the stored one, so a sticky restart with a null intent
        // repeats the previous action, or finds none once the process died: then there is no
        // track to show, and the notification is stopped.
        if (intent != null) {
            if (intent.getAction()!=null){
                action = intent.getAction();
            }
        }

        if (action == null || action.equals(ACTION_STOP_FOREGROUND)) {
            stopDeviceControlsNotification();
        } else {
            showNotification();
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs when the app's task is removed from recents; cancelAll clears every notification
        // this app posted, not just NOTIFICATION_ID, before the service leaves foreground and
        // stops.
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
        stopForeground(true);
        this.stopSelf();
    }

    public void showNotification(){
            final NotificationCompat.Builder mBuilder;
            mBuilder = new NotificationCompat.Builder(this, "media_playback_channel");
            int icon;
            String label;

            // The button offers the opposite of the current state: playing offers pause, any other
            // state offers play.
            if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                icon = R.drawable.exo_controls_pause;
                label = "pause";
            } else {
                icon = R.drawable.exo_controls_play;
                label = "play";
            }

            // Both buttons fire media button intents built by MediaButtonReceiver instead of
            // calling this service directly.
            NotificationCompat.Action playPauseAction = new NotificationCompat.Action(
                    icon, label,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                            PlaybackStateCompat.ACTION_PLAY_PAUSE));

            NotificationCompat.Action restartAction = new NotificationCompat.Action(
                    R.drawable.exo_controls_previous, "restart",
                    MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));

            Intent intent = new Intent(this.getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and SINGLE_TOP
            // keeps an existing MainActivity on top instead of stacking a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Compact view indices follow addAction order: 0 is restart, 1 is play/pause.
        mBuilder.setContentTitle(musicTitle)
                        .setContentText(musicChannelTitle)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_play_arrow_black_24dp)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .addAction(restartAction)
                        .setColorized(true)
                        .addAction(playPauseAction)
                        .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(BackgroundService.token).setShowActionsInCompactView(0, 1));

            // Display the notification and place the service in the foreground

        if (localPlayer){
            // The bundled artwork is decoded synchronously, so the notification is posted during
            // this call.
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    R.drawable.library_music));

            if (BackgroundService.action.equals("play")) {
                startForeground(NOTIFICATION_ID, mBuilder.build());
            }else if (BackgroundService.action.equals("pause")){
                // On pause, stopForeground(false) leaves foreground but keeps the notification,
                // and notify then replaces it with the play-button version.
                if (isServiceRunningInForeground(getApplicationContext(), BackgroundService.class)) {
                    stopForeground(false);
                }
                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            }

        }else {
            // Remote thumbnails load asynchronously; nothing is posted until onResourceReady,
            // which reads action at that moment, so the action current when the image arrives
            // decides what happens.
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(mMusicThumbs)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mBuilder.setLargeIcon(resource);
                            if (BackgroundService.action.equals("play")) {
                                startForeground(NOTIFICATION_ID, mBuilder.build());
                            }else if (BackgroundService.action.equals("pause")){
                                if (isServiceRunningInForeground(getApplicationContext(), BackgroundService.class)) {
                                    stopForeground(false);
                                }
                                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
                            }
                        }
                    });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before the first onStartCommand, so this branch uses the action left in
        // the static field by the previous start. A restart after the process died finds none.
        if (action == null || action.equals(ACTION_STOP_FOREGROUND)) {
            stopDeviceControlsNotification();
        } else {
            showNotification();
        }
    }

    /**
     * Cancels the notification; if the service is foreground, Android 8 and later only leave
     * foreground, while older versions stop the service.
     */
    private void stopDeviceControlsNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
        if (isServiceRunningInForeground(getApplicationContext(), BackgroundService.class)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            } else {
                this.stopSelf();
            }
        }
    }

    public static boolean isServiceRunningInForeground(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running services for this class with the foreground flag set; since Android 8
        // the list holds only the caller's own services, which covers this class.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()) && service.foreground) {
                return true;
            }
        }
        return false;
    }
}
