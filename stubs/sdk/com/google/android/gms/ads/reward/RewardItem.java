// Stand-in for Google Mobile Ads' reward (pre-20 API, not served here).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
