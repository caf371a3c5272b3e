/*
 * Robolectric tests of MainActivity's bottom navigation. They select items on the
 * BottomNavigationView, run the main looper so queued fragment transactions take effect, and then
 * check which screen fragment is visible and how many of one type exist. They cover the Trend
 * start screen, switching tabs with fragments reused, and the player item being refused while no
 * player exists.
 */
package obrotro.musicdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import obrotro.musicdownloader.ui.library.LibraryViewImpl;
import obrotro.musicdownloader.ui.playlist.PlaylistViewImpl;
import obrotro.musicdownloader.ui.search.SearchViewImpl;
import obrotro.musicdownloader.ui.trend.TrendViewImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private BottomNavigationView navigation;
    private FragmentManager fragments;

    @Before
    public void setUp() throws Exception {
        activity = StubRun.launch();
        navigation = activity.findViewById(R.id.navigation);
        fragments = activity.getSupportFragmentManager();
    }

    private Fragment choose(int itemId) {
        navigation.setSelectedItemId(itemId);
        // showFragment uses commitAllowingStateLoss, which only queues the transaction, so the
        // looper must run before the fragments are checked.
        shadowOf(Looper.getMainLooper()).idle();
        return visibleScreen();
    }

    /** The one screen fragment that is shown; fails if several are. */
    private Fragment visibleScreen() {
        Fragment shown = null;
        for (Fragment fragment : fragments.getFragments()) {
            // isVisible is false for hidden fragments, so only the shown screen passes. The
            // getView check skips fragments that have no view.
            if (fragment.isVisible() && fragment.getView() != null) {
                assertNull("two screens are shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void opensOnTrendAndNavigationSwitchesScreens() {
        assertTrue(visibleScreen() instanceof TrendViewImpl);
        assertTrue(choose(R.id.navigation_search) instanceof SearchViewImpl);
        assertTrue(choose(R.id.navigation_playlist) instanceof PlaylistViewImpl);
        assertEquals("Playlist", visibleScreen().getTag());
        assertTrue(choose(R.id.navigation_library) instanceof LibraryViewImpl);
        Fragment trend = choose(R.id.navigation_trend);
        assertTrue(trend instanceof TrendViewImpl);
        // Coming back shows the same fragment again instead of a new one.
        assertEquals(trend, fragments.findFragmentByTag("Trend"));
        // The count shows that showFragment showed the existing Trend fragment and did not add a
        // second one.
        assertEquals(1, count(TrendViewImpl.class));
    }

    @Test
    public void playerItemDoesNothingBeforeAnyTrackPlayed() {
        // With no Player fragment, the listener returns false, so the bar keeps its current item
        // and no transaction runs.
        choose(R.id.navigation_player);
        assertTrue(visibleScreen() instanceof TrendViewImpl);
        assertFalse(navigation.getMenu().findItem(R.id.navigation_player).isChecked());
    }

    private int count(Class<?> type) {
        int n = 0;
        for (Fragment fragment : fragments.getFragments()) {
            n += type.isInstance(fragment) ? 1 : 0;
        }
        return n;
    }
}
