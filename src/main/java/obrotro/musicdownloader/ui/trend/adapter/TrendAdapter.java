/*
 * Shows the mixed list that TrendViewImpl builds: every position that is a multiple of 8 is
 * treated as a banner ad and every other position as a Trend row. The list reference is stored,
 * not copied, so the fragment's clear-and-fill in setAdapter changes what this adapter reads.
 * Tapping a row asks the presenter for a PLAY stream URL, and the more button asks the view to
 * open its bottom sheet.
 */
package obrotro.musicdownloader.ui.trend.adapter;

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
import obrotro.musicdownloader.ui.trend.TrendPresenter;
import obrotro.musicdownloader.ui.trend.TrendRequestType;
import obrotro.musicdownloader.ui.trend.TrendView;
import obrotro.musicdownloader.ui.trend.model.Trend;

public class TrendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Trend> trendList;
    private TrendPresenter trendPresenter;
    private TrendView trendView;
    /**
     * This is the same list object that TrendViewImpl filled; the row type is chosen by position,
     * so ads must sit exactly at the multiples of 8.
     */
    private final List<Object> recyclerViewItems;

    /**
     * The view type for a Trend row.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    // The banner ad view type.
    private static final int BANNER_AD_VIEW_TYPE = 1;

    public TrendAdapter(Context context, List<Object> recyclerViewItems, TrendView trendView, TrendPresenter trendPresenter) {
        this.context = context;
        this.trendView = trendView;
        this.trendPresenter = trendPresenter;
        this.recyclerViewItems = recyclerViewItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case BANNER_AD_VIEW_TYPE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
                return new AdViewHolder(itemView);
            case MENU_ITEM_VIEW_TYPE:
            // Any view type other than the banner type gets a Trend row layout.
            default:
                itemView = LayoutInflater.from(context).inflate(R.layout.fragment_trend_list_item, parent, false);
                return new TrendViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == BANNER_AD_VIEW_TYPE) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // The cast holds only while the list keeps the position rule; with 10 trends,
            // positions 0 and 8 are ads.
            final AdView adView = (AdView) recyclerViewItems.get(position);
            ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
            // The AdViewHolder recycled by the RecyclerView may be a different
            // instance than the one used previously for this position. Clear the
            // AdViewHolder of any subviews in case it has a different
            // AdView associated with it, and make sure the AdView for this position doesn't
            // already have a parent of a different recycled AdViewHolder.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A view can have only one parent, so the AdView is removed from the container it was
            // last shown in before it is added here.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Add the banner ad to the ad view.
            adCardView.addView(adView);
        } else {
            TrendViewHolder trendViewHolder = (TrendViewHolder) holder;
            // The row's listeners are set again on every bind, so a recycled holder never keeps
            // the Trend of an earlier position.
            final Trend trend = (Trend) recyclerViewItems.get(position);
            trendViewHolder.trendMusicTitle.setText(trend.getMusicTitle());
            trendViewHolder.trendChannelTitle.setText(trend.getChannelTitle());
            Glide.with(context).load(trend.getThumbnail()).into(trendViewHolder.trendMusicThumbnail);
            trendViewHolder.trendMusicCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trendPresenter.getMusicStreamUrl(trend, TrendRequestType.PLAY);
                }
            });
            trendViewHolder.trendMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trendView.showBottomSheetDialog(trend);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0, 8, 16 and so on give an ad; this step of 8 must match the one in
        // addBannerAds and loadBannerAd.
        return (position % 8 == 0) ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it move.
        return position;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter; ButterKnife fills
     * its fields in the constructor.
     */
    public class TrendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.trendMusicTitle)
        TextView trendMusicTitle;
        @BindView(R.id.trendChannelTitle)
        TextView trendChannelTitle;
        @BindView(R.id.trendMusicThumbnail)
        CircleImageView trendMusicThumbnail;
        @BindView(R.id.trendMusicCardView)
        CardView trendMusicCardView;
        @BindView(R.id.trend_more_button)
        ImageView trendMoreButton;

        public TrendViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds only the empty ad container; onBindViewHolder puts the AdView for that position into
     * it.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }
}
