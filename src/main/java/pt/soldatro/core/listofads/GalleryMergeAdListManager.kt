/*
 * Builds a paged ad listing that merges a regular search page with promoted gallery ads and
 * publishes the result through LiveData. search runs the regular request and, when allowed, the
 * gallery request in parallel under a mutex. handleResults then updates the config and the
 * nextPage cursor, and addResults interleaves gallery items, a banner slot and headers before
 * appending the page to items. items and adDetails grow across pages until reset, and the ad
 * details are pushed to remoteAdListManager after each page.
 */
package pt.soldatro.core.listofads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.services.search.NetworkResponseListener
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.list.GalleryMergeState
import pt.soldatro.legacy.backend.managers.list.RemoteAdListManager
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.SearchResultApiModel
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.submodels.Ad

open class GalleryMergeAdListManager(open val type: AdListManagerType) {

    private val searchService = Container.services.searchService
    /**
     * Display rows for all loaded pages, including headers, banner markers and gallery groups, so
     * its positions do not line up one-to-one with adDetails.
     */
    open val items: MutableList<ClassifiedDescriptor> = mutableListOf()
    open val adDetails: MutableList<AdDetailsApiModel> = mutableListOf()
    /**
     * Threshold for loadMoreIfNeeded: with 15 and a manager count of 45, any position from 30
     * onward asks for the next page.
     */
    open val pageSize = 15
    /**
     * Serialises search and fetchResultsCount, and loadMoreIfNeeded reads isLocked to skip
     * requests while a page is loading.
     */
    private val mutex = Mutex()
    private val mutableState by lazy { MutableLiveData<GalleryMergeState>() }
    val liveState: LiveData<GalleryMergeState> get() = mutableState
    var remoteAdListManager: RemoteAdListManager? = null
    /**
     * Running total of the gallery entries and top blocks added so far, used on tablets to shift
     * the banner position.
     */
    private var visibleAdCount = 0
    var savedSearchText: String? = null
    /**
     * Cursor from the last successful response; null before the first page, after clearNextPage,
     * or when the server returns none, which stops loadMoreIfNeeded.
     */
    var nextPage: String? = null

    /**
     * Turns the callback API into a suspend call that yields null on error, and the AtomicBoolean
     * makes sure the continuation is resumed at most once.
     */
    private suspend fun searchGalleryAds(nextPage: String?, params: SearchParametersContainer): SearchResultApiModel? =
        suspendCoroutine { continuation ->
            val atomicBoolean = AtomicBoolean(false)
            searchService.searchGalleryPage(
                nextPage,
                params,
                object : NetworkResponseListener<SearchResultApiModel?>() {
                    override fun onResponse(response: SearchResultApiModel?) {
                        val result = response?.let {
                            attachReports(response)
                        }
                        if (!atomicBoolean.getAndSet(true)) {
                            continuation.resume(result)
                        }
                    }

                    override fun onErrorResponse(error: VolleyError?) {
                        if (!atomicBoolean.getAndSet(true))
                            continuation.resume(null)
                    }
                })
        }


    /**
     * Same bridge as searchGalleryAds, but for the regular result page via searchNextPage.
     */
    private suspend fun searchAds(nextPage: String?, params: SearchParametersContainer): SearchResultApiModel? =
        suspendCoroutine { continuation ->
            val atomicBoolean = AtomicBoolean(false)
            searchService.searchNextPage(
                    nextPage,
                    params,
                    object : NetworkResponseListener<SearchResultApiModel?>() {
                        override fun onResponse(response: SearchResultApiModel?) {
                            val result = response?.let {
                                attachReports(response)
                            }
                            if (!atomicBoolean.getAndSet(true)) {
                                continuation.resume(result)
                            }
                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            if (!atomicBoolean.getAndSet(true))
                                continuation.resume(null)
                        }
                    })
        }

