/*
 * Connects TabHomeExFragment to its layout. The constructor looks up five views in source by id
 * and stores them in the fragment's fields, and unbind later clears those fields again, which is
 * why the fragment treats them as nullable.
 */
package anime.wallpapers.besthd.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TabHomeExFragment_ViewBinding implements Unbinder {
  private TabHomeExFragment target;

  @UiThread
  public TabHomeExFragment_ViewBinding(TabHomeExFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has another type. The quoted text
    // names the field in that failure message.
    target.clParentTabHome = Utils.findRequiredViewAsType(source, R.id.cl_parent_tab_home, "field 'clParentTabHome'", ConstraintLayout.class);
    target.rvPageHome = Utils.findRequiredViewAsType(source, R.id.rv_page_home, "field 'rvPageHome'", RecyclerView.class);
    target.tvMessagePage = Utils.findRequiredViewAsType(source, R.id.tv_message_page, "field 'tvMessagePage'", TextView.class);
    target.pbLoadingHome = Utils.findRequiredViewAsType(source, R.id.pb_loading_home, "field 'pbLoadingHome'", ProgressBar.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeExFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's load callbacks see null views and skip their UI
    // updates.
    target.clParentTabHome = null;
    target.rvPageHome = null;
    target.tvMessagePage = null;
    target.pbLoadingHome = null;
    target.mRefresh = null;
  }
}
