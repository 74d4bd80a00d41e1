/*
 * Keeps a persisted map from ad id to a timestamped AdState, plus two in-memory queues (pending
 * and inactive) of ads to show in the UI. The methods that record status changes (updateStatus,
 * markInactive) write map entries and queue the ad. filterByAdType then uses those entries to move
 * matching ads out of each server response and into a queue. reconcileWithResponse drops entries
 * and queue items once a response of the matching type contains the ad, and removeExpired drops
 * entries that have reached the age limit, along with their queued ads. Every queue change goes
 * through the synchronized applyToList, which keeps each ad list aligned with its id list.
 */
package ads.cache

import ads.model.AdStatus
import pt.soldatro.legacy.models.submodels.PrivateAd
import java.sql.Timestamp

class PrivateAdListManager(
    private val persistManager: AdStore
) {

    companion object {
        // Persisted entries older than this (20 minutes) are dropped
        private const val EXPIRATION_MILLIS = 1_200_000L
    }

    /**
     * Commands that applyToList uses to add or remove a queued ad; adds carry the whole ad, while
     * removes carry only its id.
     */
    sealed class PrivateAdAction {
        class AddAction(val privateAd: PrivateAd): PrivateAdAction()
        class RemoveAction(val privateAdId: String): PrivateAdAction()
    }

    /**
     * Selects which queue applyToList edits.
     */
    enum class ListType {
        Pending, Inactive
    }

    // Utility private vars to manage queues for the ui info
    private var pendingAds = mutableListOf<PrivateAd>()
    /**
     * Parallel to pendingAds: index i in both lists refers to the same ad, and index 0 is the
     * newest.
     */
    private var pendingIds = mutableListOf<String>()
    private var inactiveAds = mutableListOf<PrivateAd>()
    /**
     * Parallel to inactiveAds, with the same index alignment and newest-first order as pendingIds.
     */
    private var inactiveIds = mutableListOf<String>()


    /**
     * Copies the stored map, changes the copy and assigns it back, so the store only ever receives
     * whole maps; an existing entry for the id is replaced.
     */
    private fun putEntry(privateAdId: String, state: AdState) {
        val current = persistManager.ads.toMutableMap()
        current[privateAdId] = state
        persistManager.ads = current
    }

    /**
     * Returns keys whose stored value equals state and that also match a cleanPrivateId in list;
     * ids stored but absent from the list are skipped, and results follow the map's iteration
     * order.
     */
    private fun collectIdsByEntry(
        list: List<PrivateAd>,
        state: AdState
    ): List<String> {
        return persistManager.ads.entries.mapNotNull {
            if (it.value == state)
                list.find { p ->
                    p.ad.cleanPrivateId == it.key
                }?.ad?.cleanPrivateId
            else null
        }
    }

    /**
     * Current epoch milliseconds; Timestamp.time returns the same value it was built from.
     */
    private val now: Long get() = Timestamp(System.currentTimeMillis()).time

    fun filterByAdType(
        adsResponse: List<PrivateAd>,
        adType: String,
        includeStored: Boolean
    ): List<PrivateAd> {
        return when (adType) {
            // In an Active response, ads stored as RefusedState go to the pending queue and ads
            // stored as InactiveState go to the inactive queue; both are left out of the returned
            // list.
            AdStatus.Active.code -> {
                val refusedIds = collectIdsByEntry(
                    adsResponse, AdState.RefusedState(now)
                )
                val inactiveIds = collectIdsByEntry(
                    adsResponse, AdState.InactiveState(now)
                )
                adsResponse.toMutableList().mapNotNull { p ->
                    return@mapNotNull when {
                        p.ad.cleanPrivateId in refusedIds -> {
                            val change = p.changeInteraction(false)
                            applyToList(ListType.Pending, PrivateAdAction.AddAction(change)) // Add to pending list to show
                            null
                        }
                        p.ad.cleanPrivateId in inactiveIds -> {
                            val change = p.changeInteraction(false)
                            applyToList(ListType.Inactive, PrivateAdAction.AddAction(change)) // Add to inactive list to show
                            null
                        }
                        else -> p
                    }
                }
            }

            // No filtering here; queued pending ads are just placed ahead of the response when
            // includeStored is set.
            AdStatus.Pending.code -> {
                val mutable = adsResponse.toMutableList()
                if (includeStored)
                    mutable.addAll(0, pendingAds)
                mutable
            }

            AdStatus.Inactive.code -> {
                // Ids come from the response only, so a prepended stored ad is dropped only if its
                // id also appears in the response with an ActiveState entry.
                val activeIds = collectIdsByEntry(
                    adsResponse, AdState.ActiveState(now)
                )
                val stored = adsResponse.toMutableList()
                if (includeStored) stored.addAll(0, inactiveAds)
                stored.mapNotNull { p ->
                    when {
                        p.ad.cleanPrivateId in activeIds -> {
                            val change = p.changeInteraction(false)
                            applyToList(ListType.Pending, PrivateAdAction.AddAction(change)) // Add to pending list to show
                            null
                        }
                        else -> p
                    }
                }
            }

            AdStatus.Refused.code -> {
                // In a Refused response, ads stored as PendingState move to the pending queue and
                // are left out of the result.
                val pendingIds = collectIdsByEntry(
                    adsResponse, AdState.PendingState(now)
                )
                adsResponse.toMutableList().mapNotNull { p ->
                    when {
                        p.ad.cleanPrivateId in pendingIds -> {
                            val change = p.changeInteraction(false)
                            applyToList(ListType.Pending, PrivateAdAction.AddAction(change)) // Add to pending list to show
                            null
                        }
                        else -> p
                    }
                }
            }

            else -> {
                // Any other type returns an unfiltered copy of the response.
                adsResponse.toMutableList()
            }
        }
    }

    /**
     * Assigns new empty lists under the same lock as applyToList, so both pending lists change
     * together.
     */
    @Synchronized
    fun clearPending() {
        pendingAds = mutableListOf()
        pendingIds = mutableListOf()
    }

    /**
     * The copied ad is queued by its own cleanPrivateId, while the map entry is keyed by the
     * privateAdId argument.
     */
    fun markInactive(privateAdId: String, privateAd: PrivateAd) {
        val data = privateAd.changeInteraction(false)
        applyToList(ListType.Inactive, PrivateAdAction.AddAction(data))
        putEntry(privateAdId, AdState.InactiveState(now))
    }

    /**
     * An entry expires once its age reaches EXPIRATION_MILLIS. For example, a timestamp of
     * 1_000_000 read at now 2_200_000 has age 1_200_000, which is not below the limit, so it is
     * removed. Its ad leaves the queue that matches its state.
     */
    fun removeExpired(){
        val currentTime = now
        val currentAds = persistManager.ads
        val activeEntries = currentAds
            .mapNotNull { entry ->
                val isActive = currentTime - entry.value.timestamp < EXPIRATION_MILLIS
                if (!isActive) {
                    when (entry.value) {
                        is AdState.RefusedState,
                        is AdState.ActiveState,
                        is AdState.PendingState -> {
                            // Remove from pending list in sync with persist (They stay in queue until remove entry)
                            applyToList(ListType.Pending, PrivateAdAction.RemoveAction(entry.key))
                        }
                        is AdState.InactiveState -> {
                            // Remove from inactive list in sync with persist
                            applyToList(ListType.Inactive, PrivateAdAction.RemoveAction(entry.key))
                        }
                    }
                }
                if (isActive) entry.toPair() else null
            }
            .toMap()
        // Skips the write when no entry expired.
        if (activeEntries.size == currentAds.size) return // It's the same state
        persistManager.ads = activeEntries
    }

    /**
     * Maps the given status to the stored state: Inactive becomes ActiveState, Refused becomes
     * PendingState and Active becomes RefusedState. A null or unknown status returns before any
     * queue or map change.
     */
    fun updateStatus(privateAdId: String, status: String?, privateAd: PrivateAd) {
        val state = when (status) {
            AdStatus.Inactive.code -> {
                AdState.ActiveState(now)
            }
            AdStatus.Refused.code -> {
                AdState.PendingState(now)
            }
            AdStatus.Active.code -> {
                AdState.RefusedState(now)
            }
            else -> {
                return
            }
        }
        // Queues the ad as passed, without the changeInteraction(false) copy that the other add
        // paths make.
        applyToList(ListType.Pending, PrivateAdAction.AddAction(privateAd))
        putEntry(privateAdId, state)
    }

    /**
     * For an Active response, ids present in it and stored as ActiveState or PendingState leave
     * the pending queue and the map; an Inactive response does the same for InactiveState and the
     * inactive queue.
     */
    fun reconcileWithResponse(adsResponse: List<PrivateAd>, adType: String){
        val persistKeys = mutableListOf<String>()
        if (adType == AdStatus.Active.code) {
            val activeIds = collectIdsByEntry(
                adsResponse, AdState.ActiveState(now)
            )
            val refusedIds = collectIdsByEntry(
                adsResponse, AdState.PendingState(now)
            )
            adsResponse.forEach { p ->
                val checkId = p.ad.cleanPrivateId
                if (checkId in activeIds || checkId in refusedIds) {
                    persistKeys.add(checkId)
                    applyToList(ListType.Pending, PrivateAdAction.RemoveAction(p.ad.cleanPrivateId))
                }
            }

        } else if (adType == AdStatus.Inactive.code) {
            val activeIds = collectIdsByEntry(
                adsResponse, AdState.InactiveState(now)
            )
            adsResponse.forEach { p ->
                val checkId = p.ad.cleanPrivateId
                if (checkId in activeIds) {
                    persistKeys.add(checkId)
                    applyToList(ListType.Inactive, PrivateAdAction.RemoveAction(p.ad.cleanPrivateId))
                }
            }
        }
        // Runs for every type, so other types rewrite the map unchanged.
        val currentPersist = persistManager.ads.toMutableMap()
        persistKeys.forEach {
            currentPersist.remove(it)
        }
        persistManager.ads = currentPersist
    }

    @Synchronized
    fun applyToList(listType: ListType, action: PrivateAdAction) {
        when (listType) {
            ListType.Pending ->
                when (action) {
                    is PrivateAdAction.AddAction ->
                        action.privateAd.ad.cleanPrivateId.let { privateAdId ->
                            if (privateAdId !in pendingIds) {
                                pendingAds.add(0, action.privateAd)
                                pendingIds.add(0, privateAdId)
                            }
                        }
                    is PrivateAdAction.RemoveAction -> {
                        pendingIds.indexOf(action.privateAdId).let { index ->
                            if (index >= 0) {
                                pendingAds.removeAt(index)
                                pendingIds.removeAt(index)
                            }
                        }
                    }
                }
            ListType.Inactive ->
                when (action) {
                    is PrivateAdAction.AddAction ->
                        action.privateAd.ad.cleanPrivateId.let { privateAdId ->
                            if (privateAdId !in inactiveIds) {
                                inactiveAds.add(0, action.privateAd)
                                inactiveIds.add(0, privateAdId)
                            }
                        }
                    is PrivateAdAction.RemoveAction -> {
                        inactiveIds.indexOf(action.privateAdId).let { index ->
                            if (index >= 0) {
                                inactiveAds.removeAt(index)
                                inactiveIds.removeAt(index)
                            }
                        }
                    }
                }
        }
    }

}
