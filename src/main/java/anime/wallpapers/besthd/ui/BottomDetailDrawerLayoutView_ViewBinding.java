/*
 * Connects a BottomDetailDrawerLayoutView to its inflated children. The constructor finds each
 * required child by id and casts it into the matching target field. For the six clickable children
 * it also installs a DebouncingOnClickListener that calls the share, download or favorites
 * handler. Those views are kept in fields so that unbind can remove their listeners. unbind works
 * once: it clears the target's fields and the listeners, and a second call throws.
 */
package anime.wallpapers.besthd.ui;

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

public class BottomDetailDrawerLayoutView_ViewBinding implements Unbinder {
  private BottomDetailDrawerLayoutView target;

  /**
   * Holds the share icon so unbind can remove its listener; the five fields below hold the other
   * clickable views the same way.
   */
  private View view2131296414;

  private View view2131296582;

  private View view2131296401;

  private View view2131296574;

  private View view2131296405;

  private View view2131296576;

  @UiThread
  public BottomDetailDrawerLayoutView_ViewBinding(BottomDetailDrawerLayoutView target) {
    // With no separate source, the target view itself is searched for the child ids.
    this(target, target);
  }

  @UiThread
  public BottomDetailDrawerLayoutView_ViewBinding(final BottomDetailDrawerLayoutView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the field and method. A
    // layout that lacks any of these ids fails here at bind time instead of later on a null field.
    view = Utils.findRequiredView(source, R.id.ivShareImage, "field 'ivShareImage' and method 'onShareClicked'");
    target.ivShareImage = Utils.castView(view, R.id.ivShareImage, "field 'ivShareImage'", ImageView.class);
    view2131296414 = view;
    // DebouncingOnClickListener ignores clicks that come before the previous click has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    // The label also calls onShareClicked, so the icon and its text act as one button. The
    // download and favorites pairs below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tvShareImage, "field 'tvShareImage' and method 'onShareClicked'");
    target.tvShareImage = Utils.castView(view, R.id.tvShareImage, "field 'tvShareImage'", TextView.class);
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadImage, "field 'ivDownloadImage' and method 'onDownloadClicked'");
    target.ivDownloadImage = Utils.castView(view, R.id.ivDownloadImage, "field 'ivDownloadImage'", ImageView.class);
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDownloadImage, "field 'tvDownloadImage' and method 'onDownloadClicked'");
    target.tvDownloadImage = Utils.castView(view, R.id.tvDownloadImage, "field 'tvDownloadImage'", TextView.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFavoritesImage, "field 'ivFavoritesImage' and method 'onFavoritesClicked'");
    target.ivFavoritesImage = Utils.castView(view, R.id.ivFavoritesImage, "field 'ivFavoritesImage'", ImageView.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoritesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFavoritesImage, "field 'tvFavoritesImage' and method 'onFavoritesClicked'");
    target.tvFavoritesImage = Utils.castView(view, R.id.tvFavoritesImage, "field 'tvFavoritesImage'", TextView.class);
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoritesClicked();
      }
    });
    // The container has no click handler, so it is only found and cast, and no listener field is
    // kept for it.
    target.clDrawerLayoutBottomDetail = Utils.findRequiredViewAsType(source, R.id.clDrawerLayoutBottomDetail, "field 'clDrawerLayoutBottomDetail'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomDetailDrawerLayoutView target = this.target;
    // target is cleared right after this check, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareImage = null;
    target.tvShareImage = null;
    target.ivDownloadImage = null;
    target.tvDownloadImage = null;
    target.ivFavoritesImage = null;
    target.tvFavoritesImage = null;
    target.clDrawerLayoutBottomDetail = null;

    // Listeners are removed through the stored view fields, because the target fields that pointed
    // to the same views were set to null just above.
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
  }
}
