/*
 * Fragment that lists the tracks of one playlist with banner ads mixed in, and lets the user play,
 * download or remove a track. onCreateView inflates the layout, builds a bottom sheet whose
 * download and delete options route to onClick, and binds the views. onViewCreated then loads the
 * top banner, sets the title, creates the presenter and fills the list. Rows are read from the
 * database in setAdapter, which runs again after a delete. The track chosen in the bottom sheet is
 * kept in a field, and both the download request and the delete act on it.
 */
package obrotro.musicdownloader.ui.playlist.playlistDetail;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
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

import java.util.ArrayList;
import java.util.List;

import obrotro.musicdownloader.MainActivity;
import obrotro.musicdownloader.R;
import obrotro.musicdownloader.data.db.AppDatabase;
import obrotro.musicdownloader.data.db.PlaylistDetailDao;
import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;
import obrotro.musicdownloader.ui.playlist.playlistDetail.adapter.PlaylistDetailAdapter;

public class PlaylistDetailViewImpl extends Fragment implements PlaylistDetailView, View.OnClickListener {

    @BindView(R.id.playlistDetailProgressBar) ProgressBar progressBar;
    @BindView(R.id.playlistDetailRecylerView) RecyclerView recyclerView;
    @BindView(R.id.playlist_detail_page_title) TextView pageTitle;
    @BindView(R.id.adView) AdView adView;

    private AppDatabase database;
    private PlaylistDetailDao playlistDetailDao;
    private PlaylistDetailAdapter adapter;
    private PlaylistDetailPresenter presenter;
    /**
     * Track last passed to showBottomSheetDialog; the sheet's download and delete options act on
     * it, so it must be set before either is clicked.
     */
    private PlaylistDetailDb playlistDetailDb;
    private RecyclerView.LayoutManager layoutManager;
    private BottomSheetDialog bottomSheetDialog;
    private View bottomSheetDialogView;
    private String fragmentTitle = "Playlist";
    private int playlistId;

    /**
     * Mixed list of the DAO's track rows and AdView banners handed to the adapter; setAdapter
     * rebuilds it in place.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();

    //for adding admob banner ad to recyclerview
    private static final int ITEMS_PER_AD = 8;

    /**
     * The no-argument constructor leaves playlistId at 0 and the title at "Playlist", so the list
     * queries rows for id 0.
     */
    public PlaylistDetailViewImpl() { }

    public PlaylistDetailViewImpl(int playlistId, String title) {
        this.playlistId = playlistId;
        this.fragmentTitle = title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_playlist_detail, container,false);

