/*
 * Looks up the four views of PlaylistDetailViewImpl by resource id in the inflated layout and
 * assigns them to its fields, failing if any view is missing or has the wrong type. unbind clears
 * those fields and drops the target reference, so the fragment's views can be released.
 */
package obrotro.musicdownloader.ui.playlist.playlistDetail;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import obrotro.musicdownloader.R;

public class PlaylistDetailViewImpl_ViewBinding implements Unbinder {
  private PlaylistDetailViewImpl target;

  @UiThread
  public PlaylistDetailViewImpl_ViewBinding(PlaylistDetailViewImpl target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.playlistDetailProgressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.playlistDetailRecylerView, "field 'recyclerView'", RecyclerView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.playlist_detail_page_title, "field 'pageTitle'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistDetailViewImpl target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.pageTitle = null;
    target.adView = null;
  }
}
