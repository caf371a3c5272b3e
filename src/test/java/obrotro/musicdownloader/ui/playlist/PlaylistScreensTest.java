/*
 * Tests the playlist screens against playlists stored in the app's database. setUp launches the
 * app on a new database and keeps the AppDatabase that getDatabase returns for the activity, so
 * tests can seed rows before opening a screen and check rows afterwards. playlist() inserts a
 * playlist and its tracks directly. The helpers then select the playlist tab, read a row's text
 * after scrolling to it, and tap a playlist row followed by an entry of the sheet it opens. The
 * tests cover creating, listing, deleting and opening playlists, and playing, downloading and
 * removing a playlist's tracks.
 */
package obrotro.musicdownloader.ui.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import obrotro.musicdownloader.MainActivity;
import obrotro.musicdownloader.R;
import obrotro.musicdownloader.StubRun;
import obrotro.musicdownloader.data.db.AppDatabase;
import obrotro.musicdownloader.data.db.model.PlaylistDb;
import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;

@RunWith(RobolectricTestRunner.class)
public class PlaylistScreensTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AppDatabase database;

    @Before
    public void setUp() throws Exception {
        // The controller is kept so a test can recreate the activity.
        controller = StubRun.launchController();
        activity = controller.get();
        database = AppDatabase.getDatabase(activity);
    }

    private void choosePlaylists() {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_playlist);
        // Idling runs the tab switch so the playlist list exists before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a playlist holding those catalogue tracks; returns its row id. */
    private int playlist(String name, String... tracks) {
        PlaylistDb playlist = new PlaylistDb();
        playlist.setName(name);
        database.playlistDao().insert(playlist);
        // The new row id is read as the first playlist in descending order, which relies on that
        // order putting the row just inserted first.
        int rowId = database.playlistDao().getPlaylistOrderByDesc().get(0).getRowId();
        for (String track : tracks) {
            PlaylistDetailDb detail = new PlaylistDetailDb();
            // Each track is "musicId=title": "nightDrive2=Night Drive" gives music id nightDrive2
            // and title Night Drive; an entry without '=' throws ArrayIndexOutOfBoundsException.
            detail.setMusicId(track.split("=")[0]);
            detail.setTitle(track.split("=")[1]);
            // Each detail row points at its playlist through the playlist's row id.
            detail.setPlaylistId(rowId);
            database.playlistDetailDao().insert(detail);
        }
        return rowId;
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private String text(RecyclerView list, int position, int id) throws InterruptedException {
        return ((TextView) StubRun.row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps the playlist row at that position and then that entry of its sheet. */
    private void tapPlaylist(int position, int entry) throws InterruptedException {
        StubRun.row(list(R.id.playlistRecylerView), position).performClick();
        // The row tap opens a sheet, taken as the latest dialog, and the entry id picks the action
        // in it.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment detail() {
        return activity.getSupportFragmentManager().findFragmentByTag("PlaylistDetail");
    }

    @Test
    public void plusButtonCreatesPlaylistsListedNewestFirst() throws Exception {
        choosePlaylists();
        for (String name : new String[] {"Morning", "Workout"}) {
            activity.findViewById(R.id.playlistFab).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((EditText) sheet.findViewById(R.id.playlist_editText)).setText(name);
            sheet.findViewById(R.id.create_playlist_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.playlist_created_message), ShadowToast.getTextOfLatestToast());
        // Three rows: one at position 0 before the playlists, then Workout above Morning, since
        // the newest is listed first.
        assertEquals(3, list(R.id.playlistRecylerView).getAdapter().getItemCount());
        assertEquals("Workout", text(list(R.id.playlistRecylerView), 1, R.id.playlistTitle));
        assertEquals("Morning", text(list(R.id.playlistRecylerView), 2, R.id.playlistTitle));

        // They are stored: a recreated activity lists them again.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        choosePlaylists();
        assertEquals("Workout", text(list(R.id.playlistRecylerView), 1, R.id.playlistTitle));
    }

    @Test
    public void deleteRemovesThePlaylistAndItsTracks() throws Exception {
        // Gone is inserted after Kept, so newest-first puts it at position 1, the row tapPlaylist
        // deletes.
        int kept = playlist("Kept", "nightDrive2=Night Drive");
        int gone = playlist("Gone", "summerHeat7=Summer Heat", "cityLights4=City Lights Boogie");
        choosePlaylists();
        tapPlaylist(1, R.id.delete_playlist);
        assertEquals(activity.getString(R.string.playlist_is_deleted_message), ShadowToast.getTextOfLatestToast());
        assertNull(database.playlistDao().getPlaylistWithId(gone));
        // The tracks of the deleted playlist must go with it, while the other playlist's track
        // stays.
        assertTrue(database.playlistDetailDao().getPlaylistDetailWithId(gone).isEmpty());
        assertEquals(1, database.playlistDetailDao().getPlaylistDetailWithId(kept).size());
        assertEquals(2, list(R.id.playlistRecylerView).getAdapter().getItemCount());
        assertEquals("Kept", text(list(R.id.playlistRecylerView), 1, R.id.playlistTitle));
    }

    @Test
    public void openListsThePlaylistsTracksUnderItsName() throws Exception {
        // Road trip is inserted first and Other second, so Road trip is at position 2 and Other at
        // 1.
        playlist("Road trip", "nightDrive2=Night Drive", "summerHeat7=Summer Heat");
        playlist("Other", "forestSong0=Forest Song");
        choosePlaylists();
        tapPlaylist(2, R.id.open_playlist_detail);
        assertTrue(detail().isVisible());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("Playlist").isVisible());
        assertEquals("Road trip", ((TextView) activity.findViewById(R.id.playlist_detail_page_title)).getText().toString());
        RecyclerView tracks = list(R.id.playlistDetailRecylerView);
        // Two tracks give three rows, and Night Drive, inserted first, is at position 1.
        assertEquals(3, tracks.getAdapter().getItemCount());
        assertEquals("Night Drive", text(tracks, 1, R.id.playlistMusicTitle));

        // Playlists again leads back to a list that opens playlists.
        choosePlaylists();
        // Choosing the tab again must remove the detail fragment, not just hide it.
        assertFalse(detail() != null && detail().isAdded());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Playlist").isVisible());
        tapPlaylist(1, R.id.open_playlist_detail);
        // Position 1 is Other, the newer playlist.
        assertEquals("Other", ((TextView) detail().getView().findViewById(R.id.playlist_detail_page_title)).getText().toString());
    }

    private RecyclerView openRoadTrip() throws InterruptedException {
        playlist("Road trip", "nightDrive2=Night Drive", "summerHeat7=Summer Heat");
        choosePlaylists();
        tapPlaylist(1, R.id.open_playlist_detail);
        return list(R.id.playlistDetailRecylerView);
    }

    @Test
    public void tappedPlaylistTrackPlays() throws Exception {
        // Row 2 of Road trip is Summer Heat, its second track.
        StubRun.row(openRoadTrip(), 2).performClick();
        assertTrue(StubRun.playerShows(activity, "Summer Heat"));
    }

    @Test
    public void trackThatTheApiNoLongerKnowsShowsTheErrorMessage() throws Exception {
        // removed0000 is an id the API does not know, so tapping it must show the error toast and
        // never add a Player fragment.
        playlist("Old", "removed0000=Removed track");
        choosePlaylists();
        tapPlaylist(1, R.id.open_playlist_detail);
        StubRun.row(list(R.id.playlistDetailRecylerView), 1).performClick();
        assertTrue(StubRun.runUntil(() -> activity.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Player"));
    }

    @Test
    public void downloadQueuesThePlaylistTrack() throws Exception {
        StubRun.row(openRoadTrip(), 1).findViewById(R.id.playlist_detail_more_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_music).performClick();
        // Checks the request's URL, built from the music id, and its destination, built from the
        // title.
        StubRun.assertDownloadQueued(activity, "nightDrive2", "Night Drive");
    }

    @Test
    public void deleteFromPlaylistRemovesTheTrackAndReloads() throws Exception {
        RecyclerView tracks = openRoadTrip();
        StubRun.row(tracks, 1).findViewById(R.id.playlist_detail_more_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_from_playlist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.music_is_deleted_from_playlist), ShadowToast.getTextOfLatestToast());
        // One track left gives two rows, and Summer Heat moves up to position 1.
        assertEquals(2, tracks.getAdapter().getItemCount());
        assertEquals("Summer Heat", text(tracks, 1, R.id.playlistMusicTitle));
        // Only one detail row remains in the whole table, since openRoadTrip stored just this
        // playlist.
        assertEquals(1, database.playlistDetailDao().getPlaylistDetailOrderByDesc().size());
    }
}
