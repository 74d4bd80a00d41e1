/*
 * Drives an ad list screen for several kinds of list. The AdListManagerType picks one of two
 * backings: a SearchListManager host whose view is a ListManager, or a ListManager data source
 * used directly. Factory builds the host and source pair for each type. Results leave by two
 * paths: adsState carries AdsState values (ads with filter headers, errors, idle), and the events
 * LiveData carries ListState values. Host-backed types feed both through onChanged, via a forever
 * observer that onCleared removes. Paginated sources report through ListViewCallbacks once
 * observeEvents attaches the listener. Search term, loading and filter flags live in their own
 * LiveData.
 */
package app.viewstate

import account.data.AccountManager
import account.data.PreferencesManager
import account.usecase.TrackingHub
import ads.listeners.SearchListManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.cache2.ServiceLocator
import pt.soldatro.legacy.config.ConfigContainer
import app.messaging.isNullOrEmpty
import app.model.Category2
import app.services2.AppServices
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.core.models.ModelFilterHeader
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.list.AdListState
import pt.soldatro.legacy.backend.managers.list.ListManager
import pt.soldatro.legacy.backend.managers.list.MyAdsListManager
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager
import pt.soldatro.legacy.backend.managers.list.SearchAdListManager
import pt.soldatro.legacy.data.entity.solranor.FilterResponseEntity
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.DataModel
import pt.soldatro.legacy.models.ListItem
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.models.types.SearchResultSortingType
import pt.soldatro.legacy.utils.crashreport.CrashReport

/**
 * Every branch below is chosen by type. host and dataSource are both nullable, and dataSource is a
 * var so refreshFavoriteSource can replace it.
 */
