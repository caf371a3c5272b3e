/*
 * Looks up the three views of a library row by resource id and stores them in the holder's fields,
 * and unbind clears those fields again. The constructor must run first, and unbind works once
 * only: a second call finds target already null and throws.
 */
package obrotro.musicdownloader.ui.library.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obrotro.musicdownloader.R;

public class LibraryAdapter$LibraryViewHolder_ViewBinding implements Unbinder {
  private LibraryAdapter.LibraryViewHolder target;

  @UiThread
  public LibraryAdapter$LibraryViewHolder_ViewBinding(LibraryAdapter.LibraryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source has no view with this id or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.libraryMusicTitle = Utils.findRequiredViewAsType(source, R.id.libraryMusicTitle, "field 'libraryMusicTitle'", TextView.class);
    target.libraryCardView = Utils.findRequiredViewAsType(source, R.id.libraryMusicCardView, "field 'libraryCardView'", CardView.class);
    target.libraryMoreButton = Utils.findRequiredViewAsType(source, R.id.library_more_button, "field 'libraryMoreButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryAdapter.LibraryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the check above fail on any later call.
    this.target = null;

    target.libraryMusicTitle = null;
    target.libraryCardView = null;
    target.libraryMoreButton = null;
  }
}
