/*
 * Wires SearchActivity's views to its fields and click handlers, and later undoes that wiring. The
 * constructor looks up each view by id under the source view (the window's decor view by default)
 * and stores it on the target. The remove-text and back icons also get debounced click listeners
 * that call the activity's handlers. The binding keeps the target and those two icons so unbind
 * can null every field and detach both listeners, and unbind may run only once.
 */
package anime.wallpapers.besthd.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private SearchActivity target;

  /**
   * Holds the back icon so unbind can remove its click listener.
   */
  private View view2131296391;

  /**
   * Holds the remove-text icon so unbind can remove its click listener.
   */
  private View view2131296410;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searching from the decor view means setContentView must already have run, or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and the typed form also throws if the view
    // has another class; the quoted text names the field in that error.
    target.rvAlbumSearch = Utils.findRequiredViewAsType(source, R.id.rvAlbumSearch, "field 'rvAlbumSearch'", RecyclerView.class);
    target.rvImageSearch = Utils.findRequiredViewAsType(source, R.id.rvImageSearch, "field 'rvImageSearch'", RecyclerView.class);
    target.clContentSearch = Utils.findRequiredViewAsType(source, R.id.clContentSearch, "field 'clContentSearch'", ConstraintLayout.class);
    target.clParentSearch = Utils.findRequiredViewAsType(source, R.id.clParentSearch, "field 'clParentSearch'", ConstraintLayout.class);
    target.rvHistorySearch = Utils.findRequiredViewAsType(source, R.id.rvHistorySearch, "field 'rvHistorySearch'", RecyclerView.class);
    // Fetched as a plain View first so the same instance can be cast into the field and also given
    // the listener.
    view = Utils.findRequiredView(source, R.id.ivRemoveTextSearch, "field 'ivRemoveTextSearch' and method 'onRemoveTextSearchClicked'");
    target.ivRemoveTextSearch = Utils.castView(view, R.id.ivRemoveTextSearch, "field 'ivRemoveTextSearch'", ImageView.class);
    view2131296410 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveTextSearchClicked();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivBackSearch, "field 'ivBackSearch' and method 'onBackSearchClicked'");
    target.ivBackSearch = Utils.castView(view, R.id.ivBackSearch, "field 'ivBackSearch'", ImageView.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackSearchClicked();
      }
    });
    target.clContentEditAndHistorySearch = Utils.findRequiredViewAsType(source, R.id.clContentEditAndHistorySearch, "field 'clContentEditAndHistorySearch'", ConstraintLayout.class);
    target.pbLoadingSearch = Utils.findRequiredViewAsType(source, R.id.pbLoadingSearch, "field 'pbLoadingSearch'", ProgressBar.class);
    target.tvTitleImageSearch = Utils.findRequiredViewAsType(source, R.id.tvTitleImageSearch, "field 'tvTitleImageSearch'", TextView.class);
    target.tvTitleAlbumSearch = Utils.findRequiredViewAsType(source, R.id.tvTitleAlbumSearch, "field 'tvTitleAlbumSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call stops here instead of failing later on the already-null icon references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above catches every later call.
    this.target = null;

    target.rvAlbumSearch = null;
    target.rvImageSearch = null;
    target.clContentSearch = null;
    target.clParentSearch = null;
    target.rvHistorySearch = null;
    target.ivRemoveTextSearch = null;
    target.etSearch = null;
    target.ivBackSearch = null;
    target.clContentEditAndHistorySearch = null;
    target.pbLoadingSearch = null;
    target.tvTitleImageSearch = null;
    target.tvTitleAlbumSearch = null;

    // Removing the listeners releases the anonymous classes that reference the activity, so the
    // icons no longer keep it reachable.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
