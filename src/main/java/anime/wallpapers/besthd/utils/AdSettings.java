package anime.wallpapers.besthd.utils;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Builds ad requests that follow the user's consent.
 */
public class AdSettings {

    /**
     * With nonPersonalized the request carries "npa" = "1", which asks AdMob for ads that are not
     * based on the user's data.
     */
    public static AdRequest.Builder makeBuilder(boolean nonPersonalized) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder;
    }
}
