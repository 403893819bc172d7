/*
 * Connects a SplashScreenActivity's background image and app-name text views to its fields, using
 * the activity's root view as the lookup source, and clears those fields again on unbind.
 */
package anime.wallpapers.besthd.activities;

import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    // Required lookups make Butter Knife throw at construction if either view is absent or has
    // another type.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", AppCompatImageView.class);
    target.spAppName = Utils.findRequiredViewAsType(source, R.id.spAppName, "field 'spAppName'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    // The target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.spAppName = null;
  }
}
