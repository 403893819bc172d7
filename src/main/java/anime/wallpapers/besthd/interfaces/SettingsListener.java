/*
 * Callback for settings actions, each a no-argument request to open a screen or change privacy
 * consent.
 */
package anime.wallpapers.besthd.interfaces;

public interface SettingsListener {

    void performOpenPremiumUI();

    void performOpenPrivacyPolicy();

    void performOpenTermsOfService();

    void performOpenRateApp();

    void performChangeMyPrivacyConsent();
}
