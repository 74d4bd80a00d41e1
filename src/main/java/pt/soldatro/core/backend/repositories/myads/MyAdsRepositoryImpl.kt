/*
 * Keeps four paged lists of the user's ads (Active, Pending, Inactive, Refused), each with its own
 * offset, server total and loading flag, and merges them with local transitions held by
 * MyAdsStateController. getMyAds takes the tab's current offset, marks the tab as loading and asks
 * MyAdsDataService for a page. On success it reconciles and filters that page through the state
 * controller, appends it, stores the total, advances the offset by PAGE_SIZE and reports the whole
 * list as descriptors. refreshAds resets only offsets, clearCache resets only lists and totals,
 * and clearAds does both and also clears the fake lists.
 */
package pt.soldatro.core.backend.repositories.myads

import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.services.myads.MyAdsDataService
import pt.soldatro.core.models.MyAdsDescriptor
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.models.submodels.PrivateAd

class MyAdsRepositoryImpl(
    private val myAdsDataService: MyAdsDataService,
    private val stateController: MyAdsStateController,
) : MyAdsRepository {

    // Active
    private var activeOffset = 0
    /**
     * Offset is the start index of the next page to request; total is the server's "all" counter
     * from the last page, and isAdTypeEnabled compares the two. The Pending, Inactive and Refused
     * groups below follow the same pattern.
     */
    private var activeTotal = 0
    /**
     * Set before a request and cleared after either success or failure; while it is true, getMyAds
     * for this tab returns without calling its completion.
     */
    private var activeLoading = false
    private var activeAds = mutableListOf<PrivateAd>()

    // Pending
    private var pendingOffset = 0
    private var pendingTotal = 0
    private var pendingLoading = false
    private var pendingAds = mutableListOf<PrivateAd>()

    // Inactive
    private var inactiveOffset = 0
    private var inactiveTotal = 0
    private var inactiveLoading = false
    private var inactiveAds = mutableListOf<PrivateAd>()

    // Refused
    private var refusedOffset = 0
    private var refusedTotal = 0
    private var refusedLoading = false
    private var refusedAds = mutableListOf<PrivateAd>()

    /** Server-side tab counts, with the locally faked pending ads moved from Inactive to Pending. */
    override suspend fun getMyAdsCount(accountId: String): Map<MyAdsTabType, Int> {
        // A null response leaves counters empty, so the previously stored transitions are returned
        // unchanged.
        val myAdsCount = myAdsDataService.getMyAdsCount(accountId)
        val counters = mutableMapOf<MyAdsTabType, Int>()
        myAdsCount?.forEach { (key, value) ->
            val count = value.toInt()

            // Keys map across names: "inactive_ads" fills Pending and "deleted_ads" fills
            // Inactive; unknown keys are ignored.
            when (key) {
                "active_ads" -> counters[MyAdsTabType.Active] = count
                "deleted_ads" -> counters[MyAdsTabType.Inactive] = count
                "refused_ads" -> counters[MyAdsTabType.Refused] = count
                "inactive_ads" -> counters[MyAdsTabType.Pending] = count
            }
        }

        // Locally faked pending ads are moved from Inactive to Pending. Example: inactive_ads 2,
        // deleted_ads 10 and a fake pending list of 3 give Pending 5 and Inactive 7.
        if (counters.isNotEmpty()) {
            counters[MyAdsTabType.Pending] =
                (counters[MyAdsTabType.Pending] ?: 0) +
                        stateController.getFakeListSize("fakePendingList")
            counters[MyAdsTabType.Inactive] =
                (counters[MyAdsTabType.Inactive] ?: 0) -
                        stateController.getFakeListSize("fakePendingList")

            // The stored map is also what buildDescriptors reads to add count rows.
            stateController.transitions = counters
        }

        return stateController.transitions
    }

    /**
     * After this, the next getMyAds for any tab starts at offset 0 on an empty list, so the page
     * is filtered as a first page.
     */
    override fun clearAds() {
        refreshAds()
        clearCache()
        stateController.clearFakeLists()
    }

    /**
     * Lists and totals are left as they are; only clearCache empties them.
     */
    override fun refreshAds() {
        activeOffset = 0
        pendingOffset = 0
        inactiveOffset = 0
        refusedOffset = 0
    }

    /**
     * Only the Active list is searched; an unknown id does nothing, and the list itself is not
     * changed here.
     */
    override fun deleteAd(privateAdId: String) {
        activeAds.find { it.ad.cleanPrivateId == privateAdId }?.let {
            stateController.addInactiveAd(privateAdId, it)
        }
    }

    /**
     * True when the position is within 15 of the tab's loaded offset and no load is running.
     * Example: with offset 40, position 30 gives 10 < 15 and returns true, while position 20
     * returns false. Unknown keys give false.
     */
    override fun isKeyAtPosition(position: Int, key: String): Boolean =
        when (key) {
            MyAdsTabType.Active.code -> {
                activeOffset - position < 15 && !activeLoading
            }
            MyAdsTabType.Pending.code -> {
                pendingOffset - position < 15 && !pendingLoading
            }
            MyAdsTabType.Inactive.code -> {
                inactiveOffset - position < 15 && !inactiveLoading
            }
            MyAdsTabType.Refused.code -> {
                refusedOffset - position < 15 && !refusedLoading
            }
            else -> false
        }

    /**
     * More pages remain while the server total exceeds the offset. Example: with a total of 90,
     * offset 80 still returns true, but offset 120 does not. Before any load, both values are 0,
     * so the result is false.
     */
    override fun isAdTypeEnabled(adType: String): Boolean =
        when (adType) {
            MyAdsTabType.Active.code -> activeTotal > activeOffset
            MyAdsTabType.Pending.code -> pendingTotal > pendingOffset
            MyAdsTabType.Inactive.code -> inactiveTotal > inactiveOffset
            MyAdsTabType.Refused.code -> refusedTotal > refusedOffset
            else -> false
        }

    override fun getMyAds(
        adType: String,
        accountId: String,
        selectedFilters: ArrayList<String>,
        completion: (kotlin.Result<List<MyAdsDescriptor>>) -> Unit,
    ) {
        // Transitions are expired before the offset is read and the page is requested.
        expireTransitions()

        // An unknown adType or a tab that is already loading returns with no request and no
        // completion call.
        val offset: Int =
            when (adType) {
                MyAdsTabType.Active.code -> {
                    if (activeLoading) return
                    activeLoading = true
                    activeOffset
                }
                MyAdsTabType.Pending.code -> {
                    if (pendingLoading) return
                    pendingLoading = true
                    pendingOffset
                }
                MyAdsTabType.Inactive.code -> {
                    if (inactiveLoading) return
                    inactiveLoading = true
                    inactiveOffset
                }
                MyAdsTabType.Refused.code -> {
                    if (refusedLoading) return
                    refusedLoading = true
                    refusedOffset
                }
                else -> return
            }

        return myAdsDataService.getMyAds(
            adType,
            accountId,
            offset,
            selectedFilters,
        ) { result ->
            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked.
                val adsResponse = result.getOrThrow()

                // The offset still holds the requested value until advanceOffset, so the offset ==
                // 0 check marks the first page. Each loading flag is cleared only after completion
                // returns, so a same-tab getMyAds made from inside completion returns early.
                when (adType) {
                    MyAdsTabType.Active.code -> {
                        // The raw, unfiltered page goes to reconcileTransitions before filtering.
                        saveAds(adsResponse.ads, adType)
                        appendPage(adsResponse.ads, adType, activeOffset == 0)
                        setTotal(adType, adsResponse.counters["all"] ?: 0)
                        advanceOffset(adType)
                        // Runs only for the Active tab, after the page has been appended.
                        removeDuplicates()
                        completion(kotlin.Result.success(buildDescriptors(activeAds, MyAdsTabType.Active)))
                        activeLoading = false
                    }
                    MyAdsTabType.Pending.code -> {
                        saveAds(adsResponse.ads, adType)
                        appendPage(adsResponse.ads, adType, pendingOffset == 0)
                        setTotal(adType, adsResponse.counters["all"] ?: 0)
                        advanceOffset(adType)
                        completion(kotlin.Result.success(buildDescriptors(pendingAds, MyAdsTabType.Pending)))
                        pendingLoading = false
                    }
                    MyAdsTabType.Inactive.code -> {
                        saveAds(adsResponse.ads, adType)
                        appendPage(adsResponse.ads, adType, inactiveOffset == 0)
                        setTotal(adType, adsResponse.counters["all"] ?: 0)
                        advanceOffset(adType)
                        completion(kotlin.Result.success(buildDescriptors(inactiveAds, MyAdsTabType.Inactive)))
                        inactiveLoading = false
                    }
                    MyAdsTabType.Refused.code -> {
                        saveAds(adsResponse.ads, adType)
                        appendPage(adsResponse.ads, adType, refusedOffset == 0)
                        setTotal(adType, adsResponse.counters["all"] ?: 0)
                        advanceOffset(adType)
                        completion(kotlin.Result.success(buildDescriptors(refusedAds, MyAdsTabType.Refused)))
                        refusedLoading = false
                    }
                }
            }

            // On failure the offset is not advanced, so the next call requests the same page
            // again.
            result.exceptionOrNull()?.let {
                completion(kotlin.Result.failure(it))
                when (adType) {
                    MyAdsTabType.Active.code -> activeLoading = false
                    MyAdsTabType.Pending.code -> pendingLoading = false
                    MyAdsTabType.Inactive.code -> inactiveLoading = false
                    MyAdsTabType.Refused.code -> refusedLoading = false
                }
            }
        }
    }

    /**
     * Lists are replaced by new instances and totals are reset; offsets are not touched.
     */
    override fun clearCache() {
        activeAds = mutableListOf()
        pendingAds = mutableListOf()
        inactiveAds = mutableListOf()
        refusedAds = mutableListOf()

        pendingTotal = 0
        activeTotal = 0
        refusedTotal = 0
        inactiveTotal = 0
    }

    override fun updateAd(
        editedAd: Ad,
        privateAdId: String,
        oldAdType: String?,
    ) {
        // A Pending or null oldAdType yields null, so no transition starts for it.
        val oldAd: PrivateAd? = when (oldAdType) {
            MyAdsTabType.Active.code -> activeAds.find { it.ad.cleanPrivateId == privateAdId }
            MyAdsTabType.Inactive.code -> inactiveAds.find { it.ad.cleanPrivateId == privateAdId }
            MyAdsTabType.Refused.code -> refusedAds.find { it.ad.cleanPrivateId == privateAdId }
            else -> null
        }

        // A pending transition starts only when the ad is found and areAdsEquals reports that its
        // content changed.
        if (oldAd != null && !oldAd.ad.areAdsEquals(editedAd)) {
            stateController.startPendingTransition(privateAdId, oldAdType, oldAd)
        }
    }

    // region Private

    /** Appends the page after it has been filtered by [stateController]. */
    private fun appendPage(
        adsResponse: List<PrivateAd>,
        adType: String,
        isFirstPage: Boolean,
    ) {
        // The state controller may drop or add ads before they are appended.
        appendAds(adType, stateController.filterAds(adsResponse, adType, isFirstPage))
    }

    private fun expireTransitions() {
        stateController.expireTransitions()
    }

    /**
     * Nothing is stored in this class; the page only goes to reconcileTransitions.
     */
    private fun saveAds(adsResponse: List<PrivateAd>, adType: String) {
        stateController.reconcileTransitions(adsResponse, adType)
    }

    /**
     * Unknown tab codes are ignored, here and in setTotal and advanceOffset.
     */
    private fun appendAds(adType: String, ads: List<PrivateAd>) {
        when (adType) {
            MyAdsTabType.Active.code -> activeAds.addAll(ads)
            MyAdsTabType.Pending.code -> pendingAds.addAll(ads)
            MyAdsTabType.Inactive.code -> inactiveAds.addAll(ads)
            MyAdsTabType.Refused.code -> refusedAds.addAll(ads)
        }
    }

    private fun setTotal(adType: String, total: Int) {
        when (adType) {
            MyAdsTabType.Active.code -> activeTotal = total
            MyAdsTabType.Pending.code -> pendingTotal = total
            MyAdsTabType.Inactive.code -> inactiveTotal = total
            MyAdsTabType.Refused.code -> refusedTotal = total
        }
    }

    /**
     * When transitions exist and the UseCellAdCount toggle is on, a ResultsNumber row with the
     * tab's positive count goes first, followed by one MyAd per ad. Example: transitions
     * {Pending=3} with two pending ads give [ResultsNumber(3), MyAd, MyAd].
     */
    private fun buildDescriptors(
        ads: List<PrivateAd>,
        type: MyAdsTabType,
    ): List<MyAdsDescriptor> {
        val items = mutableListOf<MyAdsDescriptor>()
        if (stateController.transitions.isNotEmpty() &&
            Container.featureToggles.isEnabled(FeatureKey.UseCellAdCount)
        ) {
            stateController.transitions.forEach { (t, d) ->
                if (type == t && d > 0) {
                    items.add(MyAdsDescriptor.ResultsNumber(d))
                }
            }
        }
        // toList copies the list, so later appends do not change the returned descriptors.
        items.addAll(ads.toList().map { MyAdsDescriptor.MyAd(it) })
        return items
    }

    /**
     * The offset grows by PAGE_SIZE no matter how many ads the page returned or how many survived
     * filtering.
     */
    private fun advanceOffset(adType: String) {
        when (adType) {
            MyAdsTabType.Active.code -> activeOffset += PAGE_SIZE
            MyAdsTabType.Pending.code -> pendingOffset += PAGE_SIZE
            MyAdsTabType.Inactive.code -> inactiveOffset += PAGE_SIZE
            MyAdsTabType.Refused.code -> refusedOffset += PAGE_SIZE
        }
    }

    private fun removeDuplicates() {
        // Matches are collected first and removed afterwards, so pendingAds is not modified while
        // it is being iterated.
        val foundIds = mutableMapOf<String, PrivateAd>()

        activeAds.forEach { activeAd ->
            pendingAds.forEach { pendingAd ->
                if (activeAd.ad.cleanPrivateId == pendingAd.ad.cleanPrivateId) {
                    foundIds[pendingAd.ad.cleanPrivateId] = pendingAd
                }
            }
        }

        // Each Pending ad whose id also appears among Active ads is removed both from the fake
        // pending list and from pendingAds.
        foundIds.forEach { (id, ad) ->
            stateController.applyFakeListAction(
                MyAdsStateController.FakeListType.Pending,
                MyAdsStateController.FakeListAction.Delete(id),
            )
            pendingAds.remove(ad)
        }
    }

    // endregion

    companion object {
        /**
         * The step size for every tab's offset.
         */
        private const val PAGE_SIZE = 40
    }
}
