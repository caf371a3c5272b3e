/*
 * Library screen fragment that lists downloaded tracks with banner ads mixed in, refreshes on
 * swipe and when unhidden, and opens or deletes tracks. The presenter fills the list through
 * setAdapter, which inserts AdView items every eighth slot and loads them one after another.
 * Deleting the track the player fragment holds also stops the playback notification and removes
 * that fragment. The player fragment is found by the "Player" tag, and the current track by the
 * current_music_id preference.
 */
package obrotro.musicdownloader.ui.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obrotro.musicdownloader.MainActivity;
import obrotro.musicdownloader.R;
import obrotro.musicdownloader.service.BackgroundService;
import obrotro.musicdownloader.ui.library.adapter.LibraryAdapter;
import obrotro.musicdownloader.ui.library.model.Library;

public class LibraryViewImpl extends Fragment implements LibraryView, View.OnClickListener {
    /**
     * Assigned by ButterKnife.bind in onCreateView and read from onViewCreated onward.
     */
    @BindView(R.id.libraryProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.libraryRecylerView)
    RecyclerView recyclerView;
    @BindView(R.id.librarySwipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.adView)
    AdView adView;
    private RecyclerView.LayoutManager layoutManager;
    private LibraryAdapter adapter;
    private LibraryPresenter presenter;
    private BottomSheetDialog bottomSheetDialog;
    private View bottomSheetDialogView;
    private Intent serviceIntent;
    /**
     * Entry whose options sheet is open; onClick deletes this one.
     */
    private Library library;
    /**
     * Mixes Library entries and AdView banners; the adapter gets this same list object.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is reloaded when the fragment is shown again, so downloads made meanwhile appear.
        if (!hidden){
            presenter.getLibraryList();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       // The layout's own banner loads once each time the view is created.
       AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The presenter is created only here, after the views are bound.
        presenter = new LibraryPresenterImpl(this, getContext());
        presenter.getLibraryList();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getLibraryList();
                // getLibraryList finishes synchronously, so the spinner can be cleared right away.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        // One sheet per view, reused for every entry; only its delete button has a listener.
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_library, null);
        bottomSheetDialog.setContentView(bottomSheetDialogView);
        bottomSheetDialogView.findViewById(R.id.delete_from_library).setOnClickListener(this);
        ButterKnife.bind(this, view);
        return view;
    }

    //show ProgressBar
    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
    //hide ProgressBar
    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
    //show Message
    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }
    //delete Music
    @Override
    public void deleteMusic(Library library) {
        boolean deleted = false;
        // The stream URL of a library entry is a file path.
        File file = new File(library.getMusicStreamUrl());
        if (file.exists()) {
            // delete returns false on failure, and then neither the refresh nor the message
            // happens.
            deleted = file.delete();
        } else {
            showMessage(getString(R.string.file_not_exists_message));
        }

        if (deleted) {
            android.content.SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            String musicId = sharedPref.getString(getString(R.string.current_music_id), "");
            FragmentManager fragmentManager = getFragmentManager();
            // Only if the player fragment exists and holds the deleted track are the notification
            // stopped and the fragment removed; commitAllowingStateLoss lets this run even after
            // state was saved.
            if (fragmentManager.findFragmentByTag("Player") != null) {
                if (musicId.equals(library.getMusicId())) {
                    serviceIntent = new Intent(getContext(), BackgroundService.class);
                    serviceIntent.setAction("action_stop_foreground");
                    // Util.startForegroundService calls startForegroundService on Android 8 and
                    // later and startService below.
                    Util.startForegroundService(getContext(), serviceIntent);
                    fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("Player")).commitAllowingStateLoss();
                }
            }
            presenter.getLibraryList();
            showMessage(getString(R.string.deleted_file_message));
        }

    }
    //set Recyclerview Adapter
    @Override
    public void setAdapter(List<Library> items) {
        // Each call rebuilds the whole list and a new adapter.
        recyclerViewItems.clear();
        recyclerViewItems.addAll(items);
        addBannerAds();
        loadBannerAd(0);
        adapter = new LibraryAdapter(getContext(), this, presenter, recyclerViewItems);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    // Add banner ads to the items list.
    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every 8th position in
        // the items List.
        for (int i = 0; i <= recyclerViewItems.size(); i += 8) {
            // The bound is re-read as items are inserted: with 10 tracks an ad goes at 0 (size
            // 11), then at 8 (size 12), and 16 ends the loop, leaving ads at 0 and 8 with seven
            // tracks between. An empty list still gets one ad.
            final AdView adView = new AdView(getContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getActivity().getString(R.string.admob_ads_id));
            recyclerViewItems.add(i, adView);
        }
    }

    // Sets up and loads the banner ads.
    private void loadBannerAd(final int index) {

        // Ends the chain once index + 8 passes the last item.
        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        // addBannerAds puts banners at 0, 8, 16 and so on, so each step of 8 lands on the next
        // one.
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
    public void showBottomSheetDialog(Library library) {
        this.library = library;
        bottomSheetDialog.show();
    }


    // function to show Music Player Fragment
    @Override
    public void showMediaPlayer(Fragment fragment, String musicId) {
        android.content.SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        String currentMusicId = sharedPref.getString(getString(R.string.current_music_id), "");
        FragmentManager fragmentManager = getFragmentManager();
        // No player yet: add it tagged "Player" on the back stack.
        if (fragmentManager.findFragmentByTag("Player") == null) {
            fragmentManager.beginTransaction().add(R.id.frame_container, fragment, "Player").addToBackStack(null).commitAllowingStateLoss();
        } else {
            // Another track is loaded: replace the player fragment through separate remove and add
            // commits.
            if (!currentMusicId.equals(musicId)) {
                fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("Player")).commitAllowingStateLoss();
                fragmentManager.beginTransaction().add(R.id.frame_container, fragment, "Player").addToBackStack(null).commitAllowingStateLoss();
            } else {
                // Same track: show the existing fragment, and the new one passed in is dropped.
                fragmentManager.beginTransaction().show(fragmentManager.findFragmentByTag("Player")).addToBackStack(null).commitAllowingStateLoss();
            }
        }
        ((MainActivity)getActivity()).setCurrentFragmentTag("Player");
        ((MainActivity)getActivity()).setNavigationMenuItemChecked(R.id.navigation_player,true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_from_library:
                // Hides the sheet, then deletes the entry saved by showBottomSheetDialog.
                bottomSheetDialog.hide();
                deleteMusic(library);
                break;
        }
    }

}
