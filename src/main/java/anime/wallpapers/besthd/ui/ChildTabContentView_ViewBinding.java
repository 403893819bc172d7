/*
 * Binds a ChildTabContentView's label and container fields by id and fails at construction if
 * either id is missing. unbind clears both fields once and throws on a second call.
 */
package anime.wallpapers.besthd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChildTabContentView_ViewBinding implements Unbinder {
  private ChildTabContentView target;

  @UiThread
  public ChildTabContentView_ViewBinding(ChildTabContentView target) {
    // Uses the target itself as the view that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public ChildTabContentView_ViewBinding(ChildTabContentView target, View source) {
    this.target = target;

    target.tvNameChildTabView = Utils.findRequiredViewAsType(source, R.id.tvNameChildTabView, "field 'tvNameChildTabView'", TextView.class);
    target.clParentChildTabView = Utils.findRequiredViewAsType(source, R.id.clParentChildTabView, "field 'clParentChildTabView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildTabContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameChildTabView = null;
    target.clParentChildTabView = null;
  }
}
