/*
 * Shows the interstitial on the host activity; when the fragment is detached, nothing is shown.
 */
package pt.soldatro.soldatro.root

import com.google.android.gms.ads.interstitial.InterstitialAd

internal fun RootFragment.showInterstitialAd(interstitialAd: InterstitialAd) {
    activity?.let { interstitialAd.show(it) }
}
