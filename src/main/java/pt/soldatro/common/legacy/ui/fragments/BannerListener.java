/*
 * Callback for preloading a banner given its key and value.
 */
package pt.soldatro.common.legacy.ui.fragments;

public interface BannerListener {

    void preloadBanner(String bannerKey, final String bannerValue);

}
