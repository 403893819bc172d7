/*
 * Connects PremiumActivity to its layout. It stores the required list view in its field and sends
 * clicks on both the back icon and the title to onBackClicked, each through its own debounced
 * listener. unbind nulls the field, removes both listeners and throws IllegalStateException if
 * called again.
 */
package anime.wallpapers.besthd.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumActivity_ViewBinding implements Unbinder {
    private PremiumActivity target;

    private View view2131296395;
    private View view2131296592;

    @UiThread
    public PremiumActivity_ViewBinding(PremiumActivity target) {
        // Binds against the window's decor view, so any id in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception quoting the field name if the list is missing or is not a
        // RecyclerView.
        target.premium_list = Utils.findRequiredViewAsType(source, R.id.premium_list, "field 'premium_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivBackTbPremium, "method 'onBackClicked'");
        view2131296395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        // The title gets a second listener that calls the same handler, so tapping it also closes
        // the screen.
        view = Utils.findRequiredView(source, R.id.tvTitlePremium, "method 'onBackClicked'");
        view2131296592 = view;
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
        PremiumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.premium_list = null;

        view2131296395.setOnClickListener(null);
        view2131296395 = null;
        view2131296592.setOnClickListener(null);
        view2131296592 = null;
    }
}
