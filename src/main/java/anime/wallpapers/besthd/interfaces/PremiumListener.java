/*
 * Callback that starts a one-time or a subscription purchase for an SKU id.
 */
package anime.wallpapers.besthd.interfaces;

public interface PremiumListener {

    void performPurchaseWithSku(String skuId);

    void performSubscriptionPurchaseWithSku(String skuId);

}
