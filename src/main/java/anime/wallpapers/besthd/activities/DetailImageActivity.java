/*
 * Shows one wallpaper fetched from the server by id, with a blurred copy of its thumbnail behind
 * it, and offers set-as-wallpaper, download, share and favorite actions. The id comes from an
 * intent extra or, failing that, from the contentId parameter of a Firebase dynamic link. The
 * server result fills the link and thumbnail fields that every later action reads. For users who
 * are not premium, banner, interstitial and rewarded ads load at setup, and three flags record
 * which action started an ad so its close callback can resume that action. Counters in
 * LocalStorage ration downloads and favorites between rewarded videos, and storage permission
 * results route back through two request codes.
 */
package anime.wallpapers.besthd.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.billingmodule.billing.controllers.BillingController;
import anime.wallpapers.besthd.data.DataServices;
import anime.wallpapers.besthd.data.LocalStorage;
import anime.wallpapers.besthd.interfaces.IResultListener;
import anime.wallpapers.besthd.models.firebase.FavoritesModel;
import anime.wallpapers.besthd.models.firebase.ImageModel;
import anime.wallpapers.besthd.ui.BottomDetailDrawerLayoutView;
import anime.wallpapers.besthd.utils.AdSettings;
import anime.wallpapers.besthd.utils.CommonUtils;
import anime.wallpapers.besthd.utils.DownloadUtils;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class DetailImageActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the image id that loadData reads.
     */
    public static String KEY_STR_ID_CONTENT_DETAIL = "1";

    /**
     * Full-size image link from the server response. It stays null until callApiServer succeeds,
     * and sharing, downloading and set-as-wallpaper all check it before acting.
     */
    private String mLinkImageDownload;
    private String mStrIdImage;
    private String mLinkThumb;
    /**
     * The two request codes let onRequestPermissionsResult tell which flow asked for storage
     * access, so the matching flow resumes after a grant.
     */
    private int REQUEST_CODE_PERMISSION_DOWNLOAD = 222;
    private int REQUEST_CODE_PERMISSION_FOR_SET_WALLPAPER = 223;
    private PopupWindow mPopupWindow;

    /**
     * At most one of these flags is true at a time: confirmBeforeDownload, setFavoritesForUser and
     * the popup's share item each set their own flag and clear the rest. The interstitial and
     * rewarded callbacks read them after an ad closes to decide what to resume or which counter to
     * refill.
     */
    private boolean isDownloadAction;
    private boolean isFavoriteAction;
    private boolean isShareAction;
    /**
     * Download count stored after a rewarded video closes. confirmBeforeDownload lets a download
     * through only while the stored count is above 1, so 5 gives four downloads (5→4, 4→3, 3→2,
     * 2→1) before the dialog comes back.
     */
    private int VALUE_COUNT_ADS_REWARDS = 5;
    /**
     * setFavoritesForUser blocks once the incremented count reaches 10. After a rewarded video
     * resets the count to VALUE_COUNT_ADS_MIN (1), the taps that store 2 through 9 go through.
     * That allows eight favorites before the ninth tap stores 10 and shows the dialog.
     */
    private int VALUE_COUNT_ADS_REWARDS_FAVORITE = 10;
    private int VALUE_COUNT_ADS_MIN = 1;

    /**
     * Same object as this. The billing, toast and dialog calls below take it.
     */
    private Activity mContext = this;

    ConstraintLayout clResultImageParent;
    ImageView ivBackgroundBlur;
    PhotoView ivResultImage;
    ProgressBar pbLoadingDetailImage;
    Button btnSetWallpaper;
    ImageView ivFavoriteTbDetailImage;
    ImageView ivShareTbDetailImage;
    ImageView ivDownloadTbDetailImage;
    ImageView ivBackTbDetailImage;
    ImageView ivMoreTbDetailImage;
    Toolbar tbDetailImage;
    ConstraintLayout clContentDetailImage;

    /**
     * Banner from the layout. resumeActivity, pauseActivity and destroyActivity destroy it once
     * the user is premium or the screen ends.
     */
    AdView adView;
    /**
     * Created lazily by openPopupMenu and reused on every later opening.
     */
    private BottomDetailDrawerLayoutView mBottomDrawerLayoutView;
    /**
     * Stays null when the user was premium at setup, because performLoadInterstitialAd returns
     * early. Every caller checks for null and isLoaded before showing it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Null under the same premium condition, so resume, pause, destroy and show calls check it
     * first.
     */
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void startActivity() {

    }

    @Override
    protected void resumeActivity() {
        // Premium is checked on every resume and pause. A purchase made in PremiumActivity,
        // which this screen opens, takes effect on return by tearing down the banner and the
        // rewarded ad.
        if (!BillingController.getInstance(mContext).isPremium()) {
            if (adView != null) adView.resume();
            if (mRewardedVideoAd != null) mRewardedVideoAd.resume(mContext);
        } else {
            if (adView != null) {
                adView.destroy();
                adView.setVisibility(View.GONE);
            }
            if (mRewardedVideoAd != null) mRewardedVideoAd.destroy(mContext);
        }
    }

    @Override
    protected void pauseActivity() {
        // Mirrors resumeActivity, so a user who turns premium while ads are paused also has them
        // destroyed on the way out.
        if (!BillingController.getInstance(mContext).isPremium()) {
            if (adView != null) adView.pause();
            if (mRewardedVideoAd != null) mRewardedVideoAd.pause(mContext);
        } else {
            if (adView != null) {
                adView.destroy();
                adView.setVisibility(View.GONE);
            }
            if (mRewardedVideoAd != null) mRewardedVideoAd.destroy(mContext);
        }
    }

    @Override
    protected void stopActivity() {
        // do nothing
    }

    @Override
    protected void destroyActivity() {
        // Drops the server fields and detaches child views so the finished screen holds fewer
        // references. Each view is null-checked before use.
        mLinkImageDownload = null;
        mStrIdImage = null;
        mLinkThumb = null;
        if (adView != null) {
            adView.destroy();
            adView.removeAllViews();
        }
        if (pbLoadingDetailImage != null) pbLoadingDetailImage.clearAnimation();
        if (tbDetailImage != null) tbDetailImage.removeAllViews();
        if (clContentDetailImage != null) clContentDetailImage.removeAllViews();
        if (clResultImageParent != null) clResultImageParent.removeAllViews();
        if (adView != null) adView.destroy();
        if (mRewardedVideoAd != null) mRewardedVideoAd.destroy(mContext);
    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle saveBundle) {

    }

    @Override
    protected void initUi(Bundle bundleData) {
        // The click listeners and ad loaders below use these fields, so the lookups must come
        // first.
        clResultImageParent = findViewById(R.id.clResultImageParent);
        ivBackgroundBlur = findViewById(R.id.ivBackgroundBlur);
        ivResultImage = findViewById(R.id.ivResultImage);
        pbLoadingDetailImage = findViewById(R.id.pbLoadingDetailImage);
        btnSetWallpaper = findViewById(R.id.btnSetWallpaper);
        ivFavoriteTbDetailImage = findViewById(R.id.ivFavoriteTbDetaiImage);
        ivShareTbDetailImage = findViewById(R.id.ivShareTbDetaiImage);
        ivDownloadTbDetailImage = findViewById(R.id.ivDownloadTbDetaiImage);
        ivBackTbDetailImage = findViewById(R.id.ivBackTbDetailImage);
        tbDetailImage = findViewById(R.id.tbDetailImage);
        clContentDetailImage = findViewById(R.id.clContentDetailImage);
        adView = findViewById(R.id.image_detail_ad_view);

        // Set-wallpaper asks for storage permission directly. Download goes through the
        // ad-rationing dialog, while share and favorite act at once apart from the favorite
        // counter.
        btnSetWallpaper.setOnClickListener(v -> {
            requestPermissionsSetWallpaperForActivity();
        });

        ivBackTbDetailImage.setOnClickListener(v -> {
            finish();
        });

        ivDownloadTbDetailImage.setOnClickListener(v -> {
            confirmBeforeDownload("Download");
        });

        ivShareTbDetailImage.setOnClickListener(v -> {
            confirmBeforeShare("Share");
        });

        ivFavoriteTbDetailImage.setOnClickListener(v -> {
            setFavoritesForUser();
        });

        // Tints the four toolbar icons white using a color read through the application context.
        ivBackTbDetailImage.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));
        ivDownloadTbDetailImage.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));
        ivShareTbDetailImage.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));
        ivFavoriteTbDetailImage.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));

        // Shows a blurred bundled background until the image's own thumbnail arrives. Decoding a
        // full drawable can run out of memory, and in that case the background is left as the
        // layout set it.
        try {
            Bitmap result = BitmapFactory.decodeResource(getResources(), R.drawable.bg_home_new);
            if(ivBackgroundBlur != null && result != null) {
                ivBackgroundBlur.setImageBitmap(CommonUtils.blurBitmap(result, 25));
            }
        } catch (OutOfMemoryError outOfMemoryError) {

        }

        // Each loader returns early for premium users, which leaves its ad field null.
        performLoadBannerAd();
        performLoadInterstitialAd();
        performLoadRewardedAd();

        putFireBaseAnalytics("Detail Image Activity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_image;
    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected void loadData(Bundle bundleData) {
        // The intent extra takes priority. Only when it is missing or invalid does the intent get
        // checked for a Firebase dynamic link, whose contentId query parameter then supplies the
        // id asynchronously.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null)
                mStrIdImage = getIntent().getExtras().getString(KEY_STR_ID_CONTENT_DETAIL);

            if (!CommonUtils.isStringDataValid(mStrIdImage)) {
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(getIntent())
                        .addOnSuccessListener(this, pendingDynamicLinkData -> {
                            // Get deep link from result (may be null if no link is found)
                            if (pendingDynamicLinkData != null) {
                                Uri deepLink = pendingDynamicLinkData.getLink();
                                // Both the link and its contentId must be present, or no server
                                // call is made.
                                if (deepLink != null &&
                                        CommonUtils.isStringDataValid(deepLink.getQueryParameter("contentId"))) {
                                    mStrIdImage = deepLink.getQueryParameter("contentId");
                                    callApiServer(mStrIdImage);
                                }
                            }

                        })
                        .addOnFailureListener(this, e -> {
                            CommonUtils.showLogDebug("error FailureListener" + String.valueOf(e));
                        });
            } else {
                callApiServer(mStrIdImage);
            }
        }

        // The spinner is shown here, after the lookups above start. The image load callbacks and
        // the server failure callback in callApiServer hide it.
        if (pbLoadingDetailImage != null) pbLoadingDetailImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, which is WRITE_EXTERNAL_STORAGE in both
        // permission arrays below.
        if (requestCode == REQUEST_CODE_PERMISSION_DOWNLOAD) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                acceptPermissionsDownload();
            } else {
                CommonUtils.showToast("Please accept permission to download image !");
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_FOR_SET_WALLPAPER) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                acceptPermissionsSetWallpaper();
            } else {
                CommonUtils.showToast("Please accept permission to set wallpaper !");
            }
        }
    }

    private void callApiServer(String strIdImage) {
        // Stores the id so favorites, share links and the download path all use the id that was
        // actually fetched.
        mStrIdImage = strIdImage;
        DataServices.getDataImageToSever(mStrIdImage, new IResultListener<ImageModel>() {
            @Override
            public void onSuccess(ImageModel result) {
                // A null result changes nothing, so the link fields keep their earlier values.
                if (result != null) {

                    if (ivResultImage != null && CommonUtils.isStringDataValid(result.getLinkImg())) {
                        // fit() sizes the request to the measured PhotoView, and centerInside()
                        // scales the image to lie wholly within it. Both Picasso callbacks only
                        // hide the spinner.
                        Picasso.get().load(result.getLinkImg())
                                .fit()
                                .centerInside()
                                .into(ivResultImage, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        if (pbLoadingDetailImage != null) pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        if (pbLoadingDetailImage != null) pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                                    }
                                });
                    }

                    // The thumbnail feeds the blurred background. Saving the two links enables the
                    // share, download and wallpaper actions, which check mLinkImageDownload.
                    setBlurBackgroundWithLink(result.getThumbnail(), ivBackgroundBlur);
                    mLinkImageDownload = result.getLinkImg();
                    mLinkThumb = result.getThumbnail();

                    putFireBaseAnalytics("ImageId: " + result.getIdImage());
                }
            }

            @Override
            public void onFail(String messageError) {
                CommonUtils.showLogDebug(messageError);
                if (pbLoadingDetailImage != null) pbLoadingDetailImage.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Package-private handlers that do what the listeners in initUi do. onMoreDetailClicked is the
     * only path in this class to the popup menu.
     */
    void onSetWallpaperClicked() {
        requestPermissionsSetWallpaperForActivity();
    }

    void onMoreDetailClicked(View view) {
        openPopupMenu(view);
    }

    void onBackClicked() {
        finish();
    }

    /**
     * Does nothing on a null anchor. The drawer view and popup are built once and reused, while
     * the item listener is set again on each opening. Every item dismisses the popup, and the
     * constructor's last argument true makes the popup focusable so outside touches close it.
     */
    private void openPopupMenu(View anchor) {
        if(anchor != null) {

            if(mBottomDrawerLayoutView == null) mBottomDrawerLayoutView = new BottomDetailDrawerLayoutView(DetailImageActivity.this);
            if(mPopupWindow == null) mPopupWindow = new PopupWindow(mBottomDrawerLayoutView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_black_opacity_40)));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(() -> {
                mPopupWindow.dismiss();});
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.showAsDropDown(anchor);

            mBottomDrawerLayoutView.setViewItemListener(new BottomDetailDrawerLayoutView.IViewCallback() {
                @Override
                public void onShareClicked() {
                    isShareAction = true;
                    isDownloadAction = false;
                    isFavoriteAction = false;
                    // When an interstitial is ready, sharing waits for its onAdClosed, which sees
                    // isShareAction. Otherwise sharing runs at once.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        requestSharing();
                    }
                    if(mPopupWindow != null) mPopupWindow.dismiss();
                }

                @Override
                public void onDownloadClicked() {
                    // The download runs now, so the ad that follows resumes no action.
                    isDownloadAction = false;
                    isShareAction = false;
                    requestPermissionsDownloadForActivity();

                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    if(mPopupWindow != null) mPopupWindow.dismiss();
                }

                @Override
                public void onFavoritesClicked() {
                    // Goes through the same favorite counter as the toolbar button.
                    setFavoritesForUser();
                    if(mPopupWindow != null) mPopupWindow.dismiss();
                }
            });

        }
    }

    private void setFavoritesForUser() {
        // The flags are set before any ad can appear so the rewarded callbacks know a favorite was
        // requested.
        isFavoriteAction = true;
        isDownloadAction = false;
        isShareAction = false;

        if(!BillingController.getInstance(mContext).isPremium()) {
            // For non-premium users the stored count rises on every tap, blocked ones included.
            // Example: with 9 stored, this tap saves 10, 10 >= 10 shows the rewarded dialog, and
            // the return means the favorite is not saved.
            int countFavorite = LocalStorage.getShareInstance().getCountFavorite();
            LocalStorage.getShareInstance().saveCountFavorite(countFavorite + 1);
            if(countFavorite + 1 >= VALUE_COUNT_ADS_REWARDS_FAVORITE) {
                performConfirmRewardAdToContinue();
                return;
            }
        }

        if (pbLoadingDetailImage != null)
            pbLoadingDetailImage.setVisibility(View.VISIBLE);

        // The saved entry pairs the image id with the current user's id and carries the thumbnail
        // link.
        FavoritesModel model = new FavoritesModel();
        model.setIdImage(mStrIdImage);
        model.setIdUser(MyApplication.getInstance().getUserModel().getIdUser());
        model.setLinkThumb(mLinkThumb);

        DataServices.putFavoritesToSever(model, new IResultListener<FavoritesModel>() {
            @Override
            public void onSuccess(FavoritesModel result) {
                // The toast appears only for a non-null result, but the spinner is hidden either
                // way.
                if (result != null) {
                    CommonUtils.showToast("Favorites Success!");
                }
                if (pbLoadingDetailImage != null)
                    pbLoadingDetailImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFail(String messageError) {
                CommonUtils.showLogDebug(messageError);
                if (pbLoadingDetailImage != null) pbLoadingDetailImage.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Picasso keeps targets only through weak references, so holding this one in a field keeps it
     * alive until the bitmap arrives. A loaded thumbnail is blurred into the background; a failure
     * leaves the current background in place.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if(ivBackgroundBlur != null && bitmap != null) {
                ivBackgroundBlur.setImageBitmap(CommonUtils.blurBitmap(bitmap, 25));
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * The thumbnail bypasses the memory cache both ways, neither read nor stored. The placeholder
     * is handed to onPrepareLoad, which ignores it, so the bundled blur stays until the bitmap
     * loads.
     */
    private void setBlurBackgroundWithLink(String linkThumb, ImageView blurBg) {
        if(CommonUtils.isStringDataValid(linkThumb)) {
            Picasso.get()
                    .load(linkThumb)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(target);
        }
    }

    /**
     * ACTION_ATTACH_DATA with an image type lets the user pick an app that can take the file, such
     * as a wallpaper setter, through a chooser. A null Uri does nothing.
     */
    private void setWallpaperManager(Uri fileUri) {

        if (fileUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(fileUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Set as:"));
        }
    }

    private void requestPermissionsDownloadForActivity() {
        // Asks for both storage permissions only when some are missing. Otherwise the download
        // runs at once, and a later grant reaches acceptPermissionsDownload through
        // onRequestPermissionsResult.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!CommonUtils.hasPermissions(permissions))
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION_DOWNLOAD);
        else acceptPermissionsDownload();
    }

    @UiThread
    private void requestSharing() {
        // A null link means the server result has not arrived, so the toast explains why nothing
        // is shared.
        if(mLinkImageDownload == null) {
            Toast.makeText(mContext, "Image not available for sharing", Toast.LENGTH_SHORT).show();
            return;
        }
        // The shared content comes from MyApplication.linkDynamic, built from the image link and
        // id, with the app name as the title.
        CommonUtils.openShareIntent(DetailImageActivity.this, MyApplication.getInstance().getString(R.string.app_name),
                MyApplication.linkDynamic(mLinkImageDownload, mStrIdImage));
    }

    private void requestPermissionsSetWallpaperForActivity() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Uses the same permission pair as the download flow but its own request code, so a grant
        // resumes set-wallpaper instead.
        if (!CommonUtils.hasPermissions(permissions))
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION_FOR_SET_WALLPAPER);
        else acceptPermissionsSetWallpaper();
    }

    private void acceptPermissionsDownload() {
        if (pbLoadingDetailImage != null)
            pbLoadingDetailImage.setVisibility(View.VISIBLE);

        // The link only gates the download. The file itself is fetched as a .png from the server's
        // download endpoint for this id, not from mLinkImageDownload. The spinner is hidden on
        // completion, on error, and at once when no link is present.
        if (CommonUtils.isStringDataValid(mLinkImageDownload)) {
            DownloadUtils.downloadUrlImageToStorage(
                    DataServices.buildAPIRequest() + "/api/v2/download/" + mStrIdImage + ".png",
                    "",
                    new DownloadUtils.OnTaskCompleted() {
                        @Override
                        public void onCompleted(Uri fileUri) {
                            CommonUtils.showToast("Download image done !");
                            if (pbLoadingDetailImage != null)
                                pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onErrorLoad(String errorMessage) {
                            CommonUtils.showToast("Download image fail !");
                            if (pbLoadingDetailImage != null)
                                pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                        }
                    });
        } else if (pbLoadingDetailImage != null) {
            pbLoadingDetailImage.setVisibility(View.INVISIBLE);
        }
    }

    private void acceptPermissionsSetWallpaper() {
        if (pbLoadingDetailImage != null)
            pbLoadingDetailImage.setVisibility(View.VISIBLE);

        // Unlike the download flow, this fetches mLinkImageDownload itself, so it must also be a
        // well-formed URL. The saved file's Uri then goes to setWallpaperManager.
        if (CommonUtils.isStringDataValid(mLinkImageDownload) && URLUtil.isValidUrl(mLinkImageDownload)) {
            DownloadUtils.downloadUrlImageToStorage(mLinkImageDownload, "",
                    new DownloadUtils.OnTaskCompleted() {
                        @Override
                        public void onCompleted(Uri fileUri) {
                            if (pbLoadingDetailImage != null)
                                pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                            CommonUtils.showLogDebug("result daaaa" + fileUri);
                            setWallpaperManager(fileUri);
                        }

                        @Override
                        public void onErrorLoad(String errorMessage) {
                            CommonUtils.showToast("Download image fail !");
                            if (pbLoadingDetailImage != null)
                                pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                        }
                    });
        } else if (pbLoadingDetailImage != null) {
            pbLoadingDetailImage.setVisibility(View.INVISIBLE);
        }
    }

    private void performLoadBannerAd() {
        if (BillingController.getInstance(mContext).isPremium()) {
            return;
        }

        // AdSettings.makeBuilder receives true when the stored consent status is NON_PERSONALIZED.
        // The interstitial and rewarded loaders build their requests the same way.
        AdRequest adRequestNonPersonalized = AdSettings.makeBuilder(
                ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED).build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // A failed banner is set to GONE so it takes no layout space.
                CommonUtils.showLogDebug("Admob error: " + i);
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
        adView.loadAd(adRequestNonPersonalized);
    }

    private void performLoadInterstitialAd(){
        if (BillingController.getInstance(mContext).isPremium()) {
            return;
        }

        AdRequest adRequestNonPersonalized = AdSettings.makeBuilder(
                ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED).build();
        // A new InterstitialAd is built on each call. onAdClosed calls this method again because a
        // shown interstitial must be loaded again before it can be shown once more.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(MyApplication.getInstance().getString(R.string.admob_interstitial_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Only a pending download or share resumes here; a favorite never goes through the
                // interstitial.
                if (isDownloadAction) {
                    requestPermissionsDownloadForActivity();
                } else if (isShareAction) {
                    requestSharing();
                }
                performLoadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });
        mInterstitialAd.loadAd(adRequestNonPersonalized);
    }

    private void confirmBeforeDownload(String title) {
        isDownloadAction = true;
        isFavoriteAction = false;
        isShareAction = false;

        // Premium users go straight to permissions. Others spend one download from the stored
        // count while it is above 1, and at 1 or less a dialog offers an interstitial, a rewarded
        // video or the premium screen.
        if(BillingController.getInstance(mContext).isPremium()) {
            requestPermissionsDownloadForActivity();
        } else {
            int countDownload = LocalStorage.getShareInstance().getCountDownload();
            // Example: with 3 stored, this saves 2 and downloads. With 1 stored, the code falls
            // through to the dialog.
            if(countDownload > 1) {
                countDownload--;
                LocalStorage.getShareInstance().saveCountDownload(countDownload);
                requestPermissionsDownloadForActivity();
                return;
            }
            String[] listStringArray = new String[] {
                    getResources().getString(R.string.ads_continue_with_ads),
                    getResources().getString(R.string.ads_watch_video_for_download),
                    getResources().getString(R.string.ads_remove_ads)};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setItems(listStringArray, (dialogInterface, i) -> {
                // With an interstitial ready, option 0 leaves the download to onAdClosed, which
                // sees isDownloadAction set above; otherwise the download starts now. Option 1
                // shows the rewarded video only if it has loaded, and closing it refills the
                // download count without starting a download.
                if(i == 0) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        requestPermissionsDownloadForActivity();
                    }
                } else if (i == 1) {
                    if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    }
                } else {
                    performLoadInAppPurchase();
                }
            });
            // The cancel button has no listener and only closes the dialog.
            builder.setPositiveButton(getResources().getString(R.string.ads_cancel_title_button), null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void confirmBeforeShare(String title) {
        // The title goes unused. Sharing starts directly, without the interstitial step the
        // popup's share item takes.
        requestSharing();
    }

    private void performLoadInAppPurchase(){
        // After PremiumActivity returns, resumeActivity checks premium again and tears down the
        // ads if it changed.
        Intent intentPremium = new Intent(this, PremiumActivity.class);
        startActivity(intentPremium);
    }

    private void performLoadRewardedAd() {
        if (BillingController.getInstance(mContext).isPremium()) {
            return;
        }
        AdRequest adRequestNonPersonalized = AdSettings.makeBuilder(
                ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED).build();
        // MobileAds hands out a rewarded video instance bound to this activity. Its listener
        // refills the counters and loads the next video.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                CommonUtils.showLogDebug("onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                CommonUtils.showLogDebug("onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                CommonUtils.showLogDebug("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                CommonUtils.showLogDebug("onRewardedVideoAdClosed");
                // The next video is requested as soon as one closes. The pending flag then picks
                // the counter: downloads are set to VALUE_COUNT_ADS_REWARDS (5), and favorites to
                // VALUE_COUNT_ADS_MIN (1).
                performLoadRewardedAd();
                if(isDownloadAction) {
                    LocalStorage.getShareInstance().saveCountDownload(VALUE_COUNT_ADS_REWARDS);
                } else if (isFavoriteAction) {
                    LocalStorage.getShareInstance().saveCountFavorite(VALUE_COUNT_ADS_MIN);
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // onRewarded only shows a message matching the pending action. The counters change
                // in onRewardedVideoAdClosed.
                String successDownload = getResources().getString(R.string.ads_watch_video_download_success);
                String successFavorite = getResources().getString(R.string.ads_watch_video_favorite_success);
                if(isDownloadAction) {
                    Toast.makeText(DetailImageActivity.this,successDownload,Toast.LENGTH_LONG).show();
                } else if (isFavoriteAction) {
                    Toast.makeText(DetailImageActivity.this,successFavorite,Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        mRewardedVideoAd.loadAd(MyApplication.getInstance().getString(R.string.admob_rewarded_unit_id), adRequestNonPersonalized);
    }

    @UiThread
    private void performConfirmRewardAdToContinue() {
        // Favorite-limit dialog. Watching the video, if it has loaded, leads to the counter reset
        // in the close callback, while the other option opens PremiumActivity. Neither option
        // saves the pending favorite; after a reset the next tap does.
        String[] listStringArray = new String[] {getResources().getString(R.string.ads_watch_video_for_favorite),
                        getResources().getString(R.string.ads_remove_ads)};
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailImageActivity.this);
        builder.setTitle(getResources().getString(R.string.ads_watch_video_for_favorite_title));
        builder.setItems(listStringArray, (dialogInterface, i) -> {
            if(i == 0) {
                if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            } else {
                performLoadInAppPurchase();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ads_cancel_title_button), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @UiThread
    private void performConfirmRewardAdToContinue2() {
        // Variant of the favorite-limit dialog with the same two actions by index. An ArrayAdapter
        // restyles each row, and the checked item -1 means no row starts selected.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        List<String> operatorNames = new ArrayList<>();
        operatorNames.add(getResources().getString(R.string.ads_watch_video_for_favorite));
        operatorNames.add(getResources().getString(R.string.ads_remove_ads));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_list_item_1, operatorNames) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView itemTextView = (TextView) super.getView(position, convertView, parent);
                // The size is in dip units, so it scales with screen density. The color is fixed
                // for every row.
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                itemTextView.setTextColor(Color.parseColor("#FF831952"));
                return itemTextView;
            }
        };
        builder.setTitle(getResources().getString(R.string.ads_watch_video_for_favorite_title));
        builder.setSingleChoiceItems(adapter, -1, (dialog, which) -> {
            if(which == 0) {
                if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            } else {
                performLoadInAppPurchase();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ads_cancel_title_button), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
