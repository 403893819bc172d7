/*
 * Fills TabHomeFragment's four view fields from the inflated layout and sets them back to null on
 * unbind. The constructor looks up each id in the source view and casts it to the field's type;
 * unbind clears the fields and allows only one call.
 */
package anime.wallpapers.besthd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TabHomeFragment_ViewBinding implements Unbinder {
  private TabHomeFragment target;

  @UiThread
  public TabHomeFragment_ViewBinding(TabHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all four views.
    target.clParentTabHome = Utils.findRequiredViewAsType(source, R.id.clParentTabHome, "field 'clParentTabHome'", ConstraintLayout.class);
    target.rvPageHome = Utils.findRequiredViewAsType(source, R.id.rvPageHome, "field 'rvPageHome'", RecyclerView.class);
    target.tvMessagePage = Utils.findRequiredViewAsType(source, R.id.tvMessagePage, "field 'tvMessagePage'", TextView.class);
    target.pbLoadingHome = Utils.findRequiredViewAsType(source, R.id.pbLoadingHome, "field 'pbLoadingHome'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeFragment target = this.target;
    // A second unbind throws, which is why BaseFragment drops its Unbinder reference after calling
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that touches these fields, such as late loader callbacks, has to check them
    // for null.
    target.clParentTabHome = null;
    target.rvPageHome = null;
    target.tvMessagePage = null;
    target.pbLoadingHome = null;
  }
}
