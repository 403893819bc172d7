/*
 * Looks up the album item's views by id, stores them in the AlbumHolder's fields and sends clicks
 * on the clItemAlbum container to the holder's onViewClicked. The holder keeps the returned
 * Unbinder and calls unbind during its cleanup, which nulls those fields and removes the listener
 * again.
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

public class TabHomeAdapter$AlbumHolder_ViewBinding implements Unbinder {
  private TabHomeAdapter.AlbumHolder target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View clItemAlbumView;

  @UiThread
  public TabHomeAdapter$AlbumHolder_ViewBinding(final TabHomeAdapter.AlbumHolder target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout has no view with this id,
    // so the field is never left null.
    view = Utils.findRequiredView(source, R.id.clItemAlbum, "field 'clItemAlbum' and method 'onViewClicked'");
    target.clItemAlbum = Utils.castView(view, R.id.clItemAlbum, "field 'clItemAlbum'", ConstraintLayout.class);
    clItemAlbumView = view;
    // The debouncing base class drops repeat clicks that arrive in quick succession, so one burst
    // of taps does not run onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBgBlurItemAlbum = Utils.findRequiredViewAsType(source, R.id.ivBgBlurItemAlbum, "field 'ivBgBlurItemAlbum'", ImageView.class);
    target.ivThumbItemAlbum = Utils.findRequiredViewAsType(source, R.id.ivThumbItemAlbum, "field 'ivThumbItemAlbum'", ImageView.class);
    target.tvNumberItemAlbums = Utils.findRequiredViewAsType(source, R.id.tvNumberItemAlbums, "field 'tvNumberItemAlbums'", TextView.class);
    target.tvTitleItemAlbum = Utils.findRequiredViewAsType(source, R.id.tvTitleItemAlbum, "field 'tvTitleItemAlbum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeAdapter.AlbumHolder target = this.target;
    // A second unbind is rejected here; the holder nulls its Unbinder after the first call so this
    // is not reached from its cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clItemAlbum = null;
    target.ivBgBlurItemAlbum = null;
    target.ivThumbItemAlbum = null;
    target.tvNumberItemAlbums = null;
    target.tvTitleItemAlbum = null;

    clItemAlbumView.setOnClickListener(null);
    clItemAlbumView = null;
  }
}
