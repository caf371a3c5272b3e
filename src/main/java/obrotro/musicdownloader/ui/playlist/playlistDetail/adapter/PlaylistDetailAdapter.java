/*
 * Feeds a RecyclerView with a mixed list of playlist tracks and banner ad views. getItemViewType
 * picks the row kind from the position alone, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then casts the list entry at that position to the matching type. So the list
 * must hold an AdView at every position divisible by eight and a PlaylistDetailDb everywhere else.
 * Tapping a track row asks the presenter to play it, and its more button asks the view to open a
 * bottom sheet.
 */
package obrotro.musicdownloader.ui.playlist.playlistDetail.adapter;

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
import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;
import obrotro.musicdownloader.ui.playlist.playlistDetail.PlaylistDetailPresenter;
import obrotro.musicdownloader.ui.playlist.playlistDetail.PlaylistDetailRequestType;
import obrotro.musicdownloader.ui.playlist.playlistDetail.PlaylistDetailView;

public class PlaylistDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private PlaylistDetailPresenter playlistDetailPresenter;
  private PlaylistDetailView playlistDetailView;
  private Context context;
  /**
   * The caller's own list, stored by reference, so later changes to it show through getItemCount
   * and binding. Entries must be laid out to match getItemViewType.
   */
  private final List<Object> recyclerViewItems;

  private static final int MENU_ITEM_VIEW_TYPE = 0;
  private static final int BANNER_AD_VIEW_TYPE = 1;

  public PlaylistDetailAdapter(Context context, PlaylistDetailView playlistDetailView, PlaylistDetailPresenter playlistDetailPresenter,
                               List<Object> recyclerViewItems) {
    this.context = context;
    this.playlistDetailView = playlistDetailView;
    this.playlistDetailPresenter = playlistDetailPresenter;
    this.recyclerViewItems = recyclerViewItems;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    View view;
    // Any view type other than the track type gets the ad container layout.
    if (viewType != MENU_ITEM_VIEW_TYPE) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
      viewHolder = new AdViewHolder(view);
    } else {
      view = LayoutInflater.from(context)
              .inflate(R.layout.fragment_playlist_detail_list_item, parent, false);
      viewHolder = new PlaylistDetailViewHolder(view);
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    // The type is recomputed from the position, so the casts below throw ClassCastException if the
    // entry there is not of the expected class.
    int viewType = getItemViewType(position);

    if (viewType != MENU_ITEM_VIEW_TYPE) {
      AdViewHolder adViewHolder = (AdViewHolder) holder;
      AdView adView = (AdView) recyclerViewItems.get(position);
      ViewGroup adViewContainer = (ViewGroup) adViewHolder.itemView;

      // A recycled container may still hold the ad from its earlier position, so it is emptied
      // before the new ad goes in.
      if (adViewContainer.getChildCount() > 0) {
        adViewContainer.removeAllViews();
      }

      // An ad view can only have one parent, so detach it from any previous container
      if (adView.getParent() != null){
        ((ViewGroup)adView.getParent()).removeView(adView);
      }

      adViewContainer.addView(adView);
    } else {
      PlaylistDetailViewHolder playlistDetailViewHolder = (PlaylistDetailViewHolder) holder;
      final PlaylistDetailDb playlistDetailDb = (PlaylistDetailDb) recyclerViewItems.get(position);

      playlistDetailViewHolder.musicTitle.setText(playlistDetailDb.getTitle());
      playlistDetailViewHolder.channelTitle.setText(playlistDetailDb.getChannelTitle());
      // Glide loads the thumbnail asynchronously into the circular image view.
      Glide.with(context)
              .load(playlistDetailDb.getThumbnailUrl())
              .into(playlistDetailViewHolder.thumbnail);

      // Listeners are set again on every bind and capture this position's entry. A recycled row
      // therefore always acts on the track it now shows.
      playlistDetailViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          playlistDetailPresenter.getMusicStreamUrl(playlistDetailDb, PlaylistDetailRequestType.PLAY);
        }
      });

      playlistDetailViewHolder.playlistDetailMoreButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          playlistDetailView.showBottomSheetDialog(playlistDetailDb);
        }
      });

    }

  }

  @Override
  public int getItemCount() {
    return recyclerViewItems.size();
  }

  /**
   * Example: positions 0, 8 and 16 are ads and 1 to 7 are tracks, so a non-empty list always
   * starts with an ad.
   */
  @Override
  public int getItemViewType(int position) {
    // Every eighth position holds a banner ad
    return ((position % 8 == 0)) ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
  }

  /**
   * Holds one track row's views. ButterKnife.bind in the constructor fills the annotated fields
   * through the matching binding class.
   */
  public class PlaylistDetailViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.playlistMusicCardView)
    CardView cardView;
    @BindView(R.id.playlistMusicTitle)
    TextView musicTitle;
    @BindView(R.id.playlistMusicThumbnail)
    CircleImageView thumbnail;
    @BindView(R.id.playlistChannelTitle)
    TextView channelTitle;
    @BindView(R.id.playlist_detail_more_button)
    ImageView playlistDetailMoreButton;

    public PlaylistDetailViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Wraps only the container layout; the actual ad view is added as its child at bind time.
   */
  public class AdViewHolder extends RecyclerView.ViewHolder {

    AdViewHolder(View view) {
      super(view);
    }
  }
}
