/*
 * Binds and releases the view fields of one playlist detail row holder. The constructor looks up
 * five child views of the row by id, each as the expected widget type, and stores them on the
 * holder. unbind nulls them all and works only once per binding.
 */
package obrotro.musicdownloader.ui.playlist.playlistDetail.adapter;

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

public class PlaylistDetailAdapter$PlaylistDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It becomes null once unbind runs, which is how a
   * second call is detected and rejected.
   */
  private PlaylistDetailAdapter.PlaylistDetailViewHolder target;

  @UiThread
  public PlaylistDetailAdapter$PlaylistDetailViewHolder_ViewBinding(PlaylistDetailAdapter.PlaylistDetailViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.playlistMusicCardView, "field 'cardView'", CardView.class);
    target.musicTitle = Utils.findRequiredViewAsType(source, R.id.playlistMusicTitle, "field 'musicTitle'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.playlistMusicThumbnail, "field 'thumbnail'", CircleImageView.class);
    target.channelTitle = Utils.findRequiredViewAsType(source, R.id.playlistChannelTitle, "field 'channelTitle'", TextView.class);
    target.playlistDetailMoreButton = Utils.findRequiredViewAsType(source, R.id.playlist_detail_more_button, "field 'playlistDetailMoreButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistDetailAdapter.PlaylistDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above stops any repeated unbind.
    this.target = null;

    target.cardView = null;
    target.musicTitle = null;
    target.thumbnail = null;
    target.channelTitle = null;
    target.playlistDetailMoreButton = null;
  }
}
