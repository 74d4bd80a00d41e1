/*
 * Keeps a paged search listing. Each page of ads from the search service, optionally merged with a
 * parallel page of boosted ads, becomes list descriptors (single ads, galleries, a banner slot and
 * headers) appended to items, while the raw ad models go into ads. searchAsync takes the mutex and
 * runs the location search and, if asked, the keyword search concurrently. publishSearchResult
 * then stores nextPage, calls buildListing and posts a LoadedState or ErrorState to the state
 * LiveData. Callback-based service calls are wrapped as suspend functions that resume with null on
 * error, and onScrolledNearEnd uses the mutex and nextPage to decide whether to load another page.
 */
package ads.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import search4.SearchCallback
import app.config.EnvironmentHolder
import app.services2.AppServices
import com.android.volley.VolleyError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.list.AdListState
import pt.soldatro.legacy.backend.managers.list.SearchAdListManager
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.SearchResultApiModel
import pt.soldatro.legacy.models.submodels.Ad
import app.cache2.ServiceLocator
import java.util.concurrent.atomic.AtomicBoolean

open class SearchListManager(open val type: AdListManagerType) {
    private val searchApi = AppServices.services.searchLegacyService

    /**
     * Supplies the search parameters, the item count and the setItems target; when null, searches
     * use the environment's default parameters and no list is pushed anywhere.
     */
    var view: SearchAdListManager? = null
    /**
     * items holds display descriptors in list order, while ads holds API models; buildListing
     * inserts boosted ads into ads at positions matching their gallery slots.
     */
    open val items = mutableListOf<ClassifiedDescriptor>()
    open val ads = mutableListOf<AdDetailsApiModel>()

    open val pageSize = 15
    /**
     * Page token from the last successful response; null stops onScrolledNearEnd from loading more
     * and is passed as is to the next search.
     */
    var nextPage: String? = null
    var savedSearchTitle: String? = null

    /**
     * Total galleries added across pages since reset; on refresh the banner slot is shifted by
     * this value modulo adsFrequency.
     */
    private var adCounter: Int = 0
    /**
     * Serializes refreshLocked and searchAsync so one request set runs at a time; a kotlinx Mutex
     * is not reentrant, so neither may run while the same coroutine already holds it.
     */
    private val mutex = Mutex()

    /**
     * The MutableLiveData is created on first access through state or postState.
     */
    private val stateLazy = lazy { MutableLiveData<AdListState>() }
    private val stateMutable by stateLazy
    val state: LiveData<AdListState> get() = stateMutable

    /**
     * Runs the default search under the mutex and returns the response, or null on error, without
     * touching items, ads, nextPage or state.
     */
    suspend fun refreshLocked(): SearchResultApiModel? {
        mutex.lock()
        return try {
            (view?.searchParams ?: SearchParametersContainer(EnvironmentHolder.environment.getDefaultParameters())).fetchDefaultAwait()
        } finally {
            mutex.unlock()
        }
    }

    fun searchAsync(cs: CoroutineScope, isFirstPage: Boolean, hasReportsSearch: Boolean, isRefresh: Boolean = false) {
        // The async children below belong to this launched coroutine, so the mutex stays held
        // until both requests finish.
        cs.launch(Dispatchers.IO) {
            mutex.lock()
            try {
                val searchParams = view?.searchParams ?: SearchParametersContainer(EnvironmentHolder.environment.getDefaultParameters())
                // Both requests start before either is awaited, so they run in parallel with the
                // same page token.
                val adsResult = async { searchParams.searchAwait(nextPage) }
                val reportsResult = if (hasReportsSearch) async { searchParams.searchWithReportsAwait(nextPage) } else null
                val adsModel = adsResult.await()
                val reportsModel = reportsResult?.await()
                publishSearchResult(adsModel, reportsModel, isFirstPage, isRefresh)
            } finally {
                mutex.unlock()
            }
        }
    }

    open fun onScrolledNearEnd(visibleItemCount: Int, cs: CoroutineScope, isRefresh: Boolean) {
        val v = view
        if(v == null) return
        //Load the next page when getting close to the end of the list
        if (visibleItemCount >= v.getCount() - pageSize && !mutex.isLocked && nextPage != null) {
            searchAsync(cs, isRefresh, hasReportsSearch = true)
        }
    }

    fun clearNextPage() { nextPage = null }

    /**
     * Leaves nextPage and savedSearchTitle as they are; clearNextPage must be called separately.
     */
    fun reset() {
        items.clear()
        ads.clear()
        adCounter = 0
    }

    /**
     * Called from the IO thread; postValue delivers on the main thread, and if several posts
     * arrive before delivery only the last is seen.
     */
    open fun postState(state: AdListState) {
        stateMutable.postValue(state)
    }

