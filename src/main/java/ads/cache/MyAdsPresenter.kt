/*
 * Pages through the user's ads in four status buckets (active, pending, inactive, refused). Each
 * bucket keeps its own offset, server total, loading flag and list of ads collected so far.
 * searchAds fetches the next page at the bucket's offset, passes it through the state controller
 * to reconcile and filter it, appends the result, records the total, moves the offset on by 40 and
 * hands the whole collected list to the completion. checkAdState and isSavedSearch use the offsets
 * and totals to decide whether another page should be requested. refresh zeroes the offsets,
 * empties the lists and totals, and clears the controller's pending entries.
 */
package ads.cache

import ads.model.AdStatus
import app.myads.MyAdsDataService
import pt.soldatro.legacy.models.submodels.PrivateAd

class MyAdsPresenter(private val myAdsDataService: MyAdsDataService, private val stateController: PrivateAdListManager) : AdSearchApi {
    /**
     * Offsets used as the skip value for the next fetch; each grows by 40 per successful page,
     * however many ads the page held.
     */
    private var activeCount = 0
    private var pendingCount = 0
    private var inactiveCount = 0
    private var refusedCount = 0

    /**
     * Totals taken from the response's "all" counter; they stay 0 until the first response and
     * after clearResults.
     */
    private var activeTotal = 0
    private var pendingTotal = 0
    private var inactiveTotal = 0
    private var refusedTotal = 0

    /**
     * Set when a fetch for that bucket starts and cleared when its callback finishes, so a second
     * search for the same bucket returns early.
     */
    private var activeLoading = false
    private var pendingLoading = false
    private var inactiveLoading = false
    private var refusedLoading = false

    /**
     * The completion receives these same list objects, so later pages append to a list already
     * handed out until clearResults swaps in new ones.
     */
    private var activeAds: MutableList<PrivateAd> = mutableListOf()
    private var pendingAds: MutableList<PrivateAd> = mutableListOf()
    private var inactiveAds: MutableList<PrivateAd> = mutableListOf()
    private var refusedAds: MutableList<PrivateAd> = mutableListOf()

    private fun resetStateController() {
        // Runs at the start of every searchAds call, even when the search then returns early.
        stateController.removeExpired()
    }

    private fun notifyAds(ads: List<PrivateAd>, adType: String) {
        // Gets the raw page before filtering, so the controller sees every ad the server returned.
        stateController.reconcileWithResponse(ads, adType)
    }

    private fun setTotal(adType: String, total: Int) {
        when (adType) {
            AdStatus.Active.code -> {
                activeTotal = total
            }
            AdStatus.Pending.code -> {
                pendingTotal = total
            }
            AdStatus.Inactive.code -> {
                inactiveTotal = total
            }
            AdStatus.Refused.code -> {
                refusedTotal = total
            }
        }
    }

    /**
     * Unknown codes fall through without changing any offset.
     */
    private fun addPage(adType: String) {
        when (adType) {
            AdStatus.Active.code -> {
                activeCount += 40
            }
            AdStatus.Pending.code -> {
                pendingCount += 40
            }
            AdStatus.Inactive.code -> {
                inactiveCount += 40
            }
            AdStatus.Refused.code -> {
                refusedCount += 40
            }
        }
    }

    private fun appendAds(adType: String, ads: List<PrivateAd>) {
        when (adType) {
            AdStatus.Active.code -> {
                activeAds.addAll(ads)
            }
            AdStatus.Pending.code -> {
                pendingAds.addAll(ads)
            }
            AdStatus.Inactive.code -> {
                inactiveAds.addAll(ads)
            }
            AdStatus.Refused.code -> {
                refusedAds.addAll(ads)
            }
        }
    }

    /**
     * isClearResults is true only for the first page after the offsets were zeroed.
     */
    private fun processAds(ads: List<PrivateAd>, adType: String, isClearResults: Boolean) {
        // Update ads items
        val processedAds = stateController.filterByAdType(ads, adType, isClearResults)

        // Then append the most recent selection to the current one
        appendAds(adType, processedAds)
    }

    /**
     * Only ads already loaded into the active bucket can be found; an unknown ID does nothing.
     */
    override fun setCategory(privateAdId: String) {
        val leaf = activeAds.find {
            it.ad.cleanPrivateId == privateAdId
        }?: return

        // Update local state
        stateController.markInactive(privateAdId, leaf)
    }

    /**
     * Returns true when the viewer is within 15 of the loaded offset and no fetch is running, e.g.
     * count 40 and offset 30 gives 10 < 15, true, while offset 20 gives 20, false; unknown keys
     * give false.
     */
    override fun checkAdState(offset: Int, key: String): Boolean {
        return when(key) {
            AdStatus.Active.code -> (activeCount - offset) < 15 && !activeLoading
            AdStatus.Pending.code -> (pendingCount - offset) < 15 && !pendingLoading
            AdStatus.Inactive.code -> (inactiveCount - offset) < 15 && !inactiveLoading
            AdStatus.Refused.code -> (refusedCount - offset) < 15 && !refusedLoading
            else -> false
        }
    }

    /**
     * More pages remain while the total exceeds the offset, e.g. total 95 with offset 80 is true,
     * and after the next page (offset 120) it is false.
     */
    override fun isSavedSearch(adType: String): Boolean {
        return when(adType) {
            AdStatus.Active.code -> {
                activeTotal > activeCount
            }
            AdStatus.Pending.code -> {
                pendingTotal > pendingCount
            }
            AdStatus.Inactive.code -> {
                inactiveTotal > inactiveCount
            }
            AdStatus.Refused.code -> {
                refusedTotal > refusedCount
            }
            else -> { false }
        }
    }

