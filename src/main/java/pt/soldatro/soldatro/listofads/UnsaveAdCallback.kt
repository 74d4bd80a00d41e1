/*
 * Handles the network result of removing a saved ad shown at a known list position. Success
 * updates the favorite state for the ad id, then on the UI thread shows a confirmation and redraws
 * only that row; failure shows an error snack on the UI thread.
 */
package pt.soldatro.soldatro.listofads

import androidx.fragment.app.FragmentActivity
import app.network2.ResponseListener
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.models.AdType
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.utils.Snacks

/**
 * Callback invoked when an ad is removed from the saved list.
 */
class UnsaveAdCallback internal constructor(
    private val adType: AdType,
    private val fragment: ListOfAdsFragment,
    private val position: Int
) : ResponseListener<SavedAdsApiModel>() {
    override fun onResponse(model: SavedAdsApiModel?) {
        // Runs before the activity check, so the favorite state is updated even if the fragment is
        // detached.
        adType.adId?.let { fragment.favoriteViewModel.updateFavorite(it) }
        // With no activity, both the snack and the row refresh are skipped.
        fragment.activity?.let { activity ->
            activity.runOnUiThread { showUnsaveSuccess(activity, fragment, position) }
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

        private fun showUnsaveSuccess(activity: FragmentActivity, fragment: ListOfAdsFragment, index: Int) {
            Snacks.show(activity, R.string.message_ad_unsaved, 2)
            fragment.binding.recyclerView.adapter?.notifyItemChanged(index)
        }
    }
}
