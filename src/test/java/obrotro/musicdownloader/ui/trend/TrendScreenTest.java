package obrotro.musicdownloader.ui.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import obrotro.musicdownloader.MainActivity;
import obrotro.musicdownloader.R;
import obrotro.musicdownloader.StubRun;

@RunWith(RobolectricTestRunner.class)
public class TrendScreenTest {

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        StubRun.site();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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

    @Test
    public void siteThatCannotBeReachedShowsTheErrorMessage() throws Exception {
        System.setProperty("musicdownloader.site", "http://127.0.0.1:9/");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StubRun.runUntil(() -> activity.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, activity.findViewById(R.id.trendProgressBar).getVisibility());
    }
}
