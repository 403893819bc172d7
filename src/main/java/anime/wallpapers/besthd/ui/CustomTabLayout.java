/*
 * Extends TabLayout so that after each measure pass the parent's private minimum tab width is set
 * to the measured width divided by the tab count. This spreads the tabs evenly.
 */
package anime.wallpapers.besthd.ui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class CustomTabLayout extends TabLayout{

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            int tabCount = getTabCount();
            // Without this return, the float division would give infinity, which casts to
            // Integer.MAX_VALUE.
            if(tabCount == 0) return;
            // Spread tabs evenly by setting TabLayout's private minimum tab width
            Field field = TabLayout.class.getDeclaredField("mTabMinWidth");
            field.setAccessible(true);
            // Example: a measured width of 1080 with 4 tabs gives a minimum tab width of 270.
            field.set(this, (int) (getMeasuredWidth()/ ((float) getTabCount() )));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
