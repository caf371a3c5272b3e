/*
 * Fragment that lists saved playlists from the local database with banner ads mixed in, and lets
 * the user create, open or delete a playlist through two bottom sheets. onCreateView builds both
 * sheets and binds the layout views. onViewCreated then loads the layout's own banner and fills
 * the list. Every click lands in onClick, which dispatches on the view id. Tapping a row stores
 * that playlist in playlistDb, which the open and delete actions later read, and each create or
 * delete reloads the whole list from the database.
 */
package obrotro.musicdownloader.ui.playlist;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import obrotro.musicdownloader.MainActivity;
import obrotro.musicdownloader.R;
import obrotro.musicdownloader.data.db.AppDatabase;
import obrotro.musicdownloader.data.db.PlaylistDao;
import obrotro.musicdownloader.data.db.PlaylistDetailDao;
import obrotro.musicdownloader.data.db.model.PlaylistDb;
import obrotro.musicdownloader.ui.playlist.adapter.PlaylistAdapter;
import obrotro.musicdownloader.ui.playlist.playlistDetail.PlaylistDetailViewImpl;

/**
 * Acts as its own click listener for the add button, the create button and both actions on the
 * playlist sheet.
 */
public class PlaylistViewImpl extends Fragment implements PlaylistView, View.OnClickListener {

    // A banner ad is placed at every 8th position of the list.
    private static final int ITEMS_PER_AD = 8;

    /**
     * Sheet for naming a new playlist; its content view is bottomSheetDialogView.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View bottomSheetDialogView;
    /**
     * Content of the sheet shown for one tapped playlist, holding the open and delete actions.
     */
    private View bottomSheetDialogViewPlaylist;

    private AppDatabase database;
    private PlaylistDao playlistDao;
    private PlaylistDetailDao playlistDetailDao;
    /**
     * Playlist last tapped in the list. It is set by showPlaylistBottomSheetDialog and read by
     * openPlaylistDetail and deletePlaylist, so a row must have been tapped before either runs.
     */
    private PlaylistDb playlistDb;

    private EditText playlistNameEditText;

    private PlaylistAdapter adapter;
    private BottomSheetDialog bottomSheetDialogPlaylist;

    private LinearLayoutManager layoutManager;

    /**
     * Shared by reference with the adapter. It holds PlaylistDb rows and AdView banners, with a
     * banner at every index divisible by ITEMS_PER_AD.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();

    @BindView(R.id.playlistProgressBar) ProgressBar progressBar;
    @BindView(R.id.playlistRecylerView) RecyclerView recyclerView;
    @BindView(R.id.playlistFab) FloatingActionButton playlistFab;
    /**
     * Fixed banner in the fragment layout, separate from the banners placed inside the list.
     */
    @BindView(R.id.adView) AdView adView;

    /**
     * Runs after onCreateView has bound the views, so progressBar and recyclerView are set before
     * setPlaylistAdapter uses them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        playlistFab.setOnClickListener(this);
        setPlaylistAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);

        // Both sheets are built anew each time the view is created, and their buttons all route to
        // onClick.
        bottomSheetDialogPlaylist = new BottomSheetDialog(getContext());
        bottomSheetDialogViewPlaylist = getLayoutInflater().inflate(R.layout.bottom_sheet_playlist, null);
        bottomSheetDialogPlaylist.setContentView(bottomSheetDialogViewPlaylist);

        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_create_playlist_dialog, null);
        bottomSheetDialog.setContentView(bottomSheetDialogView);

        Button button = bottomSheetDialogView.findViewById(R.id.create_playlist_button);
        View openPlaylistDetailView = bottomSheetDialogViewPlaylist.findViewById(R.id.open_playlist_detail);
        View deletePlaylistView = bottomSheetDialogViewPlaylist.findViewById(R.id.delete_playlist);
        // Looked up through the dialog, which searches the content view set just above.
        playlistNameEditText = bottomSheetDialog.findViewById(R.id.playlist_editText);

        button.setOnClickListener(this);
        openPlaylistDetailView.setOnClickListener(this);
        deletePlaylistView.setOnClickListener(this);

        // Fills the four @BindView fields, which stay null until this line has run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void createPlaylist() {
        database = AppDatabase.getDatabase(getContext());
        playlistDao = database.playlistDao();

        PlaylistDb playlistDb = new PlaylistDb();
        // The name is stored exactly as typed in the create sheet.
        playlistDb.setName(playlistNameEditText.getText().toString());

        playlistDao.insert(playlistDb);

        showMessage(getString(R.string.playlist_created_message));

        // Rebuilds the whole list so the new row shows up.
        setPlaylistAdapter();
    }

    @Override
    public void deletePlaylist() {
        database = AppDatabase.getDatabase(getContext());
        playlistDetailDao = database.playlistDetailDao();
        playlistDao = database.playlistDao();

        // Removes the playlist row, then its detail rows keyed by the same row id.
        playlistDao.delete(playlistDb);
        playlistDetailDao.deletePlaylistDetail(playlistDb.getRowId());

        setPlaylistAdapter();

        showMessage(getString(R.string.playlist_is_deleted_message));
        // Unlike the create and open actions, this sheet is hidden here rather than in onClick.
        bottomSheetDialogPlaylist.hide();
    }

    @Override
    public void showCreateBottomSheetDialog() {
        bottomSheetDialog.show();
    }

    /**
     * Rebuilds the list from scratch: it reads every playlist, inserts the banners, starts the
     * banner load chain at index 0, and installs a fresh adapter and layout manager.
     */
    @Override
    public void setPlaylistAdapter() {
        showProgress();

        database = AppDatabase.getDatabase(getContext());
        playlistDao = database.playlistDao();

        // Cleared first so that repeated calls do not duplicate rows or ads. The old banners are
        // destroyed, so that a load still under way starts no chain on the new list.
        for (Object item : recyclerViewItems) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        recyclerViewItems.clear();
        recyclerViewItems.addAll(playlistDao.getPlaylistOrderByDesc());

        // Banner positions must be in place before the load chain starts at index 0.
        addBannerAds();
        loadBannerAd(0);

        adapter = new PlaylistAdapter(getContext(), this, recyclerViewItems);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        hideProgress();

    }

