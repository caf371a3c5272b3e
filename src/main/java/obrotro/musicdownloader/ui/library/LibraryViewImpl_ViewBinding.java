/*
 * Binds the library fragment's views. The constructor finds four views by id in source, checks
 * their types and stores them in the target fields, failing if any is missing. unbind nulls the
 * same fields and forgets the target, so it may run only once.
 */
package obrotro.musicdownloader.ui.library;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import obrotro.musicdownloader.R;

public class LibraryViewImpl_ViewBinding implements Unbinder {
  private LibraryViewImpl target;

  @UiThread
  public LibraryViewImpl_ViewBinding(LibraryViewImpl target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.libraryProgressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.libraryRecylerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.librarySwipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryViewImpl target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.adView = null;
  }
}
