/*
 * Shows the images of one album in a three-column grid. loadData reads the album id and title from
 * the intent extras, asks DataServices for the album's images with the premium flag, and fills a
 * TabHomeAdapter. Tapping an image opens DetailImageActivity with that image's id. Non-premium
 * users get a banner ad and, after a delay, a fading prompt that opens PremiumActivity. Premium
 * status is checked again on each resume and pause, so after a purchase the ad is destroyed and
 * the prompt hidden.
 */
package anime.wallpapers.besthd.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.adapter.TabHomeAdapter;
import anime.wallpapers.besthd.billingmodule.billing.controllers.BillingController;
import anime.wallpapers.besthd.data.DataServices;
import anime.wallpapers.besthd.enums.KEY_TYPE_VIEW_HOME;
import anime.wallpapers.besthd.interfaces.IResultListener;
import anime.wallpapers.besthd.models.firebase.AlbumModel;
import anime.wallpapers.besthd.models.firebase.ImageModel;
import anime.wallpapers.besthd.utils.AdSettings;
import anime.wallpapers.besthd.utils.CommonUtils;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class DetailAlbumActivity extends BaseActivity {
    /**
     * Extras are read under these constants; callers must put the album id and title under them
     * for loadData to find them.
     */
    public final static String KEY_STR_ID_ALBUM = "1";  // for id album
    public final static String KEY_STR_TITLE_ALBUM = "2";  // for title album

    /**
     * Null until loadData reads the extras, and reset to null in destroyActivity.
     */
    private String mStrId;
    private String mStrTitle;
    /**
     * Set in the field initializer, where this already refers to the activity; used as the context
     * for BillingController lookups.
     */
    private Activity mContext = DetailAlbumActivity.this;

    private TabHomeAdapter mAdapter;

    // view ui
    ConstraintLayout clParentAlbum;
    /**
     * Found with findViewById in initUi, not by ButterKnife. BaseActivity runs initUi before
     * loadData and before any resume, so later code can use these fields.
     */
    Toolbar tbAlbum;
    TextView tvTitleAlbumTb;
    ImageView ivBackAlbumTb;
    RecyclerView rvAlbum;
    TextView tvMessageAlbum;
    ProgressBar pbLoadingAlbum;
    ImageView ivPatternAlbum;
    AdView adView;
    LinearLayout tapToGetPremiumView;

    /**
     * A purchase made in PremiumActivity takes effect here when the user comes back.
     * tapToGetPremiumView is used without a null check, so the layout must contain
     * notify_get_premium.
     */
    @Override
    protected void resumeActivity() {
        if (!BillingController.getInstance(mContext).isPremium()) {
            showSuggestPremiumWithDelay();
            if (adView != null) {
                adView.resume();
            }
        } else {
            tapToGetPremiumView.setVisibility(View.GONE);
            if (adView != null) {
                adView.destroy();
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Non-premium users keep the banner and only pause it; for premium users it is destroyed and
     * hidden here as well.
     */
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
    protected void startActivity() {

    }

    @Override
    protected void stopActivity() {

    }

    /**
     * Called by BaseActivity.onDestroy before the views are unbound and before super.onDestroy.
     * The adapter's cleanupResources runs first; detaching the adapter and layout manager and
     * clearing the view children lets the RecyclerView and its items be released.
     */
    @Override
    protected void destroyActivity() {
        if (mAdapter != null) {
            mAdapter.cleanupResources();
            mAdapter = null;
        }
        mStrTitle = null;
        mStrId = null;
        if (adView != null) {
            adView.destroy();
            adView.removeAllViews();
        }
        if (rvAlbum != null) {
            rvAlbum.setAdapter(null);
            rvAlbum.setLayoutManager(null);
        }
        if (tbAlbum != null) {
            tbAlbum.removeAllViews();
        }
        if (pbLoadingAlbum != null) {
            pbLoadingAlbum.clearAnimation();
        }
        if (clParentAlbum != null) {
            clParentAlbum.removeAllViews();
        }

        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Logs the screen name through BaseActivity's analytics, which is created before initUi
        // runs.
        putFireBaseAnalytics("Detail Album Activity");
        ivPatternAlbum = findViewById(R.id.ivPatternAlbum);
        ivBackAlbumTb = findViewById(R.id.ivBackAlbumTb);
        tvTitleAlbumTb = findViewById(R.id.tvTitleAlbumTb);
        rvAlbum = findViewById(R.id.rvAlbum);
        tvMessageAlbum = findViewById(R.id.tvMessageAlbum);
        pbLoadingAlbum = findViewById(R.id.pbLoadingAlbum);
        clParentAlbum = findViewById(R.id.clParentAlbum);
        tbAlbum = findViewById(R.id.tbAlbum);
        adView = findViewById(R.id.detail_album_ad_view);
        tapToGetPremiumView = findViewById(R.id.notify_get_premium);


        // The back icon and the title both close the screen; the premium strip opens
        // PremiumActivity.
        ivBackAlbumTb.setOnClickListener(v -> finish());
        tvTitleAlbumTb.setOnClickListener(v -> finish());
        tapToGetPremiumView.setOnClickListener(v -> performLoadInAppPurchase());

        ivBackAlbumTb.setColorFilter((ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white)));
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_home_new);
        if (ivPatternAlbum != null && mBitmap != null) {
            ivPatternAlbum.setImageBitmap(CommonUtils.blurBitmap(mBitmap, 25));
        }
        // Created here, before loadData, which fills it only once the request returns.
        mAdapter = new TabHomeAdapter();
        // add adapter
        rvAlbum.setAdapter(mAdapter);
        // add layout manager
        final int columns = 3;
        rvAlbum.setLayoutManager(new GridLayoutManager(this, columns));
        if (tvMessageAlbum != null)
            tvMessageAlbum.setVisibility(View.GONE);

        // listener click view
        mAdapter.setViewItemListener(new TabHomeAdapter.IViewCallback() {

            // Image taps open DetailImageActivity with the image id; a null model is ignored.
            @Override
            public void onImageClicked(ImageModel model) {
                // go to activity detail of image
                if (model != null) {
                    openDetailActivity(model.getIdImage());
                }
            }

            @Override
            public void onAlbumClicked(AlbumModel model) {
            }

        });
        // load banner ads
        performLoadBannerAd();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // set data
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Without extras both stay null, and the request below is still made with a null id.
            mStrId = getIntent().getExtras().getString(KEY_STR_ID_ALBUM);
            mStrTitle = getIntent().getExtras().getString(KEY_STR_TITLE_ALBUM);
        }
        if (pbLoadingAlbum != null)
            pbLoadingAlbum.setVisibility(View.VISIBLE);
        // Premium status is read once here and sent to DataServices as 1 or 0, so a later purchase
        // does not change images already loaded.
        final boolean isPremium = BillingController.getInstance(mContext).isPremium();
        DataServices.getDataAllImageOfAlbumWithEqualTo(mStrId, new IResultListener<List<ImageModel>>() {
            @Override
            public void onSuccess(List<ImageModel> object) {
                // A null list leaves the grid as it was, and mAdapter is checked because
                // destroyActivity may have cleared it first; both outcomes hide the progress bar.
                if (object != null) {
                    final int size = object.size();
                    CommonUtils.showLogDebug("aaa"+size);
                    if (mAdapter != null)
                        mAdapter.fillData(object, KEY_TYPE_VIEW_HOME.KEY_HOME_TOP);
                }
                if (pbLoadingAlbum != null)
                    pbLoadingAlbum.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFail(String strError) {
                CommonUtils.showLogDebug(strError);
                if (pbLoadingAlbum != null)
                    pbLoadingAlbum.setVisibility(View.INVISIBLE);
            }

        }, isPremium ? 1 : 0);
        // Set right after the request starts, without waiting for its result.
        setTitleForToolbarView(mStrTitle);
    }

    protected void onBackTagClicked() {
        finish();
    }

    private void setTitleForToolbarView(String title) {
        if (tvTitleAlbumTb != null) {
            tvTitleAlbumTb.setText(CommonUtils.getStringData(title));
        }
    }

    /**
     * Kept in a field because Picasso holds a Target only weakly, and a local one could be
     * collected before the bitmap arrives. On load, the pattern view gets a blurred copy, as in
     * initUi.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (ivPatternAlbum != null && bitmap != null) {
                ivPatternAlbum.setImageBitmap(CommonUtils.blurBitmap(bitmap, 25));
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    private void setBlurForView(String url) {
                Picasso.get().load(url).into(target);
    }

    /**
     * The image id is passed under DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL.
     */
    public void openDetailActivity(String id) {
        Intent img = new Intent(this, DetailImageActivity.class);
        img.putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, id);
        startActivity(img);
    }

    @UiThread
    private void performLoadBannerAd() {
        // Premium users send no ad request at all.
        if (BillingController.getInstance(mContext).isPremium()) return;
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        boolean isRequestNonPersonalized = false;
        // Only the NON_PERSONALIZED consent status asks for non-personalized ads; any other
        // status, including an unknown one, passes false to AdSettings.makeBuilder.
        if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            isRequestNonPersonalized = true;
        }
        AdRequest.Builder builder = AdSettings.makeBuilder(isRequestNonPersonalized);
        AdRequest adRequest = builder.build();
        if (adView != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    CommonUtils.showLogDebug("Admob error: " + error);
                    if (adView != null)
                        adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            });
            adView.loadAd(adRequest);
        }
    }

    private void performLoadInAppPurchase(){
        Intent intent = new Intent(this, PremiumActivity.class);
        startActivity(intent);
    }

    @UiThread
    private void showSuggestPremiumWithDelay(){
        // An alpha of exactly 1 counts as already shown, so later resumes return without posting
        // another fade.
        if (tapToGetPremiumView.getAlpha() == 1){
            return;
        }
        // After 2000 ms the strip is made visible at alpha 0 and fades to 1 over 500 ms; the
        // Handler posts to the looper of the calling thread, which is the main thread when called
        // from resumeActivity.
        new Handler().postDelayed(() -> {
            tapToGetPremiumView.setAlpha(0.0f);
            tapToGetPremiumView.setVisibility(View.VISIBLE);
            tapToGetPremiumView.animate().alpha(1.0f).setDuration(500);
        }, 2000);
    }

    @Override
    protected int getLayoutId() {
        // A non-zero id makes BaseActivity inflate the layout and run initUi and then loadData.
        return R.layout.activity_detail_album;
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
}
