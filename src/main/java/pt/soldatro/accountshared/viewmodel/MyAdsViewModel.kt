/*
 * Keeps one paged, cached list of the user's ads for each of four states (Active, Pending,
 * Inactive, Refused) and publishes the list for the selected state through `action` as descriptor
 * lists. load() waits for a non-null account, resets every page and cache entry, then calls
 * getMyAds(restart = true). getMyAds reads selectedState, sorting and search, then either re-emits
 * the cache or fetches 40 ads, stores the new pagination and merges the ads into the cache. Each
 * getMyAds call also starts loadAdsCount, which sends tab counters on `events`. The change*
 * setters only emit to their flows and reload nothing, so callers must call getMyAds afterwards.
 */
package pt.soldatro.accountshared.viewmodel

import androidx.lifecycle.viewModelScope
import kotlin.math.min

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi

import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountprivate.models.ModelMyAd
import pt.soldatro.accountprivate.models.ModelMyAdsPagination
import pt.soldatro.accountprivate.models.MyAdEditType
import pt.soldatro.accountprivate.models.MyAdUIModel
import pt.soldatro.accountprivate.models.MyAdsDescriptor
import pt.soldatro.accountprivate.models.MyAdsSearchType
import pt.soldatro.accountprivate.models.MyAdsSortingType
import pt.soldatro.accountprivate.models.MyAdsState
import pt.soldatro.accountprivate.models.MyAdsStatsType
import pt.soldatro.accountprivate.models.toMyAdUIModel
import pt.soldatro.accountshared.models.MyAdCounterUIModel
import pt.soldatro.accountshared.usecases.DeleteMyAdUseCase
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.accountshared.usecases.GetMyAdDetailsUseCase
import pt.soldatro.accountshared.usecases.GetMyAdsCountUseCase
import pt.soldatro.accountshared.usecases.GetMyAdsUseCase
import pt.soldatro.configuration.ConfigurationContainer
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.global.core.expectations.ViewModel

