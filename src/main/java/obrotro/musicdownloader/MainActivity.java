package obrotro.musicdownloader;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import obrotro.musicdownloader.ui.library.LibraryViewImpl;
import obrotro.musicdownloader.ui.playlist.PlaylistViewImpl;
import obrotro.musicdownloader.ui.search.SearchViewImpl;
import obrotro.musicdownloader.ui.trend.TrendViewImpl;

/**
 * Hosts the screens in frame_container under a bottom navigation. Each screen's fragment is made
 * the first time it is chosen and then only shown or hidden, so it keeps its state.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private BottomNavigationView navigation;
    private String currentFragmentTag;
    private int currentPlaylistId;
    private String currentPlaylistName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment("Trend");
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_trend:
                return showFragment("Trend");
            case R.id.navigation_search:
                return showFragment("Search");
            case R.id.navigation_playlist:
                // The tab opens on the list of playlists, leaving any playlist that was open.
                Fragment playlistDetail = getSupportFragmentManager().findFragmentByTag("PlaylistDetail");
                if (playlistDetail != null) {
                    getSupportFragmentManager().beginTransaction().remove(playlistDetail).commitNow();
                }
                return showFragment("Playlist");
            case R.id.navigation_library:
                return showFragment("Library");
            case R.id.navigation_player:
                // There is a player once a track was played, until the library deletes its file.
                Fragment player = getSupportFragmentManager().findFragmentByTag("Player");
                return player != null && player.isAdded() && showFragment("Player");
        }
        return false;
    }

    /**
     * Shows the fragment with that tag, making it first if there is none, and hides the others.
     */
    private boolean showFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (!tag.equals(fragment.getTag())) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            transaction.add(R.id.frame_container, newScreen(tag), tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        setCurrentFragmentTag(tag);
        return true;
    }

    private Fragment newScreen(String tag) {
        switch (tag) {
            case "Search":
                return new SearchViewImpl();
            case "Playlist":
                return new PlaylistViewImpl();
            case "Library":
                return new LibraryViewImpl();
            default:
                return new TrendViewImpl();
        }
    }

    public void setCurrentFragmentTag(String tag) {
        currentFragmentTag = tag;
    }

    public void setNavigationMenuItemChecked(int itemId, boolean checked) {
        navigation.getMenu().findItem(itemId).setChecked(checked);
    }

    public void setCurrentPlaylistId(int playlistId, String playlistName) {
        currentPlaylistId = playlistId;
        currentPlaylistName = playlistName;
    }
}
