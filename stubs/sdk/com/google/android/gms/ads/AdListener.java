// Stand-in for Google Mobile Ads (play-services-ads is not served here): what a banner tells of its ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
