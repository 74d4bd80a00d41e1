/*
 * Asks the container's pubController to load the main interstitial, under a fixed key, for the
 * given activity.
 */
package pt.soldatro.soldatro.root

import androidx.fragment.app.FragmentActivity
import pt.soldatro.core.backend.container.Container

internal suspend fun RootFragment.loadInterstitialAds(activity: FragmentActivity) {
    val logger = Container.logger.pubController
    logger.loadInterstitial("PubController_MAIN_INTERSTITIAL", activity)
}
