/*
 * Looks up SettingActivity's views by id under a source view, stores the back icon and the
 * settings list on the activity, and sets debounced click listeners. unbind reverses this only
 * once, nulling both fields and removing both listeners.
 */
package anime.wallpapers.besthd.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds SettingActivity's list and back icon. Both the icon and the title route clicks to
 * onBackClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296397;

  private View view2131296594;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Using the decor view as the root means the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBackTbSettings, "field 'ivBackTbSettings' and method 'onBackClicked'");
    target.ivBackTbSettings = Utils.castView(view, R.id.ivBackTbSettings, "field 'ivBackTbSettings'", ImageView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.settings_list = Utils.findRequiredViewAsType(source, R.id.settings_list, "field 'settings_list'", RecyclerView.class);
    // The title is only listened to and never stored on the activity, so unbind has no field of
    // its own to clear for it.
    view = Utils.findRequiredView(source, R.id.tvTitleSettings, "method 'onBackClicked'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws here, before any view reference is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackTbSettings = null;
    target.settings_list = null;

    // Removing the listeners drops their reference to the activity.
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
  }
}
