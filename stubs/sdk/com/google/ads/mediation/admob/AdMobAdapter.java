// Stand-in for Google Mobile Ads' AdMob adapter (not served here): the key under which an ad
// request carries the AdMob network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