@ExperimentalSerializationApi
class MyAdsViewModel(
    private val getAccountDataInfoUseCase: GetAccountInfoUseCase,
    private val getMyAdsUseCase: GetMyAdsUseCase,
    private val getMyAdsCountUseCase: GetMyAdsCountUseCase,
    private val deleteMyAdUseCase: DeleteMyAdUseCase,
    private val getMyAdDetailsUseCase: GetMyAdDetailsUseCase
) : ViewModel() {

    /**
     * Holds one pagination per state, each starting as ModelMyAdsPagination(0, 40, 0). getMyAds
     * replaces the selected state's entry with the server's pagination after each successful
     * fetch, and load() resets all four. A missing entry makes getMyAds emit Failed.
     */
    private val pagesState =
        MutableStateFlow<Map<MyAdsState, ModelMyAdsPagination>>(
            linkedMapOf(
                MyAdsState.Active to ModelMyAdsPagination(0, 40, 0),
                MyAdsState.Pending to ModelMyAdsPagination(0, 40, 0),
                MyAdsState.Inactive to ModelMyAdsPagination(0, 40, 0),
                MyAdsState.Refused to ModelMyAdsPagination(0, 40, 0)
            )
        )

    val pages = pagesState.asStateFlow()

    /**
     * A plain map rather than a flow, written only inside viewModelScope coroutines. load() clears
     * it completely, so until getMyAds stores a list for a state, lookups return null:
     * removeCachedAd then does nothing, and deleteAd reports an Unknown failure.
     */
    private val adsCache: LinkedHashMap<MyAdsState, List<ModelMyAd>> = linkedMapOf(
        MyAdsState.Active to emptyList(),
        MyAdsState.Pending to emptyList(),
        MyAdsState.Inactive to emptyList(),
        MyAdsState.Refused to emptyList()
    )

    /**
     * Every method uses this value to choose which pagesState and adsCache entry to read and
     * write. The value is read several times within one coroutine, including across suspending
     * calls.
     */
    private val selectedStateMutable: MutableStateFlow<MyAdsState> =
        MutableStateFlow(MyAdsState.Active)
    val selectedState: StateFlow<MyAdsState> = selectedStateMutable.asStateFlow()

    private val sortingMutable: MutableStateFlow<MyAdsSortingType> =
        MutableStateFlow(MyAdsSortingType.PriceDescending)
    val sorting: StateFlow<MyAdsSortingType> = sortingMutable.asStateFlow()

    private val statsFilterMutable: MutableStateFlow<MyAdsStatsType> =
        MutableStateFlow(MyAdsStatsType.Total)
    val statsFilter: StateFlow<MyAdsStatsType> = statsFilterMutable.asStateFlow()

    private val searchMutable: MutableStateFlow<MyAdsSearchType> = MutableStateFlow(
        MyAdsSearchType(
            state = MyAdsState.Active,
            search = null,
        )
    )
    val search: StateFlow<MyAdsSearchType> = searchMutable.asStateFlow()

    /**
     * Because this is a StateFlow, an action equal to the current value is not delivered again to
     * collectors.
     */
    private var actionMutable: MutableStateFlow<MyAdsAction> = MutableStateFlow(MyAdsAction.None)
    val action: StateFlow<MyAdsAction> = actionMutable.asStateFlow()

    private var loadingMutable = MutableStateFlow(false)
    private val loading: StateFlow<Boolean> = loadingMutable.asStateFlow()

    private var accountMutable: MutableStateFlow<ModelAccount?> = MutableStateFlow(null)
    private val account: StateFlow<ModelAccount?> = accountMutable.asStateFlow()

    /**
     * Has no replay and no extra buffer, so a counter list emitted while nothing is collecting is
     * dropped.
     */
    private var eventsMutable: MutableSharedFlow<List<MyAdCounterUIModel>> = MutableSharedFlow()
    val events: SharedFlow<List<MyAdCounterUIModel>> = eventsMutable.asSharedFlow()

    /**
     * Puts the results-count row first only when the count is positive and the UseCellAdCountPro
     * toggle is on. For example, a total of 12 with three ads gives ResultsNumber(12) followed by
     * three MyAd rows, while a null or zero total gives only the ad rows.
     */
    private fun createDescriptors(
        resultsNumber: Int?,
        ads: List<MyAdUIModel>
    ): List<MyAdsDescriptor> {
        val descriptors = mutableListOf<MyAdsDescriptor>()
        if (resultsNumber != null && resultsNumber > 0 && ConfigurationContainer.instance.featureTogglesRepository.isEnabled(
                FeatureKey.UseCellAdCountPro
            )
        ) {
            descriptors.add(MyAdsDescriptor.ResultsNumber(resultsNumber))
        }
        descriptors.addAll(ads.map { MyAdsDescriptor.MyAd(it) })
        return descriptors
    }

    /**
     * Does nothing unless the UseTabsAdCountPro toggle is on. When delay is true, it waits 1.5
     * seconds before requesting the counts.
     */
    fun loadAdsCount(delay: Boolean = false) {
        if (ConfigurationContainer.instance.featureTogglesRepository.isEnabled(FeatureKey.UseTabsAdCountPro)) {
            viewModelScope.launch {
                if (delay) delay(1500)

                val maxCount = 99999
                val counts = getMyAdsCountUseCase.getCountsByState()
                // Only proceeds when the use case returns exactly four counts; with any other
                // size, no counters are sent and the list is not re-emitted.
                if (counts.size != 4) return@launch
                // Each count above 99999 is shown capped and wrapped in parentheses. For example,
                // 123456 becomes "(99999+)" and 7 becomes "(7)". Keys other than the four known
                // states map to null and are removed by filterNotNull.
                val counters = counts
                    .map { entry ->
                        val count =
                            if (entry.value > maxCount) "$maxCount+".toString() else entry.value.toString()
                        when (entry.key) {
                            MyAdsState.Active -> MyAdCounterUIModel(
                                state = MyAdsState.Active,
                                count = "($count)",
                            )

                            MyAdsState.Pending -> MyAdCounterUIModel(
                                state = MyAdsState.Pending,
                                count = "($count)",
                            )

                            MyAdsState.Inactive -> MyAdCounterUIModel(
                                state = MyAdsState.Inactive,
                                count = "($count)",
                            )

                            MyAdsState.Refused -> MyAdCounterUIModel(
                                state = MyAdsState.Refused,
                                count = "($count)",
                            )

                            else -> null
                        }
                    }
                    .filterNotNull()
                eventsMutable.emit(counters)

                // Re-emits the selected state's cached ads with the fresh count from this response
                // instead of the pagination total, so the results header shows the latest count
                // without a new fetch.
                val current = counts[selectedState.value]
                if (current != null) {
                    val statsType = statsFilter.value
                    val isCrm = accountMutable.value?.subscription?.isCrm() ?: false
                    val items = adsCache[selectedState.value]
                        ?.map { it.toMyAdUIModel(statsType, isCrm) }
                        .orEmpty()
                    actionMutable.emit(
                        MyAdsAction.SuccessCachedAds(
                            ads = createDescriptors(current, items),
                            state = selectedState.value,
                            isSearching = search.value.search.isNullOrEmpty().not()
                        )
                    )
                }
            }
        }
    }

    /**
     * With reload, it requests the next page, capped at the last page. With restart, it requests
     * offset 0 and replaces the cache. With neither, it reuses a cached list if one exists;
     * otherwise it fetches at the current offset.
     */
    fun getMyAds(
        reload: Boolean = false,
        restart: Boolean = false
    ) {
        viewModelScope.launch {
            loadingMutable.emit(true)
            val shouldUseCache = !(reload || restart)
            val pagination = pages.value[selectedState.value] ?: run {
                actionMutable.emit(MyAdsAction.Failed)
                loadingMutable.emit(false)
                return@launch
            }

            // Builds the same capped page value as the reload branch and prints it to standard
            // output; it has no effect on the request.
            val page = "Pagina:${min(pagination.currentOffset + 1, (pagination.total - 1) / 40)}"
            print(page)

            val offset = if (reload) {
                // Integer division caps the next offset at (total - 1) / 40. For example, with
                // currentOffset 2 and total 95, 94 / 40 = 2, so min(3, 2) stays at 2 and the last
                // page is requested again. With total 0 the offset is always 0.
                min(pagination.currentOffset + 1, (pagination.total - 1) / 40)
            } else {
                if (restart) {
                    0
                } else {
                    pagination.currentOffset
                }
            }

            // Because && binds tighter than ||, the list counts as cached if it is non-empty, or
            // if it is empty after a non-empty search made for this same state. An empty search
            // result is therefore shown again instead of being fetched again.
            val isCached = adsCache[selectedState.value]?.isNotEmpty() == true ||
                    adsCache[selectedState.value]?.isEmpty() == true &&
                    search.value.state == selectedState.value &&
                    search.value.search.isNullOrEmpty().not()

            // Reload and restart always fetch, even when a cached list exists.
            if (shouldUseCache && isCached) {
                val statsType = statsFilter.value
                val isCrm = accountMutable.value?.subscription?.isCrm() ?: false
                val total = pages.value[selectedState.value]?.total
                val items = adsCache[selectedState.value]
                    ?.map { it.toMyAdUIModel(statsType, isCrm) }
                    .orEmpty()
                actionMutable.emit(
                    MyAdsAction.SuccessCachedAds(
                        ads = createDescriptors(total, items),
                        state = selectedState.value,
                        isSearching = search.value.search.isNullOrEmpty().not()
                    )
                )
            } else {
                val result = getMyAdsUseCase.getMyAds(
                    state = selectedState.value,
                    sortingType = sorting.value,
                    offsetFrom = offset,
                    limit = 40,
                    search = search.value.search
                )
                if (result != null) {
                    // Copies the map and replaces one entry so the flow receives a new map value;
                    // the other states' paginations stay as they were.
                    this@MyAdsViewModel.pagesState.emit(this@MyAdsViewModel.pages.value.toMutableMap().apply {
                        this[selectedState.value] = result.pagination
                    })

                    // Merges by listId. Existing ads keep their positions, an ad whose listId is
                    // already present is replaced in place, and new ads are appended. For example,
                    // cache [a, b] merged with page [b', c] gives [a, b', c].
                    if (!restart) {
                        // merge ads with current cache
                        val current =
                            adsCache[selectedState.value]?.associateBy { it.listId }.orEmpty()
                        val merged = (current + result.ads.associateBy { it.listId })
                        adsCache[selectedState.value] = merged.values.toList()
                    } else {
                        adsCache[selectedState.value] = result.ads
                    }

                    val statsType = statsFilter.value
                    val isCrm = accountMutable.value?.subscription?.isCrm() ?: false
                    val total = this@MyAdsViewModel.pages.value[selectedState.value]?.total
                    val items = adsCache[selectedState.value]
                        ?.map { it.toMyAdUIModel(statsType, isCrm) }
                        .orEmpty()

                    // A plain call without reload or restart that misses the cache also emits
                    // SuccessNextPageAds, not SuccessFirstAds.
                    actionMutable.emit(
                        if (restart) MyAdsAction.SuccessFirstAds(
                            ads = createDescriptors(total, items),
                            state = selectedState.value,
                            isSearching = search.value.search.isNullOrEmpty().not()
                        ) else MyAdsAction.SuccessNextPageAds(
                            ads = createDescriptors(total, items),
                            state = selectedState.value
                        )
                    )
                } else {
                    // On a null result, the pagination and cache are left unchanged.
                    actionMutable.emit(MyAdsAction.Failed)
                }
            }

            loadingMutable.emit(false)
        }
        // Runs as soon as the fetch coroutine has been launched, without waiting for it to finish,
        // and without the delay.
        loadAdsCount()
    }

    /**
     * collectLatest cancels the block still running for an earlier account when a new value
     * arrives. Null accounts are ignored and leave the existing state untouched. The getMyAds call
     * starts its own coroutine in viewModelScope, so that fetch keeps running even if
     * collectLatest cancels this block.
     */
    fun load() {
        viewModelScope.launch {
            getAccountDataInfoUseCase.getAccountInfo().collectLatest { account ->
                if (account == null) return@collectLatest
                adsCache.clear()
                pagesState.emit(
                    linkedMapOf(
                        MyAdsState.Active to ModelMyAdsPagination(0, 40, 0),
                        MyAdsState.Pending to ModelMyAdsPagination(0, 40, 0),
                        MyAdsState.Inactive to ModelMyAdsPagination(0, 40, 0),
                        MyAdsState.Refused to ModelMyAdsPagination(0, 40, 0)
                    )
                )
                accountMutable.emit(account)
                getMyAds(restart = true)
            }
        }
    }

    /**
     * Records the search together with the currently selected state; getMyAds uses that state to
     * decide whether an empty search result for this tab counts as cached.
     */
    fun changeSearchValue(value: String?) {
        viewModelScope.launch {
            searchMutable.emit(MyAdsSearchType(state = selectedState.value, search = value))
        }
    }

    fun changeSelectedState(state: MyAdsState) {
        viewModelScope.launch {
            selectedStateMutable.emit(state)
        }
    }

    fun changeSorting(sorting: MyAdsSortingType) {
        viewModelScope.launch {
            sortingMutable.emit(sorting)
        }
    }

    fun changeStatsFilter(statsFilter: MyAdsStatsType) {
        viewModelScope.launch {
            statsFilterMutable.emit(statsFilter)
        }
    }

    /**
     * Looks only at the first result. An "ERROR" field with value "ALREADY_DELETED" maps to
     * AlreadyDeleted, while any other "ERROR" value or an empty result list maps to Unknown. Any
     * other field name counts as success.
     */
    fun deleteAd(adId: String) {
        viewModelScope.launch {
            loadingMutable.emit(true)
            val result = deleteMyAdUseCase.deleteMyAd(adId)
                .results
                .firstOrNull()

            if (result != null) {
                if (result.fieldName == "ERROR") {
                    if (result.value == "ALREADY_DELETED") {
                        actionMutable.emit(
                            MyAdsAction.FailedDeleteAd(MyAdsActionDeleteFailedCause.AlreadyDeleted)
                        )
                    } else {
                        actionMutable.emit(
                            MyAdsAction.FailedDeleteAd(MyAdsActionDeleteFailedCause.Unknown)
                        )
                    }
                } else {
                    val cache = adsCache[selectedState.value]
                    if (cache != null) {
                        val toList = cache.toMutableList()
                        // Removes only the first cached ad whose deleteId matches. If none
                        // matches, the list is unchanged but success is still emitted. The total
                        // passed to createDescriptors is taken unchanged from pages.
                        toList.firstOrNull { it.deleteId == adId }
                            ?.let { toList.remove(it) }
                        adsCache[selectedState.value] = toList

                        val total = pages.value[selectedState.value]?.total
                        val statsType = statsFilter.value
                        val isCrm = accountMutable.value?.subscription?.isCrm() ?: false
                        val items = adsCache[selectedState.value]
                            ?.map { it.toMyAdUIModel(statsType, isCrm) }
                            .orEmpty()

                        actionMutable.emit(
                            MyAdsAction.SuccessDeleteAd(
                                ads = createDescriptors(total, items),
                                state = selectedState.value
                            )
                        )
                    } else {
                        actionMutable.emit(
                            MyAdsAction.FailedDeleteAd(MyAdsActionDeleteFailedCause.Unknown)
                        )
                    }
                }
            } else {
                actionMutable.emit(
                    MyAdsAction.FailedDeleteAd(MyAdsActionDeleteFailedCause.Unknown)
                )
            }
            loadingMutable.emit(false)
        }
    }

    /**
     * Does not set the loading flag. A null details result becomes FailedRequestEditAd.
     */
    fun editAd(adId: String, type: MyAdEditType) {
        viewModelScope.launch {
            val result = getMyAdDetailsUseCase.getMyAdDetails(adId)
            if (result != null) {
                actionMutable.emit(MyAdsAction.SuccessRequestEditAd(type, result))
            } else {
                actionMutable.emit(MyAdsAction.FailedRequestEditAd)
            }
        }
    }

    /**
     * Performs the same local removal as a successful delete, without any server call, and reports
     * it as SuccessRenewAd. If the selected state has no cache entry, it returns without emitting
     * anything.
     */
    fun removeCachedAd(id: String) {
        viewModelScope.launch {
            val cache = adsCache[selectedState.value] ?: return@launch

            val mutable = cache.toMutableList()
            mutable.firstOrNull { it.deleteId == id }?.let { mutable.remove(it) }

            adsCache[selectedState.value] = mutable

            val total = pages.value[selectedState.value]?.total
            val statsType = statsFilter.value
            val isCrm = accountMutable.value?.subscription?.isCrm() ?: false
            val items = adsCache[selectedState.value]
                ?.map { it.toMyAdUIModel(statsType, isCrm) }
                .orEmpty()

            actionMutable.emit(
                MyAdsAction.SuccessRenewAd(
                    ads = createDescriptors(total, items),
                    state = selectedState.value
                )
            )
        }
    }

    companion object

    object Factory
}
