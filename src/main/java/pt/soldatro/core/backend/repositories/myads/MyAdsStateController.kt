package pt.soldatro.core.backend.repositories.myads

import java.sql.Timestamp
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.legacy.models.submodels.PrivateAd

/**
 * Handles "fake" ad interactions, that is, the optimistic updates to show listings
 * while the backend replies to made API requests.
 */
class MyAdsStateController(private val persistManager: MyAdsPersistManager) {

    /**
     * Fake ad lists represent optimistic interactions regarding changes in ad's status and their
     * respective tabs. If the user, for instance, moves a pending ad to inactive, a fake ad
     * will immediately appear in the inactive tab while the API request is in progress.
     */
    private var fakePendingList = mutableListOf<PrivateAd>()
    /**
     * Kept index-aligned with fakePendingList: both are only inserted at 0 together and removed at
     * the same index, so a Delete can find the ad by its id's position.
     */
    private var pendingAdIds = mutableListOf<String>()

    private var fakeInactiveList = mutableListOf<PrivateAd>()
    private var inactiveAdIds = mutableListOf<String>()

    var transitions: Map<MyAdsTabType, Int> = mutableMapOf()

    private fun putTransition(adId: String, state: AdStatePendingTransition) {
        // Reloads the persisted map before writing, so other transitions are kept and a new state
        // for the same ad replaces the old one.
        val updatedTransitions = persistManager.load().toMutableMap().apply {
            this[adId] = state
        }
        persistManager.save(updatedTransitions)
    }

    /**
     * Keeps only persisted entries equal to the given state whose key matches the cleanPrivateId
     * of an ad in adsList; ids with no ad in the list are skipped.
     */
    private fun collectIdsInState(adsList: List<PrivateAd>, state: AdStatePendingTransition): MutableList<String> {
        val ids = mutableListOf<String>()

        persistManager.load().forEach {
            if (it.value == state) {
                val originalAd = adsList.firstOrNull { ad -> ad.ad.cleanPrivateId == it.key }
                if (originalAd != null) {
                    ids.add(originalAd.ad.cleanPrivateId)
                }
            }
        }

        return ids
    }

    /**
     * Gives the same millisecond value as System.currentTimeMillis().
     */
    private fun now(): Long = Timestamp(System.currentTimeMillis()).time

    /**
     * Adds fake ads, if present, to the API response and filters out ads
     * that are in a pending transition to another tab.
     */
    fun filterAds(
        adsResponse: List<PrivateAd>,
        adType: String,
        isFirstPage: Boolean
    ): MutableList<PrivateAd> {
        return when (adType) {
            MyAdsTabType.Active.code -> {
                // Ads that just moved to the pending or inactive tab should be filtered out
                val pendingFilteredList = mutableListOf<PrivateAd>()
                // Ads with an ActiveToPending transition are taken out of this tab and added to
                // the fake pending list, marked non-interactive.
                val pendingTransitionIds = this.collectIdsInState(adsResponse, AdStatePendingTransition.ActiveToPending(this.now()))
                val inactiveTransitionIds = this.collectIdsInState(adsResponse, AdStatePendingTransition.ActiveToInactive(this.now()))
                for (ad in adsResponse) {
                    val stateFilteredAd: PrivateAd? = when {
                        pendingTransitionIds.contains(ad.ad.cleanPrivateId) -> {
                            this.applyFakeListAction(FakeListType.Pending, FakeListAction.Add(ad.changeInteraction(false)))
                            null
                        }
                        // These ads are only dropped here; their fake copy was added to the
                        // inactive list by addInactiveAd.
                        inactiveTransitionIds.contains(ad.ad.cleanPrivateId) -> {
                            ad.changeInteraction(false)
                            null
                        }
                        else -> ad
                    }
                    if (stateFilteredAd != null) {
                        pendingFilteredList.add(stateFilteredAd)
                    }
                }
                return pendingFilteredList
            }
            MyAdsTabType.Pending.code -> {
                // If this is the first page, fake items should be added to the body of the response.
                val responseCopy = adsResponse.toMutableList()
                if (isFirstPage) {
                    // Fakes are prepended only on the first page, so across pages they show once,
                    // at the top.
                    responseCopy.addAll(0, this.fakePendingList)
                }
                return responseCopy
            }
            MyAdsTabType.Inactive.code -> {
                // If this is the first page, fake items should be added to the body of the response
                val originalIds = this.collectIdsInState(adsResponse, AdStatePendingTransition.InactiveToActive(this.now()))
                val responseCopy = adsResponse.toMutableList()
                if (isFirstPage) {
                    // Fakes are prepended before the loop below, so a fake whose id has an
                    // InactiveToActive transition is filtered out as well.
                    responseCopy.addAll(0, this.fakeInactiveList)
                }

                // Then filter out items that moved to the pending tab
                val updatedList = mutableListOf<PrivateAd>()
                for (ad in responseCopy) {
                    val stateFilteredAd: PrivateAd? = when {
                        originalIds.contains(ad.ad.cleanPrivateId) -> {
                            // Ads with an InactiveToActive transition move to the fake pending
                            // list instead of this tab.
                            this.applyFakeListAction(FakeListType.Pending, FakeListAction.Add(ad.changeInteraction(false)))
                            null
                        }
                        else -> ad
                    }
                    if (stateFilteredAd != null) {
                        updatedList.add(stateFilteredAd)
                    }
                }

                return updatedList
            }
            MyAdsTabType.Refused.code -> {
                // Ads that just moved to the pending tab should be filtered out
                val updatedList = mutableListOf<PrivateAd>()
                val originalIds = this.collectIdsInState(adsResponse, AdStatePendingTransition.RefusedToActive(this.now()))
                for (ad in adsResponse) {
                    val stateFilteredAd: PrivateAd? = when {
                        originalIds.contains(ad.ad.cleanPrivateId) -> {
                            // Ads with a RefusedToActive transition move to the fake pending list
                            // instead of this tab.
                            this.applyFakeListAction(FakeListType.Pending, FakeListAction.Add(ad.changeInteraction(false)))
                            null
                        }
                        else -> ad
                    }
                    if (stateFilteredAd != null) {
                        updatedList.add(stateFilteredAd)
                    }
                }
                return updatedList
            }
            else -> adsResponse.toMutableList()
        }
    }

