/*
 * Binds the fragment's four annotated view fields from its inflated layout and clears them again.
 * ButterKnife.bind(fragment, view) creates this object. Its constructor looks each view up by id
 * and assigns it, cast to the field's type, failing if a required view is absent; the quoted field
 * name goes into that failure message. unbind nulls the fields and its own target reference, so a
 * second call throws.
 */
package obrotro.musicdownloader.ui.playlist;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import obrotro.musicdownloader.R;

public class PlaylistViewImpl_ViewBinding implements Unbinder {
  private PlaylistViewImpl target;

  @UiThread
  public PlaylistViewImpl_ViewBinding(PlaylistViewImpl target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.playlistProgressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.playlistRecylerView, "field 'recyclerView'", RecyclerView.class);
    target.playlistFab = Utils.findRequiredViewAsType(source, R.id.playlistFab, "field 'playlistFab'", FloatingActionButton.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.playlistFab = null;
    target.adView = null;
  }
}
