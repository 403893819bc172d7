/*
 * Connects an album list holder to its inflated item view. The constructor looks up the title,
 * thumbnail, container and blurred background views by id, stores them in the holder's fields, and
 * sends taps on the container to the holder's onViewClicked. unbind reverses this once: it nulls
 * the fields and removes the click listener, so the view no longer points back at the holder.
 */
package anime.wallpapers.besthd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumV1Adapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private AlbumV1Adapter.MyViewHolder target;

  /**
   * Kept here because unbind nulls the holder's field before the listener still has to be removed
   * from this view.
   */
  private View clItemV1AlbumView;

  @UiThread
  public AlbumV1Adapter$MyViewHolder_ViewBinding(final AlbumV1Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitleItemV1Album = Utils.findRequiredViewAsType(source, R.id.tvTitleItemV1Album, "field 'tvTitleItemV1Album'", TextView.class);
    target.ivThumbItemV1Album = Utils.findRequiredViewAsType(source, R.id.ivThumbItemV1Album, "field 'ivThumbItemV1Album'", ImageView.class);
    // One lookup serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.clItemV1Album, "field 'clItemV1Album' and method 'onViewClicked'");
    target.clItemV1Album = Utils.castView(view, R.id.clItemV1Album, "field 'clItemV1Album'", ConstraintLayout.class);
    clItemV1AlbumView = view;
    // The debouncing listener ignores further taps until the main thread re-enables it, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBgBlurItemV1Album = Utils.findRequiredViewAsType(source, R.id.ivBgBlurItemV1Album, "field 'ivBgBlurItemV1Album'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumV1Adapter.MyViewHolder target = this.target;
    // A second unbind throws instead of silently succeeding, so callers must avoid cleaning up
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleItemV1Album = null;
    target.ivThumbItemV1Album = null;
    target.clItemV1Album = null;
    target.ivBgBlurItemV1Album = null;

    clItemV1AlbumView.setOnClickListener(null);
    clItemV1AlbumView = null;
  }
}
