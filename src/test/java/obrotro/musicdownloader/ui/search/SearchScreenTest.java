package obrotro.musicdownloader.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import obrotro.musicdownloader.MainActivity;
import obrotro.musicdownloader.R;
import obrotro.musicdownloader.StubRun;
import obrotro.musicdownloader.data.db.AppDatabase;
import obrotro.musicdownloader.data.db.model.PlaylistDb;
import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    private MainActivity activity;
    private AutoCompleteTextView field;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        activity = StubRun.launch();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_search);
        shadowOf(Looper.getMainLooper()).idle();
        field = activity.findViewById(R.id.searchAutoCompleteTextView);
        list = activity.findViewById(R.id.searchRecylerView);
    }

    /** Types the query and presses the keyboard's search action; returns the row count after. */
    private int search(String query) throws InterruptedException {
        RecyclerView.Adapter<?> before = list.getAdapter();
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StubRun.runUntil(() -> list.getAdapter() != before));
        return list.getAdapter().getItemCount();
    }

    private String title(int position) throws InterruptedException {
        return ((TextView) StubRun.row(list, position).findViewById(R.id.searchMusicTitle)).getText().toString();
    }

    @Test
    public void queryListsTheMatchingTracksAndTheFieldSuggestsThem() throws Exception {
        assertEquals(2, search("blues"));
        assertEquals("Desert Wind Blues", title(1));
        // A second query replaces the results; every word must be in the title, in any case.
        assertEquals(2, search("rainy JAZZ"));
        assertEquals("Rainy Day Jazz", title(1));
        // No title holds both words: the list keeps only its banner.
        assertEquals(1, search("blues jazz"));
        // Nine titles hold an "e": banners at 0 and 8.
        assertEquals(11, search("e"));

        // The field suggests the titles listed.
        assertEquals(9, field.getAdapter().getCount());
        assertEquals("Sunrise Over the Harbour", field.getAdapter().getItem(0));
    }

    @Test
    public void siteThatCannotBeReachedShowsTheErrorMessage() throws Exception {
        search("night");
        System.setProperty("musicdownloader.site", "http://127.0.0.1:9/");
        field.setText("drive");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StubRun.runUntil(() -> activity.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast())));
        // The earlier results stay.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void tappedResultPlays() throws Exception {
        search("night drive");
        StubRun.row(list, 1).performClick();
        assertTrue(StubRun.playerShows(activity, "Night Drive"));
    }

    private Dialog more(int entry) throws InterruptedException {
        StubRun.row(list, 1).findViewById(R.id.search_more_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void downloadQueuesTheResultIntoTheLibraryFolder() throws Exception {
        // The slash of the title would make a folder of its own.
        search("study");
        more(R.id.download_music);
        StubRun.assertDownloadQueued(activity, "loFiStudy12", "LoFi Study Mix");
    }

    @Test
    public void addToPlaylistStoresTheResult() throws Exception {
        AppDatabase database = AppDatabase.getDatabase(activity);
        PlaylistDb playlist = new PlaylistDb();
        playlist.setName("Chill");
        database.playlistDao().insert(playlist);
        search("forest");
        more(R.id.add_to_playlist);
        Dialog playlistSheet = ShadowDialog.getLatestDialog();
        Spinner spinner = playlistSheet.findViewById(R.id.playlist_spinner);
        playlistSheet.findViewById(R.id.add_to_playlist_detail).performClick();
        assertEquals(activity.getString(R.string.add_playlist_error_message), ShadowToast.getTextOfLatestToast());
        spinner.setSelection(1);
        playlistSheet.findViewById(R.id.add_to_playlist_detail).performClick();
        List<PlaylistDetailDb> stored = database.playlistDetailDao()
                .getPlaylistDetailWithId(((PlaylistDb) spinner.getSelectedItem()).getRowId());
        assertEquals(1, stored.size());
        assertEquals("Forest Song", stored.get(0).getTitle());
    }
}
