/*
 * Binds NormalHolder's clItemImage and ivThumbImage by id and routes clicks on the thumbnail
 * image, not on the container, to onViewClicked. unbind clears both fields and the listener.
 */
package anime.wallpapers.besthd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TabHomeAdapter$NormalHolder_ViewBinding implements Unbinder {
  private TabHomeAdapter.NormalHolder target;

  /**
   * Kept so unbind can detach the listener from the exact view it was attached to.
   */
  private View ivThumbImageView;

  @UiThread
  public TabHomeAdapter$NormalHolder_ViewBinding(final TabHomeAdapter.NormalHolder target,
      View source) {
    this.target = target;

    View view;
    // The container gets no listener; it only has to exist and be a ConstraintLayout.
    target.clItemImage = Utils.findRequiredViewAsType(source, R.id.clItemImage, "field 'clItemImage'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ivThumbImage, "field 'ivThumbImage' and method 'onViewClicked'");
    target.ivThumbImage = Utils.castView(view, R.id.ivThumbImage, "field 'ivThumbImage'", ImageView.class);
    ivThumbImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeAdapter.NormalHolder target = this.target;
    // Clearing target before the fields makes any later unbind throw here instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clItemImage = null;
    target.ivThumbImage = null;

    ivThumbImageView.setOnClickListener(null);
    ivThumbImageView = null;
  }
}
