package app.ads.provider;

/**
 * The app's ad network setup; DefaultAdsConfig lists the networks.
 */
public interface AdsConfig {
}
