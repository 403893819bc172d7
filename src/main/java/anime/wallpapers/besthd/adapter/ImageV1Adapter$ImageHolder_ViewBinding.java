/*
 * Connects an ImageV1Adapter.ImageHolder to its row view. The constructor stores the thumbnail
 * image and the row container, both found by id, in the holder, and sends clicks on the container
 * to onViewClicked through a debouncing listener. unbind nulls those fields and removes the
 * listener, and it throws if the bindings were already cleared.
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

public class ImageV1Adapter$ImageHolder_ViewBinding implements Unbinder {
  private ImageV1Adapter.ImageHolder target;

  /**
   * Holds the clickable view apart from the holder's field, so unbind can remove its listener
   * after target.clItemImage is nulled.
   */
  private View clItemImageView;

  @UiThread
  public ImageV1Adapter$ImageHolder_ViewBinding(final ImageV1Adapter.ImageHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivThumbImage = Utils.findRequiredViewAsType(source, R.id.ivThumbImage, "field 'ivThumbImage'", ImageView.class);
    // The container is found as a plain View so that the same reference can be both cast into the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.clItemImage, "field 'clItemImage' and method 'onViewClicked'");
    target.clItemImage = Utils.castView(view, R.id.clItemImage, "field 'clItemImage'", ConstraintLayout.class);
    clItemImageView = view;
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
    ImageV1Adapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as cleared, which the check above relies on.
    this.target = null;

    target.ivThumbImage = null;
    target.clItemImage = null;

    clItemImageView.setOnClickListener(null);
    clItemImageView = null;
  }
}