    /**
     * A null ads response, from an error or an empty body, posts ErrorState and leaves the lists
     * and nextPage unchanged; a null reports response only means there are no boosted ads.
     */
    private fun publishSearchResult(adsModel: SearchResultApiModel?, reportsModel: SearchResultApiModel?, isFirstPage: Boolean, isRefresh: Boolean) {
        if (adsModel == null) {
            return postState(AdListState.ErrorState(UnknownError()))
        }

        ServiceLocator.getConfigSyncManager().refreshIfChanged(adsModel.normalizedConfigEtag)
        // Overwritten even when the new token is null, which ends paging.
        nextPage = adsModel.nextPage
        buildListing(adsModel, reportsModel, isRefresh)

        when (isRefresh) {
            // ads and items are both passed as snapshots.
            true -> postState(AdListState.LoadedState(ads.toList(), items.toMutableList(), true))
            false -> postState(AdListState.LoadedState(ads.toList(), items.toMutableList()))
        }
    }

    /**
     * Builds this page's descriptors in newClassifieds and appends them to items once at the end,
     * so hasNoExistingAds means this is the first page since reset.
     */
    private fun buildListing(adsModel: SearchResultApiModel, reportsModel: SearchResultApiModel?, isRefresh: Boolean) {
        val numberOfNewAdsOnThisPage = reportsModel?.ads?.size ?: 0
        var newAdsLeft = numberOfNewAdsOnThisPage

        val newClassifieds = mutableListOf<ClassifiedDescriptor>()
        val advertisementsEnabled = adsModel.advertisement

        EnvironmentHolder.environment.getAdvertisementController().setListingBanner(advertisementsEnabled)

        // Regular ads come first, one Classified each, appended to ads in response order.
        adsModel.ads?.forEach { result ->
            var cl = result.ad
            newClassifieds.add(ClassifiedDescriptor.Classified(cl))
            ads.add(result)
        }

        val hasNoExistingAds = items.size == 0
        var numberOfNewAdsOnThisPageThatWeHaveShown = 0
        var numberOfGalleriesAdded = 0

        if(numberOfNewAdsOnThisPage > 0) {
            val adsOnTop = reportsModel?.numAdsTop ?: 0
            val spacing = reportsModel?.spacing ?: 0

            // Only the first page gets a top gallery of min(numAdsTop, boosted count) ads; for
            // example, numAdsTop 3 with 5 boosted ads puts 3 in the gallery and leaves 2 to
            // spread.
            if(hasNoExistingAds){
                val adsOnGallery = mutableListOf<Ad>()

                //Never take more top ads than the reports page has
                repeat(if (adsOnTop >= numberOfNewAdsOnThisPage) numberOfNewAdsOnThisPage else adsOnTop) { i ->
                    reportsModel?.ads?.get(i)?.let { boostedAd ->
                        adsOnGallery.add(boostedAd.ad)
                        // Top ads go to the front of ads, in their order, ahead of this page's
                        // regular ads.
                        ads.add(i, boostedAd)
                    }

                    newAdsLeft--
                    numberOfNewAdsOnThisPageThatWeHaveShown++
                }

                //Top gallery with the boosted ads, only if there are any
                if(adsOnGallery.size > 0) {
                    newClassifieds.add(0, ClassifiedDescriptor.Gallery(adsOnGallery, true))
                    numberOfGalleriesAdded = 1
                }
            }

            //Spread the remaining boosted ads as single galleries every spacing + 1 items
            var currentIndex = if (hasNoExistingAds) {
                0 + spacing + 1
            } else {
                0
            }

            // Stops at the end of the list or when boosted ads run out; boosted ads that don't fit
            // are dropped.
            while (currentIndex < newClassifieds.size && currentIndex >= 0 && newAdsLeft > 0) {
                val boostedAd = reportsModel?.ads?.get(numberOfNewAdsOnThisPageThatWeHaveShown) ?: return
                var ad = boostedAd.getAd()
                val adsOnGallery = mutableListOf<Ad>(ad)
                newClassifieds.add(currentIndex, ClassifiedDescriptor.Gallery(adsOnGallery, false))
                // Maps the slot into ads. On a later page with 30 earlier ads and 15 new ones,
                // ads.size is 45 and newClassifieds.size is 16 after the insert, so a gallery at
                // index 0 lands at 45 - 16 + 0 + 1 = 30, the start of this page.
                ads.add (ads.size - newClassifieds.size + currentIndex + 1, boostedAd)
                numberOfGalleriesAdded++
                numberOfNewAdsOnThisPageThatWeHaveShown++
                newAdsLeft--
                currentIndex += spacing + 1
            }
        }

        // Counts galleries on this page only; the top gallery counts as one however many ads it
        // holds.
        val seenCount = numberOfGalleriesAdded

        val adsFrequency = 4

        if(EnvironmentHolder.environment.getAdvertisementController().isBannerInListing() && advertisementsEnabled) {
            //Add the Listing Advert on the listing

            var listingBannerFrequency = EnvironmentHolder.environment.getAdvertisementController().getListingBannerFrequency()

            // On refresh the slot moves earlier by adCounter % adsFrequency, using the total from
            // before this page.
            if(isRefresh) {
                listingBannerFrequency -= adCounter % adsFrequency

            } else if((seenCount % adsFrequency) != 0) {
                // The net effect moves the slot later by seenCount % adsFrequency: seenCount 2
                // adds 2, 3 adds 3, and 4 adds nothing.
                if(((seenCount + 1) % adsFrequency) == 0) {
                    listingBannerFrequency += 3
                } else if(((seenCount + 2) % adsFrequency) == 0) {
                    listingBannerFrequency += 2
                } else {
                    listingBannerFrequency += 1
                }
            }

            // The banner is inserted only when there are more descriptors than its index; it is
            // added neither to seenCount nor to ads.
            if(newClassifieds.size > listingBannerFrequency) {
                newClassifieds.add(listingBannerFrequency, ClassifiedDescriptor.Pub)
            }
        }

        // Updated after the banner step, so a refresh uses the total from earlier pages.
        adCounter += seenCount

        val savedSearchTitle = this.savedSearchTitle
        if (savedSearchTitle != null && hasNoExistingAds && type is AdListManagerType.SavedSearch) {
            newClassifieds.add(0, ClassifiedDescriptor.SavedSearchTextHeader(savedSearchTitle))
        }

        // Inserts at index 0 stack, so ResultsNumber ends above the saved-search header. That
        // header makes the list non-empty, so a titled saved search never gets EmptyAdsTextHeader,
        // which is added only for the Normal type.
        if (hasNoExistingAds && newClassifieds.size == 0) {
            if(type is AdListManagerType.Normal) {
                newClassifieds.add(0, ClassifiedDescriptor.EmptyAdsTextHeader)
            }
        } else if (hasNoExistingAds) {
            (adsModel.counters["all"])?.also {
                newClassifieds.add(0, ClassifiedDescriptor.ResultsNumber(it))
            }
        }

        items.addAll(newClassifieds)

        // The view receives a copy of ads that includes the boosted ads inserted above.
        view?.setItems(ads.toMutableList())
    }

