/*
 * Drives the row for the one-time lifetime product. Binding labels the button as owned or buy from
 * the billing provider's lifetime flag. A click either shows the already-purchased toast or falls
 * back to the base delegate's click handling.
 */
package anime.wallpapers.besthd.billingmodule.skulist.row.delegate;

import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.billingmodule.billing.BillingProvider;
import anime.wallpapers.besthd.billingmodule.skulist.row.RowViewHolder;
import anime.wallpapers.besthd.billingmodule.skulist.row.SkuRowData;
import anime.wallpapers.besthd.billingmodule.skulist.row.UiManagingDelegate;

public class PremiumLifeTimeDelegate extends UiManagingDelegate {

    public static final String SKU_ID = "anime_product_lifetime1";

    public PremiumLifeTimeDelegate(final BillingProvider mBillingProvider) {
        super(mBillingProvider);
    }

    @Override
    public void onBindViewHolder(SkuRowData data, RowViewHolder rowHolder) {

        super.onBindViewHolder(data, rowHolder);

        final int buttonTextId;

        if (mBillingProvider.isPremiumLifeTimePurchased()) {
            buttonTextId = R.string.button_own;

        } else {
            buttonTextId = R.string.button_buy;
        }

        rowHolder.button.setText(buttonTextId);
        rowHolder.skuIcon.setImageResource(R.drawable.baseline_grade_black_36);
    }

    @Override
    public void onButtonClicked(SkuRowData data) {

        // A null row skips the owned check and is handed to the base handler unchanged.
        if (data != null && mBillingProvider.isPremiumLifeTimePurchased()) {
            showAlreadyPurchasedToast();
        } else {
            super.onButtonClicked(data);
        }
    }

    @Override
    public String getType() {
        // "inapp" puts this SKU in the factory's in-app list rather than its subscription list.
        return "inapp";
    }

}
