/*
 * Feeds a RecyclerView from one mixed list that holds banner ads and library tracks, and picks the
 * row kind from the position alone. getItemViewType puts an ad at every eighth index, starting at
 * index 0. onCreateViewHolder inflates the matching layout and holder for that kind, and
 * onBindViewHolder casts the list entry to the same kind. For an ad, it moves the AdView into the
 * row's container. For a track, it shows the title and wires two clicks: the card goes to the
 * presenter to open the player, and the more button goes to the view's bottom sheet.
 */
package obrotro.musicdownloader.ui.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import java.util.List;

import obrotro.musicdownloader.R;
import obrotro.musicdownloader.ui.library.LibraryPresenter;
import obrotro.musicdownloader.ui.library.LibraryView;
import obrotro.musicdownloader.ui.library.model.Library;

public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LibraryView libraryView;
    private LibraryPresenter libraryPresenter;
    private List<Library> libraryList;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;
    /**
     * The list must hold an AdView at each index divisible by 8 and a Library at every other
     * index, or the casts in onBindViewHolder throw ClassCastException.
     */
    private final List<Object> recyclerViewItems;

    /**
     * The caller's list object itself is kept, so changes the caller makes to it show up here,
     * once the adapter is notified.
     */
    public LibraryAdapter(Context context, LibraryView libraryView, LibraryPresenter libraryPresenter, List<Object> recyclerViewItems) {
        this.context = context;
        this.libraryView = libraryView;
        this.libraryPresenter = libraryPresenter;
        this.recyclerViewItems = recyclerViewItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Any view type other than 0 falls through to the ad layout, so only MENU_ITEM_VIEW_TYPE
        // gets a LibraryViewHolder.
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                // Library view.
                view = LayoutInflater.from(context).inflate(R.layout.fragment_library_list_item, parent, false);
                return new LibraryViewHolder(view);
            case BANNER_AD_VIEW_TYPE:
            default:
                // Ad View
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
                return new AdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case BANNER_AD_VIEW_TYPE:
            default:
                // The cast holds because getItemViewType is called again here, and it gives the
                // same answer that chose the holder in onCreateViewHolder.
                AdViewHolder adHolder = (LibraryAdapter.AdViewHolder) holder;
                AdView adView = (AdView) recyclerViewItems.get(position);
                ViewGroup adCardView = (ViewGroup) adHolder.itemView;

                // A recycled holder may still contain the ad it showed before, so it is emptied
                // first and keeps a single child.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // A View can have only one parent, and addView throws IllegalStateException if the
                // ad is still attached to another row's container.
                if (adView.getParent() != null) {
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
                break;
            case MENU_ITEM_VIEW_TYPE:
                // Library view.
                final LibraryViewHolder libraryHolder = (LibraryViewHolder) holder;
                final Library library = (Library) recyclerViewItems.get(position);

                libraryHolder.libraryMusicTitle.setText(library.getMusicTitle());

                // The listeners are replaced on every bind, so a recycled holder calls back with
                // the Library now at this position, not the one it showed before.
                libraryHolder.libraryCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        libraryPresenter.showMediaPlayer(library);
                    }
                });

                libraryHolder.libraryMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        libraryView.showBottomSheetDialog(library);
                    }
                });
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // For example, positions 0, 8 and 16 are ads and positions 1 to 7 are tracks, so an empty
        // list shows nothing and a list of 9 entries has ads at 0 and 8.
        if (position % 8 == 0) {
            viewType = BANNER_AD_VIEW_TYPE;
        } else {
            viewType = MENU_ITEM_VIEW_TYPE;
        }

        return viewType;
    }


    @Override
    public int getItemCount() {
        // The count includes the ad entries, because they live in the same list as the tracks.
        return recyclerViewItems.size();
    }

    public class LibraryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.libraryMusicTitle) TextView libraryMusicTitle;
        @BindView(R.id.libraryMusicCardView) CardView libraryCardView;
        @BindView(R.id.library_more_button) ImageView libraryMoreButton;

        public LibraryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View adView) {
            super(adView);
        }
    }

}
