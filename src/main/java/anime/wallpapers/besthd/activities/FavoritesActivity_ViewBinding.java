/*
 * Connects FavoritesActivity's view fields to views found by id under a root view, and wires click
 * handling: back arrow and title both call onBackBookmarkClicked, the edit text calls
 * onEditBookmarkClicked. The one-argument constructor uses the activity window's decor view as
 * that root. unbind nulls every bound field on the activity and removes the three click listeners;
 * it may run only once, and a second call throws IllegalStateException.
 */
package anime.wallpapers.besthd.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class FavoritesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FavoritesActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View viewBackBookmark;

  private View viewEditBookmark;

  private View viewTitleBookmark;

  @UiThread
  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description if the id is missing from the layout;
    // castView does the same on a type mismatch.
    view = Utils.findRequiredView(source, R.id.ivBackTbBookmark, "field 'ivBackTbBookmark' and method 'onBackBookmarkClicked'");
    target.ivBackTbBookmark = Utils.castView(view, R.id.ivBackTbBookmark, "field 'ivBackTbBookmark'", ImageView.class);
    viewBackBookmark = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBookmarkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditBookmark, "field 'tvEditBookmark' and method 'onEditBookmarkClicked'");
    target.tvEditBookmark = Utils.castView(view, R.id.tvEditBookmark, "field 'tvEditBookmark'", TextView.class);
    viewEditBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBookmarkClicked();
      }
    });
    target.rvBookmark = Utils.findRequiredViewAsType(source, R.id.rvBookmark, "field 'rvBookmark'", RecyclerView.class);
    target.tvMessageBookmark = Utils.findRequiredViewAsType(source, R.id.tvMessageFavorites, "field 'tvMessageBookmark'", TextView.class);
    // Bound to the same handler as the back arrow.
    view = Utils.findRequiredView(source, R.id.tvTitleBookmark, "field 'tvTitleBookmark' and method 'onBackBookmarkClicked'");
    target.tvTitleBookmark = Utils.castView(view, R.id.tvTitleBookmark, "field 'tvTitleBookmark'", TextView.class);
    viewTitleBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBookmarkClicked();
      }
    });
    target.tbBookmark = Utils.findRequiredViewAsType(source, R.id.tbBookmark, "field 'tbBookmark'", Toolbar.class);
    target.clParentFavorites = Utils.findRequiredViewAsType(source, R.id.clParentFavorites, "field 'clParentFavorites'", ConstraintLayout.class);
    target.pbLoadingFavorites = Utils.findRequiredViewAsType(source, R.id.pbLoadingFavorites, "field 'pbLoadingFavorites'", ProgressBar.class);
    target.ivPattern = Utils.findRequiredViewAsType(source, R.id.ivPattern, "field 'ivPattern'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.favorite_ad_view, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesActivity target = this.target;
    // Guards against a second unbind, which would otherwise run on an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the guard above.
    this.target = null;

    target.ivBackTbBookmark = null;
    target.tvEditBookmark = null;
    target.rvBookmark = null;
    target.tvMessageBookmark = null;
    target.tvTitleBookmark = null;
    target.tbBookmark = null;
    target.clParentFavorites = null;
    target.pbLoadingFavorites = null;
    target.ivPattern = null;
    target.adView = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    viewBackBookmark.setOnClickListener(null);
    viewBackBookmark = null;
    viewEditBookmark.setOnClickListener(null);
    viewEditBookmark = null;
    viewTitleBookmark.setOnClickListener(null);
    viewTitleBookmark = null;
  }
}
