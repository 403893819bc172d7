/*
 * Binds a SearchAlbumAdapter.MyViewHolder to its item view by filling three optional view fields
 * and one required clickable layout. A click on that layout reaches the holder's onViewClicked
 * through a debouncing listener. unbind clears the fields and detaches the listener, and it may
 * run only once.
 */
package anime.wallpapers.besthd.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchAlbumAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchAlbumAdapter.MyViewHolder target;

  /**
   * Kept apart from the target's field so unbind can still detach the click listener after it has
   * nulled that field.
   */
  private View clItemV1AlbumView;

  @UiThread
  public SearchAlbumAdapter$MyViewHolder_ViewBinding(final SearchAlbumAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // An optional lookup leaves the field null when the view is absent, which is why the holder
    // guards each of these fields.
    target.tvTitleItemV1Album = Utils.findOptionalViewAsType(source, 2131362307, "field 'tvTitleItemV1Album'", TextView.class);
    target.ivThumbItemV1Album = Utils.findOptionalViewAsType(source, 2131362058, "field 'ivThumbItemV1Album'", AppCompatImageView.class);
    // The click target is required, so a missing view throws here instead of leaving clicks
    // silently unbound.
    view = Utils.findRequiredView(source, 2131361929, "method 'onViewClicked'");
    target.clItemV1Album = Utils.castView(view, 2131361929, "field 'clItemV1Album'", ConstraintLayout.class);
    clItemV1AlbumView = view;
    // Butter Knife's debouncing listener drops a click that follows another too quickly, so a fast
    // double tap opens one album.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.ivBgBlurItemV1Album = Utils.findOptionalViewAsType(source, 2131362045, "field 'ivBgBlurItemV1Album'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAlbumAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleItemV1Album = null;
    target.ivThumbItemV1Album = null;
    target.clItemV1Album = null;
    target.ivBgBlurItemV1Album = null;

    // Removing the listener stops the view from holding the holder after unbind.
    clItemV1AlbumView.setOnClickListener(null);
    clItemV1AlbumView = null;
  }
}
