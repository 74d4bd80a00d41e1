/*
 * Drives an ads listing screen for several listing kinds, picking its data source from the
 * AdListManagerType given at construction. The gallery types (Normal, Partner, SavedSearch) go
 * through a GalleryMergeAdListManager, whose LiveData state this class observes. DaldaDor, MyAds
 * and SingleAd use a RemoteListManager that reports back through listener callbacks, and SimilarAd
 * and MyAdsV2 load through use cases. Results go out on two channels: the `state` StateFlow and a
 * LiveData of FlatListManagerState, which is only fed by remote manager callbacks after
 * observeListChanges has registered the listener. Search UI state lives in separate LiveData, and
 * the Factory builds the manager pair that matches each type.
 */
package pt.soldatro.soldatro.adlisting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import android.text.TextUtils.isEmpty
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.listofads.GalleryMergeAdListManager
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.core.models.ModelFilterHeader
import pt.soldatro.core.models.MyAdsDescriptor
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.PreferencesManager
import pt.soldatro.legacy.backend.managers.list.GalleryMergeState
import pt.soldatro.legacy.backend.managers.list.MyAdListManager
import pt.soldatro.legacy.backend.managers.list.PartnerAdListManager
import pt.soldatro.legacy.backend.managers.list.RemoteAdListManager
import pt.soldatro.legacy.backend.managers.list.RemoteListManager
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.data.entity.solranor.FilterResponseEntity
import app.model.Category2
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.ListItem
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.models.types.SearchResultSortingType
import pt.soldatro.legacy.utils.crashreport.CrashReport

/**
 * Serves as both the gallery state Observer and the remote list listener. The init block attaches
 * the observer and onCleared detaches it, while the listener is attached only in
 * observeListChanges.
 */
