package anime.wallpapers.besthd.billingmodule.skulist.row;

import anime.wallpapers.besthd.billingmodule.billing.BillingProvider;
import anime.wallpapers.besthd.billingmodule.skulist.row.delegate.PremiumLifeTimeDelegate;
import anime.wallpapers.besthd.billingmodule.skulist.row.delegate.PremiumMonthlyOneDelegate;
import anime.wallpapers.besthd.billingmodule.skulist.row.delegate.PremiumMonthlySixDelegate;
import anime.wallpapers.besthd.billingmodule.skulist.row.delegate.PremiumMonthlyThreeDelegate;
import anime.wallpapers.besthd.billingmodule.skulist.row.delegate.PremiumWeeklyDelegate;
import anime.wallpapers.besthd.billingmodule.skulist.row.delegate.PremiumYearlyDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates a map of SKU ids and {@link UiManagingDelegate}s
 * <p>
 * Row ui calls are forwarded from here to the delegate of the row's SKU
 */
public class UiDelegatesFactory {

    /**
     * The map of SKU ids to their ui delegates
     */
    private final Map<String, UiManagingDelegate> uiDelegates = new HashMap<>();

    /**
     * Creates a map of SKU ids and {@link UiManagingDelegate}s
     *
     * @param mBillingProvider Billing provider
     */
    public UiDelegatesFactory(BillingProvider mBillingProvider) {

        // SKUs
        uiDelegates.put(PremiumLifeTimeDelegate.SKU_ID, new PremiumLifeTimeDelegate(mBillingProvider));
        // Each key is the delegate's own SKU_ID. A repeated id would replace the earlier delegate
        // in the map, so the ids must stay distinct.
        uiDelegates.put(PremiumWeeklyDelegate.SKU_ID, new PremiumWeeklyDelegate(mBillingProvider));
        uiDelegates.put(PremiumMonthlyOneDelegate.SKU_ID, new PremiumMonthlyOneDelegate(mBillingProvider));
        uiDelegates.put(PremiumMonthlyThreeDelegate.SKU_ID, new PremiumMonthlyThreeDelegate(mBillingProvider));
        uiDelegates.put(PremiumMonthlySixDelegate.SKU_ID, new PremiumMonthlySixDelegate(mBillingProvider));
        uiDelegates.put(PremiumYearlyDelegate.SKU_ID, new PremiumYearlyDelegate(mBillingProvider));
    }

    /**
     * Returns the SKU ids whose delegate has the given type
     *
     * @param type SKU type
     * @return the sku id list for the type
     */
    public final List<String> getSkuList(final String type) {

        // Map iteration order is not fixed, so callers get the ids in no set order. A type that no
        // delegate reports gives an empty list.
        final List<String> filteredList = new ArrayList<>();

        // Iterate over all the values in the map
        for (final String sku : uiDelegates.keySet()) {
            // The delegates here report exactly "inapp" or "subs", so the type must use the same
            // string to match.
            if (uiDelegates.get(sku).getType().equals(type)) {
                // Only add those which matches the type
                filteredList.add(sku);
            }

        }
        return filteredList;
    }

    /**
     * Calls onBindViewHolder from the coresponding ui manager
     *
     * @param data      Data for the row
     * @param rowHolder Holder for the row
     */
    public void onBindViewHolder(SkuRowData data, RowViewHolder rowHolder) {
        // The row's SKU must be a key in the map. For any other id, get returns null and this call
        // throws a NullPointerException.
        uiDelegates.get(data.getSku()).onBindViewHolder(data, rowHolder);
    }

    /**
     * Calls onButtonClicked from the coresponding ui manager
     *
     * @param data Data for the row
     */
    public void onButtonClicked(SkuRowData data) {
        // Same rule as for binding: a SKU that was never registered makes this call throw.
        uiDelegates.get(data.getSku()).onButtonClicked(data);
    }
}
