package anime.wallpapers.besthd.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.interfaces.PremiumListener;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Screen holding a premium list. Its lifecycle hooks and purchase callbacks do nothing, so only
 * the back actions have an effect.
 */
public class PremiumActivity extends BaseActivity implements PremiumListener {

    private static final String TAG = "PremiumActivity";

    @BindView(R.id.premium_list)
    protected RecyclerView premium_list;

    private Activity mContext = this;

    @Override
    protected void startActivity() {

    }

    @Override
    protected void stopActivity() {

    }

    @Override
    protected void resumeActivity() {

    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void destroyActivity() {

    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle bundle) {

    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle bundle) {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    /**
     * Both the back icon and the title close the screen.
     */
    @OnClick({R.id.ivBackTbPremium, R.id.tvTitlePremium})
    protected void onBackBookmarkClicked() {
        finish();
    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_premium;
    }

    @Override
    public void performPurchaseWithSku(String sku) {

    }

    @Override
    public void performSubscriptionPurchaseWithSku(String sku) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
