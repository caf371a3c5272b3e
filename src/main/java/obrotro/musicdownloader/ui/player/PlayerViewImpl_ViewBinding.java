/*
 * Finds the player view, thumbnail, title text and ad view by resource id and stores them in the
 * fragment's fields, and unbind sets them back to null. unbind works once only; a second call
 * throws because target is already cleared.
 */
package obrotro.musicdownloader.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import obrotro.musicdownloader.R;

public class PlayerViewImpl_ViewBinding implements Unbinder {
  private PlayerViewImpl target;

  @UiThread
  public PlayerViewImpl_ViewBinding(PlayerViewImpl target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout has no view with this id or the view is of
    // another class, and names the field in the error.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", com.google.android.exoplayer2.ui.PlayerView.class);
    target.thumbnailImageView = Utils.findRequiredViewAsType(source, R.id.exo_thumbnail, "field 'thumbnailImageView'", ImageView.class);
    target.mediaTextView = Utils.findRequiredViewAsType(source, R.id.exo_media_text, "field 'mediaTextView'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.playerView = null;
    target.thumbnailImageView = null;
    target.mediaTextView = null;
    target.adView = null;
  }
}
