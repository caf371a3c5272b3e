/*
 * Fills the five view fields of TrendAdapter.TrendViewHolder from one row's item view, and clears
 * them in unbind. A missing id or a wrong view type makes findRequiredViewAsType throw, with the
 * field's name in its message.
 */
package obrotro.musicdownloader.ui.trend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import obrotro.musicdownloader.R;

public class TrendAdapter$TrendViewHolder_ViewBinding implements Unbinder {
  private TrendAdapter.TrendViewHolder target;

  @UiThread
  public TrendAdapter$TrendViewHolder_ViewBinding(TrendAdapter.TrendViewHolder target,
      View source) {
    this.target = target;

    target.trendMusicTitle = Utils.findRequiredViewAsType(source, R.id.trendMusicTitle, "field 'trendMusicTitle'", TextView.class);
    target.trendChannelTitle = Utils.findRequiredViewAsType(source, R.id.trendChannelTitle, "field 'trendChannelTitle'", TextView.class);
    // The thumbnail must be a CircleImageView in the row layout, because the type is checked
    // against that class.
    target.trendMusicThumbnail = Utils.findRequiredViewAsType(source, R.id.trendMusicThumbnail, "field 'trendMusicThumbnail'", CircleImageView.class);
    target.trendMusicCardView = Utils.findRequiredViewAsType(source, R.id.trendMusicCardView, "field 'trendMusicCardView'", CardView.class);
    target.trendMoreButton = Utils.findRequiredViewAsType(source, R.id.trend_more_button, "field 'trendMoreButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendAdapter.TrendViewHolder target = this.target;
    // A second unbind on the same instance throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the row views so the holder no longer refers to them after unbinding.
    target.trendMusicTitle = null;
    target.trendChannelTitle = null;
    target.trendMusicThumbnail = null;
    target.trendMusicCardView = null;
    target.trendMoreButton = null;
  }
}
