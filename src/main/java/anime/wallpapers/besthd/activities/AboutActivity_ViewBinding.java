/*
 * Connects AboutActivity to its views. The constructor looks up each view by id, writes the three
 * field references into the activity, and attaches click listeners to the back icon, the title and
 * the more-app label. The view references kept here let unbind detach those listeners later.
 * BaseActivity gets this binder from ButterKnife.bind and calls unbind once, in onDestroy.
 */
package anime.wallpapers.besthd.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anime.wallpapers.besthd.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View ivBackTbView;
    private View tvTitleAboutView;
    private View labelMoreAppView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // With no explicit root, lookups start from the window's decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is absent from the
        // layout, so every id used here must exist there.
        view = Utils.findRequiredView(source, R.id.ivBackTbAbout, "field 'ivBackTbAbout' and method 'onBackClicked'");
        target.ivBackTbAbout = Utils.castView(view, R.id.ivBackTbAbout, "field 'ivBackTbAbout'", ImageView.class);
        ivBackTbView = view;
        // DebouncingOnClickListener drops repeated clicks that come in quick succession before
        // handing one to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.ivPattern = Utils.findRequiredViewAsType(source, R.id.ivPattern, "field 'ivPattern'", ImageView.class);
        target.lbVersion = Utils.findRequiredViewAsType(source, R.id.label_version, "field 'lbVersion'", TextView.class);
        // The title has no field, only a listener, so its view is kept here just for unbind.
        view = Utils.findRequiredView(source, R.id.tvTitleAbout, "method 'onBackClicked'");
        tvTitleAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.label_more_app, "method 'onOpenLinkStoreClicked'");
        labelMoreAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenLinkStoreClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackTbAbout = null;
        target.ivPattern = null;
        target.lbVersion = null;

        ivBackTbView.setOnClickListener(null);
        ivBackTbView = null;
        tvTitleAboutView.setOnClickListener(null);
        tvTitleAboutView = null;
        labelMoreAppView.setOnClickListener(null);
        labelMoreAppView = null;
    }
}