@ExperimentalCoroutinesApi
class AdListingViewModel(
    type: AdListManagerType,
    galleryMergeAdListManager: GalleryMergeAdListManager?,
    remoteListManager: RemoteListManager<*>?,
    private val useCases: UseCaseProvider
) : ViewModel(), Observer<GalleryMergeState>, RemoteListManager.OnListChangedListener {

    private val listType: AdListManagerType = type
    /**
     * Both managers are mutable, and remoteManager is swapped by reloadFavoritesManager. They must
     * be declared above searchTerm and toggleState, because property initializers run in order and
     * those two read the search parameters through galleryManager.
     */
    private var galleryManager: GalleryMergeAdListManager? = galleryMergeAdListManager
    private var remoteManager: RemoteListManager<*>? = remoteListManager

    private val isSimilarAd get() = listType is AdListManagerType.SimilarAd

    /**
     * This getter goes back to ServiceLocator on every access instead of caching the account
     * manager.
     */
    private val accountManager get() = ServiceLocator.getAccountManager()
    /**
     * Built once at construction from the account manager's Rx accountState. distinctUntilChanged
     * drops consecutive equal states. The value stays null if no account manager existed at that
     * moment.
     */
    private val managerFlow = accountManager?.accountState?.asFlow()?.distinctUntilChanged()
    var viewType = ListingViewType.Gallery
    /**
     * Seeded once from the current search parameters, so non-gallery types start with null here.
     */
    private val searchTerm = MutableLiveData<String?>(getSearchParametersContainer()?.searchText)
    private val toggleState = MutableLiveData<Boolean?>(getSearchParametersContainer()?.isSearchTitle)
    private val searchActive = MutableLiveData(false)
    var selectedFilters: ArrayList<Any> = arrayListOf()
    /**
     * Has no initial value, so observers receive nothing until the first dispatchFlatListState.
     */
    private val flatListManager by lazy { MutableLiveData<FlatListManagerState?>() }
    private val _state by lazy { MutableStateFlow<AdListingState>(AdListingState.Loading) }

    /**
     * Returns null for any type built without a gallery manager.
     */
    fun getRegionPath(): RegionPathApiModel? {
        return galleryManager?.remoteAdListManager?.searchParams?.region
    }

    fun getToggleState(): LiveData<Boolean?> = toggleState

    /**
     * observeForever is not tied to any lifecycle, which is why onCleared has to remove the
     * observer. Without that, the manager's LiveData would keep this view model alive.
     */
    init {
        if (usesGalleryManager())
            galleryManager?.liveState?.observeForever(this)
    }

    private fun resetGallery() {
        galleryManager?.reset()
    }

    /**
     * True for Normal, Partner and SavedSearch. Most reads and loads branch first on this check.
     */
    private fun usesGalleryManager(): Boolean {
        return when (listType) {
            is AdListManagerType.Normal    -> true
            is AdListManagerType.Partner   -> true
            is AdListManagerType.SavedSearch -> true
            else -> false
        }
    }

    override fun onCleared() {
        galleryManager?.liveState?.removeObserver(this)
        super.onCleared()
    }

    /**
     * Gates the RemoteListManager callbacks so that only DaldaDor, MyAds and SingleAd push flat
     * list states through them. SimilarAd and MyAdsV2 dispatch from their own loaders instead.
     */
    private fun usesFlatListManager(): Boolean {
        return when (listType) {
            is AdListManagerType.DaldaDor -> true
            is AdListManagerType.MyAds       -> true
            is AdListManagerType.SingleAd    -> true
            else -> false
        }
    }

    /**
     * Builds the same header list as the filterHeaders property, from a container passed in by
     * onChanged. The order is: filter count, category, location, optional sort, then advertiser
     * type.
     */
    private fun buildFilterHeaders(
        container: SearchParametersContainer
    ): List<ModelFilterHeader> {
        val filtersResponse = FilterResponseEntity()
        filtersResponse.paramMap = emptyMap()
        filtersResponse.filterSettingsParamEntity = emptyList()
        val filterHeaders: MutableList<ModelFilterHeader> = ArrayList()
        // countFilters is told whether a search text exists (TextUtils.isEmpty treats null and ""
        // as empty) and whether a category is set. Location filters are added on top, so 2 filled
        // parameters plus 1 location filter gives the first header a count of 3.
        val filters = container.countFilters(
            container.parameters,
            !isEmpty(
                container.searchText
            ),
            container.category != null
        ) + container.countLocationFilters(
            container.region
        )
        filterHeaders.add(
            ModelFilterHeader(
                null,
                R.string.main_menu_top_bar_filters,
                null,
                filters,
                false
            )
        )
        // The category and location headers count as selected only when their label is non-null.
        val categoryLabel = container.category?.label
        filterHeaders.add(
            ModelFilterHeader(
                categoryLabel,
                R.string.label_category,
                null,
                null,
                categoryLabel != null
            )
        )
        val locationLabel = computeLocationFilterLabel(
            container.region
        )
        filterHeaders.add(
            ModelFilterHeader(
                locationLabel,
                R.string.label_locality,
                R.drawable.ic_locality_filter,
                null,
                locationLabel != null
            )
        )
        // The sort header appears only when a "sort" key exists. An unrecognized or non-string
        // value falls back to the generic label_order_by, and this header is never marked
        // selected.
        if (container.parameters.containsKey(
                "sort"
            )
        ) {
            val valueId = container.parameters?.get(
                "sort"
            )?.value as? String
            val sortLabel = when (valueId) {
                SearchResultSortingType.BY_DATE_DESC.id ->
                    R.string.label_order_by_date_desc
                SearchResultSortingType.BY_DATE_ASC.id ->
                    R.string.label_order_by_date_asc
                SearchResultSortingType.BY_PRICE_DESC.id ->
                    R.string.label_order_by_price_desc
                SearchResultSortingType.BY_PRICE_ASC.id ->
                    R.string.label_order_by_price_asc
                else ->
                    R.string.label_order_by
            }
            filterHeaders.add(
                ModelFilterHeader(
                    null, sortLabel, null, null, false
                )
            )
        }
        // A missing or non-string "company_ad" also falls to the generic label. Only that generic
        // label is unselected, so "2" yields label_advertiser_all with selected set to true.
        val companyAdId = container.parameters?.get(
            "company_ad"
        )?.value as? String
        val advertiserLabel = when (companyAdId) {
            "0" ->
                R.string.label_advertiser_type_private
            "1" ->
                R.string.label_advertiser_type_professional
            "2" ->
                pt.soldatro.common.R.string.label_advertiser_all
            else ->
                R.string.label_advertiser_type
        }
        filterHeaders.add(
            ModelFilterHeader(
                null,
                advertiserLabel,
                null,
                null,
                advertiserLabel != R.string.label_advertiser_type
            )
        )
        return filterHeaders
    }

    private val isNormal get() = listType is AdListManagerType.Normal
    val isDaldaDor get() = listType is AdListManagerType.DaldaDor
    private val isMyAds get() = listType is AdListManagerType.MyAds
    private val isSingleAd get() = listType is AdListManagerType.SingleAd
    private val isPartner get() = listType is AdListManagerType.Partner
    private val isSavedSearch get() = listType is AdListManagerType.SavedSearch
    private val isMyAdsV2 get() = listType is AdListManagerType.MyAdsV2

    fun getSearchParametersContainer(): SearchParametersContainer? =
        galleryManager?.remoteAdListManager?.searchParams

    fun getSearchTerm(): LiveData<String?> = searchTerm

    fun getSearchActive(): LiveData<Boolean> =
        searchActive

    /**
     * Recomputed on every read from the live search parameters. Yields an empty list when there is
     * no gallery container.
     */
    val filterHeaders: List<ModelFilterHeader>
        get() {
            val filtersResponse = FilterResponseEntity()
            filtersResponse.paramMap = emptyMap()
            filtersResponse.filterSettingsParamEntity = emptyList()

            val filterHeaders : MutableList<ModelFilterHeader> = ArrayList()
            getSearchParametersContainer()?.let { container ->
                val numberOfFilledParams = container.countFilters(container.parameters, !isEmpty(container.searchText), container.category != null)
                val numberOfLocationFilters = container.countLocationFilters(container.region)
                val filters = numberOfFilledParams + numberOfLocationFilters
                filterHeaders.add(ModelFilterHeader(null, R.string.main_menu_top_bar_filters, null, filters, false))

                val categoryLabel = container.category?.label
                filterHeaders.add(ModelFilterHeader(categoryLabel, R.string.label_category, null, null, categoryLabel != null))

                val locationFilterLabel = computeLocationFilterLabel(container.region)
                filterHeaders.add(ModelFilterHeader(locationFilterLabel, R.string.label_locality, R.drawable.ic_locality_filter, null, locationFilterLabel != null))

                if (container.parameters.containsKey("sort")) {
                    val sortValue: String? = container.parameters?.get("sort")?.value as? String
                    val sortHeader = when(sortValue) {
                        SearchResultSortingType.BY_DATE_DESC.id -> R.string.label_order_by_date_desc
                        SearchResultSortingType.BY_DATE_ASC.id -> R.string.label_order_by_date_asc
                        SearchResultSortingType.BY_PRICE_DESC.id -> R.string.label_order_by_price_desc
                        SearchResultSortingType.BY_PRICE_ASC.id -> R.string.label_order_by_price_asc
                        else -> R.string.label_order_by
                    }
                    filterHeaders.add(ModelFilterHeader(null, sortHeader, null, null, false))
                }
                val companyAdValue: String? = container.parameters?.get("company_ad")?.value as? String
                val advertiserHeader =  when (companyAdValue) {
                    "0"  -> R.string.label_advertiser_type_private
                    "1"  -> R.string.label_advertiser_type_professional
                    "2"  -> pt.soldatro.common.R.string.label_advertiser_all
                    else -> R.string.label_advertiser_type
                }
                filterHeaders.add(ModelFilterHeader(null, advertiserHeader, null, null, advertiserHeader != R.string.label_advertiser_type))
            }

            return filterHeaders
        }

    /**
     * Returns null when no level matches config.regionParam, and the region label when no area
     * level exists. If a subarea level also exists, the result is the area's children labels
     * joined with ", " (children A and B give "A, B"). Otherwise it is the area label, with the
     * region label used if that is null.
     */
    private fun computeLocationFilterLabel(regionPath: RegionPathApiModel?): String? {
        val config = ConfigContainer.getConfig()
        val region = regionPath?.findLevel(config.regionParam) ?: return null
        val area = regionPath.findLevel(config.areaParam)
            ?: return region.label
        val detailedLabel: String? = if (regionPath.findLevel(config.subareaParam) != null) {
            area.children.joinToString(
                ", "
            ) { it.label }
                ?: area.label
        } else area.label
        return detailedLabel ?: region.label
    }

    /**
     * Exposes _state read-only, so only postState can change it.
     */
    val state: StateFlow<AdListingState>
        get() = _state

    /**
     * A StateFlow compares values by equality, so posting a state equal to the current one emits
     * nothing to collectors.
     */
    fun postState(
        state: AdListingState
    ) {
        _state.value = (state)
    }

    fun setGalleryQuery(value: String?) {
        galleryManager?.savedSearchText = value
    }

    fun getManagerFlow(): Flow<Any?>? {
        return managerFlow
    }

    /**
     * A null id is sent to the public ad use case as an empty string.
     */
    suspend fun fetchAdDetails(adId: String?) = useCases.providePublicAd().execute(adId.orEmpty())

    /**
     * Does nothing for non-gallery types. The manager receives viewModelScope, which is cancelled
     * when the view model is cleared.
     */
    fun loadGalleryPage(position: Int, isTablet: Boolean) {
        if (usesGalleryManager()) {
            galleryManager?.loadMoreIfNeeded(position, viewModelScope, isTablet)
        }
    }

    fun getCategoryNode(): Category2? {
        return galleryManager?.remoteAdListManager?.searchParams?.category
    }

    /**
     * The cast widens LiveData<FlatListManagerState?> to a non-null type, but onChanged can still
     * post null on failure, so observers must handle null. For SingleAd, ensureLoaded is called
     * only when the manager's state equals 1.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeListChanges(): LiveData<FlatListManagerState> {
        if (isSingleAd) remoteManager?.let { if (it.state == 1) it.ensureLoaded() }
        remoteManager?.setListener(this)
        return flatListManager as LiveData<FlatListManagerState>
    }

    /**
     * Routes to the gallery's remote manager or to remoteManager depending on the type. MyAdsV2
     * and unknown types return null.
     */
    fun getListItem(index: Int, triggerPrefetch: Boolean): ListItem<*>? = when {
        usesGalleryManager() -> galleryManager?.remoteAdListManager?.getItem(index, triggerPrefetch)
        isDaldaDor || isMyAds || isSingleAd || isSimilarAd -> remoteManager?.getItem(index, triggerPrefetch)
        else -> null
    }

    /**
     * map { it } copies each source into a new list. DaldaDor returns saved ids rather than ad
     * items. A failed manager cast yields an empty list.
     */
    fun getAdList(): List<Any?> = when {
        usesGalleryManager() ->
            galleryManager?.remoteAdListManager?.items?.map { it } ?: emptyList()
        isDaldaDor -> (remoteManager as? SavedAdsManager)?.getSavedIds()?.map { it } ?: emptyList()
        isMyAds       -> (remoteManager as? MyAdListManager)?.items?.map { it } ?: emptyList()
        isSimilarAd || isSingleAd -> (remoteManager as? RemoteAdListManager)?.items?.map { it } ?: emptyList()
        isMyAdsV2 -> (remoteManager as? RemoteAdListManager)?.items?.map { it } ?: emptyList()
        else -> emptyList()
    }

    /**
     * Gallery types report their number of ads. The others report the remote manager's count, and 0 when
     * there is no manager.
     */
    fun getItemCount(): Int = when {
        usesGalleryManager() -> galleryManager?.remoteAdListManager?.getNumberOfAds() ?: 0
        isDaldaDor || isMyAds || isSingleAd || isSimilarAd -> remoteManager?.count ?: 0
        isMyAdsV2 -> remoteManager?.count ?: 0
        else -> 0
    }

    /**
     * Falls back to Grid when there is no gallery manager. This is independent of the public
     * viewType field, which defaults to Gallery.
     */
    fun getListingViewType(): ListingViewType =
        galleryManager?.remoteAdListManager?.viewType ?: ListingViewType.Grid

    /**
     * MyAdsV2 and any failed manager cast report false.
     */
    fun isAdSaved(adId: String): Boolean = when {
        usesGalleryManager() -> galleryManager?.remoteAdListManager?.adIsSaved(adId) ?: false
        isDaldaDor -> (remoteManager as? SavedAdsManager)?.adIsSaved(adId) ?: false
        isMyAds       -> (remoteManager as? MyAdListManager)?.adIsSaved(adId) ?: false
        isSimilarAd || isSingleAd -> (remoteManager as? RemoteAdListManager)?.adIsSaved(adId) ?: false
        else -> false
    }

    /**
     * Only gallery, DaldaDor and MyAds listings resolve an ad type; SimilarAd, SingleAd and
     * MyAdsV2 get null.
     */
    fun getAdType(position: Int): AdType? = when {
        usesGalleryManager() -> galleryManager?.remoteAdListManager?.getAdType(position)
        isDaldaDor -> (remoteManager as? SavedAdsManager)?.getAdType(position)
        isMyAds -> (remoteManager as? MyAdListManager)?.getAdType(position)
        else -> null
    }

    /**
     * Searches only the gallery list, so every non-gallery type gets -1.
     */
    fun indexOfAd(adId: String): Int {
        return galleryManager?.remoteAdListManager?.indexOfAd(adId) ?: -1
    }

    /**
     * Always -1 unless this is a DaldaDor listing backed by a SavedAdsManager.
     */
    fun indexOfSavedAd(adId: String): Int {
        return if (isDaldaDor) {
            (remoteManager as? SavedAdsManager)?.getRemovedIndex(adId) ?: -1
        } else {
            -1
        }
    }

    /**
     * Returns early for any type other than SimilarAd. The Factory gives SimilarAd no gallery
     * manager, so the reset and stop calls here only touch a null reference.
     */
    fun loadSimilarAds(changeStateToLoading: Boolean, searchParametersContainer: SearchParametersContainer, adId: String) {
        if (!isSimilarAd) return
        if (changeStateToLoading) {
            postState(AdListingState.Loading)
            resetGallery()
            stopGalleryManager()
        }
        useCases.provideSimilarAds().execute(searchParametersContainer, adId) { result ->
            result
                .onSuccess { found ->
                    // The use case hands on the ads list of the search response.
                    val items = (found as List<*>).filterIsInstance<AdDetailsApiModel>()
                    // Each ad is wrapped as a SimilarAd descriptor, and the success state carries
                    // no filter headers.
                    val descriptors = items.map { ClassifiedDescriptor.SimilarAd(it.ad) }
                    postState(AdListingState.Success(descriptors, emptyList()))
                    (remoteManager as? RemoteAdListManager)?.setItems(items)
                    // The items are stored before the Success dispatch, so observers reading the
                    // manager see the new list.
                    dispatchFlatListState(remoteManager?.let { FlatListManagerState.Success(it) })
                }
                .onFailure {
                    // Failures are wrapped in VolleyError so that every Failed state carries the
                    // same error type.
                    postState(AdListingState.Failed(VolleyError(it)))
                }
        }
    }

    /**
     * Reloads the ads of the current listing type.
     * If [changeStateToLoading] is true, the Loading state is posted first and the
     * gallery manager is reset and stopped.
     */
    fun reloadWithFilters(
        changeStateToLoading: Boolean,
        isTablet: Boolean,
        selectedFilters: ArrayList<Any> = arrayListOf()
    ) {
        if (changeStateToLoading) {
            postState(AdListingState.Loading)
            resetGallery()
            stopGalleryManager()
        }
        when {
            // Normal and SavedSearch call the same search and differ only in the third argument.
            isNormal     -> galleryManager?.search(viewModelScope, isTablet, true)
            // Partner search runs only when the gallery manager really is a PartnerAdListManager.
            isPartner    -> (galleryManager as? PartnerAdListManager)?.search()
            isSavedSearch -> galleryManager?.search(viewModelScope, isTablet, false)
            // The results of these refreshes arrive later through the listener callbacks below.
            isDaldaDor || isMyAds || isSingleAd -> remoteManager?.refresh()
            isMyAdsV2 -> {
                // Without an account id no request is made: a Failed state is posted and the error
                // is logged instead.
                val accountId = accountManager?.getAccountId()
                if (accountId == null) {
                    postState(AdListingState.Failed(VolleyError("Account id is null")))
                    Container.logger.log(Throwable("Account id is null"))
                    return
                }
                // Filters are sent as their toString values. The selectedFilters field changes
                // only on success, so after a failed reload refreshFilterAt keeps reusing the
                // previous filters.
                useCases.provideMyAds().getMyAds(
                    (listType as AdListManagerType.MyAdsV2).type,
                    accountId,
                    ArrayList(selectedFilters.map(Any::toString))
                ) { result ->
                    result.onSuccess { items ->
                        this.selectedFilters = selectedFilters
                        postState(AdListingState.MyAdsSuccess(items))
                        // Mirror the loaded ads into the RemoteAdListManager
                        (remoteManager as? RemoteAdListManager)?.setItems(items.filterIsInstance<MyAdsDescriptor.MyAd>().map { AdDetailsApiModel(it.myAd) })
                        dispatchFlatListState(remoteManager?.let { FlatListManagerState.Success(it) })
                    }.onFailure {
                        postState(AdListingState.Failed(VolleyError(it)))
                    }
                }
            }
        }
    }

    /**
     * Only MyAdsV2 reacts. The use case decides from the position and key whether more should
     * load, and the reload then reuses the stored filters without posting Loading.
     */
    fun refreshFilterAt(position: Int, key: String, isTablet: Boolean) {
        if (isMyAdsV2) {
            val shouldLoadMore = useCases.provideShouldLoadMoreMyAds()
            val canLoad = shouldLoadMore.shouldLoadMore(position, key)
            if (canLoad) {
                reloadWithFilters(changeStateToLoading = false, isTablet = isTablet, selectedFilters = selectedFilters)
            }
        }
    }

    /**
     * MyAdsV2 asks its use case by list type; every other type checks whether the gallery has a
     * next page.
     */
    fun hasNextPage(): Boolean {
        return if (isMyAdsV2) {
            useCases.provideMyAdsHasNextPage().hasNextPage((listType as AdListManagerType.MyAdsV2).type)
        } else {
            galleryManager?.nextPage != null
        }
    }

    /**
     * True for every type that is neither a gallery type, SimilarAd nor MyAdsV2, that is DaldaDor,
     * MyAds, SingleAd and any other type.
     */
    fun isStandaloneList(): Boolean {
        if (usesGalleryManager()) {
            return false
        }
        if (isSimilarAd) {
            return false
        }
        return !isMyAdsV2
    }

    /**
     * Replaces the remote manager for DaldaDor only. The new manager has no listener until
     * observeListChanges is called again.
     */
    fun reloadFavoritesManager() {
        if (listType is AdListManagerType.DaldaDor) {
            remoteManager = ServiceLocator.getAccountManager().getSavedAdsManager()
        }
    }

    fun clearSearch() {
        // Sets an empty string rather than null, and leaves searchActive as it is.
        searchTerm.value = ""
        if (searchActive.value == false) {
            // No op
        }
    }

    fun activateSearch() {
        searchActive.value = true
    }

    /**
     * The search parameters are written first. Without a gallery container only the LiveData
     * changes.
     */
    fun updateToggleState(value: Boolean) {
        getSearchParametersContainer()?.isSearchTitle = value
        toggleState.value = value
    }

    fun dismissSearch(term: String) {
        searchActive.value = false
    }

    fun deactivateSearch() {
        searchActive.value = false
    }

    /**
     * With term "car" and search inactive, applying "bike" first sets searchActive to true and
     * then the term. Applying "car" again leaves searchActive untouched.
     */
    fun applySearchTerm(term: String) {
        if (searchTerm.value != term && searchActive.value == false) {
            searchActive.value = true
        }
        searchTerm.value = term
    }

    /**
     * Removes the location parameters listed in the config's listingFilters from the gallery's
     * search parameters. Does nothing when the config has no filters entity.
     */
    fun applyListingFilters() {
        ServiceLocator.getConfigManager().getFiltersEntity()?.let {
            galleryManager?.remoteAdListManager?.searchParams?.removeLocationParameters(it.listingFilters)
        }
    }

    fun applyViewType(value: ListingViewType) {
        galleryManager?.remoteAdListManager?.viewType = value
    }

    /**
     * Reloads the gallery's search parameters, passing along whether site defaults apply.
     */
    fun setUseSiteDefaults(useSiteDefaults: Boolean) {
        galleryManager?.remoteAdListManager
            ?.searchParams?.loadParameters(useSiteDefaults)
    }

    /**
     * Called right after resetGallery whenever a reload posts Loading.
     */
    private fun stopGalleryManager() {
        galleryManager?.clearNextPage()
    }

    /**
     * Failed marks the "Search" crash transaction as failed, posts Failed and sends null to the
     * flat list LiveData. Success ends the transaction, builds headers from the current container,
     * and passes true as the third argument when the state is a map. Any other gallery state is
     * ignored.
     */
    override fun onChanged(value: GalleryMergeState) {
        if (value is GalleryMergeState.Failed) {
            CrashReport.failTransaction("Search")
            postState(AdListingState.Failed(VolleyError(value.error)))
            dispatchFlatListState(null)
        } else if (value is GalleryMergeState.Success) {
            CrashReport.endTransaction("Search")
            val container = getSearchParametersContainer()
            val filters   = container?.let { buildFilterHeaders(it) } ?: emptyList()
            if (value.isMap) {
                postState(AdListingState.Success(value.classifiedDescriptors, filters, true))
            } else {
                postState(AdListingState.Success(value.classifiedDescriptors, filters))
            }
            // Emit the FlatListManagerState.Success for the gallery's remote list manager
            dispatchFlatListState(
                galleryManager?.remoteAdListManager?.let { FlatListManagerState.Success(it) }
            )
        }

    }

    /**
     * The position arguments are ignored: the whole manager is republished as Success.
     */
    override fun onItemsChanged(updateMode: Int, fromPosition: Int, count: Int) {
        if (usesFlatListManager()) {
            dispatchFlatListState(remoteManager?.let { FlatListManagerState.Success(it) })
        }
    }

    /**
     * Both loading and refreshing map to the same Loading flat state.
     */
    override fun onLoadingStarted() {
        if (usesFlatListManager()) {
            dispatchFlatListState(FlatListManagerState.Loading)
        }
    }

    override fun onRefreshing() {
        if (usesFlatListManager()) {
            dispatchFlatListState(FlatListManagerState.Loading)
        }
    }

    /**
     * Load success, empty results and no more pages all dispatch the same Success, so consumers
     * must inspect the manager itself to tell them apart.
     */
    override fun onLoadSucceeded() {
        if (usesFlatListManager()) {
            dispatchFlatListState(remoteManager?.let { FlatListManagerState.Success(it) })
        }
    }

    override fun onEmpty() {
        if (usesFlatListManager()) {
            dispatchFlatListState(remoteManager?.let { FlatListManagerState.Success(it) })
        }
    }

    override fun onNoMorePages() {
        if (usesFlatListManager()) {
            dispatchFlatListState(remoteManager?.let { FlatListManagerState.Success(it) })
        }
    }

    /**
     * The error passed to Failed may be null.
     */
    override fun onError(error: VolleyError?) {
        if (usesFlatListManager()) {
            dispatchFlatListState(FlatListManagerState.Failed(error))
        }
    }

    override fun onAdvertisementLabels(categoryLabel: String?, regionLabel: String?) {
        TODO("Not yet implemented")
    }

    /**
     * postValue can be called from any thread. When several values are posted before the main
     * thread runs, only the last one is delivered.
     */
    private fun dispatchFlatListState(state: FlatListManagerState?) {
        flatListManager.postValue(state)
    }

    companion object

    /**
     * preferences is used only when building a Normal listing.
     */
    class Factory(
        private val type: AdListManagerType,
        private val preferences: PreferencesManager? = null
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only AdListingViewModel or one of its supertypes can be requested; anything else
            // throws.
            if (!modelClass.isAssignableFrom(AdListingViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            // Only the gallery branches assign this, so every other type gets a null gallery
            // manager.
            var galleryManager: GalleryMergeAdListManager? = null
            val remoteManager: RemoteListManager<*>? = when (type) {
                is AdListManagerType.Normal    -> {
                    val remoteAdListManager = RemoteAdListManager(null)
                    val mergeManager = GalleryMergeAdListManager(type)
                    // If preferences hold a region, it is applied to the new search parameters
                    // together with its label before the merge manager is linked.
                    preferences
                        ?.getRegion()
                        ?.let { RegionPathApiModel(it, preferences.getRegionLabel()) }
                        ?.let {
                            remoteAdListManager.searchParams
                                ?.setRegion(it)
                        }
                    mergeManager.remoteAdListManager = remoteAdListManager
                    galleryManager = mergeManager
                    remoteAdListManager
                }
                is AdListManagerType.Partner   -> {
                    val remoteAdListManager = RemoteAdListManager(null)
                    galleryManager = PartnerAdListManager(type.code)
                        .apply { this.remoteAdListManager = remoteAdListManager }
                    remoteAdListManager
                }
                is AdListManagerType.SavedSearch -> {
                    // Without a saved searches manager, both managers stay null. SavedSearch still
                    // counts as a gallery type, so its gallery calls then do nothing.
                    val savedSearchesManager = ServiceLocator.getAccountManager()
                        .getSavedSearchesManager()
                    if (savedSearchesManager != null) {
                        val searchResults = savedSearchesManager.openSearchResults(type.value)
                        galleryManager = GalleryMergeAdListManager(type)
                            .apply {
                                // The results are attached only when they are a
                                // RemoteAdListManager; otherwise the merge manager keeps its own
                                // remoteAdListManager.
                                if (searchResults is RemoteAdListManager) remoteAdListManager = searchResults
                            }
                        searchResults
                    } else {
                        null
                    }
                }
                is AdListManagerType.DaldaDor -> ServiceLocator.getAccountManager()
                    .getSavedAdsManager()
                is AdListManagerType.MyAds   -> ServiceLocator.getAccountManager()
                    .getMyAdsManager()
                is AdListManagerType.SimilarAd -> RemoteAdListManager(null)
                is AdListManagerType.SingleAd -> RemoteAdListManager(ServiceLocator.getTrafficManager())
                    .apply { searchParams.setIds(listOf(type.adId)) }
                is AdListManagerType.MyAdsV2 -> RemoteAdListManager(null)
                else -> null
            }
            // The unchecked cast is backed by the isAssignableFrom check above.
            @Suppress("UNCHECKED_CAST")
            return AdListingViewModel(
                type,
                galleryManager,
                remoteManager,
                Container.useCases
            ) as T
        }
    }
}
