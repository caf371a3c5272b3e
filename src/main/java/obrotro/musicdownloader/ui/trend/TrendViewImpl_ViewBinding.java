/*
 * Fills TrendViewImpl's five bound view fields by looking up their ids in the given root view, and
 * clears them again in unbind. findRequiredViewAsType throws, with the field's name in its
 * message, when an id is not found or the view has a different type.
 */
package obrotro.musicdownloader.ui.trend;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import obrotro.musicdownloader.R;

public class TrendViewImpl_ViewBinding implements Unbinder {
  private TrendViewImpl target;

  @UiThread
  public TrendViewImpl_ViewBinding(TrendViewImpl target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.trendProgressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.trendRecylerView, "field 'recyclerView'", RecyclerView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.trendPageTitle, "field 'pageTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.trendSwipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendViewImpl target = this.target;
    // Unbinding works only once: target is set to null here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null keeps the fragment from holding on to a view hierarchy that has
    // been destroyed.
    target.progressBar = null;
    target.recyclerView = null;
    target.pageTitle = null;
    target.swipeRefreshLayout = null;
    target.adView = null;
  }
}
