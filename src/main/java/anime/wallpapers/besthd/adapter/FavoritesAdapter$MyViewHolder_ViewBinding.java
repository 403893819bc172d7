/*
 * Connects a favorites list holder to its item view. It looks up the delete icon, the background
 * behind it, the thumbnail and the container, and fills the holder's fields with them. Taps on the
 * delete icon go to onIconDeleteClicked, and taps on the container go to onParentFavoritesClicked.
 * unbind clears the fields and removes both listeners, and it may run only once per binding.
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

public class FavoritesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is how a repeated unbind is detected.
   */
  private FavoritesAdapter.MyViewHolder target;

  /**
   * Both clickable views are kept here because unbind nulls the holder's fields before it detaches
   * their listeners.
   */
  private View ivIcoDeleteItemFavoritesView;

  private View clItemFavoritesView;

  @UiThread
  public FavoritesAdapter$MyViewHolder_ViewBinding(final FavoritesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The delete icon gets a debounced listener that ignores further taps until the main thread
    // re-enables it, so a double tap issues one delete request.
    view = Utils.findRequiredView(source, R.id.ivIcoDeleteItemFavorites, "field 'ivIcoDeleteItemFavorites' and method 'onIconDeleteClicked'");
    target.ivIcoDeleteItemFavorites = Utils.castView(view, R.id.ivIcoDeleteItemFavorites, "field 'ivIcoDeleteItemFavorites'", ImageView.class);
    ivIcoDeleteItemFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconDeleteClicked();
      }
    });
    // The background is bound as a plain View, so no type check is made for it.
    target.viewBgDeleteItemFavorites = Utils.findRequiredView(source, R.id.viewBgDeleteItemFavorites, "field 'viewBgDeleteItemFavorites'");
    target.ivThumbItemFavorite = Utils.findRequiredViewAsType(source, R.id.ivThumbItemFavorite, "field 'ivThumbItemFavorite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clItemFavorites, "field 'clItemFavorites' and method 'onParentFavoritesClicked'");
    target.clItemFavorites = Utils.castView(view, R.id.clItemFavorites, "field 'clItemFavorites'", ConstraintLayout.class);
    clItemFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentFavoritesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesAdapter.MyViewHolder target = this.target;
    // A second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcoDeleteItemFavorites = null;
    target.viewBgDeleteItemFavorites = null;
    target.ivThumbItemFavorite = null;
    target.clItemFavorites = null;

    // Detaching the listeners stops the views from keeping the holder reachable through their
    // click callbacks.
    ivIcoDeleteItemFavoritesView.setOnClickListener(null);
    ivIcoDeleteItemFavoritesView = null;

    clItemFavoritesView.setOnClickListener(null);
    clItemFavoritesView = null;
  }
}
