/*
 * Runs the ad consent flow before any ad is requested. updateConsentInfo asks the consent SDK for
 * the stored status under the app's publisher ID. If the status is unknown and the user is in or
 * may be in the EEA, a consent form is loaded and shown. In every other case, and when the form
 * closes without the ad-free choice, performLoadAd initializes Mobile Ads and hands a built
 * AdRequest to the registered listener. Picking ad-free opens PremiumActivity instead. The
 * singleton keeps the activity in mContext and the latest form in mConsentForm, and the form
 * callbacks use both.
 */
package anime.wallpapers.besthd.billingmodule.billing.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.util.Log;
import android.view.WindowManager;

import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.activities.PremiumActivity;
import anime.wallpapers.besthd.utils.AdSettings;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;

public class AdController {

    /**
     * Used for resources, form building and starting activities; getInstance swaps it, so it
     * always points at the activity from the most recent call.
     */
    Activity mContext;
    /**
     * The callbacks read this field rather than a local, so they act on whichever form was built
     * last.
     */
    ConsentForm mConsentForm;
    /**
     * Stays null until setListener is called; with no listener, performLoadAd still initializes
     * Mobile Ads but builds no request.
     */
    private AdControllerListener mListener;
    private static AdController mAdController;

    /**
     * Only one instance is ever built; each call hands it the activity passed, so forms and screens
     * open on the current activity.
     */
    public static AdController getInstance(Activity activity){
        if(mAdController==null){
            mAdController = new AdController(activity);
        }
        mAdController.mContext = activity;
        return mAdController;
    }

    AdController(Activity activity){
        mContext = activity;
    }

    public void setListener(AdControllerListener listener){
        mListener = listener;
    }

    /**
     * The result arrives asynchronously in the listener below, so no ad or form exists yet when
     * this method returns.
     */
    @UiThread
    public void updateConsentInfo(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(mContext);
        // The update call takes an array of publisher IDs; here it holds a single one, read from
        // resources.
        String[] publisherIds = { mContext.getResources().getString(R.string.admob_pub_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // UNKNOWN inside or possibly inside the EEA shows the form, and UNKNOWN elsewhere
                // loads an ad. A stored PERSONALIZED or NON_PERSONALIZED status skips the form and
                // reuses that choice.
                if(consentStatus == ConsentStatus.UNKNOWN){
                    boolean isEea = checkIfLocationInEea();
                    if(isEea){
                        requestConsentForm();
                    }else {
                        performLoadAd();
                    }
                }else{
                    performLoadAd();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {

            }
        });
    }

    /**
     * The SDK answers true also when location cannot be determined, so such users are sent to the
     * consent form.
     */
    public boolean checkIfLocationInEea(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(mContext);
        return consentInformation.isRequestLocationInEeaOrUnknown();
    }

    /**
     * The form offers personalized, non-personalized and ad-free choices; load() only starts
     * fetching, and showing happens in onConsentFormLoaded.
     */
    private void requestConsentForm() {
        URL privacyUrl=null;
        try {
            privacyUrl = new URL(mContext.getResources().getString(R.string.privacy_policy_link));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        mConsentForm = new ConsentForm.Builder(mContext, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        try {
                            mConsentForm.show();
                        }catch (WindowManager.BadTokenException e){
                            // Retry once the window is ready
                            new Handler().post(() -> mConsentForm.show());
                        }
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.d("","");
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // The ad-free path leaves the stored consent status untouched and loads no
                        // ad.
                        if(userPrefersAdFree){
                            performLoadInAppPurchase();
                        }else {
                            ConsentInformation consentInformation = ConsentInformation.getInstance(mContext);
                            // The status must be stored before performLoadAd, because that method
                            // reads it back to choose non-personalized requests.
                            consentInformation.setConsentStatus(consentStatus);
                            performLoadAd();
                        }
                    }

                    @Override
                    public void onConsentFormError(String s) {
                        Log.d("","");
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        // Nothing appears until this load finishes and onConsentFormLoaded fires.
        mConsentForm.load();
    }

    /**
     * Same form and close handling as requestConsentForm, but built on the given context and
     * without the ad-free option.
     */
    public void requestConsentFormWithoutBilling(Context context) {
        URL privacyUrl=null;
        try {
            privacyUrl = new URL(mContext.getResources().getString(R.string.privacy_policy_link));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        mConsentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        mConsentForm.show();
                        Log.d("","");
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.d("","");
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        if(userPrefersAdFree){
                            performLoadInAppPurchase();
                        }else {
                            ConsentInformation consentInformation = ConsentInformation.getInstance(mContext);
                            consentInformation.setConsentStatus(consentStatus);
                            performLoadAd();
                        }
                    }

                    @Override
                    public void onConsentFormError(String s) {
                        Log.d("","");
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        mConsentForm.load();
    }

    /**
     * Runs on every performLoadAd call, using the app ID from resources.
     */
    public void initMobileAds(){
        MobileAds.initialize(
                mContext,
                mContext.getResources().getString(R.string.admob_app_id));
    }

    final void performLoadAd(){
        initMobileAds();
        if(mListener!=null){
            ConsentInformation consentInformation = ConsentInformation.getInstance(mContext);
            // The boolean passed is true only when the stored status is NON_PERSONALIZED. For
            // example, PERSONALIZED or UNKNOWN gives false.
            AdRequest.Builder builder = AdSettings.makeBuilder(consentInformation.getConsentStatus()
                    == ConsentStatus.NON_PERSONALIZED);
            AdRequest adRequest = builder.build();
            mListener.performLoadAd(adRequest);
        }
    }

    /**
     * Started from the held activity, so it opens over whatever activity last called getInstance.
     */
    final void performLoadInAppPurchase(){
        Intent intent = new Intent(mContext,PremiumActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Implemented by the screen that shows ads, which receives a request already built from the
     * consent status.
     */
    public interface AdControllerListener{
        void performLoadAd(AdRequest request);

    }
}
