/*
 * Wires the search fragment to its presenter. The keyboard's search action hands the typed text to
 * the presenter, and the SearchView methods here show progress, messages, results and the player.
 * Results are copied into one mixed list of Search items and AdView banners. Banners load one at a
 * time, and each load or failure starts the next one. The chosen result is kept in search from the
 * moment its sheet opens until the download or playlist click, and playlists are read from the
 * shared database on the main thread.
 */
package obrotro.musicdownloader.ui.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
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
import obrotro.musicdownloader.ui.search.adapter.AutoSuggestAdapter;
import obrotro.musicdownloader.ui.search.adapter.PlaylistSpinnerAdapter;
import obrotro.musicdownloader.ui.search.adapter.SearchAdapter;
import obrotro.musicdownloader.ui.search.model.Search;

/**
 * Search screen: the keyboard's search action lists the results with a banner ad at every index
 * divisible by 8, and the field suggests the titles of the last results. The "more" button opens
 * the same two sheets as the trend screen, and this fragment is the click listener for both.
 */
public class SearchViewImpl extends Fragment implements SearchView, View.OnClickListener {
    @BindView(R.id.searchProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.searchRecylerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchAutoCompleteTextView)
    AutoCompleteTextView searchTextView;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * Sheet with the download and add-to-playlist actions for the result held in search.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Sheet with the playlist spinner. Only the add-to-playlist action of the first sheet opens
     * it.
     */
    private BottomSheetDialog bottomSheetDialogPlaylist;
    private AppCompatSpinner playlistSpinner;
    private SearchAdapter adapter;
    private AutoSuggestAdapter autoSuggestAdapter;
    private SearchPresenter presenter;
    /**
     * Holds Search items and AdView banners side by side. The same list object is handed to each
     * new SearchAdapter.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    /**
     * Null until showBottomSheetDialog runs. All three sheet buttons read it.
     */
    private Search search;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Both sheets are built once per view and reused. Their content views are inflated without
        // a parent because the dialog becomes their parent.
        bottomSheetDialog = new BottomSheetDialog(getContext());
        View bottomSheetDialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        bottomSheetDialog.setContentView(bottomSheetDialogView);
        bottomSheetDialogPlaylist = new BottomSheetDialog(getContext());
        View bottomSheetDialogPlaylistView = getLayoutInflater().inflate(R.layout.bottom_sheet_add_to_playlist, null);
        bottomSheetDialogPlaylist.setContentView(bottomSheetDialogPlaylistView);
        playlistSpinner = bottomSheetDialogPlaylistView.findViewById(R.id.playlist_spinner);
        Button addToPlaylistSpinnerButton = bottomSheetDialogPlaylistView.findViewById(R.id.add_to_playlist_detail);
        addToPlaylistSpinnerButton.setOnClickListener(this);
        // All three buttons share this fragment as listener, and onClick tells them apart by view
        // id.
        bottomSheetDialogView.findViewById(R.id.download_music).setOnClickListener(this);
        bottomSheetDialogView.findViewById(R.id.add_to_playlist).setOnClickListener(this);
        // Binding comes after the sheets are set up. The bound fields stay null until this call,
        // and nothing above uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the fixed banner in the layout, which is separate from the banners placed inside
        // the results list.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The presenter and the suggestion adapter are created after binding, because the editor
        // listener below uses both.
        presenter = new SearchPresenterImpl(this, getContext());
        autoSuggestAdapter = new AutoSuggestAdapter(getContext(), android.R.layout.simple_dropdown_item_1line);
        searchTextView.setAdapter(autoSuggestAdapter);
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // Other IME actions return false, so the field handles them as usual. Returning
                // true marks the search action as handled.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                hideKeyboard();
                presenter.getSearchList(searchTextView.getText().toString());
                return true;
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
    public void hideKeyboard() {
        // getContext() is not null-checked, so this must run while the fragment is attached.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
    }

