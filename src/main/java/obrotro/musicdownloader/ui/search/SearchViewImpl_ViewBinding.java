/*
 * ButterKnife.bind(this, view) in SearchViewImpl reaches this class, which looks up the four views
 * by id and assigns them to the fragment's package-visible fields. Unbinding nulls those fields so
 * the fragment no longer holds the view tree.
 */
package obrotro.musicdownloader.ui.search;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import obrotro.musicdownloader.R;

/**
 * Fills SearchViewImpl's bound view fields from the fragment view, and clears them again on unbind.
 */
public class SearchViewImpl_ViewBinding implements Unbinder {
  private SearchViewImpl target;

  @UiThread
  public SearchViewImpl_ViewBinding(SearchViewImpl target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.searchProgressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecylerView, "field 'recyclerView'", RecyclerView.class);
    target.searchTextView = Utils.findRequiredViewAsType(source, R.id.searchAutoCompleteTextView, "field 'searchTextView'", AutoCompleteTextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewImpl target = this.target;
    // target is cleared on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.searchTextView = null;
    target.adView = null;
  }
}