    /**
     * Clears the fake pending list.
     */
    fun clearFakeLists() {
        // Both pending lists are replaced together so they stay aligned; the inactive lists are
        // left unchanged.
        this.fakePendingList = mutableListOf()
        this.pendingAdIds = mutableListOf()
    }

    /**
     * Add an ad in order to be moved to the inactive tab and persist its transition.
     */
    fun addInactiveAd(privateAdId: String, privateAd: PrivateAd) {
        // The fake ad is stored non-interactive, and the transition is persisted under
        // privateAdId, not under the ad's cleanPrivateId.
        this.applyFakeListAction(FakeListType.Inactive, FakeListAction.Add(privateAd.changeInteraction(false)))
        this.putTransition(privateAdId, AdStatePendingTransition.ActiveToInactive(this.now()))
    }

    /**
     * Check expired transitions to reconcile state
     */
    fun expireTransitions() {
        val now = this.now()
        val transitions = persistManager.load()
        val updatedTransitions: MutableMap<String, AdStatePendingTransition> = mutableMapOf()
        transitions.forEach { (adId, state) ->
            val expired = now - state.timestamp >= 1000 * 60 * 8L
            if (!expired) {
                updatedTransitions[adId] = state
                return@forEach
            }

            // An expired transition drops its fake ad
            when (state) {
                is AdStatePendingTransition.ActiveToInactive -> {
                    // Deleting an id that is not in the in-memory list does nothing, so an expired
                    // transition with no fake ad is just dropped.
                    this.applyFakeListAction(FakeListType.Inactive, FakeListAction.Delete(adId))
                }
                is AdStatePendingTransition.ActiveToPending, is AdStatePendingTransition.RefusedToActive, is AdStatePendingTransition.InactiveToActive -> {
                    this.applyFakeListAction(FakeListType.Pending, FakeListAction.Delete(adId))
                }
            }
        }

        // Avoid writing if nothing expired
        if (updatedTransitions.size == transitions.size) {
            return
        }

        persistManager.save(updatedTransitions)
    }