    /**
     * Inserts a banner at 0, 8, 16 and so on, checking the bound against the growing size on each
     * pass, and each insert shifts later rows right. With 7 playlists, inserting at 0 gives size
     * 8. Then 8 <= 8 appends at 8, and 16 > 9 stops, which leaves a banner, 7 rows and a banner.
     * An empty list still gets one banner at 0.
     */
    private void addBannerAds() {

        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.
        for (int i = 0; i <= recyclerViewItems.size(); i += ITEMS_PER_AD) {
            final AdView adView = new AdView(getContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getActivity().getString(R.string.admob_ads_id));
            recyclerViewItems.add(i, adView);
        }
    }

    /**
     * Loads the banners one at a time. Each listener starts the load at index + 8 whether its
     * banner loaded or failed, and the chain ends once the index reaches the list size. On 18
     * items it loads 0, 8 and 16, then stops at 24.
     */
    private void loadBannerAd(final int index) {

        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        // Throws if the list no longer has a banner where addBannerAds put one.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad" + " ad.");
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
                loadBannerAd(index + ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadBannerAd(index + ITEMS_PER_AD);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());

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
    public void showPlaylistBottomSheetDialog(PlaylistDb playlistDb) {
        // Kept for the open and delete actions of the sheet shown next.
        this.playlistDb = playlistDb;
        bottomSheetDialogPlaylist.show();
    }

    /**
     * Adds the detail fragment on the back stack, then hides the fragment tagged "Playlist" in a
     * separate transaction that is not on the back stack. The casts require the host activity to
     * be MainActivity.
     */
    @Override
    public void openPlaylistDetail() {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        supportFragmentManager.beginTransaction()
                .add(R.id.frame_container,
                        new PlaylistDetailViewImpl(playlistDb.getRowId(), playlistDb.getName()),
                        "PlaylistDetail"
                )
                .addToBackStack(null)
                .commitAllowingStateLoss();

        supportFragmentManager.beginTransaction()
                .hide(supportFragmentManager.findFragmentByTag("Playlist"))
                .commitAllowingStateLoss();

        ((MainActivity) getActivity()).setCurrentFragmentTag("PlaylistDetail");
        ((MainActivity) getActivity()).setCurrentPlaylistId(playlistDb.getRowId(), playlistDb.getName());
    }


    @Override
    public void onClick(View view) {
        // Single handler for the four clickable views, chosen by view id; any other id is ignored.
        switch (view.getId()) {
            case R.id.playlistFab:
                showCreateBottomSheetDialog();
                break;

            case R.id.create_playlist_button:
                createPlaylist();
                // The sheet is hidden only after the insert and the list reload have run.
                bottomSheetDialog.hide();
                break;

            case R.id.open_playlist_detail:
                openPlaylistDetail();
                bottomSheetDialogPlaylist.hide();
                break;

            case R.id.delete_playlist:
                deletePlaylist();
                break;

            default:
                break;

        }

    }
}