internal class AdListViewModel(
    private val type: AdListManagerType,
    private var host: SearchListManager?,
    private var dataSource: ListManager<*>?,
    private val useCases: TrackingHub,
) : ViewModel(), Observer<AdListState>, ListManager.ListViewCallbacks {

    /**
     * Built once at construction. distinctUntilChanged drops repeated equal states, and the value
     * stays null when there is no account manager or no account state.
     */
    private val accountStateFlow: Flow<AccountState>? =
        accountManager()?.accountState?.asFlow()?.distinctUntilChanged()
    val accountState: Flow<AccountState>?
        get() = accountStateFlow
    var viewType: ListingViewType = ListingViewType.Gallery
    /**
     * Seeded once from the host's search parameters at construction, so it starts as null for
     * types built without a host.
     */
    private val _searchTerm = MutableLiveData(searchParameters?.searchText)
    private val _filtersEnabled = MutableLiveData(searchParameters?.isSearchTitle)
    private val _loading = MutableLiveData(false)
    var selectedFilters: ArrayList<String> = arrayListOf()
    /**
     * observeForever is not tied to any lifecycle, so onCleared must remove this observer or the
     * host's LiveData keeps this ViewModel alive.
     */
    init {
        if (isHostBacked()) host?.state?.observeForever(this)
    }

    private val _events by lazy { MutableLiveData<ListState?>() }
    private val _adsState by lazy { MutableStateFlow<AdsState>(AdsState.Idle) }

    private val stateFlow: MutableStateFlow<AdsState> get() = _adsState
    private val events get() = _events

    val adsState: StateFlow<AdsState> get() = stateFlow

    val loading: LiveData<Boolean> get() = _loading
    val filtersEnabled: LiveData<Boolean?> get() = _filtersEnabled
    val searchTerm: LiveData<String?> get() = _searchTerm
    val searchParameters: SearchParametersContainer? get() = host?.view?.searchParams
    fun getCategory(): Category2? = searchParameters?.category
    fun getRegion(): RegionPathApiModel? = searchParameters?.region
    /**
     * Falls back to Grid when there is no host view, independent of the viewType field above.
     */
    fun getListingViewType(): ListingViewType = host?.view?.viewType ?: ListingViewType.Grid

    /**
     * Rebuilt from the current search parameters on every read. It is empty when no host view
     * provides parameters.
     */
    val filterHeaders : List<ModelFilterHeader> get() {
        return searchParameters?.let { buildFilterHeaders(it) } ?: emptyList()
    }

    /**
     * Each branch copies its source with toList, so callers get a snapshot. If dataSource is not
     * the manager class a branch expects, the cast fails and that branch returns an empty list.
     */
    fun getAdsList(): List<DataModel> {
        return when {
            isHostBacked() -> {
                host?.view?.allItems?.toList() ?: emptyList()
            }

            isDaldaDor() -> {
                (dataSource as? SavedAdsManager)?.getSavedIds()?.toList() ?: emptyList()
            }

            isMyAds() -> {
                (dataSource as? MyAdsListManager)?.ads?.toList() ?: emptyList()
            }

            isSimilarAd() || isSingleAd() || isMyAdsV2() -> {
                (dataSource as? SearchAdListManager)?.allItems?.toList() ?: emptyList()
            }

            else -> {
                emptyList()
            }
        }
    }

    val adCount: Int
        get() = when {
            // Host-backed types count the host view's items, not dataSource, although the Factory
            // makes both the same object for Normal and Partner.
            isHostBacked() -> {
                host?.view?.itemCount ?: 0
            }

            // MyAdsV2 is counted here, and getItem below serves its rows too.
            isDaldaDor() || isMyAds() || isSingleAd() || isSimilarAd() || isMyAdsV2() -> {
                dataSource?.getCount() ?: 0
            }

            else -> {
                0
            }
        }


    /**
     * For SingleAd, a source that reports state 1 is asked to load more before the listener is
     * attached. The same events LiveData is returned on every call.
     */
    fun observeEvents(): LiveData<ListState?> {
        if (isSingleAd()) {
            dataSource?.let {
                if (it.getState() == 1) {
                    it.loadMore()
                }
            }
        }
        dataSource?.attachListener(this)
        return events
    }

    @Suppress("CognitiveComplexMethod", "LongMethod")
    private fun buildFilterHeaders(container: SearchParametersContainer): List<ModelFilterHeader> {
        val emptyFilters = FilterResponseEntity()
        emptyFilters.paramMap = emptyMap()
        emptyFilters.filterSettingsParamEntity = emptyList()

        val mutableCardInfo = mutableListOf<ModelFilterHeader>()

        // The badge count adds the parameter filters, search text and category to the location
        // filter count. For example, 2 from countFilters plus 1 from countLocationFilters shows 3.
        var totalFiltersApplied = container.countFilters(
            container.parameters,
            !container.searchText.isNullOrEmpty(),
            container.category != null,
        )
        totalFiltersApplied += container.countLocationFilters(container.region).toInt()

        // Headers keep a fixed order: filters, category, location, sort, advertiser type.
        mutableCardInfo.add(
            ModelFilterHeader(
                label = null,
                labelResId = R.string.main_menu_top_bar_filters,
                iconResId = null,
                count = totalFiltersApplied,
                isApplied = false,
            ),
        )

        // The category header counts as applied exactly when the category has a label.
        val categoryLabel = container.category?.label
        mutableCardInfo.add(
            ModelFilterHeader(
                label = categoryLabel,
                labelResId = R.string.label_category,
                iconResId = null,
                count = null,
                isApplied = categoryLabel != null,
            ),
        )

        // Applied when getLocationLabel finds a region level, because otherwise it returns null.
        val locationLabel = getLocationLabel(container.region)
        mutableCardInfo.add(
            ModelFilterHeader(
                label = locationLabel,
                labelResId = R.string.label_locality,
                iconResId = R.drawable.ic_locality_filter,
                count = null,
                isApplied = locationLabel != null,
            ),
        )

        // The sort header is always there: the list reads the headers by their position. With no
        // sort, or an unrecognised sort id, it shows the generic "order by" label.
        run {
            // The sort parameter must hold a String. Any other value type, like a missing key,
            // falls through to the generic label.
            val labelResId =
                when (container.parameters["sort"]?.value as? String) {
                    SearchResultSortingType.BY_DATE_DESC.id -> {
                        R.string.label_order_by_date_desc
                    }

                    SearchResultSortingType.BY_DATE_ASC.id -> {
                        R.string.label_order_by_date_asc
                    }

                    SearchResultSortingType.BY_PRICE_DESC.id -> {
                        R.string.label_order_by_price_desc
                    }

                    SearchResultSortingType.BY_PRICE_ASC.id -> {
                        R.string.label_order_by_price_asc
                    }

                    else -> {
                        R.string.label_order_by
                    }
                }

            mutableCardInfo.add(
                ModelFilterHeader(
                    label = null,
                    labelResId = labelResId,
                    iconResId = null,
                    count = null,
                    isApplied = false,
                ),
            )
        }

        // "0", "1" and "2" map to private, professional and all. A missing key, a non-String value
        // or any other code gives the generic label.
        val advertiserType = container.parameters["company_ad"]?.value as? String
        val advertiserTypeResId = when (advertiserType) {
            "0" -> {
                R.string.label_advertiser_type_private
            }
            "1" -> {
                R.string.label_advertiser_type_professional
            }
            "2" -> {
                pt.soldatro.common.R.string.label_advertiser_all
            }
            else -> {
                R.string.label_advertiser_type
            }
        }
        // Applied is true for each of the three known codes, "2" included, and false only for the
        // generic label.
        mutableCardInfo.add(
            ModelFilterHeader(
                label = null,
                labelResId = advertiserTypeResId,
                iconResId = null,
                count = null,
                isApplied = advertiserTypeResId != R.string.label_advertiser_type,
            ),
        )

        return mutableCardInfo
    }
    /**
     * SimilarAd and MyAdsV2 are left out, so their sources' ListViewCallbacks post nothing. Those
     * types post through loadSimilarAds and refreshAds instead.
     */
    private fun isPaginated(): Boolean = isDaldaDor() || isMyAds() || isSingleAd()

    /**
     * Only host-backed types page on scroll. Every other type ignores the call.
     */
    fun updateHostItem(position: Int, alternativeView: Boolean) {
        if (isHostBacked()) {
            host?.onScrolledNearEnd(position, viewModelScope, alternativeView)
        }
    }

    private fun isMyAds() = type is AdListManagerType.MyAds
    private fun isMyAdsV2() = type is AdListManagerType.MyAdsV2

    private fun isNormal() = type is AdListManagerType.Normal
    private fun isPartner() = type is AdListManagerType.Partner
    private fun isSavedSearch() = type is AdListManagerType.SavedSearch
    private fun isSimilarAd() = type is AdListManagerType.SimilarAd
    private fun isSingleAd() = type is AdListManagerType.SingleAd

    /**
     * These three types are the only ones the Factory builds with a host.
     */
    private fun isHostBacked(): Boolean = isNormal() || isPartner() || isSavedSearch()
    fun isDaldaDor() = type is AdListManagerType.DaldaDor

    private fun accountManager(): AccountManager? = ServiceLocator.getUserSession()

    /**
     * Each type that has a data source reads rows from it, and types matching no branch yield
     * null.
     */
    fun getItem(position: Int, alternativeView: Boolean): ListItem<*>? {
        return when {
            isHostBacked() -> {
                host?.view?.getItem(position, alternativeView)
            }

            isDaldaDor() || isMyAds() || isSingleAd() || isSimilarAd() || isMyAdsV2() -> {
                dataSource?.getItem(position, alternativeView)
            }

            else -> {
                null
            }
        }
    }

    /**
     * The cast is guarded by isMyAdsV2 above, and the inner type goes to errorTracker.
     */
    fun isReady(): Boolean {
        return if (isMyAdsV2()) {
            useCases.errorTracker((type as AdListManagerType.MyAdsV2).type)
        } else {
            // Types built without a host (DaldaDor, MyAds, SimilarAd, SingleAd) always report
            // false here.
            host?.state?.value != null
        }
    }

    /**
     * SimilarAd, SingleAd, MyAdsV2 and unmatched types always get null here.
     */
    fun getAdType(position: Int): AdType? {
        return when {
            isHostBacked() -> host?.view?.getAdType(position)
            isDaldaDor() -> (dataSource as? SavedAdsManager)?.getAdType(position)
            isMyAds() -> (dataSource as? MyAdsListManager)?.getAdType(position)
            else -> null
        }
    }

    /**
     * A null id is passed on as an empty string.
     */
    suspend fun fetchAdDetails(adId: String?): AdDetailsApiModel = useCases.menuTracker(adId.orEmpty())

    /**
     * Returns -1 for every other type, and also when the source is not a SavedAdsManager.
     */
    fun indexOfSavedAd(adId: String): Int {
        return if (isDaldaDor()) {
            (dataSource as? SavedAdsManager)?.getRemovedIndex(adId) ?: -1
        } else -1
    }

    /**
     * Only the host view is searched, so types without a host always get -1.
     */
    fun indexOfAd(adId: String): Int = host?.view?.indexOfAd(adId) ?: -1


    /**
     * More pages exist while the host holds a next page token.
     */
    fun canLoadMore(): Boolean = host?.nextPage != null

    /**
     * Only onMapEnabled writes this, and only to true, so once enabled it stays enabled for the
     * ViewModel's life.
     */
    var isMapEnabled: Boolean = false
        private set

    fun onMapEnabled() {
        isMapEnabled = true
    }

    /**
     * These setters use LiveData.value, so they must run on the main thread, unlike postEvent.
     */
    fun clearSearch() {
        _searchTerm.value = ""
        _loading.value = false
    }

    fun hideSearching() {
        _loading.value = false
    }

    fun markSearching() {
        _loading.value = true
    }

    /**
     * Without search parameters, only the LiveData changes and no search flag is stored.
     */
    fun setFilterEnabled(enabled: Boolean) {
        searchParameters?.let {
            it.isSearchTitle = enabled
        }
        _filtersEnabled.value = enabled
    }

    /**
     * The term itself is ignored; submitting only ends the loading state.
     */
    fun onSearchSubmitted(term: String) {
        _loading.value = false
    }

    fun setSearchFlag(flag: Boolean) {
        host?.view?.searchParams?.loadParameters(flag)
    }

    private fun clearHostNextPage() {
        host?.clearNextPage()
    }

    /**
     * Loading switches on only when the term actually changes and loading is currently false.
     * Going from "a" to "ab" sets loading true, while resending "a" leaves it untouched. The term
     * is stored either way.
     */
    fun setSearchTerm(term: String) {
        if (_searchTerm.value != term) {
            if (_loading.value == false) {
                _loading.value = true
            }
        }
        _searchTerm.value = term
    }

    /**
     * The new source gets no listener until observeEvents runs again, so until then its callbacks
     * do not reach this ViewModel.
     */
    fun refreshFavoriteSource() {
        if (type is AdListManagerType.DaldaDor) {
            dataSource = ServiceLocator.getUserSession().savedAdsManager
        }
    }

    fun setHostQuery(query: String?) {
        host?.savedSearchTitle = query
    }

    fun setViewTypeFor(value: ListingViewType) {
        host?.view?.setViewType(value)
    }

    /**
     * Filters show only for DaldaDor, MyAds, SingleAd and any unmatched type.
     */
    fun canShowFilters(): Boolean {
        if (isHostBacked()) return false
        if (isSimilarAd()) return false
        if (isMyAdsV2()) return false
        return true
    }

    /**
     * Detaches the forever observer registered in init before the ViewModel is discarded.
     */
    override fun onCleared() {
        host?.state?.removeObserver(this)
        super.onCleared()
    }

    /**
     * Like showEmpty, onItemsUpdated, showLoading and showEndOfList, this posts Loaded wrapping
     * the current source, or a null event when there is no source.
     */
    override fun showContent() {
        if (isPaginated()) {
            postEvent(dataSource?.let { ListState.Loaded(it) })
        }
    }

    override fun showEmpty() {
        if (isPaginated()) {
            postEvent(dataSource?.let { ListState.Loaded(it) })
        }
    }

    /**
     * The range and total are not used, so a partial update republishes the whole source.
     */
    override fun onItemsUpdated(from: Int, to: Int, total: Int) {
        if (isPaginated()) {
            postEvent(dataSource?.let { ListState.Loaded(it) })
        }
    }

    override fun showLoading() {
        if (isPaginated()) {
            postEvent(dataSource?.let { ListState.Loaded(it) })
        }
    }

    /**
     * Refreshing posts Idle; the end of the list (its last page is in) posts Loaded.
     */
    override fun showRefreshing() {
        if (isPaginated()) {
            postEvent(ListState.Idle)
        }
    }

    /**
     * Paginated sources forward the Volley error unchanged inside ListState.Error.
     */
    override fun showError(error: VolleyError) {
        if (isPaginated()) {
            postEvent(ListState.Error(error))
        }
    }

    override fun showBanner(resultCountText: String?, savedSearchTitle: String?) {
        return TODO("Not yet implemented")
    }


    override fun showEndOfList() {
        if (isPaginated()) {
            postEvent(dataSource?.let { ListState.Loaded(it) })
        }
    }

    /**
     * postValue is safe from background threads, but values posted before the main thread
     * dispatches them coalesce, so only the last one is delivered.
     */
    private fun postEvent(event: ListState?) {
        events.postValue(event)
    }

    /**
     * Only ErrorState and LoadedState are acted on, and any other AdListState is ignored. Each
     * outcome closes the "Search" crash-report transaction as failed or ended.
     */
    @Suppress("CognitiveComplexMethod", "LongMethod")
    override fun onChanged(listState: AdListState) {
        if (listState is AdListState.ErrorState) {
            CrashReport.failTransaction("Search")
            postState(AdsState.Error(VolleyError(listState.error)))
            // A null event tells event observers there is no loaded list.
            postEvent(null)
        } else {
            if (listState is AdListState.LoadedState) {
                CrashReport.endTransaction("Search")
                val filterHeaders = searchParameters?.let { buildFilterHeaders(it) } ?: emptyList()
                // Filter headers are rebuilt with each page, and the trailing true marks that
                // another page can be requested.
                if (listState.hasNextPage) {
                    postState(AdsState.AdsWithFilters(listState.classifiedDescriptors, filterHeaders, true))
                } else {
                    postState(AdsState.AdsWithFilters(listState.classifiedDescriptors, filterHeaders))
                }
                // The event wraps the host's view, not dataSource, and is null when there is no
                // host or no view.
                postEvent(host?.let { it.view?.let { it1 -> ListState.Loaded(it1) } })
            }
        }
    }

    // Region label, or the area's children (if a subarea level exists) / area label, falling back to the region label.
    private fun getLocationLabel(region: RegionPathApiModel?): String? {
        val config = ConfigContainer.getConfig()
        // With region and area levels present and a subarea level also found, the area's children
        // labels are joined, so children "A" and "B" give "A, B". Without the subarea level the
        // area label is used, and with no area level the region label is used.
        return region?.findLevel(config.regionParam)?.let { regionNode ->
            region.findLevel(config.areaParam)?.let { areaNode ->
                areaNode.takeIf { region.findLevel(config.subareaParam) != null }
                    ?.let { it.children.joinToString(", ") { child -> child.label } }
                    ?: areaNode.label
            } ?: regionNode.label
        }
    }

    /**
     * Builds each type's host and data source pairing. Only the Normal branch reads preferences.
     */
    class Factory(
        private val type: AdListManagerType,
        private val preferences: PreferencesManager? = null,
    ) : ViewModelProvider.Factory {
        @Suppress("CognitiveComplexMethod", "LongMethod", "UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class other than AdListViewModel or its supertypes is rejected before the
            // unchecked casts below.
            if (!modelClass.isAssignableFrom(AdListViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }

            return when {
                type is AdListManagerType.Normal -> {
                    // The stored preference region is applied to the source's search parameters
                    // before the host takes the source as its view.
                    val ds = SearchAdListManager(null)
                    val h = SearchListManager(type).apply {
                        preferences?.let { prefs ->
                            prefs.region?.let { id ->
                                ds.searchParams?.setRegion(RegionPathApiModel(id, prefs.regionLabel))
                            }
                        }
                        view = ds
                    }
                    AdListViewModel(type, h, ds, AppServices.useCases) as T
                }

                type is AdListManagerType.Partner -> {
                    // The partner's see-more link is a query string that narrows the search.
                    val ds = SearchAdListManager(null)
                    // Without a code, the partner list starts with default search parameters.
                    type.code?.let { ds.searchParams?.applyQueryString(it, null) }
                    val h = SearchListManager(type).apply {
                        view = ds
                    }
                    AdListViewModel(type, h, ds, AppServices.useCases) as T
                }

                type is AdListManagerType.SavedSearch -> {
                    val savedSearches = ServiceLocator.getUserSession().savedSearchesManager
                    // The host is null when there is no saved-searches manager. The opened
                    // results' parameters (the saved search's id) go to the SearchAdListManager
                    // that the host searches with.
                    val ds = savedSearches?.openSearchResults(type.value)?.let { results ->
                        SearchAdListManager(ServiceLocator.getPrimaryRequestManager()).apply { updateSearchParams(results.searchParams) }
                    }
                    // When the saved-searches manager exists but opening the results returns null,
                    // the host is built with no view and dataSource is null.
                    val h = if (savedSearches != null) {
                        SearchListManager(type).apply {
                            if (ds is SearchAdListManager) view = ds
                        }
                    } else {
                        null
                    }
                    AdListViewModel(type, h, ds, AppServices.useCases) as T
                }

                type is AdListManagerType.DaldaDor -> {
                    // The saved-ads list the favourites tab (DaldaDorFragment) shows and pages.
                    val ds = pt.soldatro.legacy.ServiceLocator.getAccountManager().savedAdsManager
                    AdListViewModel(type, null, ds, AppServices.useCases) as T
                }

                type is AdListManagerType.MyAds -> {
                    val ds = ServiceLocator.getUserSession().myAdsListManager
                    AdListViewModel(type, null, ds, AppServices.useCases) as T
                }

                // SimilarAd gets no host and is filled only through loadSimilarAds.
                type is AdListManagerType.SimilarAd -> {
                    val ds = SearchAdListManager(null)
                    AdListViewModel(type, null, ds, AppServices.useCases) as T
                }

                type is AdListManagerType.SingleAd -> {
                    // The single-ad source uses the primary request manager and restricts its
                    // search ids to that one ad.
                    val ds = SearchAdListManager(ServiceLocator.getPrimaryRequestManager())
                    ds.searchParams.setIds(listOf(type.adId))
                    AdListViewModel(type, null, ds, AppServices.useCases) as T
                }

                type is AdListManagerType.MyAdsV2 -> {
                    // Starts empty; refreshAds fills it with the fetched ads.
                    AdListViewModel(type, null, SearchAdListManager(null), AppServices.useCases) as T
                }

                else -> {
                    // An unmatched type has neither a host nor a source, so most queries return
                    // empty, null, false or -1.
                    AdListViewModel(type, null, null, AppServices.useCases) as T
                }
            }
        }
    }

    /**
     * The selectedFilters parameter shadows the property, which is updated only after a MyAdsV2
     * fetch succeeds. SimilarAd and unmatched types fall through every branch, and only a swipe
     * reset happens.
     */
    @Suppress("CognitiveComplexMethod")
    fun refreshAds(isSwipeRefresh: Boolean, invalidate: Boolean, selectedFilters: ArrayList<String> = arrayListOf()) {
        // A swipe first emits Idle and resets the host's paging, so the next search starts from
        // the first page.
        if (isSwipeRefresh) {
            postState(AdsState.Idle)
            clearHostNextPage()
            resetHost()
        }
        if (isNormal()) {
            // Normal passes true as the last argument where Partner and SavedSearch pass false.
            host?.searchAsync(viewModelScope, invalidate, true)
        } else if (isPartner()) {
            host?.searchAsync(viewModelScope, invalidate, false)
        } else if (isSavedSearch()) {
            host?.searchAsync(viewModelScope, invalidate, false)
        } else if (isDaldaDor() || isMyAds() || isSingleAd()) {
            dataSource?.refresh()
        } else if (isMyAdsV2()) {
            val accountId = accountManager()?.accountId

            // Without an account id nothing is fetched. An Error state is posted and the failure
            // is logged, so observers are not left waiting.
            if (accountId == null) {
                postState(AdsState.Error(VolleyError("Account id is null")))
                AppServices.errorReporter.logError(Throwable("Account id is null"))
                return
            }
            useCases.consentTracker.fetchMyAds(
                (type as AdListManagerType.MyAdsV2).type,
                accountId = accountId,
                selectedFilters = selectedFilters,
            ) {
                // On success, the fetched ads go both to adsState and, converted to
                // AdDetailsApiModel, into the search source that getItem reads rows from.
                it.fold(
                    onSuccess = { ads ->
                        this.selectedFilters = selectedFilters
                        postState(AdsState.MyAds(ads))
                        val searchManager = (dataSource as? SearchAdListManager)
                        searchManager?.setItems(ads.map { ad ->
                            AdDetailsApiModel(ad)
                        })
                        postEvent(dataSource?.let { ListState.Loaded(it) })
                    },
                    onFailure = {
                        postState(AdsState.Error(VolleyError(it)))
                    },
                )
            }
        }
    }

    /**
     * MutableStateFlow ignores a value equal to the current one, so posting the same state twice
     * notifies collectors once.
     */
    fun postState(state: AdsState) {
        stateFlow.value = state
    }

    /**
     * Does nothing for any type other than SimilarAd. For a SimilarAd built by the Factory the
     * host is null, so the swipe branch only emits Idle.
     */
    @Suppress("CognitiveComplexMethod")
    fun loadSimilarAds(isSwipeRefresh: Boolean, searchParametersContainer: SearchParametersContainer, adId: String) {
        if (isSimilarAd()) {
            if (isSwipeRefresh) {
                postState(AdsState.Idle)
                clearHostNextPage()
                resetHost()
            }
            // Each result is wrapped as a SimilarAd descriptor with no filter headers, and the
            // same list is stored in the source for getItem.
            useCases.shippingTracker.searchAds(searchParametersContainer, adId) {
                it.fold(
                    onSuccess = { ads ->
                        val cls = ads.map { ad ->
                            ClassifiedDescriptor.SimilarAd(ad.ad)
                        }
                        postState(AdsState.AdsWithFilters(cls, emptyList()))
                        (dataSource as? SearchAdListManager)?.setItems(ads)
                        postEvent(dataSource?.let { ListState.Loaded(it) })
                    },
                    onFailure = {
                        postState(AdsState.Error(VolleyError(it)))
                    },
                )
            }
        }
    }

    /**
     * Only MyAdsV2 reacts, and it refreshes only when mapTracker reports the flag for that cell.
     */
    fun onAdFlagChanged(cellIndex: Int, key: String, invalidate: Boolean) {
        if (isMyAdsV2()) {
            val handled = useCases.mapTracker.hasFlag(cellIndex, key)
            if (handled) {
                // This refresh passes the current filters, so the refreshed list keeps them.
                refreshAds(isSwipeRefresh = false, invalidate, this.selectedFilters)
            }
        }
    }

    /**
     * MyAdsV2 and unmatched types always answer false.
     */
    fun isAdSaved(adId: String): Boolean {
        return when {
            isHostBacked() -> host?.view?.adIsSaved(adId) ?: false
            isDaldaDor() -> (dataSource as? SavedAdsManager)?.adIsSaved(adId) ?: false
            isMyAds() -> (dataSource as? MyAdsListManager)?.adIsSaved(adId) ?: false
            isSimilarAd() || isSingleAd() -> (dataSource as? SearchAdListManager)?.adIsSaved(adId) ?: false
            else -> false
        }
    }

    private fun resetHost() {
        host?.reset()
    }

    /**
     * Nothing happens when the config sync manager has no filters or there is no host view.
     */
    fun applyListingFilters() {
        ServiceLocator.getConfigSyncManager().getFilters()?.let { entity ->
            host?.view?.searchParams?.removeLocationParameters(entity.listingFilters)
        }
    }

    companion object
}
