/*
 * Drives the list row for the subscription registered under "anime_product1", one of five
 * subscription rows that each check the other four. Binding labels the button from the billing
 * provider's subscription and lifetime flags. A click either shows a premium toast or starts a
 * purchase through the billing manager, passing at most one other active subscription as the SKU
 * to replace. getType puts it in the factory's "subs" list.
 */
package anime.wallpapers.besthd.billingmodule.skulist.row.delegate;

import anime.wallpapers.besthd.R;
import anime.wallpapers.besthd.billingmodule.billing.BillingProvider;
import anime.wallpapers.besthd.billingmodule.skulist.row.RowViewHolder;
import anime.wallpapers.besthd.billingmodule.skulist.row.SkuRowData;
import anime.wallpapers.besthd.billingmodule.skulist.row.UiManagingDelegate;

import java.util.ArrayList;
import java.util.List;

public class PremiumWeeklyDelegate extends UiManagingDelegate {

    public static final String SKU_ID = "anime_product1";

    public PremiumWeeklyDelegate(final BillingProvider mBillingProvider) {
        super(mBillingProvider);
    }

    @Override
    public void onBindViewHolder(SkuRowData data, RowViewHolder rowHolder) {

        // The base binding runs before this row sets its own button text and icon.
        super.onBindViewHolder(data, rowHolder);

        if (mBillingProvider.isPremiumWeeklySubscribed()) {
            rowHolder.button.setText(R.string.button_own);

        } else {

            // Change is shown only when one of the four longer subscriptions is active and the
            // lifetime product is also owned. For example, monthly three active without lifetime
            // gives buy, and monthly three active with lifetime gives change.
            boolean isChangePurchase =
                    (mBillingProvider.isPremiumMonthly1Subscribed()
                            || mBillingProvider.isPremiumMonthly3Subscribed()
                            || mBillingProvider.isPremiumMonthly6Subscribed()
                            || mBillingProvider.isPremiumYearlySubscribed())
                                    && mBillingProvider.isPremiumLifeTimePurchased();

            final int buttonTextId;
            if (isChangePurchase) {
                buttonTextId = R.string.button_change;
            } else {
                buttonTextId = R.string.button_buy;
            }
            rowHolder.button.setText(buttonTextId);
        }

        rowHolder.skuIcon.setImageResource(R.drawable.baseline_grade_black_36);

    }

    @Override
    public void onButtonClicked(SkuRowData data) {

        // Owning the lifetime product stops every purchase here, whatever subscriptions are
        // active. A null row without lifetime does nothing.
        if (mBillingProvider.isPremiumLifeTimePurchased()) {
            showPremiumPurchasedToast();
        } else if (data != null) {
            final List<String> oldSkus;

            // Checks run in the order one, three, six, yearly, and only the first active one goes
            // into oldSkus. With monthly one and yearly both active, only the monthly one id is
            // passed.
            if (mBillingProvider.isPremiumMonthly1Subscribed()) {
                oldSkus = new ArrayList<>();
                oldSkus.add(PremiumMonthlyOneDelegate.SKU_ID);
                mBillingProvider.getBillingManager().initiatePurchaseFlow(
                        data.getSku(), oldSkus, data.getSkuType());
            } else if (mBillingProvider.isPremiumMonthly3Subscribed()) {
                oldSkus = new ArrayList<>();
                oldSkus.add(PremiumMonthlyThreeDelegate.SKU_ID);
                mBillingProvider.getBillingManager().initiatePurchaseFlow(
                        data.getSku(), oldSkus, data.getSkuType());
            } else if (mBillingProvider.isPremiumMonthly6Subscribed()) {
                oldSkus = new ArrayList<>();
                oldSkus.add(PremiumMonthlySixDelegate.SKU_ID);
                mBillingProvider.getBillingManager().initiatePurchaseFlow(
                        data.getSku(), oldSkus, data.getSkuType());
            } else if (mBillingProvider.isPremiumYearlySubscribed()) {
                oldSkus = new ArrayList<>();
                oldSkus.add(PremiumYearlyDelegate.SKU_ID);
                mBillingProvider.getBillingManager().initiatePurchaseFlow(
                        data.getSku(), oldSkus, data.getSkuType());
            } else {
                // With none of the four checked subscriptions active, the flow starts with no SKU
                // to replace.
                mBillingProvider.getBillingManager().initiatePurchaseFlow(
                        data.getSku(), data.getSkuType());
            }
        }
    }

    @Override
    public String getType() {
        return "subs";
    }
}
