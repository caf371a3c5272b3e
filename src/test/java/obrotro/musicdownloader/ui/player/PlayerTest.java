/*
 * Tests playing a trend track and what follows from it. setUp launches the app on a new database,
 * keeping the ActivityController so a test can recreate the activity, and taps the trend row at
 * position 2, which the tests expect to play "Night Drive". Robolectric only records started
 * services, so serviceIntent pulls the recorded intents until one with the wanted action appears,
 * and each test then runs BackgroundService itself with that intent. The tests check the player,
 * the foreground notification and its buttons, pausing, the Player tab, a service restarted
 * without state, and playback after recreation.
 */
package obrotro.musicdownloader.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import obrotro.musicdownloader.MainActivity;
import obrotro.musicdownloader.R;
import obrotro.musicdownloader.StubRun;
import obrotro.musicdownloader.service.BackgroundService;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Application application;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        controller = StubRun.launchController();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.trendRecylerView);
        // row() first waits for the trend data to arrive, so the tap lands on a bound row.
        StubRun.row(list, 2).performClick();
    }

    private Fragment player() {
        return activity.getSupportFragmentManager().findFragmentByTag("Player");
    }

    private Player exoPlayer() {
        return ((com.google.android.exoplayer2.ui.PlayerView) player().getView().findViewById(R.id.playerView)).getPlayer();
    }

    /** The next intent the app sent to BackgroundService with that action. */
    private Intent serviceIntent(String action) throws InterruptedException {
        // A one-element array lets the lambda hand the intent out, since the lambda cannot assign
        // a local variable.
        Intent[] found = new Intent[1];
        StubRun.runUntil(() -> {
            Intent intent;
            // Intents with other actions are consumed and dropped here, so a later call will not
            // see them.
            while ((intent = shadowOf(application).getNextStartedService()) != null) {
                if (action.equals(intent.getAction())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("no " + action + " intent for BackgroundService", found[0]);
        // The intent must be addressed to BackgroundService, not merely carry the action.
        assertEquals(BackgroundService.class.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    @Test
    public void tappedTrendTrackPlaysAndPostsTheNotification() throws Exception {
        assertTrue(StubRun.playerShows(activity, "Night Drive"));
        // Both are needed: STATE_READY means the media is loaded, and getPlayWhenReady means it is
        // set to play rather than paused.
        assertTrue(StubRun.runUntil(() -> exoPlayer().getPlaybackState() == Player.STATE_READY && exoPlayer().getPlayWhenReady()));
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_player).isChecked());

        // Start id 1; the later pause intent is delivered as 2 and the restart as 3.
        BackgroundService service = Robolectric.buildService(BackgroundService.class, serviceIntent("play"))
                .create().startCommand(0, 1).get();
        assertTrue(StubRun.runUntil(() -> shadowOf(service).getLastForegroundNotification() != null));
        Notification playing = shadowOf(service).getLastForegroundNotification();
        assertEquals("Night Drive", playing.extras.getString(Notification.EXTRA_TITLE));
        // While playing, the notification carries two actions: restart first, then pause.
        assertEquals(2, playing.actions.length);
        assertEquals("restart", playing.actions[0].title.toString());
        assertEquals("pause", playing.actions[1].title.toString());

        // Its buttons are media button intents for MediaReceiver, which hands them to the session.
        Intent button = shadowOf(playing.actions[1].actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_MEDIA_BUTTON, button.getAction());
        assertEquals(PlayerViewImpl.MediaReceiver.class.getName(), button.getComponent().getClassName());

        player().getView().findViewById(R.id.exo_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exoPlayer().getPlayWhenReady());
        // The pause intent sent after the tap is delivered to a new service instance, after which
        // notification 1905 must show play as its second action.
        Robolectric.buildService(BackgroundService.class, serviceIntent("pause")).create().startCommand(0, 2);
        // The Player item brings the player back over another screen.
        navigation.setSelectedItemId(R.id.navigation_trend);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing another tab hides the Player fragment but leaves it in the fragment manager, so
        // player() still finds it.
        assertFalse(player().isVisible());
        navigation.setSelectedItemId(R.id.navigation_player);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player().isVisible());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("Trend").isVisible());

        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(StubRun.runUntil(() -> shadowOf(notifications).getNotification(1905) != null
                && "play".equals(shadowOf(notifications).getNotification(1905).actions[1].title.toString())));

        // Restarted by the system after its process died, the service has no track (its static
        // fields are null again): it posts nothing.
        BackgroundService.action = null;
        BackgroundService.state = null;
        BackgroundService restarted = Robolectric.buildService(BackgroundService.class, null).create().startCommand(0, 3).get();
        assertNull(shadowOf(restarted).getLastForegroundNotification());
    }

    @Test
    public void recreatedActivityPlaysTheTrackAgain() throws Exception {
        assertTrue(StubRun.playerShows(activity, "Night Drive"));
        // recreate() destroys and rebuilds the activity; the new instance must show and play the
        // same track again without another tap.
        activity = controller.recreate().get();
        assertTrue(StubRun.playerShows(activity, "Night Drive"));
        assertTrue(StubRun.runUntil(() -> exoPlayer().getPlaybackState() == Player.STATE_READY && exoPlayer().getPlayWhenReady()));
    }
}
