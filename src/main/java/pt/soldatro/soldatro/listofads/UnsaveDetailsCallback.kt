/*
 * Handles the result of removing a saved ad identified by its details model, as started from the
 * unsave confirmation. Success updates the favorite state by the nested ad id and shows a
 * confirmation snack on the UI thread; failure shows an error snack there. Unlike the list
 * callbacks, no list row is refreshed.
 */
package pt.soldatro.soldatro.listofads

import androidx.fragment.app.FragmentActivity
import app.network2.ResponseListener
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.utils.Snacks

/**
 * Callback invoked after removing the ad of [details] from the saved list.
 */
class UnsaveDetailsCallback internal constructor(
    private val details: AdDetailsApiModel,
    private val fragment: ListOfAdsFragment
) : ResponseListener<SavedAdsApiModel>() {
    override fun onResponse(model: SavedAdsApiModel?) {
        // Skipped when the details carry no ad or the ad has no id.
        details.ad?.adId?.let { fragment.favoriteViewModel.updateFavorite(it) }
        fragment.activity?.let { activity ->
            activity.runOnUiThread { showUnsaveSuccess(activity) }
        }
    }

    override fun onErrorResponse(e: VolleyError?) {
        fragment.activity?.let { activity ->
            activity.runOnUiThread { showUnsaveFailure(activity) }
        }
    }

    companion object {
        private fun showUnsaveFailure(activity: FragmentActivity) {
            Snacks.show(activity, R.string.message_error_ad_not_unsaved, 1)
        }

        private fun showUnsaveSuccess(activity: FragmentActivity) {
            Snacks.show(activity, R.string.message_ad_unsaved, 2)
        }
    }
}