        // The sheet is created once per view creation and reused by every showBottomSheetDialog
        // call.
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_playlist_detail, null);
        bottomSheetDialog.setContentView(bottomSheetDialogView);

        final View download = bottomSheetDialogView.findViewById(R.id.download_music);
        final View deleteFromPlaylist = bottomSheetDialogView.findViewById(R.id.delete_from_playlist);

        download.setOnClickListener(this);
        deleteFromPlaylist.setOnClickListener(this);

        // The bound view fields stay null until this call, so onViewCreated, which uses them,
        // depends on it having run.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        //Admob banner ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads the fixed banner in the layout, separate from the banners placed inside the list.
        adView.loadAd(adRequest);

        pageTitle.setText(fragmentTitle);

        // The presenter must exist before setAdapter, because the adapter receives the presenter
        // reference when it is constructed.
        presenter = new PlaylistDetailPresenterImpl(this, getContext());

        setAdapter();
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
    public void setAdapter() {

        database = AppDatabase.getDatabase(getContext());
        playlistDetailDao = database.playlistDetailDao();

        // Clearing first keeps repeated calls, such as the one after a delete, from duplicating
        // rows and ads.
        recyclerViewItems.clear();
        recyclerViewItems.addAll(playlistDetailDao.getPlaylistDetailWithId(this.playlistId));

        // Ads must be inserted before loading starts, because loadBannerAd expects an AdView at
        // index 0 and at every ITEMS_PER_AD step after it.
        addBannerAds();
        // Load the first banner ad in the items list (subsequent ads will be loaded automatically in sequence).
        loadBannerAd(0);

        // A new adapter and layout manager are created on each call instead of notifying the
        // existing adapter.
        adapter = new PlaylistDetailAdapter(getContext(), this, presenter, recyclerViewItems);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showBottomSheetDialog(PlaylistDetailDb playlistDetailDb) {

        this.playlistDetailDb = playlistDetailDb;
        bottomSheetDialog.show();
    }

    @Override
    public void showMediaPlayer(Fragment fragment, String musicId) {

        // Id of the track the player last handled, read from the activity's private preferences,
        // or an empty string when none was stored.
        String currentId = getActivity()
                .getPreferences(Context.MODE_PRIVATE)
                .getString(getString(R.string.current_music_id), "");

        FragmentManager fm = getFragmentManager();

        // Three cases follow: with no player yet, this one is added; with a player for a different
        // track, it is replaced; with the same track, the existing player is shown and the new
        // fragment is not used.
        if(fm.findFragmentByTag("Player") == null) {

            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, which can happen because this method is reached from a network callback;
            // the change may then be lost on restore.
            fm.beginTransaction()
                    .add(R.id.frame_container, fragment, "Player")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
        else if(!currentId.equals(musicId)) {

            // The old player is removed in its own transaction before the new one is added under
            // the same "Player" tag.
            fm.beginTransaction()
                    .remove(fm.findFragmentByTag("Player"))
                    .commitAllowingStateLoss();

            fm.beginTransaction()
                    .add(R.id.frame_container, fragment, "Player")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
        else {

            fm.beginTransaction()
                    .show(fm.findFragmentByTag("Player"))
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }

        ((MainActivity) getActivity()).setCurrentFragmentTag("Player");
        ((MainActivity) getActivity()).setNavigationMenuItemChecked(R.id.navigation_player, true);
    }

    @Override
    public void deleteMusicFromList() {

        database = AppDatabase.getDatabase(getContext());
        playlistDetailDao = database.playlistDetailDao();
        // Deletes the record stored by showBottomSheetDialog, then rebuilds the list from the
        // database so both the rows and the ad positions update.
        playlistDetailDao.delete(playlistDetailDb);

        //set adapter after deleting data from database
        setAdapter();

        showMessage(getString(R.string.music_is_deleted_from_playlist));
    }

    @Override
    public void onClick(View v) {

        // Only the two bottom sheet options use this listener. Download hides the sheet before the
        // network request starts, while delete removes the track and rebuilds the list before
        // hiding it.
        switch (v.getId()) {

            case R.id.download_music:
                bottomSheetDialog.hide();
                presenter.getMusicStreamUrl(playlistDetailDb, PlaylistDetailRequestType.DOWNLOAD);
                break;
            case R.id.delete_from_playlist:
                deleteMusicFromList();
                bottomSheetDialog.hide();
        }
    }

    /**
     * Inserts an ad at index 0 and then every ITEMS_PER_AD slots. The loop bound is re-read after
     * each insert. With 10 rows: insert at 0 (size 11), insert at 8 (size 12), then 16 > 12 stops,
     * leaving 7 rows between the ads and 3 after. An empty list still gets one ad at index 0.
     */
    private void addBannerAds() {

        // Loop through the items array and place a new banner ad in every ith position in the items List.
        for (int i = 0; i <= recyclerViewItems.size(); i += ITEMS_PER_AD) {
            final AdView adView = new AdView(getContext());
            adView.setAdSize(AdSize.BANNER);
            // Every banner uses the same ad unit id from resources.
            adView.setAdUnitId(getActivity().getString(R.string.admob_ads_id));
            recyclerViewItems.add(i, adView);
        }
    }

    /**
     * Loads the banner at index, and its listener then loads the one ITEMS_PER_AD further on, so
     * banners load one at a time in list order. The step matches addBannerAds, so each visited
     * index holds an AdView; the check below throws if one does not.
     */
    private void loadBannerAd(final int index) {

        // Ends the chain: with 12 items and ads at 0 and 8, the call for index 16 returns here.
        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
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

}
