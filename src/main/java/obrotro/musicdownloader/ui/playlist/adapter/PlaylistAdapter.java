/*
 * Recycler adapter that shows a mixed list of playlist rows and banner ads, taken from a list it
 * shares with the fragment. The row type depends only on position: every multiple of ITEMS_PER_AD
 * is a banner, so the list must keep its banners exactly there, as the fragment's insertion does.
 * Tapping a row calls back into PlaylistView to open that playlist's sheet.
 */
package obrotro.musicdownloader.ui.playlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import java.util.List;

import obrotro.musicdownloader.R;
import obrotro.musicdownloader.data.db.model.PlaylistDb;
import obrotro.musicdownloader.ui.playlist.PlaylistView;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;

    // A banner ad sits at every 8th position of the list.
    private static final int ITEMS_PER_AD = 8;

    /**
     * Same list object the fragment fills, not a copy, so the fragment's rebuilds are what this
     * adapter shows.
     */
    private final List<Object> recyclerViewItems;

    private Context context;
    private PlaylistView playlistView;

    public PlaylistAdapter(Context context, PlaylistView playlistView, List<Object> recyclerViewItems) {
        this.context = context;
        this.playlistView = playlistView;
        this.recyclerViewItems = recyclerViewItems;
    }

    /**
     * Holds a row's title and clickable card, which ButterKnife fills in the constructor.
     */
    public class PlaylistViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.playlistTitle) TextView playlistTitle;
        @BindView(R.id.playlistCardView) CardView playlistCardView;

        public PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Plain holder whose item view is the container that the banner is placed into at bind time.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE: {
                view = LayoutInflater.from(context).inflate(R.layout.fragment_playlist_list_item, parent, false);
                viewHolder = new PlaylistAdapter.PlaylistViewHolder(view);
                break;
            }

            // Any type other than a playlist row gets the banner container layout.
            default: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
                viewHolder = new PlaylistAdapter.AdViewHolder(view);
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            case MENU_ITEM_VIEW_TYPE:
                PlaylistViewHolder playlistViewHolder = (PlaylistAdapter.PlaylistViewHolder) viewHolder;
                // This cast holds only if every position not divisible by 8 holds a PlaylistDb.
                PlaylistDb playlistDb = (PlaylistDb) recyclerViewItems.get(i);

                playlistViewHolder.playlistTitle.setText(playlistDb.getName());
                playlistViewHolder.playlistCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playlistView.showPlaylistBottomSheetDialog(playlistDb);
                    }
                });

                break;

            case BANNER_AD_VIEW_TYPE:
                // fall through
            default:
                // Banner case, also reached for any unexpected type.
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                AdView adView = (AdView) recyclerViewItems.get(i);
                ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                // A recycled holder may still contain the banner from its earlier position, so it
                // is emptied first.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // A view can have only one parent, so the banner is detached from any earlier
                // container before it is added here.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // Add the banner ad to the ad view.
                adCardView.addView(adView);

        }
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    /**
     * Determines the view type for the given position.
     */
    @Override
    public int getItemViewType(int position) {
        // For example, positions 0 and 16 give banners, and positions 1 to 7 give playlist rows.
        return (position % ITEMS_PER_AD == 0) ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }
}