    /**
     * Converts the report entries once and sets the same list on every ad, or null when the
     * response has none; the response is changed in place and returned.
     */
    private fun attachReportsToAds(response: SearchResultApiModel): SearchResultApiModel {
        val reports = response.report?.map { report ->
            report.toReport()
        }?.toCollection(ArrayList())

        response.ads?.forEach{
            it.ad.report = reports
        }

        return response
    }

    /**
     * Bridges the callback search to a suspend call. finished guards the continuation because
     * resuming twice throws, and errors resume with null, so callers can't tell a failure from an
     * empty response.
     */
    private suspend fun SearchParametersContainer.fetchDefaultAwait() = suspendCoroutine<SearchResultApiModel?> { cont ->
        val finished = AtomicBoolean(false)
        searchApi.search(this, object : SearchCallback<SearchResultApiModel>() {
            override fun onResponse(response: SearchResultApiModel?) {
                // This resumes for any response, including a null one.
                if (!finished.getAndSet(true)) cont.resume(response)
            }

            override fun onErrorResponse(error: VolleyError) {
                if (!finished.getAndSet(true)) cont.resume(null)
            }
        })
    }

    private suspend fun SearchParametersContainer.searchAwait(nextPage: String?) = suspendCoroutine<SearchResultApiModel?> { cont ->
        val finished = AtomicBoolean(false)
        // Location search for the page named by nextPage; reports are attached before resuming.
        searchApi.searchByLocation(nextPage, this, object : SearchCallback<SearchResultApiModel> () {
                override fun onResponse(response: SearchResultApiModel?) {
                    val result = response?.let {
                        attachReportsToAds(response)
                    }
                    if (!finished.getAndSet(true)) cont.resume(result)
                }
                override fun onErrorResponse(error: VolleyError) {
                    if (!finished.getAndSet(true)) cont.resume(null)
                }
            }
        )
    }

    private suspend fun SearchParametersContainer.searchWithReportsAwait(nextPage: String?) = suspendCoroutine<SearchResultApiModel?> { cont ->
        val finished = AtomicBoolean(false)
        // Keyword search whose ads become the boosted ads in buildListing, with the same null and
        // single-resume rules as searchAwait.
        searchApi.searchByKeyword(nextPage, this, object : SearchCallback<SearchResultApiModel> () {
                override fun onResponse(response: SearchResultApiModel?) {
                    val result = response?.let {
                        attachReportsToAds(response)
                    }
                    if (!finished.getAndSet(true)) cont.resume(result)
                }
                override fun onErrorResponse(error: VolleyError) {
                    if (!finished.getAndSet(true)) cont.resume(null)
                }
            }
        )
    }
}
