/*
 * Binds a playlist row holder's title text and card view from the row layout, and clears them
 * again. The constructor runs when the holder calls ButterKnife.bind; it finds each view by id and
 * assigns it, cast to the field type. unbind nulls both fields and drops its holder reference, so
 * calling it twice throws.
 */
package obrotro.musicdownloader.ui.playlist.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obrotro.musicdownloader.R;

public class PlaylistAdapter$PlaylistViewHolder_ViewBinding implements Unbinder {
  private PlaylistAdapter.PlaylistViewHolder target;

  @UiThread
  public PlaylistAdapter$PlaylistViewHolder_ViewBinding(PlaylistAdapter.PlaylistViewHolder target,
      View source) {
    this.target = target;

    target.playlistTitle = Utils.findRequiredViewAsType(source, R.id.playlistTitle, "field 'playlistTitle'", TextView.class);
    target.playlistCardView = Utils.findRequiredViewAsType(source, R.id.playlistCardView, "field 'playlistCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistAdapter.PlaylistViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playlistTitle = null;
    target.playlistCardView = null;
  }
}