    @Override
    public void setAdapter(List<Search> searchList) {
        // Clearing the list first drops the previous results and their banners.
        recyclerViewItems.clear();
        recyclerViewItems.addAll(searchList);
        // Banners must be in place before loading starts at index 0, because loadBannerAd requires
        // an AdView there.
        addBannerAds();
        loadBannerAd(0);
        // Each search builds a new adapter instead of updating the old one.
        adapter = new SearchAdapter(getContext(), this, presenter, recyclerViewItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The titles of the results are what the field suggests.
        List<String> titles = new ArrayList<>();
        for (Search result : searchList) {
            titles.add(result.getMusicTitle());
        }
        autoSuggestAdapter.setData(titles);
    }

    private void addBannerAds() {
        // The bound is re-read after each insert. With 10 results, a banner goes in at 0 (size
        // 11), then at 8 (size 12), and then 16 > 12 ends the loop. An empty result list still
        // gets one banner at 0.
        for (int i = 0; i <= recyclerViewItems.size(); i += 8) {
            final AdView adView = new AdView(getContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getActivity().getString(R.string.admob_ads_id));
            recyclerViewItems.add(i, adView);
        }
    }

    private void loadBannerAd(final int index) {
        // Ends the chain once the step of 8 passes the end of the list. With 12 items, loading
        // goes to 0, then 8, and 16 returns here.
        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        if (!(item instanceof AdView)) {
            // Throws instead of casting, so any item other than an AdView at a multiple of 8 shows
            // up as an error.
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;
        // The next load starts from this listener, so banners load strictly one after another.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loadBannerAd(index + 8);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                // A failed banner still moves the chain on, so one failure does not stop the
                // banners after it.
                loadBannerAd(index + 8);
            }
        });

        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showBottomSheetDialog(Search search) {
        // Stored for the download and playlist clicks that follow.
        this.search = search;
        bottomSheetDialog.show();
    }

    @Override
    public void hideBottomSheetDialog() {
        // hide() keeps the dialog and its listeners for the next show(). dismiss() would end it
        // instead.
        bottomSheetDialog.hide();
    }

    @Override
    public void showMediaPlayer(Fragment fragment, String musicId) {
        // The activity's preferences hold the id of the track now in the player, read as "" when
        // none is stored.
        SharedPreferences playerPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        String currentMusicId = playerPreferences.getString(getString(R.string.current_music_id), "");
        FragmentManager fragmentManager = getFragmentManager();
        // There are three cases. With no player, the new one is added. With a player for another
        // track, for example stored id "a" and musicId "b", the old player is removed and the new
        // one added. With the same track, the existing player is shown again. Afterwards the
        // activity's tag and the player item are set directly, because the navigation listener was
        // not involved.
        if (fragmentManager.findFragmentByTag("Player") == null) {
            fragmentManager.beginTransaction().add(R.id.frame_container, fragment, "Player").addToBackStack(null).commitAllowingStateLoss();
        } else if (!currentMusicId.equals(musicId)) {
            // The removal and the add are two commits, queued in that order on the same manager.
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("Player")).commitAllowingStateLoss();
            fragmentManager.beginTransaction().add(R.id.frame_container, fragment, "Player").addToBackStack(null).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(fragmentManager.findFragmentByTag("Player")).addToBackStack(null).commitAllowingStateLoss();
        }
        ((MainActivity) getActivity()).setCurrentFragmentTag("Player");
        ((MainActivity) getActivity()).setNavigationMenuItemChecked(R.id.navigation_player, true);
    }

    @Override
    public void addToPlaylist() {
        // Row id -1 is the "choose playlist" placeholder.
        if (playlistSpinner.getSelectedItemId() != -1) {
            PlaylistDetailDao playlistDetailDao = AppDatabase.getDatabase(getContext()).playlistDetailDao();
            PlaylistDetailDb playlistDetailDb = new PlaylistDetailDb();
            playlistDetailDb.setMusicId(search.getMusicId());
            playlistDetailDb.setChannelTitle(search.getChannelTitle());
            // The spinner's item id is used as the PlaylistDb rowId and narrowed to int to fit
            // playlistId.
            playlistDetailDb.setPlaylistId((int) playlistSpinner.getSelectedItemId());
            playlistDetailDb.setThumbnailUrl(search.getThumbnail());
            playlistDetailDb.setTitle(search.getMusicTitle());
            // The insert runs on the calling thread, which AppDatabase allows.
            playlistDetailDao.insert(playlistDetailDb);
            showMessage(getString(R.string.music_added_message));
            // The sheet closes only after a successful insert. After the error message it stays
            // open so a playlist can be picked.
            bottomSheetDialogPlaylist.hide();
        } else {
            showMessage(getString(R.string.add_playlist_error_message));
        }
    }

    @Override
    public void setSpinnerAdapter() {
        // Read again each time the add sheet opens, so playlists created since then appear, newest
        // first.
        PlaylistDao playlistDao = AppDatabase.getDatabase(getContext()).playlistDao();
        playlistSpinner.setAdapter(new PlaylistSpinnerAdapter(getContext(), playlistDao.getPlaylistOrderByDesc()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_music:
                bottomSheetDialog.hide();
                // The download uses the result that was stored when the sheet opened.
                presenter.getMusicStreamUrl(search, SearchRequestType.DOWNLOAD);
                break;
            case R.id.add_to_playlist:
                // The spinner is filled before its sheet is shown.
                setSpinnerAdapter();
                bottomSheetDialogPlaylist.show();
                bottomSheetDialog.hide();
                break;
            case R.id.add_to_playlist_detail:
                addToPlaylist();
        }
    }
}
