/*
 * Shows the signed-in user's favorite images in a three-column grid loaded from the server through
 * DataServices. Tapping an item opens the detail screen, and the Edit/Done button toggles a delete
 * mode. The flag mIsShowTextDone is the shared edit-mode state: the button flips it, and every
 * successful load applies it again to the toolbar, and to the adapter when the list is non-empty,
 * so a reload keeps the current mode. A delete shows the progress bar, calls the server and, on
 * success, reloads the whole list. A banner ad is requested only for non-premium users, and the
 * lifecycle hooks resume, pause or destroy it depending on premium state at that moment.
 */
package anime.wallpapers.besthd.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.adapter.FavoritesAdapter;
import anime.wallpapers.besthd.billingmodule.billing.controllers.BillingController;
import anime.wallpapers.besthd.data.DataServices;
import anime.wallpapers.besthd.interfaces.IResultListener;
import anime.wallpapers.besthd.models.firebase.FavoritesModel;
import anime.wallpapers.besthd.utils.AdSettings;
import anime.wallpapers.besthd.utils.CommonUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class FavoritesActivity extends BaseActivity {

    /**
     * Used only as the context passed to BillingController.getInstance.
     */
    private Activity mContext = this;
    @BindView(R.id.ivBackTbBookmark)
    protected ImageView ivBackTbBookmark;

    @BindView(R.id.tvEditBookmark)
    protected TextView tvEditBookmark;

    @BindView(R.id.rvBookmark)
    protected RecyclerView rvBookmark;

    @BindView(R.id.tvMessageFavorites)
    protected TextView tvMessageBookmark;

    @BindView(R.id.tvTitleBookmark)
    protected TextView tvTitleBookmark;

    @BindView(R.id.tbBookmark)
    Toolbar tbBookmark;

    @BindView(R.id.clParentFavorites)
    ConstraintLayout clParentFavorites;

    private FavoritesAdapter mBookmarkAdapter;
    /**
     * True while in edit mode: toolbar shows Done, back arrow and title are hidden, and items show
     * their delete icon; initUi starts it at false.
     */
    private boolean mIsShowTextDone;

    @BindView(R.id.pbLoadingFavorites)
    ProgressBar pbLoadingFavorites;

    @BindView(R.id.ivPattern)
    ImageView ivPattern;

    @BindView(R.id.favorite_ad_view)
    AdView adView;

    @Override
    protected void resumeActivity() {
        // Fetches the favorites again every time this hook runs, so the grid reflects current
        // server state.
        loadData(null);
        // A user who is premium at this point gets the ad view destroyed and hidden instead of
        // resumed; pauseActivity applies the same rule.
        if (!BillingController.getInstance(mContext).isPremium()) {
            if (adView != null) {
                adView.resume();
            }
        } else {
            if (adView != null) {
                adView.destroy();
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void pauseActivity() {
        if (!BillingController.getInstance(mContext).isPremium()) {
            if (adView != null) {
                adView.pause();
            }
        } else {
            if (adView != null) {
                adView.destroy();
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle savedState) {

    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle savedState) {

    }

    @Override
    protected void stopActivity() {

    }

    @Override
    protected void destroyActivity() {
        // Teardown destroys the ad, releases adapter resources, detaches adapter and layout
        // manager from the RecyclerView and clears child views, with every step null-checked.
        if (adView != null) {
            adView.destroy();
            adView.removeAllViews();
        }
        if (mBookmarkAdapter != null) {
            mBookmarkAdapter.cleanupResources();
            mBookmarkAdapter = null;
        }
        if (rvBookmark != null) {
            rvBookmark.setLayoutManager(null);
            rvBookmark.setAdapter(null);
        }
        if (pbLoadingFavorites != null) {
            pbLoadingFavorites.clearAnimation();
        }
        if (tbBookmark != null) {
            tbBookmark.removeAllViews();
        }
        if (clParentFavorites != null) {
            clParentFavorites.removeAllViews();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void initUi(Bundle savedState) {
        putFireBaseAnalytics("Favorites Activity");
        // The background pattern is decoded and blurred with radius 25 by CommonUtils before
        // display; if decoding returns null the image view is left as is.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_home_new);
        if (ivPattern != null && bitmap != null) {
            ivPattern.setImageBitmap(CommonUtils.blurBitmap(bitmap, 25));
        }
        mBookmarkAdapter = new FavoritesAdapter();
        rvBookmark.setAdapter(mBookmarkAdapter);
        rvBookmark.setLayoutManager(new GridLayoutManager(this, 3));
        mBookmarkAdapter.setOnNormalViewItemViewListener(new FavoritesAdapter.IViewNormalCallback() {

            @Override
            public void onViewTextClicked(FavoritesModel post) {
                // A null item is ignored, so no detail screen opens.
                if (post != null) {
                    openDetailActivity(post.getIdImage());
                }
            }

            @Override
            public void onDeleteBookmarkClicked(FavoritesModel post) {
                if (post != null) {
                    if (pbLoadingFavorites != null) {
                        pbLoadingFavorites.setVisibility(View.VISIBLE);
                    }
                    // On success the full list is fetched again rather than removing the item
                    // locally, so the grid matches the server; on failure the progress bar hides,
                    // the server message is toasted and the grid is left unchanged.
                    DataServices.deleteDataFavoritesToSever(post, new IResultListener<Boolean>() {

                        @Override
                        public void onSuccess(Boolean isSuccess) {
                            if (pbLoadingFavorites != null) {
                                pbLoadingFavorites.setVisibility(View.INVISIBLE);
                            }
                            loadData(null);
                        }

                        @Override
                        public void onFail(String message) {
                            if (pbLoadingFavorites != null) {
                                pbLoadingFavorites.setVisibility(View.INVISIBLE);
                            }
                            CommonUtils.showToast(message);
                        }
                    });
                }
            }
        });
        // Every new UI setup starts outside edit mode.
        mIsShowTextDone = false;
        performLoadBannerAd();
    }

    private void performLoadBannerAd() {
        // Premium users never send an ad request; the view is then destroyed and hidden by
        // resumeActivity or pauseActivity.
        if (BillingController.getInstance(mContext).isPremium()) {
            return;
        }

        // Request non-personalized ads when the user has not consented to personalized ones
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        // True only when the stored consent status is NON_PERSONALIZED; any other status,
        // including unknown, gives false.
        final boolean extra = consentStatus == ConsentStatus.NON_PERSONALIZED;
        AdRequest adRequest = AdSettings.makeBuilder(extra).build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.showLogDebug("Admob error: " + errorCode);
                // A failed load removes the banner from layout (GONE) so it takes no space.
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    protected void startActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorites;
    }

    @Override
    protected void loadData(Bundle savedState) {
        // savedState is not read; the query uses the current user's id from MyApplication.
        if (pbLoadingFavorites != null) {
            pbLoadingFavorites.setVisibility(View.VISIBLE);
        }
        DataServices.getDataAllFavoritesOfUserToSever(MyApplication.getInstance().getUserModel().getIdUser(), new IResultListener<List<FavoritesModel>>() {

            @Override
            public void onSuccess(List<FavoritesModel> listFavorites) {
                if (pbLoadingFavorites != null) {
                    pbLoadingFavorites.setVisibility(View.INVISIBLE);
                }
                // Runs on every success, so a reload after a delete keeps the toolbar in the
                // current mode.
                updateHeaderToolbar(mIsShowTextDone);
                // A null or empty list shows the "please add favorites" message, hides Edit and
                // forces back arrow and title visible, overriding what updateHeaderToolbar just
                // set in edit mode.
                if (listFavorites != null && listFavorites.size() > 0) {
                    if (tvMessageBookmark != null) {
                        tvMessageBookmark.setVisibility(View.GONE);
                    }
                    if (tvEditBookmark != null) {
                        tvEditBookmark.setVisibility(View.VISIBLE);
                    }
                    showIconDeleteOfAdapter(mIsShowTextDone);
                } else {
                    if (tvMessageBookmark != null) {
                        tvMessageBookmark.setText(MyApplication.getInstance().getString(R.string.str_please_favorites_before_vvv));
                        tvMessageBookmark.setVisibility(View.VISIBLE);
                    }
                    if (tvEditBookmark != null) {
                        tvEditBookmark.setVisibility(View.GONE);
                    }
                    if (ivBackTbBookmark != null) {
                        ivBackTbBookmark.setVisibility(View.VISIBLE);
                    }
                    if (tvTitleBookmark != null) {
                        tvTitleBookmark.setVisibility(View.VISIBLE);
                    }
                }
                if (mBookmarkAdapter != null) {
                    // The adapter receives the result in both branches, including a null or empty
                    // list.
                    mBookmarkAdapter.fillData(listFavorites);
                }
                // Logs the item count, with 0 for a null list.
                CommonUtils.showLogDebug(String.valueOf(listFavorites != null ? listFavorites.size() : 0));
            }

            @Override
            public void onFail(String message) {
                if (pbLoadingFavorites != null) {
                    pbLoadingFavorites.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Back arrow and title are both bound here, so either one closes the screen.
     */
    @OnClick({R.id.ivBackTbBookmark, R.id.tvTitleBookmark})
    protected void onBackBookmarkClicked() {
        finish();
    }

    @OnClick(R.id.tvEditBookmark)
    protected void onEditBookmarkClicked() {
        // Example: from false to true, Edit reads Done, back arrow and title go GONE, and delete
        // icons appear; a second tap reverses all three.
        mIsShowTextDone = !mIsShowTextDone;
        updateHeaderToolbar(mIsShowTextDone);
        showIconDeleteOfAdapter(mIsShowTextDone);
    }

    public void showIconDeleteOfAdapter(boolean isShow) {
        if (mBookmarkAdapter != null) {
            mBookmarkAdapter.showIconDeleteItem(isShow);
        }
    }

    /**
     * isShow true hides back arrow and title and sets the button to str_done; false shows both and
     * sets str_edit.
     */
    public void updateHeaderToolbar(boolean isShow) {
        if (ivBackTbBookmark != null) {
            ivBackTbBookmark.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }

        if (tvEditBookmark != null) {
            tvEditBookmark.setText(isShow ? MyApplication.getInstance().getString(R.string.str_done) : MyApplication.getInstance().getString(R.string.str_edit));
        }

        if (tvTitleBookmark != null) {
            tvTitleBookmark.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
    }

    private void openDetailActivity(String idContent) {
        Intent intentToDetailActivity = new Intent(this, DetailImageActivity.class);
        // The detail screen receives only the image id, under the key that DetailImageActivity
        // defines.
        intentToDetailActivity.putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, idContent);
        startActivity(intentToDetailActivity);
    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }
}
