/*
 * Links the views of one search row to the fields of a SearchAdapter.SearchViewHolder. The
 * constructor looks each view up by id in the row, and unbind sets the fields back to null. A
 * binding can be cleared only once, and after unbind the holder's view fields are null.
 */
package obrotro.musicdownloader.ui.search.adapter;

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

public class SearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.SearchViewHolder target;

  @UiThread
  public SearchAdapter$SearchViewHolder_ViewBinding(SearchAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the row lacks the id or the view
    // there has another type.
    target.searchMusicTitle = Utils.findRequiredViewAsType(source, R.id.searchMusicTitle, "field 'searchMusicTitle'", TextView.class);
    target.searchChannelTitle = Utils.findRequiredViewAsType(source, R.id.searchChannelTitle, "field 'searchChannelTitle'", TextView.class);
    target.searchMusicThumbnail = Utils.findRequiredViewAsType(source, R.id.searchMusicThumbnail, "field 'searchMusicThumbnail'", CircleImageView.class);
    target.searchMusicCardView = Utils.findRequiredViewAsType(source, R.id.searchMusicCardView, "field 'searchMusicCardView'", CardView.class);
    target.searchMoreButton = Utils.findRequiredViewAsType(source, R.id.search_more_button, "field 'searchMoreButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.SearchViewHolder target = this.target;
    // The target is nulled before the fields are, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchMusicTitle = null;
    target.searchChannelTitle = null;
    target.searchMusicThumbnail = null;
    target.searchMusicCardView = null;
    target.searchMoreButton = null;
  }
}
