/*
 * Suspends while the app tracker shows the main interstitial over the given activity.
 */
package pt.soldatro.soldatro.root

import android.app.Activity
import app.services2.AppServices

suspend fun showMainInterstitial(activity: Activity) {
    AppServices.controllers.tracker.showInterstitial("PubController_MAIN_INTERSTITIAL", activity)
}
