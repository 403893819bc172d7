/*
 * Runs the home screen: a strip of custom tab views over a ViewPager of TabHomeFragment pages, one
 * per KEY_TYPE_VIEW_HOME value, with a banner ad, a blurred background and toolbar icons that open
 * other screens. BaseActivity drives it through its hooks. initUi wires the ad and billing
 * listeners and the pager's scroll listener. loadData may open a detail screen from a push extra
 * or a dynamic link, then builds tabs and pages and loads the user by Android id. Premium state
 * lives in the shared BillingController, and tab selection and pager settling each update the
 * other so tab and page stay in step.
 */
package anime.wallpapers.besthd.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.adapter.BaseFragmentPagerAdapter;
import anime.wallpapers.besthd.billingmodule.billing.BillingManager;
import anime.wallpapers.besthd.billingmodule.billing.controllers.AdController;
import anime.wallpapers.besthd.billingmodule.billing.controllers.BillingController;
import anime.wallpapers.besthd.data.DataServices;
import anime.wallpapers.besthd.enums.KEY_TYPE_VIEW_HOME;
import anime.wallpapers.besthd.fragment.TabHomeFragment;
import anime.wallpapers.besthd.interfaces.IResultListener;
import anime.wallpapers.besthd.interfaces.IVersionChecker;
import anime.wallpapers.besthd.models.VersionModel;
import anime.wallpapers.besthd.models.firebase.UserModel;
import anime.wallpapers.besthd.ui.ChildTabContentView;
import anime.wallpapers.besthd.utils.CommonUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements AdController.AdControllerListener, BillingManager.BillingUpdatesListener {

    /**
     * Key of the launch-intent extra that holds an image id; loadData opens that image's detail
     * screen when the value passes CommonUtils.isStringDataValid.
     */
    public static String KEY_PUSH_ID_STR = "1";

    @BindView(R.id.ivPattern)
    ImageView ivPattern;

    @BindView(R.id.vpHome)
    ViewPager vpHome;

    @BindView(R.id.clContent)
    ConstraintLayout clContent;

    @BindView(R.id.tlHome)
    TabLayout tlHome;

    @BindView(R.id.clParentHome)
    ConstraintLayout clParentHome;


    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is set closes
     * the screen. It is a boxed Boolean that initUi sets to false.
     */
    Boolean doubleBackToExitPressedOnce;

    /**
     * The activity itself, given as context to the singleton controllers and to toasts.
     */
    private Activity mContext = this;
    /**
     * Banner looked up in initUi. Every use checks it for null, and it is destroyed and hidden
     * once the user is premium.
     */
    AdView adView;
    // The update dialog while it may be showing; it is dismissed when home is destroyed.
    private AlertDialog mUpdateDialog;

    @Override
    protected void startActivity() {

    }

    @Override
    protected void stopActivity() {

    }

    /**
     * Non-premium users resume the billing controller and the banner, while premium users lose the
     * banner. Then the server version is checked.
     */
    @Override
    protected void resumeActivity() {

        if (!BillingController.getInstance(mContext).isPremium()) {
            BillingController.getInstance(mContext).onResume();
            if (adView != null)
                adView.resume();
        } else {
            if (adView != null) {
                adView.destroy();
                adView.setVisibility(View.GONE);
            }
        }
        // Each resume repeats the check, and each success above 24800 builds and shows a new
        // dialog for the package name the server returns. Completion and failure are ignored.
        DataServices.checkVersion(new IVersionChecker() {
            @Override
            public void onSuccess(VersionModel versionModel) {
                if (versionModel.getVersion() > 24800) {
                    openUpdateStore(versionModel.getPackagename());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    protected void pauseActivity() {

        // Same premium split as resumeActivity: the banner is paused for free users and destroyed
        // and hidden for premium ones.
        if (!BillingController.getInstance(mContext).isPremium()) {
            if (adView != null)
                adView.pause();
        } else {
            if (adView != null) {
                adView.destroy();
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Teardown order: dismiss the dialog, release the billing controller, detach the pager from
     * its adapter, destroy the banner, then clear the tabs and empty both containers so their
     * child views are dropped.
     */
    @Override
    protected void destroyActivity() {

        if (mUpdateDialog != null) {
            mUpdateDialog.dismiss();
        }
        BillingController.getInstance(mContext).onDestroy();
        if (vpHome != null) {

            if (vpHome.getAdapter() != null)
                vpHome.getAdapter().notifyDataSetChanged();

            vpHome.setAdapter(null);
        }
        if (adView != null) {
            adView.destroy();
            adView.removeAllViews();
        }
        if (tlHome != null) {
            tlHome.removeAllTabs();
            tlHome.removeAllViews();
        }

        if (clContent != null) {
            clContent.removeAllViews();
        }
        if (clParentHome != null) {
            clParentHome.removeAllViews();
        }
        if (adView != null)
            adView.destroy();

    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle bundle) {

    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle bundle) {

    }

    /**
     * Both controllers receive this activity as listener. Ad requests arrive in performLoadAd, and
     * purchase results arrive in onPurchasesUpdated, since the activity implements
     * BillingManager.BillingUpdatesListener.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        doubleBackToExitPressedOnce = false;

        AdController.getInstance(mContext).setListener(this);

        BillingController.getInstance(mContext).checkPurchase(this);

        adView = findViewById(R.id.home_ad_view);

        // The background drawable is decoded and blurred with radius 25 before display. If
        // decoding yields null, the pattern view keeps whatever the layout gave it.
        Bitmap bitmap = BitmapFactory.decodeResource(HomeActivity.this.getResources(),
                R.drawable.bg_home_new);

        if (ivPattern != null && bitmap != null)
            ivPattern.setImageBitmap(CommonUtils.blurBitmap(bitmap, 25));


        // Records the last selected page, and once scrolling stops, selects the tab at that index.
        // Because this waits for idle, a swipe selects the tab once, after it settles, and the tab
        // listener then calls setCurrentItem with the page already shown.
        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0, the same tab that addItemTabWithCustomView marks active at start.
            int position = 0;

            @Override
            public void onPageSelected(int i) {
                position = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == ViewPager.SCROLL_STATE_IDLE) {

                    if (tlHome == null)
                        return;
                    TabLayout.Tab currentTab = tlHome.getTabAt(position);

                    if (currentTab == null)
                        return;
                    if (currentTab.getCustomView() instanceof ChildTabContentView) {
                        currentTab.select();
                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });
    }

    /**
     * Builds a non-cancelable dialog with Update now and Ignore, keeping it in mUpdateDialog so
     * destroyActivity can dismiss it; a later call replaces the reference. If the window is no
     * longer valid, show throws BadTokenException, and a long toast with the same message is shown
     * instead.
     */
    @UiThread
    private void openUpdateStore(String packagename) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle(R.string.app_name);
            alertDialog.setMessage(R.string.new_version_available_message);

            Activity activity = HomeActivity.this;

            alertDialog.setPositiveButton("Update now", (dialog, which) -> {
                // Update tries the store app's market URI first. If no activity handles it,
                // ActivityNotFoundException switches to the web details page for the same package.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                    // NEW_TASK with CLEAR_TOP starts the store in its own task rather than on top
                    // of this screen's stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });

            alertDialog.setNegativeButton("Ignore", null);
            alertDialog.setCancelable(false);
            mUpdateDialog = alertDialog.create();
            mUpdateDialog.show();
        } catch (WindowManager.BadTokenException e) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.new_version_available_message), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The first press only sets the flag, shows a toast and posts a reset 2000 ms later. Example:
     * presses at 0 ms and 1500 ms close the screen, while presses at 0 ms and 2500 ms only show
     * the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.app_doubleback_exit_message, Toast.LENGTH_SHORT).show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * A valid push id opens its detail screen and logs an analytics event. The dynamic-link lookup
     * runs asynchronously, so its detail screen can open after the tabs below are built. Then tabs
     * and pages are built from every KEY_TYPE_VIEW_HOME value, the user is loaded, and the visit
     * is logged.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            if (CommonUtils.isStringDataValid(this.getIntent().getExtras().getString(KEY_PUSH_ID_STR))) {
                openDetailImageActivity(this.getIntent().getExtras().getString(KEY_PUSH_ID_STR));
                putFireBaseAnalytics("Open View From Push");
            }
        }

        // Both listeners are scoped to this activity, so the task library drops them when the
        // activity stops. A link's contentId query parameter, when valid, is opened as an image
        // id.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, data -> {
                    // Get deep link from result (may be null if no link is found)
                    Uri deepLink = null;

                    if (data != null) {
                        deepLink = data.getLink();
                        if (deepLink != null) {
                            if (CommonUtils.isStringDataValid(deepLink.getQueryParameter("contentId"))) {
                                openDetailImageActivity(deepLink.getQueryParameter("contentId"));
                            }
                        }
                    }
                })
                .addOnFailureListener(this, e -> CommonUtils.showLogDebug("error FailureListener" + e));


        fillTabDataHome(KEY_TYPE_VIEW_HOME.values());

        loadDataUser();

        putFireBaseAnalytics("Home Activity");
    }

    @OnClick(R.id.ivFavoriteTbHomeImage)
    protected void onFavoritesClicked() {
        openFavoritesActivity();
    }

    @OnClick(R.id.ivSearchTbHomeImage)
    protected void onSearchClicked() {
        openSearchActivity();
    }

    public void hideBottomMenu() {
    }

    public void showBottomMenu() {
    }

    @OnClick(R.id.ivSettingsTbHomeImage)
    protected void onSettingsClicked() {
        openSettingsActivity();
    }

    /**
     * Lets a fragment log an analytics event through the activity's putFireBaseAnalytics.
     */
    public void putFireBaseFromFragment(String partName) {
        putFireBaseAnalytics(partName);
    }

    /**
     * Does nothing for a null or empty array. Tabs are added first, then an adapter with one
     * TabHomeFragment per value in the same order, so tab k and page k match. An offscreen limit
     * of 3 keeps up to three pages on each side of the current one alive.
     */
    private void fillTabDataHome(KEY_TYPE_VIEW_HOME[] keyTypeViewHomes) {

        if (keyTypeViewHomes != null && keyTypeViewHomes.length > 0) {

            CommonUtils.showLogDebug("size model");

            addItemTabWithCustomView(this, keyTypeViewHomes);

            if (vpHome != null) {
                BaseFragmentPagerAdapter baseFragmentPagerAdapter =
                        new BaseFragmentPagerAdapter(getSupportFragmentManager(), getListHomeFragment(keyTypeViewHomes));

                vpHome.setOffscreenPageLimit(3);
                vpHome.setAdapter(baseFragmentPagerAdapter);
            }
        }
    }

    /**
     * Adds one ChildTabContentView per value only if the strip holds no tabs yet, then marks tab 0
     * active and adds a selection listener. The listener is added on every call, even when the
     * tabs already existed.
     */
    private void addItemTabWithCustomView(Context context, KEY_TYPE_VIEW_HOME[] keyTypeViewHomes) {

        if (tlHome == null || context == null || keyTypeViewHomes == null)
            return;

        if (!isMatchingTab()) {

            for (KEY_TYPE_VIEW_HOME key :
                    keyTypeViewHomes) {

                ChildTabContentView childTabContentView = new ChildTabContentView(context);

                childTabContentView.fillData(key);

                tlHome.addTab(tlHome.newTab().setCustomView(childTabContentView));
            }

        }

        // The first tab added is already selected before the listener below exists, so no
        // selection callback marks it; it is marked active by hand here.
        TabLayout.Tab currentTab = tlHome.getTabAt(0);

        if (currentTab != null && currentTab.getCustomView() instanceof ChildTabContentView) {
            ChildTabContentView childTabContentViewFirst = (ChildTabContentView) currentTab.getCustomView();
            childTabContentViewFirst.setActiveTab(true);
        }

        // Selecting a tab gives it the active look and moves the pager to its index; unselecting
        // clears the look; reselecting does nothing.
        tlHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab == null)
                    return;

                if (tab.getCustomView() instanceof ChildTabContentView) {

                    ChildTabContentView childTabContentView = (ChildTabContentView) tab.getCustomView();

                    childTabContentView.setActiveTab(true);

                    setAdapterToViewPager(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (tab == null)
                    return;

                if (tab.getCustomView() instanceof ChildTabContentView) {

                    ChildTabContentView childTabContentView = (ChildTabContentView) tab.getCustomView();

                    childTabContentView.setActiveTab(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Returns true when the strip holds at least one non-null tab, and false when it is empty or
     * tlHome is null. For example, three tabs give true and zero tabs give false.
     */
    private boolean isMatchingTab() {

        boolean isMatching = false;

        if (tlHome != null) {

            for (int index = 0; index < tlHome.getTabCount(); index++) {

                TabLayout.Tab currentTab = tlHome.getTabAt(index);

                if (currentTab != null) {
                    isMatching = true;
                }
            }
        } else {
            isMatching = false;
        }

        return isMatching;
    }

    /**
     * Builds one fragment per value in array order. A null array gives null rather than an empty
     * list.
     */
    private List<Fragment> getListHomeFragment(KEY_TYPE_VIEW_HOME[] keyTypeViewHomes) {

        if (keyTypeViewHomes != null) {

            List<Fragment> fragmentList = new ArrayList<>();

            for (KEY_TYPE_VIEW_HOME key :
                    keyTypeViewHomes) {
                fragmentList.add(TabHomeFragment.instance(key));
            }

            return fragmentList;
        }

        return null;
    }


    /**
     * Moves the pager to the tab's index. A tab without a custom view, or a missing pager, leaves
     * the pager where it is.
     */
    private void setAdapterToViewPager(TabLayout.Tab currentTab) {

        if (currentTab == null || currentTab.getCustomView() == null || vpHome == null)
            return;

        vpHome.setCurrentItem(currentTab.getPosition());
    }


    private void openFavoritesActivity() {
        Intent intentFavorites = new Intent(HomeActivity.this, FavoritesActivity.class);

        startActivity(intentFavorites);
    }

    private void openSearchActivity() {
        Intent intentSearch = new Intent(HomeActivity.this, SearchActivity.class);

        startActivity(intentSearch);
    }

    private void openAboutActivity() {
        Intent intentAbout = new Intent(HomeActivity.this, AboutActivity.class);

        startActivity(intentAbout);
    }

    void openSettingsActivity() {

        Intent intentSettings = new Intent(HomeActivity.this, SettingActivity.class);

        startActivity(intentSettings);
    }

    /**
     * Passes the id under DetailImageActivity's content key. An id that fails isStringDataValid
     * starts nothing.
     */
    public void openDetailImageActivity(String idImage) {

        if (CommonUtils.isStringDataValid(idImage)) {
            CommonUtils.showLogDebug("Open id:" + idImage);

            Intent intent = new Intent(this, DetailImageActivity.class);

            intent.putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, idImage);

            this.startActivity(intent);
        }
    }

    /**
     * The extras use the album screen's own keys for the id and the name. name is passed even when
     * null.
     */
    public void openAlbumActivity(String idAlbum, String name) {

        // An id that fails isStringDataValid starts nothing, the same as in
        // openDetailImageActivity.
        if (CommonUtils.isStringDataValid(idAlbum)) {
            CommonUtils.showLogDebug("Open id:" + idAlbum);

            Intent intent = new Intent(this, DetailAlbumActivity.class);

            intent.putExtra(DetailAlbumActivity.KEY_STR_ID_ALBUM, idAlbum);
            intent.putExtra(DetailAlbumActivity.KEY_STR_TITLE_ALBUM, name);

            this.startActivity(intent);
        }
    }

    /**
     * Looks up users by Android id and keeps only the first match on MyApplication; with two
     * matches, index 0 wins. When none are found or the lookup fails, a new UserModel with that id
     * and three empty strings is sent to the server, and the returned model is stored. A failed
     * upload leaves the application's user unchanged.
     */
    private void loadDataUser() {
        CommonUtils.showLogDebug("Aa" + CommonUtils.getAndroidId());
        DataServices.getAllUserWithAndroidId(CommonUtils.getAndroidId(), new IResultListener<List<UserModel>>() {
            @Override
            public void onSuccess(List<UserModel> userModels) {

                if (userModels != null && userModels.size() > 0) {
                    MyApplication.getInstance().setUserModel(userModels.get(0));
                } else {
                    DataServices.putUserToSever(
                            new UserModel(CommonUtils.getAndroidId(), "", "", ""), new IResultListener<UserModel>() {
                                @Override
                                public void onSuccess(UserModel userModel) {

                                    if (userModel != null) {
                                        MyApplication.getInstance().setUserModel(userModel);
                                    }
                                }

                                @Override
                                public void onFail(String keyError) {

                                }
                            });
                }
            }

            @Override
            public void onFail(String keyError) {

                DataServices.putUserToSever(
                        new UserModel(CommonUtils.getAndroidId(), "", "", ""), new IResultListener<UserModel>() {
                            @Override
                            public void onSuccess(UserModel userModel) {

                                if (userModel != null) {
                                    MyApplication.getInstance().setUserModel(userModel);
                                }
                            }

                            @Override
                            public void onFail(String keyError) {

                            }
                        });
            }
        });
    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * AdController supplies the request. A fresh listener shows the banner on load and hides it on
     * failure, logging the error code, and then the request is sent. While adView is null, nothing
     * is loaded.
     */
    @UiThread
    @Override
    public void performLoadAd(AdRequest adRequest) {


        if (adView != null) {

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();

                    if (adView != null) {
                        adView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    CommonUtils.showLogDebug("Admob error: " + errorCode);

                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    super.onAdClicked();
                }
            });

            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onBillingClientSetupFinished() {
        Log.d("", "");
    }

    /**
     * A failed billing setup takes the same path as a user with no purchases and refreshes ad
     * consent.
     */
    @Override
    public void onBillingClientSetupError(int responseCode) {

        AdController.getInstance(mContext).updateConsentInfo();
    }

    /**
     * Any non-empty list marks the shared controller premium and removes the banner immediately.
     * An empty list marks the user non-premium and refreshes ad consent, as
     * onBillingClientSetupError does.
     */
    @UiThread
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (purchases.size() > 0) {
            // Revoke Ad permission

            BillingController.getInstance(mContext).setPremium(true);

            if (adView != null) {
                adView.destroy();
                adView.setVisibility(View.GONE);
            }
        } else {
            BillingController.getInstance(mContext).setPremium(false);

            AdController.getInstance(mContext).updateConsentInfo();
        }
    }
}
