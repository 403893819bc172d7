/*
 * Shows the about screen. BaseActivity inflates activity_about and binds the views, then initUi
 * fills the pattern image with a blurred copy of the bg_home_new drawable. The back icon and the
 * title both close the screen through onBackClicked.
 */
package anime.wallpapers.besthd.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.utils.CommonUtils;

import butterknife.BindView;
import butterknife.OnClick;

public class AboutActivity extends BaseActivity {
    /**
     * Fields are non-private because AboutActivity_ViewBinding assigns them directly.
     */
    @BindView(R.id.ivBackTbAbout)
    protected ImageView ivBackTbAbout;
    @BindView(R.id.label_version)
    TextView lbVersion;
    @BindView(R.id.ivPattern)
    ImageView ivPattern;


    @Override
    protected void startActivity() {
    }

    @Override
    protected void stopActivity() {
    }

    @Override
    protected void destroyActivity() {
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // decodeResource can return null, and ivPattern is checked as well, so a missing image
        // leaves the view untouched; 25 is passed to CommonUtils.blurBitmap as is.
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_home_new);
        if (ivPattern != null && mBitmap != null) {
            ivPattern.setImageBitmap(CommonUtils.blurBitmap(mBitmap, 25));
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle savedInstanceState) {
    }

    @Override
    protected void resumeActivity() {
    }

    @Override
    protected void pauseActivity() {
    }

    /**
     * Both ids are routed here by the binding class, so a tap on either the icon or the title
     * finishes the activity.
     */
    @OnClick({R.id.ivBackTbAbout, R.id.tvTitleAbout})
    protected void onBackClicked() {
        finish();
    }

    @OnClick(R.id.label_more_app)
    protected void onOpenLinkStoreClicked() {

    }
}
