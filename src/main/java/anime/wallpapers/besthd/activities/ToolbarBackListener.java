package anime.wallpapers.besthd.activities;

import android.app.Activity;
import android.view.View;

/**
 * Closes the activity when its toolbar's back button is clicked.
 */
public class ToolbarBackListener implements View.OnClickListener {

    private final Activity mActivity;

    public ToolbarBackListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
