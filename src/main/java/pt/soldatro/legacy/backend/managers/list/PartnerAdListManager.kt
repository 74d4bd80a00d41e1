/*
 * Pages a partner ad listing into a gallery. loadMoreIfNeeded watches the scroll position and
 * calls search once the user nears the end of the loaded ads. search merges the current query, the
 * see-more parameter and the next-page offset, then runs the partner-listing use case. Its
 * callback stores the next page, appends the ads (adding a count header on the first page) and
 * posts a GalleryMergeState. The isLoading flag, shared between the scroll check and the callback,
 * keeps a second page request from starting while one is in flight.
 */
package pt.soldatro.legacy.backend.managers.list

import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.listofads.GalleryMergeAdListManager
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.legacy.models.SavedSearchesApiModel
import pt.soldatro.legacy.models.SearchResultApiModel

class PartnerAdListManager(private var seeMoreUrl: String?) : GalleryMergeAdListManager(AdListManagerType.Partner(seeMoreUrl)) {

    private val useCaseProvider = Container.useCases

    private var countTitle: String? = null

    @Volatile
    private var isLoading = false

    override fun loadMoreIfNeeded(position: Int, coroutineScope: CoroutineScope, isTablet: Boolean) {
        val remoteManager = remoteAdListManager ?: return

        // Loading happens only near the end: with 40 ads and a page size of 20, positions 0 to 19
        // return here and position 20 onward may trigger a search.
        if (position < remoteManager.count - pageSize) {
            return
        }

        //Try checking if it has next page
        if (nextPage != null && !isLoading) search()
    }

    fun search() {

        val params: TreeMap<String?, List<String?>?> = (remoteAdListManager?.searchParams?.toQueryMap() ?: TreeMap())

        // The see-more url holds a single "key=value" parameter
        seeMoreUrl?.split("=")?.let { params[it[0]] = listOf(it[1]) }

        nextPage?.let { params["o"] = listOf(it) }

        isLoading = true
        useCaseProvider.providePartnerListing().execute(params) { result ->
            isLoading = false
            result.onSuccess { handleSearchResults(it as SearchResultApiModel) }
            result.onFailure { postState(GalleryMergeState.Failed(Error(it))) }
        }


    }

    private fun addSearchResults(searchResults: SearchResultApiModel) {
        val scrollAds = arrayListOf<ClassifiedDescriptor>()

        searchResults.ads?.forEach {
            scrollAds.add(ClassifiedDescriptor.Classified(it.ad))
            adDetails.add(it)
        }

        //Add title if first page (i.e. no ads)
        if (items.size == 0) {
            val total = searchResults.counters[SavedSearchesApiModel.ALL_COUNTER]
            total?.let {
                // Zero gives no title and so an empty-ads header; 1 gives the singular label, and
                // 7 gives "7 anúncios"; with no total counter no header is added.
                countTitle = when (it) {
                    0 -> null
                    1 -> "$it anúncio"
                    else -> "$it anúncios"
                }
                countTitle?.let {
                    scrollAds.add(0, ClassifiedDescriptor.PartnerTextHeader(it))
                } ?: scrollAds.add(0, ClassifiedDescriptor.EmptyAdsTextHeader)
            }
        }

        items.addAll(scrollAds)
        remoteAdListManager?.setItems(adDetails.toMutableList())
    }

    private fun handleSearchResults(searchResults: SearchResultApiModel) {
        nextPage = searchResults.nextPage

        addSearchResults(searchResults)

        postState(GalleryMergeState.Success(adDetails.toList(), items))
    }

}
