/*
 * Shows a home-screen tab label. fillData picks the text from a KEY_TYPE_VIEW_HOME value, and
 * setActiveTab switches the font between bold and regular while the text stays white. Construction
 * inflates the layout, binds the views and starts in the inactive state.
 */
package anime.wallpapers.besthd.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.enums.KEY_TYPE_VIEW_HOME;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ChildTabContentView extends ConstraintLayout {

    @BindView(R.id.tvNameChildTabView)
    TextView tvNameChildTabView;

    @BindView(R.id.clParentChildTabView)
    ConstraintLayout clParentChildTabView;

    public ChildTabContentView(Context context) {
        super(context);
        initialize(context);
    }

    public ChildTabContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        View view = inflate(context, R.layout.view_child_tab_content, this);
        ButterKnife.bind(view, this);
        // Runs after binding, so tvNameChildTabView is already set. Without that, the null check
        // inside setActiveTab would skip the styling.
        setActiveTab(false);
    }

    public TextView getTvNameChildTabView() {
        return tvNameChildTabView;
    }

    public void fillData (KEY_TYPE_VIEW_HOME keyTypeViewHome) {
        // Starts empty, so a null key, or a value with no case below, clears the label instead of
        // keeping old text.
        String name = "";
        if (keyTypeViewHome != null) {
            switch (keyTypeViewHome) {
                case KEY_HOME_TOP:
                    // Text is read through the application instance, not through this view's
                    // context.
                    name = MyApplication.getInstance().getString(R.string.str_tops);
                    break;
                case KEY_HOME_NEW:
                    name = MyApplication.getInstance().getString(R.string.str_news);
                    break;
                case KEY_HOME_ALBUM:
                    name = MyApplication.getInstance().getString(R.string.str_albums);
                    break;
                case KEY_HOME_TOP_DOWNLOADED:
                    name = MyApplication.getInstance().getString(R.string.str_top_download);
                    break;
            }
        }

        if (tvNameChildTabView != null) {
            tvNameChildTabView.setText(name);
        }
    }

    public void setActiveTab (boolean isActive) {
        if (tvNameChildTabView != null) {
            // White is applied in both states; only the typeface marks the active tab.
            tvNameChildTabView.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));
            Typeface typeface = ResourcesCompat.getFont(MyApplication.getInstance(), isActive ? R.font.opensans_bold : R.font.opensans_regular);
            // getFont can return null if the font cannot be loaded, and in that case the previous
            // typeface stays.
            if (typeface != null) {
                tvNameChildTabView.setTypeface(typeface);
            }
        }
    }
}
