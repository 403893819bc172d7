// Stand-in for the Consent SDK's form (not served here): a plain dialog that lists the options it
// was built with and reports the one the user picks.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private final Builder mBuilder;

    private ConsentForm(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Posts onConsentFormLoaded without loading anything, while the SDK first loads its form.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mBuilder.mListener != null) mBuilder.mListener.onConsentFormLoaded();
        });
    }

    /**
     * The SDK shows its own web form; this stub shows an AlertDialog titled "Ads" with one item
     * per enabled option, and reports ad-free as UNKNOWN with the ad-free flag set.
     */
    public void show() {
        List<String> labels = new ArrayList<>();
        List<ConsentStatus> choices = new ArrayList<>();
        if (mBuilder.mPersonalized) {
            labels.add("Yes, show me personalized ads");
            choices.add(ConsentStatus.PERSONALIZED);
        }
        if (mBuilder.mNonPersonalized) {
            labels.add("No, show me ads that are less relevant");
            choices.add(ConsentStatus.NON_PERSONALIZED);
        }
        if (mBuilder.mAdFree) {
            labels.add("Pay for the ad-free version");
            choices.add(null);
        }
        new AlertDialog.Builder(mBuilder.mContext)
                .setTitle(mBuilder.mPrivacyUrl == null ? "Ads" : "Ads (" + mBuilder.mPrivacyUrl + ")")
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    ConsentStatus status = choices.get(which);
                    if (mBuilder.mListener != null) {
                        mBuilder.mListener.onConsentFormClosed(
                                status == null ? ConsentStatus.UNKNOWN : status, status == null);
                    }
                })
                .show();
        if (mBuilder.mListener != null) mBuilder.mListener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context mContext;
        private final URL mPrivacyUrl;
        private ConsentFormListener mListener;
        private boolean mPersonalized;
        private boolean mNonPersonalized;
        private boolean mAdFree;

        public Builder(Context context, URL privacyUrl) {
            mContext = context;
            mPrivacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            mListener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            mPersonalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            mNonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            mAdFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
