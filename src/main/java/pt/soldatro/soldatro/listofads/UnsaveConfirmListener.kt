package pt.soldatro.soldatro.listofads

import app.dialog.QuestionDialogFragment
import pt.soldatro.legacy.models.AdDetailsApiModel

/**
 * Confirmation listener that removes the ad of [model] from the saved list.
 */
class UnsaveConfirmListener internal constructor(
    private val fragment: ListOfAdsFragment,
    private val model: AdDetailsApiModel
) : QuestionDialogFragment.QuestionCallback {
    override fun onYes() {
        // Skipped entirely when there is no saved-ads manager; the callback then never runs.
        fragment.savedAdsManager?.removeSavedAd(model.ad?.adPublicId, UnsaveDetailsCallback(model, fragment))
    }

    /**
     * Declining changes nothing.
     */
    override fun onNo() {
        // no-op
    }
}
