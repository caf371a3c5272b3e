package obrotro.musicdownloader.ui.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import obrotro.musicdownloader.MainActivity;
import obrotro.musicdownloader.R;
import obrotro.musicdownloader.StubRun;
import obrotro.musicdownloader.data.db.AppDatabase;
import obrotro.musicdownloader.data.db.model.PlaylistDb;
import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;
import obrotro.musicdownloader.ui.trend.model.Trend;

@RunWith(RobolectricTestRunner.class)
public class TrendScreenTest {

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        activity = StubRun.launch();
        list = activity.findViewById(R.id.trendRecylerView);
    }

    private boolean loaded() throws InterruptedException {
        return StubRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void listsTheTrendingTracksWithBannersEveryEighthRow() throws Exception {
        assertTrue(loaded());
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Nine tracks of the stub's trending playlist, with banners at 0 and 8.
        assertEquals(11, adapter.getItemCount());
        RecyclerView.ViewHolder ad = adapter.createViewHolder(list, adapter.getItemViewType(8));
        bind(adapter, ad, 8);
        assertTrue(((android.view.ViewGroup) ad.itemView).getChildAt(0) instanceof AdView);

        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(2));
        bind(adapter, row, 2);
        assertEquals("Night Drive", ((TextView) row.itemView.findViewById(R.id.trendMusicTitle)).getText().toString());
        row = adapter.createViewHolder(list, adapter.getItemViewType(10));
        bind(adapter, row, 10);
        assertEquals("Starlight Serenade", ((TextView) row.itemView.findViewById(R.id.trendMusicTitle)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static void bind(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter).onBindViewHolder(holder, position);
    }

    @Test
    public void pullToRefreshLoadsTheListAgain() throws Exception {
        assertTrue(loaded());
        RecyclerView.Adapter<?> first = list.getAdapter();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.trendSwipeRefresh);
        // The listener that a pull reaches.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertFalse(swipe.isRefreshing());
        assertTrue(StubRun.runUntil(() -> list.getAdapter() != first && list.getAdapter().getItemCount() == 11));
        assertEquals(View.GONE, activity.findViewById(R.id.trendProgressBar).getVisibility());
    }

    /** Taps the more button of the row at that position and then that entry of its sheet. */
    private Dialog more(int position, int entry) throws InterruptedException {
        StubRun.row(list, position).findViewById(R.id.trend_more_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void downloadQueuesTheTrackIntoTheLibraryFolder() throws Exception {
        Dialog sheet = more(2, R.id.download_music);
        assertEquals(View.GONE, sheet.getWindow().getDecorView().getVisibility());
        StubRun.assertDownloadQueued(activity, "nightDrive2", "Night Drive");
    }

    @Test
    public void trackThatTheApiDoesNotKnowShowsTheErrorMessage() throws Exception {
        assertTrue(loaded());
        TrendViewImpl screen = (TrendViewImpl) activity.getSupportFragmentManager().findFragmentByTag("Trend");
        new TrendPresenterImpl(screen, activity).getMusicStreamUrl(new Trend("Gone", "", "", "missing0000", ""), TrendRequestType.PLAY);
        assertTrue(StubRun.runUntil(() -> activity.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Player"));

        // A track with no m4a audio cannot be downloaded: the screen says so and queues nothing.
        ShadowToast.reset();
        new TrendPresenterImpl(screen, activity).getMusicStreamUrl(new Trend("Drum Solo Clip", "", "", "drumSolo013", ""), TrendRequestType.DOWNLOAD);
        assertTrue(StubRun.runUntil(() -> activity.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void addToPlaylistStoresTheTrackInThePlaylistPicked() throws Exception {
        AppDatabase database = AppDatabase.getDatabase(activity);
        for (String name : new String[] {"Road trip", "Evening"}) {
            PlaylistDb playlist = new PlaylistDb();
            playlist.setName(name);
            database.playlistDao().insert(playlist);
        }
        more(3, R.id.add_to_playlist);
        Dialog playlistSheet = ShadowDialog.getLatestDialog();
        Spinner spinner = playlistSheet.findViewById(R.id.playlist_spinner);
        // "choose playlist" first, then the playlists newest first.
        assertEquals(3, spinner.getCount());
        assertEquals("Evening", ((PlaylistDb) spinner.getItemAtPosition(1)).getName());

        playlistSheet.findViewById(R.id.add_to_playlist_detail).performClick();
        assertEquals(activity.getString(R.string.add_playlist_error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(database.playlistDetailDao().getPlaylistDetailOrderByDesc().isEmpty());

        spinner.setSelection(2);
        playlistSheet.findViewById(R.id.add_to_playlist_detail).performClick();
        assertEquals(activity.getString(R.string.music_added_message), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, playlistSheet.getWindow().getDecorView().getVisibility());
        int roadTrip = ((PlaylistDb) spinner.getItemAtPosition(2)).getRowId();
        List<PlaylistDetailDb> stored = database.playlistDetailDao().getPlaylistDetailWithId(roadTrip);
        assertEquals(1, stored.size());
        assertEquals("Ocean Waves Lullaby", stored.get(0).getTitle());
        assertEquals("oceanWaves3", stored.get(0).getMusicId());
        assertEquals(StubRun.site().url() + "vi/oceanWaves3/hqdefault.jpg", stored.get(0).getThumbnailUrl());
    }

    @Test
    public void siteThatCannotBeReachedShowsTheErrorMessage() throws Exception {
        System.setProperty("musicdownloader.site", "http://127.0.0.1:9/");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StubRun.runUntil(() -> activity.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, activity.findViewById(R.id.trendProgressBar).getVisibility());

        // A site that answers with an error status says so too.
        ShadowToast.reset();
        System.setProperty("musicdownloader.site", StubRun.site().url() + "missing/");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StubRun.runUntil(() -> activity.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, activity.findViewById(R.id.trendProgressBar).getVisibility());
    }
}
