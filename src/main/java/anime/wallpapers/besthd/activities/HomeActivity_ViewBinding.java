/*
 * Connects HomeActivity to its layout. Five required views are looked up by id and stored in the
 * activity's fields, and the favorites, search and settings icons get debounced click listeners
 * that call the matching handlers. unbind undoes this once: it nulls those fields, removes the
 * listeners and throws IllegalStateException on a second call.
 */
package anime.wallpapers.besthd.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    /**
     * The clicked views are kept so unbind can remove their listeners; the fields are named by
     * number and nothing else reads them.
     */
    private View view2131296404;
    private View view2131296412;
    private View view2131296413;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // This form binds against the window's decor view, so any id in the activity's layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of another class makes the lookup fail with an exception that
        // quotes the description string, naming the field.
        target.ivPattern = Utils.findRequiredViewAsType(source, R.id.ivPattern, "field 'ivPattern'", ImageView.class);
        target.vpHome = Utils.findRequiredViewAsType(source, R.id.vpHome, "field 'vpHome'", ViewPager.class);
        target.tlHome = Utils.findRequiredViewAsType(source, R.id.tlHome, "field 'tlHome'", TabLayout.class);
        target.clContent = Utils.findRequiredViewAsType(source, R.id.clContent, "field 'clContent'", ConstraintLayout.class);
        target.clParentHome = Utils.findRequiredViewAsType(source, R.id.clParentHome, "field 'clParentHome'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.ivFavoriteTbHomeImage, "method 'onFavoritesClicked'");
        view2131296404 = view;
        // A debounced listener ignores further clicks until the first one is handled, so a quick
        // double tap opens the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFavoritesClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSearchTbHomeImage, "method 'onSearchClicked'");
        view2131296412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSettingsTbHomeImage, "method 'onSettingsClicked'");
        view2131296413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingsClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, and a second call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPattern = null;
        target.vpHome = null;
        target.tlHome = null;
        target.clContent = null;
        target.clParentHome = null;

        view2131296404.setOnClickListener(null);
        view2131296404 = null;
        view2131296412.setOnClickListener(null);
        view2131296412 = null;
        view2131296413.setOnClickListener(null);
        view2131296413 = null;
    }
}
