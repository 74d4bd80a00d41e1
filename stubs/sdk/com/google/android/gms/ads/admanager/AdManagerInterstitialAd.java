// Stand-in for Google Mobile Ads (play-services-ads is not served here): an Ad Manager interstitial; a load never fills.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AdManagerInterstitialAd extends InterstitialAd {
    /** Logs the request and answers on the main thread, as the SDK does: the callback gets a LoadAdError, as no ad fills it. */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        Log.i("Ads", "interstitial request " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill(adUnitId)));
    }
}