    /**
     * On reconciliation, check which ads are fake, and remove them from their respective fakeList.
     * Remove them from the persisted list of ongoing transactions.
     *
     * IMPORTANT: when an ad on the `inactive` tab is marked as `active`, it should go to `pending` tab.
     * Same when a refused ad is marked as `active`, it should go to `pending`.
     */
    fun reconcileTransitions(adsResponse: List<PrivateAd>, adType: String) {
        val cleanedIds = mutableListOf<String>()

        when (adType) {
            MyAdsTabType.Active.code -> {
                val inactiveTransitionsCopy = this.collectIdsInState(adsResponse, AdStatePendingTransition.InactiveToActive(this.now()))
                val refusedTransitionsCopy = this.collectIdsInState(adsResponse, AdStatePendingTransition.RefusedToActive(this.now()))
                val pendingTransitionsCopy = this.collectIdsInState(adsResponse, AdStatePendingTransition.ActiveToPending(this.now()))

                for (ad in adsResponse) {
                    // Once the server lists the ad as active, the fake pending copy from an
                    // InactiveToActive or RefusedToActive transition is removed along with its
                    // transition. So is an edited ad's (ActiveToPending) once the server lists it
                    // with content other than its fake copy, that is, with the edit applied.
                    val editApplied = pendingTransitionsCopy.contains(ad.ad.cleanPrivateId) &&
                        this.fakePendingList.getOrNull(this.pendingAdIds.indexOf(ad.ad.cleanPrivateId))?.ad?.areAdsEquals(ad.ad) == false
                    if (inactiveTransitionsCopy.contains(ad.ad.cleanPrivateId) || refusedTransitionsCopy.contains(ad.ad.cleanPrivateId) || editApplied) {
                        cleanedIds.add(ad.ad.cleanPrivateId)
                        this.applyFakeListAction(FakeListType.Pending, FakeListAction.Delete(ad.ad.cleanPrivateId))
                    }
                }
            }
            MyAdsTabType.Inactive.code -> {
                val transitionsCopy = this.collectIdsInState(adsResponse, AdStatePendingTransition.ActiveToInactive(this.now()))
                for (ad in adsResponse) {
                    // Once the server lists the ad as inactive, its fake inactive copy and its
                    // transition are removed.
                    if (transitionsCopy.contains(ad.ad.cleanPrivateId)) {
                        cleanedIds.add(ad.ad.cleanPrivateId)
                        this.applyFakeListAction(FakeListType.Inactive, FakeListAction.Delete(ad.ad.cleanPrivateId))
                    }
                }
            }
        }

        val filteredTransitions = persistManager.load().toMutableMap()
        for (id in cleanedIds) {
            filteredTransitions.remove(id)
        }
        // Saves even when cleanedIds is empty.
        persistManager.save(filteredTransitions)
    }

    /**
     * Make sure all IDs that come from the same list can't be duplicated.
     */
    @Synchronized
    fun applyFakeListAction(listType: FakeListType, action: FakeListAction) {
        when (listType) {
            FakeListType.Pending -> {
                when (action) {
                    is FakeListAction.Add -> {
                        val adId = action.privateAd.ad.cleanPrivateId
                        // A repeated Add for the same id does nothing, so calling filterAds again
                        // on the same response does not duplicate fake ads.
                        if (!this.pendingAdIds.contains(adId)) {
                            this.fakePendingList.add(0, action.privateAd)
                            this.pendingAdIds.add(0, adId)
                        }
                    }
                    is FakeListAction.Delete -> {
                        // The index comes from the id list and is used on both lists, which only
                        // works while they stay aligned; an unknown id gives -1 and nothing is
                        // removed.
                        val idx = this.pendingAdIds.indexOf(action.privateAdId)
                        if (idx >= 0) {
                            this.fakePendingList.removeAt(idx)
                            this.pendingAdIds.removeAt(idx)
                        }
                    }
                }
            }
            FakeListType.Inactive -> {
                when (action) {
                    is FakeListAction.Add -> {
                        val adId = action.privateAd.ad.cleanPrivateId
                        if (!this.inactiveAdIds.contains(adId)) {
                            this.fakeInactiveList.add(0, action.privateAd)
                            this.inactiveAdIds.add(0, adId)
                        }
                    }
                    is FakeListAction.Delete -> {
                        val idx = this.inactiveAdIds.indexOf(action.privateAdId)
                        if (idx >= 0) {
                            this.fakeInactiveList.removeAt(idx)
                            this.inactiveAdIds.removeAt(idx)
                        }
                    }
                }
            }
        }
    }

    /**
     * Generates a pending ad transition (from one tab to another)
     */
    fun startPendingTransition(privateAdId: String, oldAdType: String?, privateAd: PrivateAd) {
        val transition: AdStatePendingTransition = when (oldAdType) {
            MyAdsTabType.Inactive.code -> AdStatePendingTransition.InactiveToActive(this.now())
            MyAdsTabType.Refused.code -> AdStatePendingTransition.RefusedToActive(this.now())
            MyAdsTabType.Active.code -> AdStatePendingTransition.ActiveToPending(this.now())
            else -> return
        }
        this.applyFakeListAction(FakeListType.Pending, FakeListAction.Add(privateAd))
        this.putTransition(privateAdId, transition)
    }

    /**
     * Returns the size of the fake list with the given name, or -1 for an unknown name.
     */
    fun getFakeListSize(name: String): Int {
        return when (name) {
            "fakePendingList" -> fakePendingList.size
            "fakeInactiveList" -> fakeInactiveList.size
            else -> -1
        }
    }

    enum class FakeListType {
        Pending,
        Inactive
    }

    sealed class FakeListAction {
        class Add(val privateAd: PrivateAd): FakeListAction()
        class Delete(val privateAdId: String): FakeListAction()
    }

    companion object
}
