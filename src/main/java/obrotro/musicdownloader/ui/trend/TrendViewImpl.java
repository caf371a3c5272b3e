/*
 * Shows a list of trending music fetched by a presenter, places banner ads into that list, and
 * sends each row's actions to playback, download or adding to a local playlist. onViewCreated
 * creates the presenter and requests the list, and the presenter reports back through the
 * TrendView methods (progress, messages, setAdapter, showMediaPlayer). A row's more button calls
 * showBottomSheetDialog, which stores that Trend in a field. onClick and addToPlaylist read that
 * field later, so they act on the last row whose menu was opened. onCreateView builds two bottom
 * sheets: one offers download or add-to-playlist, and the other picks a playlist from a spinner.
 */
package obrotro.musicdownloader.ui.trend;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import obrotro.musicdownloader.MainActivity;
import obrotro.musicdownloader.R;
import obrotro.musicdownloader.data.db.AppDatabase;
import obrotro.musicdownloader.data.db.PlaylistDao;
import obrotro.musicdownloader.data.db.PlaylistDetailDao;
import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;
import obrotro.musicdownloader.ui.trend.adapter.PlaylistSpinnerAdapter;
import obrotro.musicdownloader.ui.trend.adapter.TrendAdapter;
import obrotro.musicdownloader.ui.trend.model.Trend;