    /**
     * Builds this page's rows in pageItems and appends them to items only at the end, so
     * items.isEmpty() marks the first page throughout.
     */
    private fun addResults(searchResults: SearchResultApiModel, searchGalleryResults: SearchResultApiModel?, isTablet: Boolean) {
        var galleryAdsCount = 0
        var adsAdded = 0
        val pageItems = mutableListOf<ClassifiedDescriptor>()

        // Counts down the gallery ads still to place.
        galleryAdsCount += searchGalleryResults?.ads?.size ?: 0
        val isAdvertisingVisible = searchResults.advertisement
        // The controller gets the page's advertisement flag before any banner placement is
        // decided.
        ConfigContainer.getConfig().advertisementController.setListingBanner(isAdvertisingVisible)
        searchResults.ads?.forEach { adDetail ->
            val ad = adDetail.ad

            pageItems.add(ClassifiedDescriptor.Classified(ad))

            adDetails.add(adDetail)
        }

        if (galleryAdsCount > 0) {

            // The top block exists only on the first page; for example, with numAdsTop 3 and five
            // gallery ads, the first three form one Gallery item at row 0 and two remain.
            var numberOfAdsOnTop = searchGalleryResults?.numAdsTop ?: 0
            val spacing = searchGalleryResults?.spacing ?: 0
            var index = 0
            if (items.isEmpty()) {
                val galleryAds = mutableListOf<Ad>()
                if (numberOfAdsOnTop >= galleryAdsCount) {
                    numberOfAdsOnTop = galleryAdsCount
                }
                for (i in 0 until numberOfAdsOnTop) {
                    val adDetails = searchGalleryResults?.ads?.get(i)
                    if (adDetails != null) {
                        val ad = adDetails.ad
                        galleryAds.add(ad)
                        // Top gallery details go at the front of adDetails, ahead of the regular
                        // ads already appended, keeping their block order.
                        this.adDetails.add(i, adDetails)
                    }
                    --galleryAdsCount
                    ++index
                }
                if (galleryAds.size > 0) {
                    pageItems.add(0, ClassifiedDescriptor.Gallery(galleryAds, true))
                    ++adsAdded
                }
            }
            // On the first page, single gallery ads start after the top gallery block
            var i = if (items.isEmpty()) spacing + 1 else 0
            // On later pages there is no top block, so the loop starts at 0. Each remaining
            // gallery ad becomes its own Gallery row every spacing+1 rows; with spacing 4 on the
            // first page, that is rows 5, 10, 15 with four regular ads between.
            while (i < pageItems.size && galleryAdsCount > 0 && i >= 0) {
                val adDetail = searchGalleryResults?.ads?.get(index) ?: return
                val ad = adDetail.ad
                val galleryAd = mutableListOf<Ad>(ad)
                pageItems.add(i, ClassifiedDescriptor.Gallery(galleryAd, false))
                // For example, on a first page with 15 regular ads and a 3-ad top block, adDetails
                // has 18 entries. Inserting at i=5 makes pageItems 17 long, giving 18-17+5+1=7,
                // right after the three top ads and four regular ads.
                this.adDetails.add(adDetails.size - pageItems.size + i + 1, adDetail)
                ++adsAdded
                --galleryAdsCount
                ++index
                i += spacing + 1
            }

        }

        // The banner row starts at listingBannerFrequency. On phones it moves by the page's added
        // gallery count: with frequency 8, adsAdded of 1 gives 9, 2 gives 10, 3 gives 11, and 4
        // gives 8. On tablets it moves back by the running count mod 4: visibleAdCount 6 gives 6.
        if (ConfigContainer.getConfig().advertisementController.isBannerInListing && isAdvertisingVisible) {
            var i = ConfigContainer.getConfig().advertisementController.listingBannerFrequency
            if (isTablet) {
                i -= this.visibleAdCount % 4
            } else {
                i = when {
                    adsAdded % 4 == 0 -> {
                        i
                    }
                    (adsAdded + 1) % 4 == 0 -> {
                        i + 3
                    }
                    (adsAdded + 2) % 4 == 0 -> {
                        i + 2
                    }
                    else -> {
                        i + 1
                    }
                }
            }
            // At most one banner per page, and none when the page is too short to reach the chosen
            // row.
            if (pageItems.size > i) {
                pageItems.add(i, ClassifiedDescriptor.Pub)
            }
        }

        // Updated after the banner row is chosen, so the tablet offset uses the total from earlier
        // pages.
        visibleAdCount += adsAdded
        val savedSearch = savedSearchText
        if (savedSearch != null && items.isEmpty() && type is AdListManagerType.SavedSearch) {
            pageItems.add(0, ClassifiedDescriptor.SavedSearchTextHeader(savedSearch))
        }
        // Headers are inserted at row 0 after all other positions are fixed, shifting every row
        // down by one. An empty first page shows the empty header only for Normal lists; a
        // non-empty first page shows the count from counters["all"] if present.
        if (items.isEmpty() && pageItems.isEmpty()) {
            if (type is AdListManagerType.Normal) {
                pageItems.add(0, ClassifiedDescriptor.EmptyAdsTextHeader)
            }
        } else if (items.isEmpty()) {
            searchResults.counters["all"]?.let {
                pageItems.add(0, ClassifiedDescriptor.ResultsNumber(it))
            }
        }

        items.addAll(pageItems)

        // The remote manager receives a fresh copy, not the adDetails list itself.
        remoteAdListManager?.setItems(adDetails.toMutableList())
    }

