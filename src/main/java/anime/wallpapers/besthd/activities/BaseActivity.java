package anime.wallpapers.besthd.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;

import anime.wallpapers.besthd.utils.CommonUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Create base abstract class all of activity
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder mUnBinder = null;
    private FirebaseAnalytics mFireBaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate, or the window keeps the manifest theme.
        setTheme(getStyleTheme());
        super.onCreate(savedInstanceState);

        // Analytics is ready from here on, so initUi and loadData can log.
        mFireBaseAnalytics = FirebaseAnalytics.getInstance(this);
        boolean hasLayout = false;
        // A layout id of 0 means no content view, no binding, no initUi and no loadData.
        if (getLayoutId() != 0) {
            hasLayout = true;
            CommonUtils.showLogDebug("Activity "+getClass().getSimpleName());
            // create UI ui view
            setContentView(getLayoutId());
            // bind view use ButterKnife
            mUnBinder = ButterKnife.bind(this);
            // init ui
            initUi(savedInstanceState);
        }

        if (hasLayout) {
            loadData(savedInstanceState);
        }
    }

    /**
     * resume activity
     */
    @Override
    protected void onResume() {
        // Each subclass hook runs before the matching super call. The same order holds for start,
        // stop, pause and destroy.
        resumeActivity();
        super.onResume();
    }

    @Override
    protected void onStart() {
        startActivity();
        super.onStart();
    }

    @Override
    protected void onStop() {
        stopActivity();
        super.onStop();
    }

    /**
     * pause activity
     */
    @Override
    protected void onPause() {
        pauseActivity();
        super.onPause();
    }

    /**
     * on destroy activity
     */
    @Override
    protected void onDestroy() {
        // Runs while views are still bound, so subclasses can release them. Unbinding afterwards
        // sets the bound fields to null.
        destroyActivity();
        // unbind view
        if (mUnBinder != null) {
            mUnBinder.unbind();
            // Cleared so a repeated onDestroy cannot unbind twice, which would throw.
            mUnBinder = null;
        }
        super.onDestroy();
    }

    /**
     * on save instance state
     *
     * @param outState bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The subclass writes to outState before super saves view state.
        onSaveInstanceStateActivity(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * on restore instance state
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        onRestoreInstanceStateActivity(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * init ui
     */
    protected abstract void initUi(Bundle savedInstanceState);

    /**
     * load data
     */
    protected abstract void loadData(Bundle savedInstanceState);

    /**
     * get id layout for get R.layout.id
     *
     * @return int
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @StyleRes
    protected abstract int getStyleTheme();

    /**
     * on saved instance state activity
     *
     * @param outState bundle
     */
    protected abstract void onSaveInstanceStateActivity(Bundle outState);

    /**
     * on restore instance state activity
     *
     * @param savedInstanceState bundle
     */
    protected abstract void onRestoreInstanceStateActivity(Bundle savedInstanceState);

    /**
     * resume activity
     */
    protected abstract void resumeActivity();

    /**
     * pause activity
     */
    protected abstract void pauseActivity();

    /**
     * start activity
     */
    protected abstract void startActivity();

    /**
     * stop activity
     */
    protected abstract void stopActivity();

    /**
     * destroy activity
     */
    protected abstract void destroyActivity();

    /**
     * Strings that CommonUtils.isStringDataValid rejects are ignored. One string fills every
     * parameter, is logged as two events and becomes the screen name and class.
     */
    protected void putFireBaseAnalytics(String Str){
        if (!CommonUtils.isStringDataValid(Str))return;
        if (mFireBaseAnalytics!=null){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, Str);
            bundle.putString(FirebaseAnalytics.Param.CONTENT, Str);
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, Str);
            bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, Str);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Str);
            mFireBaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            mFireBaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
            mFireBaseAnalytics.setCurrentScreen(this, Str, Str);
        }

    }
}