public class TrendViewImpl extends Fragment implements TrendView, View.OnClickListener {
    @BindView(R.id.trendProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.trendRecylerView)
    RecyclerView recyclerView;
    @BindView(R.id.trendPageTitle)
    TextView pageTitle;
    @BindView(R.id.trendSwipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.adView)
    AdView adView;
    private View bottomSheetDialogView;
    private BottomSheetDialog bottomSheetDialog;
    private View bottomSheetDialogPlaylistView;
    private BottomSheetDialog bottomSheetDialogPlaylist;
    private AppCompatSpinner playlistSpinner;
    private TrendAdapter adapter;
    private TrendPresenter presenter;
    /**
     * Holds Trend and AdView objects mixed together, with ads at every index that is a multiple of
     * 8; TrendAdapter receives this same list and decides each row's type from that position rule.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set only by showBottomSheetDialog and null until then; the download and add-to-playlist
     * actions use whatever row was stored last.
     */
    private Trend trend;
    private AppDatabase database;
    private PlaylistDao playlistDao;
    private PlaylistDetailDao playlistDetailDao;
    private PlaylistSpinnerAdapter spinnerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trend, container, false);
        // Both sheets are built with getContext(), so this needs the fragment to be attached,
        // which holds during onCreateView.
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        bottomSheetDialog.setContentView(bottomSheetDialogView);
        View downloadMusicView = bottomSheetDialogView.findViewById(R.id.download_music);
        View addToPlaylistView = bottomSheetDialogView.findViewById(R.id.add_to_playlist);
        bottomSheetDialogPlaylist = new BottomSheetDialog(getContext());
        bottomSheetDialogPlaylistView = getLayoutInflater().inflate(R.layout.bottom_sheet_add_to_playlist, null);
        bottomSheetDialogPlaylist.setContentView(bottomSheetDialogPlaylistView);
        playlistSpinner = bottomSheetDialogPlaylistView.findViewById(R.id.playlist_spinner);
        Button addToPlaylistSpinnerButton = bottomSheetDialogPlaylistView.findViewById(R.id.add_to_playlist_detail);
        // The fragment listens to three views in two different sheets; onClick tells them apart by
        // view id.
        addToPlaylistSpinnerButton.setOnClickListener(this);
        downloadMusicView.setOnClickListener(this);
        addToPlaylistView.setOnClickListener(this);
        // The @BindView fields stay null until this call, so any code that touches progressBar,
        // recyclerView or adView must run after it, as onViewCreated does.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The presenter gets this view so it can call back; the first request is made here, after
        // the bound views exist.
        presenter = new TrendPresenterImpl(this, getContext());
        presenter.getTrendList(getString(R.string.trend_playlist_query));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while the progress bar is visible, so only one list request
                // runs at a time through the swipe gesture.
                if (progressBar.getVisibility() == View.GONE) {
                    presenter.getTrendList(getString(R.string.trend_playlist_query));
                }
                // The swipe spinner is always stopped at once, because progressBar is the loading
                // indicator on this screen.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setAdapter(List<Trend> trendList) {
        // The list is cleared first so that a refresh replaces the old trends and ads instead of
        // adding to them; a new adapter is built on each call.
        recyclerViewItems.clear();
        recyclerViewItems.addAll(trendList);
        // Must run before loadBannerAd(0), which throws a ClassCastException if index 0 does not
        // hold an AdView.
        addBannerAds();
        // Load the first banner ad in the items list (subsequent ads will be loaded automatically in sequence).
        loadBannerAd(0);
        adapter = new TrendAdapter(getContext(), recyclerViewItems, this, presenter);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The bound is read again as inserts grow the list. With 7 trends: an ad goes in at 0 (size
     * 8); 8 <= 8, so an ad is appended at 8 (size 9); 16 ends the loop. An empty list still gets
     * one ad at 0.
     */
    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every 8th position in the items List.
        for (int i = 0; i <= recyclerViewItems.size(); i += 8) {
            final AdView adView = new AdView(getContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getActivity().getString(R.string.admob_ads_id));
            recyclerViewItems.add(i, adView);
        }
    }

    /**
     * Loads banner ads in the items list.
     */
    private void loadBannerAd(final int index) {
        // Ends the chain once the step of 8 moves past the last ad.
        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        // Depends on addBannerAds having put an AdView at every multiple of 8 up to this index.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;
        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadBannerAd(index + 8);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadBannerAd(index + 8);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showBottomSheetDialog(Trend trend) {
        // Keeps the row for the sheet actions handled in onClick.
        this.trend = trend;
        bottomSheetDialog.show();
    }

    @Override
    public void hideBottomSheetDialog() {
        bottomSheetDialog.hide();
    }

    @Override
    public void showMediaPlayer(Fragment fragment, String musicId) {
        // preferences of the activity of this fragment
        SharedPreferences playerPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        // An empty default means that when no id is stored and a Player fragment exists, the code
        // takes the "different music" branch.
        String currentMusicId = playerPreferences.getString(getString(R.string.current_music_id), "");
        FragmentManager fragmentManager = getFragmentManager();
        // this is the first time the user play a music
        if (fragmentManager.findFragmentByTag("Player") == null) {
            // commitAllowingStateLoss commits even after the activity has saved its state, so this
            // transaction may be lost if the state is restored.
            fragmentManager
                    .beginTransaction()
                    .add(R.id.frame_container, fragment, "Player")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            // user plays another music
        } else if (!currentMusicId.equals(musicId)) {
            // remove the player fragment
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("Player")).commitAllowingStateLoss();
            // add the new player fragment
            fragmentManager
                    .beginTransaction()
                    .add(R.id.frame_container, fragment, "Player")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            // user continue to play the same music
        } else {
            fragmentManager
                    .beginTransaction()
                    .show(fragmentManager.findFragmentByTag("Player"))
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
        // keep tracking the current fragment playing
        ((MainActivity) getActivity()).setCurrentFragmentTag("Player");
        // select the player fragment in navigation
        ((MainActivity) getActivity()).setNavigationMenuItemChecked(R.id.navigation_player, true);
    }

    @Override
    public void addToPlaylist() {
        // The id -1 belongs to the "choose playlist" placeholder that PlaylistSpinnerAdapter puts
        // at position 0, so leaving the spinner on it shows an error and inserts nothing.
        if (playlistSpinner.getSelectedItemId() != -1) {
            database = AppDatabase.getDatabase(getContext());
            playlistDetailDao = database.playlistDetailDao();
            PlaylistDetailDb playlistDetailDb = new PlaylistDetailDb();
            playlistDetailDb.setMusicId(trend.getMusicId());
            playlistDetailDb.setChannelTitle(trend.getChannelTitle());
            // The spinner item id is a playlist row id held as a long and is narrowed to int here.
            playlistDetailDb.setPlaylistId((int) playlistSpinner.getSelectedItemId());
            playlistDetailDb.setThumbnailUrl(trend.getThumbnail());
            playlistDetailDb.setTitle(trend.getMusicTitle());
            playlistDetailDao.insert(playlistDetailDb);
            showMessage(getString(R.string.music_added_message));
            // The sheet closes only after the insert call, so on the error path it stays open for
            // another choice.
            bottomSheetDialogPlaylist.hide();
        } else {
            showMessage(getString(R.string.add_playlist_error_message));
        }
    }

    @Override
    public void setSpinnerAdapter() {
        // The playlists are queried again each time the add-to-playlist sheet opens, so newly
        // created playlists appear; the new adapter also resets the selection to the placeholder.
        database = AppDatabase.getDatabase(getContext());
        playlistDao = database.playlistDao();
        spinnerAdapter = new PlaylistSpinnerAdapter(getContext(), playlistDao.getPlaylistOrderByDesc());
        playlistSpinner.setAdapter(spinnerAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_music:
                bottomSheetDialog.hide();
                // Reuses the presenter's stream URL request with DOWNLOAD, where a row tap in
                // TrendAdapter uses PLAY.
                presenter.getMusicStreamUrl(trend, TrendRequestType.DOWNLOAD);
                break;
            case R.id.add_to_playlist:
                // The spinner is filled before the sheet is shown so that it never appears empty.
                setSpinnerAdapter();
                bottomSheetDialogPlaylist.show();
                bottomSheetDialog.hide();
                break;
            case R.id.add_to_playlist_detail:
                addToPlaylist();
        }
    }
}