    /**
     * Converts the page's report entries once and sets that same list on every ad; a null report
     * leaves each ad's report null.
     */
    private fun attachReports(results: SearchResultApiModel): SearchResultApiModel {
        val reports = results.report?.map { it.toReport() }
        results.ads?.forEach { detail ->
            detail.ad.report = reports
        }
        return results
    }

    /**
     * Same single-resume bridge for the count request, without report attachment.
     */
    private suspend fun resultsCounter(params: SearchParametersContainer): SearchResultApiModel? = suspendCoroutine { continuation ->
        val atomicBoolean = AtomicBoolean(false)
        searchService.searchCount(params, object : NetworkResponseListener<SearchResultApiModel?>() {
            override fun onResponse(response: SearchResultApiModel?) {
                if (!atomicBoolean.getAndSet(true))
                    continuation.resume(response)
            }

            override fun onErrorResponse(error: VolleyError?) {
                if (!atomicBoolean.getAndSet(true))
                    continuation.resume(null)
            }
        })
    }

    /**
     * Only a missing regular result counts as failure, and a null gallery result just adds no
     * gallery ads. Success carries a snapshot of adDetails but the live items list.
     */
    private fun handleResults(searchResults: SearchResultApiModel?, searchGalleryResults: SearchResultApiModel?, isTablet: Boolean, isMap: Boolean) {
        if (searchResults == null)
            postState(GalleryMergeState.Failed(UnknownError()))
        else {
            ServiceLocator.getConfigManager().refreshConfigIfChanged(searchResults.normalizedConfigEtag)
            // The cursor is stored before addResults, so the next search continues from this page.
            nextPage = searchResults.nextPage
            addResults(searchResults, searchGalleryResults, isTablet)
            if (!isMap)
                postState(GalleryMergeState.Success(adDetails.toList(), items))
            else
                postState(GalleryMergeState.Success(adDetails.toList(), items, true))
        }
    }

    /**
     * Holds the mutex for the whole network call, so it waits for a running search and delays new
     * ones. Without a remote manager, it falls back to the default query parameters.
     */
    suspend fun fetchResultsCount(): SearchResultApiModel? {
        mutex.withLock {
            val params = remoteAdListManager?.getSearchParams() ?: SearchParametersContainer(
                ConfigContainer.getConfig().defaultQueryParams as Map<String, ParameterValue<*>>
            )
            return resultsCounter(params)
        }
    }

    fun search(
        coroutineScope: CoroutineScope,
        isTablet: Boolean,
        isGalleryAdditionAllowed: Boolean,
        isMap: Boolean = false
    ) {
        // Runs on Main because postState writes LiveData.value directly.
        coroutineScope.launch(Dispatchers.Main) {
            mutex.withLock {
                val params = remoteAdListManager?.getSearchParams() ?: SearchParametersContainer(
                    ConfigContainer.getConfig().defaultQueryParams as Map<String, ParameterValue<*>>
                )
                // Both requests start together, and each reads nextPage at the moment the lock is
                // taken.
                val searchResultsDeferred = async { searchAds(nextPage, params) }
                val searchGalleryResultsDeferred = if (isGalleryAdditionAllowed) async { searchGalleryAds(nextPage, params) } else null
                val searchResults = searchResultsDeferred.await()
                val searchGalleryResults = searchGalleryResultsDeferred?.await()
                handleResults(searchResults, searchGalleryResults, isTablet, isMap)
            }
        }
    }


    open fun postState(state: GalleryMergeState) {
        mutableState.value = state
    }

    /**
     * Leaves nextPage and the posted state untouched; call clearNextPage as well to restart from
     * the first page.
     */
    fun reset() {
        items.clear()
        adDetails.clear()
        visibleAdCount = 0
    }

    fun clearNextPage() {
        nextPage = null
    }

    /**
     * Returns early without a remote manager. Otherwise it searches with gallery ads allowed and
     * map mode off when the position falls within the last pageSize entries, no search holds the
     * mutex, and a next page exists.
     */
    open fun loadMoreIfNeeded(position: Int, coroutineScope: CoroutineScope, isTablet: Boolean) {
        val manager = remoteAdListManager ?: return
        if (position >= manager.count - pageSize) {
            if (!mutex.isLocked && nextPage != null)
                search(coroutineScope, isTablet, true)
        }
    }
}
