/*
 * Runs a keyword search screen: typing shows matching past searches from the view model, and
 * submitting from the keyboard or tapping a history entry asks the server for albums and images
 * and fills a horizontal album row and a three-column image grid. A keyword is added to history
 * only when the server returns at least one album or image. For non-premium users a stored counter
 * limits searches; past the limit a dialog offers a rewarded video, whose closing resets the
 * counter and reruns the search, or the premium screen. The flag mIsShowHistorySearch is shared by
 * the text watcher, the search triggers and the history observer to decide whether the history
 * list is shown. A banner ad loads after each successful search, and ads are paused, resumed or
 * destroyed with the lifecycle depending on premium state.
 */
package anime.wallpapers.besthd.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import anime.wallpapers.besthd.MyAndroidViewModel;
import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.adapter.AlbumV1Adapter;
import anime.wallpapers.besthd.adapter.HistorySearchAdapter;
import anime.wallpapers.besthd.adapter.ImageV1Adapter;
import anime.wallpapers.besthd.billingmodule.billing.controllers.BillingController;
import anime.wallpapers.besthd.data.DataServices;
import anime.wallpapers.besthd.data.LocalStorage;
import anime.wallpapers.besthd.interfaces.IResultListener;
import anime.wallpapers.besthd.models.firebase.TagTextModel;
import anime.wallpapers.besthd.models.firebase.tag_search.TagSearchModel;
import anime.wallpapers.besthd.utils.AdSettings;
import anime.wallpapers.besthd.utils.CommonUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class SearchActivity extends BaseActivity {

  @BindView(R.id.clParentSearch)
  ConstraintLayout clParentSearch;
  @BindView(R.id.clContentSearch)
  ConstraintLayout clContentSearch;
  @BindView(R.id.etSearch)
  EditText etSearch;
  @BindView(R.id.ivRemoveTextSearch)
  ImageView ivRemoveTextSearch;
  @BindView(R.id.rvHistorySearch)
  RecyclerView rvHistorySearch;
  @BindView(R.id.clContentEditAndHistorySearch)
  ConstraintLayout clContentEditAndHistorySearch;
  @BindView(R.id.ivBackSearch)
  ImageView ivBackSearch;
  @BindView(R.id.tvTitleAlbumSearch)
  TextView tvTitleAlbumSearch;
  @BindView(R.id.rvAlbumSearch)
  RecyclerView rvAlbumSearch;
  @BindView(R.id.tvTitleImageSearch)
  TextView tvTitleImageSearch;
  @BindView(R.id.rvImageSearch)
  RecyclerView rvImageSearch;
  @BindView(R.id.pbLoadingSearch)
  ProgressBar pbLoadingSearch;

  AdView adView;

  /**
   * Kept current by the keyboard listener set in initUi; the keyboard is hidden or shown only when
   * this says it is needed.
   */
  private boolean mIsKeyboardVisible;
  /**
   * True while the user is editing text and false once a search starts; the history observer reads
   * it when data arrives, not when the query was made.
   */
  private boolean mIsShowHistorySearch;
  private MyAndroidViewModel mMyAndroidViewModel;
  private HistorySearchAdapter mHistorySearchAdapter;
  private AlbumV1Adapter mAlbumSearchAdapter;
  private ImageV1Adapter mImageV1Adapter;
  // The history query of the latest keyword; the one before it is no longer observed.
  private LiveData<List<TagTextModel>> mHistoryLiveData;
  /**
   * Mirrors the field text on every change and on a history pick; IME search and the rewarded-ad
   * close handler search with this value.
   */
  private String mStrTextInput;
  private RewardedVideoAd mRewardedVideoAd;
  private boolean mIsOpenAlbumSearch = false;
  private String mIdContent, mTitleAlbum;
  private Activity mContext = this;
  /**
   * Number of free searches before the reward prompt: with a stored count of 5 the next search
   * makes it 6, which is greater than 5, so the dialog opens instead of searching.
   */
  private int VALUE_COUNT_ADS_REWARDS = 5;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_new;
  }

  @Override
  protected int getStyleTheme() {
    return R.style.AppTheme;
  }

  @Override
  protected void onRestoreInstanceStateActivity(Bundle saveInstanceState) {

  }

  @Override
  protected void onSaveInstanceStateActivity(Bundle saveInstanceState) {

  }

  @Override
  protected void initUi(Bundle savedInstanceState) {
    // Records keyboard open or closed state so the search paths hide the keyboard only when it is
    // actually showing.
    KeyboardVisibilityEvent.setEventListener(
        this,
        isOpen -> mIsKeyboardVisible = isOpen);

    adView =  findViewById(R.id.search_ad_view);

    ivBackSearch.setColorFilter(
        ContextCompat.getColor(MyApplication.getInstance(),R.color.color_3B5998)
    );

    ivRemoveTextSearch.setColorFilter(
        ContextCompat.getColor(
            MyApplication.getInstance(),
            R.color.color_3B5998)
    );

    // Config Album Adapter
    mAlbumSearchAdapter = new AlbumV1Adapter();
    rvAlbumSearch.setAdapter(mAlbumSearchAdapter);
    // One row laid out horizontally, so albums scroll sideways in a single line.
    rvAlbumSearch.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
    mAlbumSearchAdapter.setViewItemViewListener(item -> {
      if (item != null) {
        openAlbumActivity(item.getId(), item.getTitle());
      }
    });

    // Config Image Adapter
    mImageV1Adapter = new ImageV1Adapter();
    rvImageSearch.setAdapter(mImageV1Adapter);
    // Three columns of image thumbnails.
    rvImageSearch.setLayoutManager(new GridLayoutManager(this, 3));
    mImageV1Adapter.setViewItemViewListener(item -> {
      if (item != null) {
        openDetailActivity(item.getId());
      }
    });

    // Config History Search
    rvHistorySearch.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
    mHistorySearchAdapter = new HistorySearchAdapter();
    rvHistorySearch.setAdapter(mHistorySearchAdapter);
    // A history pick runs the same steps as a keyboard search, with the chosen tag taken as the
    // input.
    mHistorySearchAdapter.setOnClickItemViewListener(item -> {
      if (item != null) {
        mStrTextInput = item.getTag();
        // Call Search
        callSearchWithText(mStrTextInput);
        if (etSearch != null) {
          // setText fires the text watcher, which sets mIsShowHistorySearch to true and requeries
          // history with the chosen tag.
          etSearch.setText(mStrTextInput);
          etSearch.clearFocus();
        }

        // Must come after setText, so that the flag set to true by the text watcher is overridden
        // and the history list stays hidden once the search starts.
        mIsShowHistorySearch = false;
        updateHistorySearchAdapter(mStrTextInput);

        if (mIsKeyboardVisible) {
          CommonUtils.hideSoftKeyboard(SearchActivity.this);
        }
      }
    });

    etSearch.setOnEditorActionListener((v, actionId, event) -> {
      // Only the search action with valid input starts a search; returning false leaves the
      // editor's default handling of the action in place.
      if (actionId == EditorInfo.IME_ACTION_SEARCH && CommonUtils.isStringDataValid(mStrTextInput)) {
        callSearchWithText(mStrTextInput);

        if (etSearch != null) {
          etSearch.setText(mStrTextInput);
          etSearch.clearFocus();
        }

        mIsShowHistorySearch = false;
        updateHistorySearchAdapter(mStrTextInput);

        if (mIsKeyboardVisible) {
          CommonUtils.hideSoftKeyboard(SearchActivity.this);
        }
      }
      return false;
    });

    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        CommonUtils.showLogDebug("beforeTextChanged");
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        CommonUtils.showLogDebug("onTextChanged");
        // Every edit updates the stored input, toggles the clear icon and re-enables history
        // before requerying it with the new text.
        mStrTextInput = s.toString();

        if (ivRemoveTextSearch != null) {
          ivRemoveTextSearch.setVisibility(CommonUtils.isStringDataValid(mStrTextInput) ?
              View.VISIBLE : View.INVISIBLE);
        }

        mIsShowHistorySearch = true;
        updateHistorySearchAdapter(s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {
        CommonUtils.showLogDebug("afterTextChanged");
      }
    });

    // Load Ads Reward
    performLoadRewardedAd();

    // History stays hidden at start until the first text change turns it on.
    updateViewHistorySearch(false);
    putFireBaseAnalytics("Search Activity");
  }

  @Override
  protected void startActivity() {

  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    // Before any search the loader and both result sections are hidden.
    if (pbLoadingSearch != null) {
      pbLoadingSearch.setVisibility(View.INVISIBLE);
    }

    statusViewAlbumWhenHaveData(false);
    statusViewImageWhenHaveData(false);

    // The view model is scoped to this activity, so the history queries below come from the same
    // instance.
    mMyAndroidViewModel = ViewModelProviders.of(this).get(MyAndroidViewModel.class);
    mMyAndroidViewModel.mapDataTagStringSQLiteAndServer();
  }

  @Override
  protected void resumeActivity() {
    // If premium was bought while the user was away (for example in PremiumActivity), the ads
    // are torn down here instead of resumed.
    if (!BillingController.getInstance(mContext).isPremium()) {
      if (adView != null) {
        adView.resume();
      }

      if (mRewardedVideoAd != null) {
        mRewardedVideoAd.resume(mContext);
      }
    } else {
      if (adView != null) {
        adView.destroy();
        adView.setVisibility(View.GONE);
      }

      if (mRewardedVideoAd != null) {
        mRewardedVideoAd.destroy(mContext);
      }
    }
  }

  @Override
  protected void pauseActivity() {
    // Hides an open keyboard when the screen leaves the foreground.
    if (mIsKeyboardVisible) {
      CommonUtils.hideSoftKeyboard(this);
    }

    // Same premium split as resumeActivity: non-premium ads are paused, and for premium users they
    // are destroyed and the banner hidden.
    if (!BillingController.getInstance(mContext).isPremium()) {
      if (adView != null) {
        adView.pause();
      }

      if (mRewardedVideoAd != null) {
        mRewardedVideoAd.pause(mContext);
      }
    } else {
      if (adView != null) {
        adView.destroy();
        adView.setVisibility(View.GONE);
      }

      if (mRewardedVideoAd != null) {
        mRewardedVideoAd.destroy(mContext);
      }
    }
  }

  @Override
  protected void stopActivity() {

  }

  @Override
  protected void destroyActivity() {
    // Clean view model
    mMyAndroidViewModel = null;
    // Clean Resource
    // History search
    if (mHistorySearchAdapter != null) {
      // Adapters are cleaned and nulled first; search callbacks that arrive later check for null
      // and skip filling.
      mHistorySearchAdapter.cleanupResources();
      mHistorySearchAdapter = null;
    }

    // Album Search
    if (mAlbumSearchAdapter != null) {
      mAlbumSearchAdapter.cleanupResources();
      mAlbumSearchAdapter = null;
    }

    // Image Search
    if (mImageV1Adapter != null) {
      mImageV1Adapter.cleanupResources();
      mImageV1Adapter = null;
    }

    // Clean view
    // Image Search
    if (rvImageSearch != null) {
      // Detaching layout managers and adapters removes the list views' references to them before
      // the layouts are emptied.
      rvImageSearch.setLayoutManager(null);
      rvImageSearch.setAdapter(null);
    }

    // Album Search
    if (rvAlbumSearch != null) {
      rvAlbumSearch.setAdapter(null);
      rvAlbumSearch.setLayoutManager(null);
    }

    // History Search
    if (rvHistorySearch != null) {
      rvHistorySearch.setLayoutManager(null);
      rvHistorySearch.setAdapter(null);
    }

    if (pbLoadingSearch != null) {
      pbLoadingSearch.clearAnimation();
    }

    if (clContentSearch != null) {
      clContentSearch.removeAllViews();
    }

    if (clParentSearch != null) {
      clParentSearch.removeAllViews();
    }

    // Ads are destroyed here whatever the premium state.
    if (adView != null) {
      adView.destroy();
    }

    if (mRewardedVideoAd != null) {
      mRewardedVideoAd.destroy(this);
    }
  }

  @OnClick(R.id.ivBackSearch)
  protected void onBackSearchClicked() {
    finish();
  }

  @OnClick(R.id.ivRemoveTextSearch)
  protected void onRemoveTextSearchClicked() {
    // Clearing the text fires the text watcher, which shows history again; focus and the keyboard
    // let the user type a new keyword at once.
    if (etSearch != null && etSearch.getText() != null) {
      etSearch.setText("");
      etSearch.requestFocus();
    }

    if (!mIsKeyboardVisible) {
      CommonUtils.showSoftKeyboard(this);
    }
  }

  private void updateHistorySearchAdapter(String keyword) {
    // Each call observes a new LiveData bound to this activity's lifecycle, in place of the last.
    if (mMyAndroidViewModel != null) {
      CommonUtils.showLogDebug("getListTagStringWithKeywordLimitLiveData" + mIsKeyboardVisible);
      if (mHistoryLiveData != null) {
        // Observers of the previous keyword's query are removed so only the latest keyword's
        // results reach the adapter.
        mHistoryLiveData.removeObservers(this);
      }
      mHistoryLiveData = mMyAndroidViewModel.getListSearchLimitWithKeywordLiveData(keyword);
      mHistoryLiveData
          .observe(this, tagTextModels -> {
            // Because the flag is read at delivery time, results for a keyword that arrive after a
            // search has started hide the list instead of showing it.
            if (mIsShowHistorySearch) {
              if (tagTextModels != null) {
                if (mHistorySearchAdapter != null) {
                  // The keyword captured for this query is passed along with the matching entries.
                  mHistorySearchAdapter.fillData(tagTextModels, keyword);
                }

                // An empty result hides the list even while history display is on, as does a null
                // result.
                updateViewHistorySearch(tagTextModels.size() > 0);
              } else {
                updateViewHistorySearch(false);
              }
            } else {
              // The flag is false here, so this hides the history list.
              updateViewHistorySearch(mIsShowHistorySearch);
            }
          });
    }
  }

  public void openDetailActivity(String id) {
    Intent mIntent = new Intent(this, DetailImageActivity.class);
    mIntent.putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, id);
    startActivity(mIntent);
  }

  public void openAlbumActivity(String id, String title) {
    // An invalid album id opens nothing.
    if (CommonUtils.isStringDataValid(id)) {
      CommonUtils.showLogDebug("Open id:" + id);
      Intent intent = new Intent(this, DetailAlbumActivity.class);
      intent.putExtra(DetailAlbumActivity.KEY_STR_ID_ALBUM, id);
      intent.putExtra(DetailAlbumActivity.KEY_STR_TITLE_ALBUM, title);
      startActivity(intent);
    }
  }

  private void callSearchWithText(String text) {
    boolean isPremium = BillingController.getInstance(mContext).isPremium();
    if (!isPremium) {
      // The count is incremented and saved before the limit check, so blocked attempts keep
      // raising it until a rewarded video closes and resets it to 0.
      int countRewardAds = LocalStorage.getShareInstance().getCountRewardVideo() + 1;
      LocalStorage.getShareInstance().saveCountRewardVideo(countRewardAds);
      if (countRewardAds > VALUE_COUNT_ADS_REWARDS) {
        performConfirmRewardAdToContinue();
        return;
      }
    }

    // The loader shows and both sections hide until the response says which ones have data.
    if (pbLoadingSearch != null) {
      pbLoadingSearch.setVisibility(View.VISIBLE);
    }
    // Image
    statusViewImageWhenHaveData(false);
    // Album
    statusViewAlbumWhenHaveData(false);
    DataServices.getDataTagSearchToServer(
        text,
        new IResultListener<TagSearchModel>() {
          @Override
          public void onSuccess(TagSearchModel object) {
            boolean isHaveData = false;
            // A section is shown only when its list is non-empty and its adapter still exists; a
            // section with no results stays hidden from the reset above.
            if (object.getAlbumSearchModelList() != null && object.getAlbumSearchModelList().size() > 0) {
              if (mAlbumSearchAdapter != null) {
                mAlbumSearchAdapter.fillData(object.getAlbumSearchModelList());
                statusViewAlbumWhenHaveData(true);
                isHaveData = true;
              }
            }

            // Image
            if (object.getImageSearchModelList() != null && object.getImageSearchModelList().size() > 0) {
              if (mImageV1Adapter != null) {
                mImageV1Adapter.fillData(object.getImageSearchModelList());
                statusViewImageWhenHaveData(true);
                isHaveData = true;
              }
            }

            // Save data to sqlite
            if (isHaveData && mMyAndroidViewModel != null) {
              TagTextModel tagTextModel = new TagTextModel();
              tagTextModel.setTag(text);
              tagTextModel.setTimeStamp(new Date().getTime());
              mMyAndroidViewModel.saveTagTextModel(tagTextModel);
            }

            if (pbLoadingSearch != null) {
              pbLoadingSearch.setVisibility(View.INVISIBLE);
            }

            // The banner loads after every successful response, including one with no results; for
            // premium users the method returns at once.
            performLoadBannerAd();
          }

          @Override
          public void onFail(String message) {
            // Image
            if (mImageV1Adapter != null) {
              // On failure both adapters are emptied so results of an earlier keyword are not left
              // behind the hidden sections.
              mImageV1Adapter.fillData(new ArrayList<>());
            }

            // Album
            if (mAlbumSearchAdapter != null) {
              mAlbumSearchAdapter.fillData(new ArrayList<>());
            }

            if (pbLoadingSearch != null) {
              pbLoadingSearch.setVisibility(View.INVISIBLE);
            }

            statusViewImageWhenHaveData(false);
            // Album
            statusViewAlbumWhenHaveData(false);

          }
        },
        isPremium ? 1 : 0
    );

  }

  private void updateViewHistorySearch(boolean isVisible) {
    if (rvHistorySearch != null) {
      rvHistorySearch.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
  }

  private void statusViewAlbumWhenHaveData(boolean status) {
    if (tvTitleAlbumSearch != null) {
      tvTitleAlbumSearch.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
    }

    if (rvAlbumSearch != null) {
      rvAlbumSearch.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
    }
  }

  private void statusViewImageWhenHaveData(boolean status) {
    if (tvTitleImageSearch != null) {
      tvTitleImageSearch.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
    }

    if (rvImageSearch != null) {
      rvImageSearch.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * Method will confirm if want to watch ads if don't remove
   */
  private void performConfirmRewardAdToContinue() {
    CharSequence[] items = {
        getResources().getString(R.string.ads_watch_video_for_search),
        getResources().getString(R.string.ads_remove_ads)
    };

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getResources().getString(R.string.ads_watch_video_for_search_title));
    builder.setItems(items, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int item) {
        // Index 0 is the watch-video entry and any other index opens the premium screen.
        if (item == 0) {
          // If the rewarded video is not loaded yet, nothing is shown and the count stays past the
          // limit, so the next search prompts again.
          if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
          }
        } else {
          performLoadInAppPurchase();
        }
      }
    });
    // The cancel button only closes the dialog; no search runs.
    builder.setPositiveButton(
        getResources().getString(R.string.ads_cancel_title_button),
        null);
    builder.create().show();
  }

  private void performLoadInAppPurchase() {
    startActivity(new Intent(this, PremiumActivity.class));
  }

  @UiThread
  private void performLoadBannerAd() {
    // Premium users get no banner request.
    if (BillingController.getInstance(mContext).isPremium()) {
      return;
    }

    // The request is non-personalized exactly when the stored consent status is NON_PERSONALIZED.
    final AdRequest.Builder builder = AdSettings.makeBuilder(
        ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED);
    final AdRequest adRequest = builder.build();
    if (adView != null) {
      adView.setAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
          CommonUtils.showLogDebug("Admob error: " + errorCode);

          if (adView != null) {
            // A failed banner load hides the banner view instead of leaving an empty space.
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
  }

  private void performLoadRewardedAd() {
    // For premium users no rewarded video is requested, so mRewardedVideoAd stays as it was.
    if (BillingController.getInstance(mContext).isPremium()) {
      return;
    }

    final AdRequest.Builder builder = AdSettings.makeBuilder(
        ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED);
    final AdRequest adRequest = builder.build();

    // The rewarded instance is fetched again and its listener replaced on each call, including the
    // reload after a video closes.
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
        // The count resets on close independently of onRewarded, which only shows a toast;
        // resetting before the search means that search counts as 1 and runs.
        LocalStorage.getShareInstance().saveCountRewardVideo(0);
        // reload
        callSearchWithText(mStrTextInput);
        // Loads the next video so the watch option can show a video the next time the limit is
        // reached.
        performLoadRewardedAd();
      }

      @Override
      public void onRewarded(RewardItem rewardItem) {
        String title = getResources()
            .getString(R.string.ads_watch_video_search_success);
        Toast.makeText(SearchActivity.this,
            title,
            Toast.LENGTH_LONG).show();
      }

      @Override
      public void onRewardedVideoAdLeftApplication() {
      }

      @Override
      public void onRewardedVideoAdFailedToLoad(int errorCode) {
      }

      @Override
      public void onRewardedVideoCompleted() {
      }
    });
    String ADMOB_REWARDED_UNIT_ID = MyApplication.getInstance().getString(R.string.admob_rewarded_unit_id);
    // The ad unit id comes from a string resource, and the request carries the same consent-based
    // setting as the banner.
    mRewardedVideoAd.loadAd(ADMOB_REWARDED_UNIT_ID, adRequest);
  }
}
