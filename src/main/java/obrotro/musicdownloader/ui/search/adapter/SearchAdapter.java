/*
 * Drives a RecyclerView of search results mixed with banner ads, using one list of plain objects
 * kept by reference from the caller. The row type comes from the position alone, so the list must
 * hold an AdView at every eighth position and a Search everywhere else. onCreateViewHolder picks a
 * layout by type, and onBindViewHolder casts the item to match. Result rows pass a tap on the card
 * to the presenter for playback and pass the more button to the view's bottom sheet.
 */
package obrotro.musicdownloader.ui.search.adapter;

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

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import obrotro.musicdownloader.R;
import obrotro.musicdownloader.ui.search.SearchPresenter;
import obrotro.musicdownloader.ui.search.SearchRequestType;
import obrotro.musicdownloader.ui.search.SearchView;
import obrotro.musicdownloader.ui.search.model.Search;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private SearchView searchView;
    private SearchPresenter searchPresenter;
    private final List<Object> recyclerViewItems;

    private static final int BANNER_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    // constructor
    public SearchAdapter(Context context, SearchView searchView, SearchPresenter searchPresenter,
                         List<Object> recyclerViewItems) {

        this.context = context;
        this.searchView = searchView;
        this.searchPresenter = searchPresenter;
        this.recyclerViewItems = recyclerViewItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type other than the menu item type gets the banner container, which stays empty here
        // and is filled at bind time.
        if (viewType == MENU_ITEM_VIEW_TYPE) {

            View menuItemLayoutView = LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item, parent, false);
            return new SearchViewHolder(menuItemLayoutView);
        } else {

            View bannerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
            return new AdViewHolder(bannerLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType == MENU_ITEM_VIEW_TYPE) {

            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            // A non-Search object at a position that is not a multiple of eight makes this cast
            // throw ClassCastException.
            final Search search = (Search) recyclerViewItems.get(position);

            searchViewHolder.searchMusicTitle.setText(search.getMusicTitle());

            searchViewHolder.searchChannelTitle.setText(search.getChannelTitle());

            //Glide Library
            Glide.with(context).load(search.getThumbnail()).into(searchViewHolder.searchMusicThumbnail);

            // The listener captures this row's Search, so rebinding a recycled holder replaces it
            // with a listener for the new item.
            searchViewHolder.searchMusicCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    searchPresenter.getMusicStreamUrl(search, SearchRequestType.PLAY);
                }
            });

            searchViewHolder.searchMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchView.showBottomSheetDialog(search);
                }
            });
        } else {

            AdViewHolder adViewHolder = (AdViewHolder) holder;
            AdView adView = (AdView) recyclerViewItems.get(position);

            ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
            // A recycled container may still hold the ad bound to it before, so it is emptied
            // first.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the ad is first detached from any earlier container.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adCardView.addView(adView);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Every eighth position, starting at 0, is a banner: positions 0 and 8 give
        // BANNER_AD_VIEW_TYPE, and position 9 gives MENU_ITEM_VIEW_TYPE. The list contents are not
        // checked.
        return (position % 8 == 0) ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_more_button)
        ImageView searchMoreButton;
        @BindView(R.id.searchMusicTitle)
        TextView searchMusicTitle;
        @BindView(R.id.searchChannelTitle)
        TextView searchChannelTitle;
        @BindView(R.id.searchMusicThumbnail)
        CircleImageView searchMusicThumbnail;
        @BindView(R.id.searchMusicCardView)
        CardView searchMusicCardView;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View itemView) {
            super(itemView);
        }
    }

}
