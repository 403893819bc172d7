/*
 * Binds the detail image screen's views into a DetailImageActivity and later releases them through
 * Butter Knife's Unbinder contract. The constructor finds each required view by id under a source
 * view, casts it to the expected type and assigns it to the matching activity field. Three of
 * these views also get debounced click listeners, which route to onSetWallpaperClicked,
 * onMoreDetailClicked and onBackClicked. The binding keeps separate references to those three
 * views so that unbind can clear their listeners. Create it on the UI thread after the content
 * view is set, and call unbind once.
 */
package anime.wallpapers.besthd.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdView;

public class DetailImageActivity_ViewBinding implements Unbinder {
  private DetailImageActivity target;

  private View btnSetWallpaperView;

  private View ivMoreTbDetailImageView;

  private View ivBackTbDetailImageView;

  @UiThread
  public DetailImageActivity_ViewBinding(DetailImageActivity target) {
    // Searching from the decor view only works after setContentView, because each lookup below is
    // required and throws on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailImageActivity_ViewBinding(final DetailImageActivity target, View source) {
    this.target = target;

    View view;
    target.clResultImageParent = Utils.findRequiredViewAsType(source, R.id.clResultImageParent, "field 'clResultImageParent'", ConstraintLayout.class);
    target.ivBackgroundBlur = Utils.findRequiredViewAsType(source, R.id.ivBackgroundBlur, "field 'ivBackgroundBlur'", ImageView.class);
    target.ivResultImage = Utils.findRequiredViewAsType(source, R.id.ivResultImage, "field 'ivResultImage'", PhotoView.class);
    target.pbLoadingDetailImage = Utils.findRequiredViewAsType(source, R.id.pbLoadingDetailImage, "field 'pbLoadingDetailImage'", ProgressBar.class);
    // The lookup and the cast are split so the same view can be assigned to the field and also get
    // a listener; the cast fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btnSetWallpaper, "field 'btnSetWallpaper' and method 'onSetWallpaperClicked'");
    target.btnSetWallpaper = Utils.castView(view, R.id.btnSetWallpaper, "field 'btnSetWallpaper'", Button.class);
    btnSetWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetWallpaperClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMoreTbDetailImage, "field 'ivMoreTbDetailImage' and method 'onMoreDetailClicked'");
    target.ivMoreTbDetailImage = Utils.castView(view, R.id.ivMoreTbDetailImage, "field 'ivMoreTbDetailImage'", ImageView.class);
    ivMoreTbDetailImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two handlers, this one passes the tapped view, which the activity can
        // use as an anchor for whatever it shows.
        target.onMoreDetailClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackTbDetailImage, "field 'ivBackTbDetailImage' and method 'onBackClicked'");
    target.ivBackTbDetailImage = Utils.castView(view, R.id.ivBackTbDetailImage, "field 'ivBackTbDetailImage'", ImageView.class);
    ivBackTbDetailImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.tbDetailImage = Utils.findRequiredViewAsType(source, R.id.tbDetailImage, "field 'tbDetailImage'", Toolbar.class);
    target.clContentDetailImage = Utils.findRequiredViewAsType(source, R.id.clContentDetailImage, "field 'clContentDetailImage'", ConstraintLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailImageActivity target = this.target;
    // A null target means unbind has already run, so calling it a second time fails rather than
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clResultImageParent = null;
    target.ivBackgroundBlur = null;
    target.ivResultImage = null;
    target.pbLoadingDetailImage = null;
    target.btnSetWallpaper = null;
    target.ivMoreTbDetailImage = null;
    target.ivBackTbDetailImage = null;
    target.tbDetailImage = null;
    target.clContentDetailImage = null;
    target.adView = null;

    // These three views keep their listeners, which close over the activity, until they are set to
    // null here.
    btnSetWallpaperView.setOnClickListener(null);
    btnSetWallpaperView = null;
    ivMoreTbDetailImageView.setOnClickListener(null);
    ivMoreTbDetailImageView = null;
    ivBackTbDetailImageView.setOnClickListener(null);
    ivBackTbDetailImageView = null;
  }
}
