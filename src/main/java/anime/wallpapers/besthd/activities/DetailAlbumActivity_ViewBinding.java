/*
 * Wires the album screen's views into a DetailAlbumActivity and detaches them again, following
 * Butter Knife's Unbinder contract. The constructor finds each required view by id under a source
 * view, casts it and stores it in the activity's fields. It also attaches debounced click
 * listeners to the back icon and the title text, and both listeners call onBackTagClicked. It
 * keeps its own references to those two clickable views so that unbind can remove their listeners
 * after it has nulled the activity's fields.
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

public class DetailAlbumActivity_ViewBinding implements Unbinder {
  private DetailAlbumActivity target;

  private View ivBackAlbumTbView;

  private View tvTitleAlbumTbView;

  @UiThread
  public DetailAlbumActivity_ViewBinding(DetailAlbumActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAlbumActivity_ViewBinding(final DetailAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.ivPatternAlbum = Utils.findRequiredViewAsType(source, R.id.ivPatternAlbum, "field 'ivPatternAlbum'", ImageView.class);
    // If the id is missing, this description goes into the exception message, naming both the
    // field and the click method that need the view.
    view = Utils.findRequiredView(source, R.id.ivBackAlbumTb, "field 'ivBackAlbumTb' and method 'onBackTagClicked'");
    target.ivBackAlbumTb = Utils.castView(view, R.id.ivBackAlbumTb, "field 'ivBackAlbumTb'", ImageView.class);
    ivBackAlbumTbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackTagClicked();
      }
    });
    // Tapping the title does the same as tapping the back icon, since both call onBackTagClicked.
    view = Utils.findRequiredView(source, R.id.tvTitleAlbumTb, "field 'tvTitleAlbumTb' and method 'onBackTagClicked'");
    target.tvTitleAlbumTb = Utils.castView(view, R.id.tvTitleAlbumTb, "field 'tvTitleAlbumTb'", TextView.class);
    tvTitleAlbumTbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackTagClicked();
      }
    });
    target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rvAlbum, "field 'rvAlbum'", RecyclerView.class);
    target.tvMessageAlbum = Utils.findRequiredViewAsType(source, R.id.tvMessageAlbum, "field 'tvMessageAlbum'", TextView.class);
    target.pbLoadingAlbum = Utils.findRequiredViewAsType(source, R.id.pbLoadingAlbum, "field 'pbLoadingAlbum'", ProgressBar.class);
    target.clParentAlbum = Utils.findRequiredViewAsType(source, R.id.clParentAlbum, "field 'clParentAlbum'", ConstraintLayout.class);
    target.tbAlbum = Utils.findRequiredViewAsType(source, R.id.tbAlbum, "field 'tbAlbum'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAlbumActivity target = this.target;
    // Clearing target before anything else means a second unbind call throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPatternAlbum = null;
    target.ivBackAlbumTb = null;
    target.tvTitleAlbumTb = null;
    target.rvAlbum = null;
    target.tvMessageAlbum = null;
    target.pbLoadingAlbum = null;
    target.clParentAlbum = null;
    target.tbAlbum = null;
    target.adView = null;

    // Removing the listeners drops the anonymous classes that still hold the activity, which the
    // field nulling above does not reach.
    ivBackAlbumTbView.setOnClickListener(null);
    ivBackAlbumTbView = null;
    tvTitleAlbumTbView.setOnClickListener(null);
    tvTitleAlbumTbView = null;
  }
}
