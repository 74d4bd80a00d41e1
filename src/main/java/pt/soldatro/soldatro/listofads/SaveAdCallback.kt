/*
 * Handles the network result of saving an ad from the ads list. On success it updates the ad's
 * favorite state in the fragment's view model, shows a confirmation snack, adds the ad to the
 * saved-ads manager and refreshes the list on the UI thread; on failure it only shows an error
 * snack.
 */
package pt.soldatro.soldatro.listofads

import app.network2.ResponseListener
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.models.AdType
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.models.submodels.SavedAd
import pt.soldatro.legacy.utils.Snacks

/**
 * Response listener used when saving an ad.
 */
class SaveAdCallback internal constructor(
    private val adType: AdType,
    private val fragment: ListOfAdsFragment,
    private val position: Int?
) : ResponseListener<SavedAdsApiModel>() {
    override fun onResponse(model: SavedAdsApiModel?) {
        // A null body ends handling silently, with no favorite update, message or list refresh.
        model ?: return
        adType.adId?.let { fragment.favoriteViewModel.updateFavorite(it) }
        fragment.activity?.let { Snacks.show(it, R.string.message_ad_saved, 2) }
        val savedAd = SavedAd(model.ad, model.comment, model.saved_ad_id)
        // Prepended, so the new saved ad goes to the front of the manager's list; skipped when the
        // fragment has no manager.
        fragment.savedAdsManager?.prependSavedAd(savedAd)
        // Refresh only the saved item when its position is known, otherwise the whole list
        position?.let { index ->
            fragment.activity?.runOnUiThread { notifyItemAt(fragment, index) }
        } ?: fragment.activity?.runOnUiThread { notifyAllItems(fragment) }
    }

    override fun onErrorResponse(e: VolleyError?) {
        fragment.activity?.let { Snacks.show(it, R.string.message_error_ad_not_saved, 1) }
    }

    companion object {
        private fun notifyItemAt(fragment: ListOfAdsFragment, index: Int) {
            fragment.binding.recyclerView.adapter?.notifyItemChanged(index)
        }

        private fun notifyAllItems(fragment: ListOfAdsFragment) {
            fragment.binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