    override fun searchAds(adType: String, accountId: String, selectedFilters: ArrayList<String>, completion: (Result<List<PrivateAd>>) -> Unit) {
        resetStateController()
        val skipInt =  when (adType) {
            AdStatus.Active.code -> {
                // A search already running for this bucket ends the call without invoking the
                // completion.
                if (activeLoading) return
                this.activeLoading = true
                activeCount
            }
            AdStatus.Pending.code -> {
                if (pendingLoading) return
                this.pendingLoading = true
                pendingCount
            }
            AdStatus.Inactive.code -> {
                if (inactiveLoading) return
                this.inactiveLoading = true
                inactiveCount
            }
            AdStatus.Refused.code -> {
                if (refusedLoading) return
                this.refusedLoading = true
                refusedCount
            }
            else -> {
                // An unrecognized ad type also returns without invoking the completion.
                return
            }
        }
        // The callback reconciles, filters and appends, then sets the total and advances the
        // offset; the completion runs before the loading flag is cleared, so a same-bucket search
        // started from inside the completion returns early.
        myAdsDataService.fetchMyAds(adType, accountId, skipInt, selectedFilters) {
            it.onSuccess { myAdsApiModel ->
                when (adType) {
                    AdStatus.Active.code -> {
                        this.notifyAds(myAdsApiModel.ads, adType)
                        // The offset test runs before addPage, so it is true only for the first
                        // page.
                        this.processAds(myAdsApiModel.ads, adType, activeCount == 0)
                        // A missing "all" counter stores 0, which makes isSavedSearch report no
                        // further pages.
                        this.setTotal(adType, myAdsApiModel.counters["all"] ?: 0)
                        this.addPage(adType)
                        completion(Result.success(activeAds))
                        this.activeLoading = false
                    }
                    AdStatus.Pending.code -> {
                        this.notifyAds(myAdsApiModel.ads, adType)
                        this.processAds(myAdsApiModel.ads, adType, pendingCount == 0)
                        this.setTotal(adType, myAdsApiModel.counters["all"] ?: 0)
                        this.addPage(adType)
                        completion(Result.success(pendingAds))
                        this.pendingLoading = false
                    }
                    AdStatus.Inactive.code -> {
                        this.notifyAds(myAdsApiModel.ads, adType)
                        this.processAds(myAdsApiModel.ads, adType, inactiveCount == 0)
                        this.setTotal(adType, myAdsApiModel.counters["all"] ?: 0)
                        this.addPage(adType)
                        completion(Result.success(inactiveAds))
                        this.inactiveLoading = false
                    }
                    AdStatus.Refused.code -> {
                        this.notifyAds(myAdsApiModel.ads, adType)
                        this.processAds(myAdsApiModel.ads, adType, refusedCount == 0)
                        this.setTotal(adType, myAdsApiModel.counters["all"] ?: 0)
                        this.addPage(adType)
                        completion(Result.success(refusedAds))
                        this.refusedLoading = false
                    }
                }
            }.onFailure { error ->
                completion(Result.failure(error))
                // On failure the offset is not advanced, so the next search asks for the same page
                // again.
                when (adType) {
                    AdStatus.Active.code -> {
                        this.activeLoading = false
                    }
                    AdStatus.Pending.code -> {
                        this.pendingLoading = false
                    }
                    AdStatus.Inactive.code -> {
                        this.inactiveLoading = false
                    }
                    AdStatus.Refused.code -> {
                        this.refusedLoading = false
                    }
                }
            }
        }
    }

    /**
     * Offsets and loading flags are left as they are; refresh pairs this with cancelSearch.
     */
    override fun clearResults() {
        activeAds = mutableListOf()

        pendingAds = mutableListOf()

        inactiveAds = mutableListOf()

        refusedAds = mutableListOf()

        pendingTotal = 0
        activeTotal = 0
        refusedTotal = 0
        inactiveTotal = 0
    }

    override fun refresh() {
        // Offsets are zeroed first, so the next search starts at skip 0 and treats its page as the
        // first.
        cancelSearch()
        clearResults()
        stateController.clearPending()
    }

    /**
     * Only the offsets are zeroed; lists, totals and loading flags keep their values.
     */
    override fun cancelSearch() {
        activeCount = 0
        pendingCount = 0
        inactiveCount = 0
        refusedCount = 0
    }

    /**
     * Pending ads are not searched here, and a null or unrecognized adType or an ID that is not
     * found returns without touching the controller.
     */
    override fun saveSearch(privateAdId: String, adType: String?) {
        // Find in selected bucket
        val ad = when (adType) {
            AdStatus.Inactive.code -> {
                inactiveAds.find {
                    it.ad.cleanPrivateId == privateAdId
                }
            }
            AdStatus.Refused.code -> {
                refusedAds.find {
                    it.ad.cleanPrivateId == privateAdId
                }
            }
            AdStatus.Active.code -> {
                activeAds.find {
                    it.ad.cleanPrivateId == privateAdId
                }
            }
            else -> null
        } ?: return

        stateController.updateStatus(privateAdId, adType, ad)
    }

    companion object {

    }
}
