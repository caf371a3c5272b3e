/*
 * Exercises the library screen of MainActivity against files placed in its download folder. setUp
 * launches the app through StubRun on a new database, copies one audio file into
 * Downloads/obrotroMusic under two titles and selects the library tab, so each test starts with
 * those two tracks listed. Helpers read every row's title by scrolling each position into view,
 * find a title's position, and delete through the row's more button and its sheet. The tests cover
 * listing and refreshing, playing a file through BackgroundService with its notification, deleting
 * a playing file, and deleting a file that is already gone.
 */
package obrotro.musicdownloader.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import obrotro.musicdownloader.MainActivity;
import obrotro.musicdownloader.R;
import obrotro.musicdownloader.StubRun;
import obrotro.musicdownloader.service.BackgroundService;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreenTest {

    private MainActivity activity;
    private File folder;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        activity = StubRun.launch();
        // Same folder and name pattern that StubRun.assertDownloadQueued expects DownloadManager
        // to write to, so these files look like finished downloads.
        folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "obrotroMusic");
        folder.mkdirs();
        download("Night Drive");
        download("Summer Heat");
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_library);
        // Idling runs the pending tab switch so the library fragment and its list exist before the
        // lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.libraryRecylerView);
    }

    /** A downloaded track as DownloadManager leaves it: the stub's audio under <title>.mp3. */
    private File download(String title) throws Exception {
        File file = new File(folder, title + ".mp3");
        // Files.copy refuses an existing target, so download() may be called only once per title
        // in a test; the relative source path is resolved against the working directory.
        Files.copy(new File("stubs/site/track.m4a").toPath(), file.toPath());
        return file;
    }

    private List<String> titles() throws InterruptedException {
        List<String> titles = new ArrayList<>();
        // row() scrolls each position into view before reading it, so rows that start off screen
        // are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = StubRun.row(list, i).findViewById(R.id.libraryMusicTitle);
            // A row without libraryMusicTitle is recorded as "banner", which keeps positions in
            // the returned list equal to adapter positions.
            titles.add(title == null ? "banner" : title.getText().toString());
        }
        return titles;
    }

    private int position(String title) throws InterruptedException {
        // indexOf gives the first position with that title, and positions count banner rows too
        // because titles() keeps them.
        return titles().indexOf(title);
    }

    private void delete(String title) throws InterruptedException {
        StubRun.row(list, position(title)).findViewById(R.id.library_more_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_from_library).performClick();
        // Idling lets the deletion's result, its toast and the list update happen before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment player() {
        return activity.getSupportFragmentManager().findFragmentByTag("Player");
    }

    @Test
    public void listsTheDownloadsAndPullingShowsNewOnes() throws Exception {
        List<String> titles = titles();
        // Two files give three rows: the banner at position 0 and the two tracks.
        assertEquals(3, titles.size());
        assertEquals("banner", titles.get(0));
        assertTrue(titles.contains("Night Drive") && titles.contains("Summer Heat"));

        for (String title : new String[] {"A", "B", "C", "D", "E", "F"}) {
            download(title);
        }
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, which runs the refresh without a touch gesture.
        SwipeRefreshLayout swipe = activity.findViewById(R.id.librarySwipeRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        titles = titles();
        // Eight files now give ten rows, with banners at positions 0 and 8.
        assertEquals(10, titles.size());
        assertEquals("banner", titles.get(8));
        assertTrue(titles.contains("F"));

        // A track downloaded while another screen is shown is listed when the library is back.
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_trend);
        shadowOf(Looper.getMainLooper()).idle();
        // G is copied while the trend screen is shown, so only reselecting the library can list
        // it.
        download("G");
        navigation.setSelectedItemId(R.id.navigation_library);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles().contains("G"));
    }

    /** Plays the file, starts BackgroundService as the player asked and returns it. */
    private ServiceController<BackgroundService> play(String title) throws Exception {
        StubRun.row(list, position(title)).performClick();
        // Waits until the Player fragment's ExoPlayer reaches STATE_READY, so the file has been
        // opened before the service intents are read.
        assertTrue(StubRun.runUntil(() -> player() != null && player().getView() != null
                && ((com.google.android.exoplayer2.ui.PlayerView) player().getView().findViewById(R.id.playerView))
                        .getPlayer().getPlaybackState() == Player.STATE_READY));
        Intent play = null;
        // Drains every intent started so far and keeps the last one, which must be the one asking
        // BackgroundService to play.
        for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            play = intent;
        }
        assertEquals("play", play.getAction());
        // Robolectric does not run started services by itself, so the test builds
        // BackgroundService with that intent and delivers it as start id 1.
        return Robolectric.buildService(BackgroundService.class, play).create().startCommand(0, 1);
    }

    @Test
    public void tappedFilePlaysFromTheFileWithTheLibraryArtwork() throws Exception {
        BackgroundService service = play("Summer Heat").get();
        assertEquals("Summer Heat", ((TextView) player().getView().findViewById(R.id.exo_media_text)).getText().toString());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Summer Heat", notification.extras.getString(Notification.EXTRA_TITLE));
        Bitmap artwork = notification.getLargeIcon().getBitmap();
        Bitmap libraryMusic = BitmapFactory.decodeResource(activity.getResources(), R.drawable.library_music);
        // Compares a single pixel: the drawable's top-left corner against the centre of the
        // notification's large icon.
        assertEquals(libraryMusic.getPixel(0, 0), artwork.getPixel(artwork.getWidth() / 2, artwork.getHeight() / 2));
    }

    @Test
    public void deleteRemovesTheFileAndStopsItsPlayback() throws Exception {
        delete("Night Drive");
        assertFalse(new File(folder, "Night Drive.mp3").exists());
        assertEquals(activity.getString(R.string.deleted_file_message), ShadowToast.getTextOfLatestToast());
        // After one deletion two rows are left: the banner and Summer Heat.
        assertEquals(2, list.getAdapter().getItemCount());

        ServiceController<BackgroundService> service = play("Summer Heat");
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1905));
        delete("Summer Heat");
        // play() already drained the earlier intents, so the next started service is the one the
        // deletion sent.
        Intent stop = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("action_stop_foreground", stop.getAction());
        // Delivered as start id 2 after the play command; afterwards no notification may remain
        // and the Player fragment must be removed.
        service.withIntent(stop).startCommand(0, 2);
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(player().isAdded());
        // With its file gone, the Player item has no player to show.
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_player);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Library").isVisible());
    }

    @Test
    public void deletingAFileThatIsAlreadyGoneSaysSo() throws Exception {
        // The file is removed while its row is still listed, so the delete path finds nothing to
        // remove.
        new File(folder, "Night Drive.mp3").delete();
        delete("Night Drive");
        assertEquals(activity.getString(R.string.file_not_exists_message), ShadowToast.getTextOfLatestToast());
    }
}
