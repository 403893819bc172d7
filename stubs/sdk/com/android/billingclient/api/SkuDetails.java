// Stand-in for the Play Billing Library 1.x (not served here): with no store to ask, the details
// of a SKU are read off its id ("premium_yearly" -> "premium yearly") and carry no price.
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;
    private final String mType;

    SkuDetails(String sku, String type) {
        mSku = sku;
        mType = type;
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    public String getDescription() {
        return mSku.replace('_', ' ');
    }

    public String getPrice() {
        return "";
    }
}
