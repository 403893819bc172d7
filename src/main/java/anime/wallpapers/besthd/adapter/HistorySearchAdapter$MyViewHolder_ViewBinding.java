/*
 * Wires a HistorySearchAdapter.MyViewHolder to its inflated row. The constructor finds the icon,
 * the title and the row container by id, stores them in the holder's fields, and sends clicks on
 * the container to onViewClicked through a debouncing listener. unbind undoes this only once: it
 * nulls the fields and detaches the listener, and any later call throws.
 */
package anime.wallpapers.besthd.adapter;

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

public class HistorySearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HistorySearchAdapter.MyViewHolder target;

  /**
   * Keeps the container apart from target.clItemHS, so unbind can still remove the listener after
   * the holder's fields are nulled.
   */
  private View clItemHSView;

  @UiThread
  public HistorySearchAdapter$MyViewHolder_ViewBinding(final HistorySearchAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivRecentItemHS = Utils.findRequiredViewAsType(source, R.id.ivRecentItemHS, "field 'ivRecentItemHS'", ImageView.class);
    target.tvTitleItemHS = Utils.findRequiredViewAsType(source, R.id.tvTitleItemHS, "field 'tvTitleItemHS'", TextView.class);
    // The container is found first as a plain View, so the same reference serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.clItemHS, "field 'clItemHS' and method 'onViewClicked'");
    target.clItemHS = Utils.castView(view, R.id.clItemHS, "field 'clItemHS'", ConstraintLayout.class);
    clItemHSView = view;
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
    HistorySearchAdapter.MyViewHolder target = this.target;
    // Because target is cleared next, a second unbind fails here instead of touching views that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecentItemHS = null;
    target.tvTitleItemHS = null;
    target.clItemHS = null;

    // Dropping the listener stops the row from holding the anonymous listener, which refers back
    // to the holder.
    clItemHSView.setOnClickListener(null);
    clItemHSView = null;
  }
}
