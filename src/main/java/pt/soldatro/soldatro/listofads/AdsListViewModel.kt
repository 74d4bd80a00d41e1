/*
 * Drives the ads list screen: it turns a search string into a query, pages ads from the region
 * service and reports every outcome to the screen as a one-shot action through the `action`
 * LiveData. Region map outlines, save-search results, login prompts and the credit simulation
 * follow the same pattern, run in coroutines under viewModelScope. State is shared between steps:
 * searchRegion stores the query it built, loadAds reads its limit and advances its scroll cursor,
 * and publishAds caches the last page in regionAdsParameters. loadRegionAds can republish that
 * cached page without a new request.
 */
package pt.soldatro.soldatro.listofads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.oblera.scm.nextgenapp.R

import account.data.FilterController

import app.map.regions.ElasticQueryLoader
import app.map.regions.ElasticQueryResult
import app.map.regions.RegionAdsLoader
import app.map.regions.RegionAdsResult
import app.map.regions.RegionParametersLoader
import app.map.regions.RegionParametersResult

import app.messaging.isNotNull
import app.messaging.isNotNullOrEmpty

import app.dorberex.CreditSimulationResult
import app.dorberex.BrineDexUseCase

import app.usecase.SavedSearchManager

import app.flags.FeatureToggle

import app.services2.AppServices

import ads.model.AdvertiserType
import ads.model.SaveSearchResult
import ads.model.SortOrder

import kotlinx.coroutines.launch

import org.osmdroid.util.GeoPoint

import pt.soldatro.core.R as CoreR
import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO
import pt.soldatro.core.backend.services.countycoordinates.api.ByRadiusApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO
import pt.soldatro.core.dtos.RegionAdsParametersDTO
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.soldatro.base.Action
import pt.soldatro.soldatro.filters.LoginAction
import pt.soldatro.soldatro.listofads.ListOfAdsAction.Login
import pt.soldatro.soldatro.listofads.ListOfAdsAction.RegionAdsInfo
import pt.soldatro.soldatro.listofads.ListOfAdsAction.RegionError
import pt.soldatro.soldatro.listofads.ListOfAdsAction.RegionMapInfo
import pt.soldatro.soldatro.listofads.ListOfAdsAction.SaveSearchErrorResponse
import pt.soldatro.soldatro.listofads.ListOfAdsAction.SaveSearchSuccessResponse
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.data.entity.solranor.FilterResponseEntity
import pt.soldatro.legacy.models.AdDetailsApiModel

class AdsListViewModel(
    val searchParameterManager: FilterController,
    private val saveSearchUseCase: SavedSearchManager,
    private val getBrineDexUseCase: BrineDexUseCase,
) : ViewModel() {
    /**
     * Kept whether or not the user is logged in; only setFavoriteAdType and clearAdType change it.
     */
    var adType: AdType? = null
        private set

    /**
     * Cache for the credit simulation; only non-null results are stored, so empty or failed
     * results are requested again on the next call.
     */
    private var brineDex: ModelBrineDex? = null

    private val mutableAction = MutableLiveData<Action<ListOfAdsAction>>()
    val action: LiveData<Action<ListOfAdsAction>> = mutableAction
    /**
     * Last query built by searchRegion; loadAds reads its limit and loadRegionAds reloads from it
     * when no cached ads exist.
     */
    var query: ElasticSearchQueryDTO? = null
    /**
     * Last successful page handed to the screen by publishAds.
     */
    var regionAdsParameters: RegionAdsParametersDTO? = null

    var autoLoad = true
    var adDetails: AdDetailsApiModel? = null
    private var lastPosition = -1

    /**
     * Points passed to searchRegion are this same list, so the query's polygon refers to it.
     */
    private val coordinates = ArrayList<CoordinatesApiDTO>()
    /**
     * All three loaders share the same region service.
     */
    private val adsRepository = RegionAdsLoader(AppServices.repositories.regionService)
    private val regionRepository = ElasticQueryLoader(AppServices.repositories.regionService)
    private val mapRepository = RegionParametersLoader(AppServices.repositories.regionService)

    //region public methods

    fun loadRegionMapInfo(provinceId: Int, regionId: Int, cityId: Int) {
        viewModelScope.launch {
            val mapResult = fetchMapRegion(provinceId, regionId, cityId)

            // The outline is accepted only with an id, a non-empty caption, a center and a
            // non-empty polygon; a failed request or any missing piece ends in RegionError.
            if (mapResult is RegionParametersResult.Success) {
                mapResult.res.let {
                    if (it.id.isNotNull() &&
                        it.caption.isNotNullOrEmpty() &&
                        it.center.isNotNull() &&
                        it.poly != null &&
                        it.poly!!.isNotEmpty()
                    ) {
                        mutableAction.postValue(Action(RegionMapInfo(it.id, it.caption, it.center, it.poly)))
                        return@launch
                    }
                }
            }

            mutableAction.postValue(Action(RegionError))
        }
    }

    fun getCompanyAd(searchParameters: SearchParametersContainer): AdvertiserType? {
        // The value counts only when it is a String holding an integer, e.g. "2" becomes
        // fromCodeNumber(2); "abc", a non-String value or a missing key give null.
        val companyAdParameter = searchParameters.parameters?.get("company_ad")?.value
        val companyAdValue =
            if (companyAdParameter is String) companyAdParameter.toIntOrNull() else null
        return companyAdValue?.let { AdvertiserType.fromCodeNumber(it) }
    }

    fun setFavoriteAdType(favorite: AdType, isLoggedIn: Boolean) {
        adType = favorite

        // A logged-out user gets a login prompt tagged as a favorite action.
        if (!isLoggedIn) {
            postAction(Login(LoginAction.Favorite))
        }
    }

    fun saveSearch(searchParameterContainer: SearchParametersContainer, title: String) {
        viewModelScope.launch {
            // Each known result maps to one action; any other result posts nothing.
            when (saveSearchUseCase.saveSearch(searchParameterContainer, title)) {
                SaveSearchResult.Success -> postAction(
                    SaveSearchSuccessResponse(
                        R.string.message_search_saved,
                        2
                    )
                )
                SaveSearchResult.ApiError -> postAction(
                    SaveSearchErrorResponse(
                        CoreR.string.generic_technical_error_message,
                        0,
                        true
                    )
                )
                SaveSearchResult.MaxedSavedSearches -> postAction(
                    SaveSearchErrorResponse(
                        R.string.message_error_save_search_limit_exceeded,
                        1,
                        false
                    )
                )
                SaveSearchResult.Login -> postAction(Login(LoginAction.SaveSearch))
                else -> {
                    // No action
                }
            }
        }
    }

    fun searchByPoints(points: List<GeoPoint>) {
        for (point in points) {
            coordinates.add(
                CoordinatesApiDTO(
                    point.latitude,
                    point.longitude
                )
            )
        }
        // An empty search string with a single-page load, constrained to the polygon just built.
        searchRegion("", true, points = coordinates)
    }

    fun clearAdType() {
        adType = null
    }

    fun loadRegionAds() {
        // The cached page is reused only if it has ads; otherwise the stored query is reloaded
        // through the paging loop, and with no stored query nothing happens.
        if (regionAdsParameters == null) return

        regionAdsParameters.let { apiResponse ->
            if (apiResponse!!.list_ads != null && apiResponse.list_ads!!.isNotEmpty()) {
                postAction(
                    RegionAdsInfo(
                        apiResponse.list_ads,
                        apiResponse.counter_map,
                        apiResponse.coordinates,
                        false,
                        null
                    )
                )
            } else {
                query?.let {
                    loadAds(it, false)
                }
            }
        }
    }

    /**
     * Fixed order: private, professional, all.
     */
    fun getAdTypeIds(): List<Int> =
        listOf(
            AdvertiserType.Private.translation,
            AdvertiserType.Professional.translation,
            AdvertiserType.All.translation
        )

    suspend fun getBrineDex(): ModelBrineDex? {
        // With the feature off this returns null without touching the cache.
        if (!AppServices.features.isEnabled(FeatureToggle.CreditSimulation)) {
            return null
        }

        if (brineDex != null) {
            return brineDex
        }

        brineDex = when (val result = getBrineDexUseCase.simulate("2021")) {
            is CreditSimulationResult.Success -> result.res
            CreditSimulationResult.Empty,
            is CreditSimulationResult.Failure,
            -> null
        }

        return brineDex
    }

    //endregion

    fun searchRegion(
        query: String,
        singlePage: Boolean,
        limit: Int = 40,
        radius: ByRadiusApiDTO? = null,
        points: List<CoordinatesApiDTO>? = null,
    ) {
        viewModelScope.launch {
            // Limit, radius and polygon overwrite the fetched query before it is stored; radius
            // and points are set only where the query already has a geo search (and a polygon for
            // points).
            when (val regionResult = fetchElasticQuery(query)) {
                is ElasticQueryResult.Success -> {
                    regionResult.res.let {
                        if (it.isNotNull()) {
                            it.query.limit = limit

                            if (radius != null) {
                                it.query.geoSearch?.byRadius = radius
                            }

                            if (points != null) {
                                it.query.geoSearch?.byPolygon?.points = points
                            }

                            // Stored before loading so loadAds reads this limit and loadRegionAds
                            // can reload it later.
                            this@AdsListViewModel.query = it

                            loadAds(it, singlePage)

                            return@launch
                        }
                    }
                }
                else -> {}
            }
            // Reached on a failed request or a null query.
            mutableAction.postValue(Action(RegionError))
        }
    }

    fun getSortOrderIds(): List<Int> =
        listOf(
            SortOrder.DateDesc.translation,
            SortOrder.DateAsc.translation,
            SortOrder.PriceDesc.translation,
            SortOrder.PriceAsc.translation
        )

    /**
     * Matches the "sort" parameter against each order's code; a missing, non-String or unknown
     * value gives null.
     */
    fun getSortOrder(searchParameters: SearchParametersContainer): SortOrder? {
        val sortParameter = searchParameters.parameters?.get("sort")?.value
        val sortValue = sortParameter as? String

        return listOf(
            SortOrder.DateDesc,
            SortOrder.DateAsc,
            SortOrder.PriceDesc,
            SortOrder.PriceAsc
        ).find { it.code == sortValue }
    }

    fun loadAds(
        queryResult: ElasticSearchQueryDTO,
        singlePage: Boolean,
        lat: Double? = 0.0,
        lon: Double? = 0.0,
    ) {
        viewModelScope.launch {
            // A single page is published once with flagged set, and the loop is skipped.
            if (singlePage) {
                publishAds(fetchAds(queryResult, true), true, lat, lon)

                return@launch
            }

            lateinit var result: RegionAdsResult

            var total = 0
            var counter = 0
            var nextPage = ""
            // The page size comes from the stored query, not from queryResult.
            val limit = query?.query?.limit ?: 0

            // Keeps requesting pages until the reported total has been covered
            do {
                // Each pass publishes its page before deciding whether to go on, so the screen
                // receives every page as it arrives.
                result = fetchAds(queryResult, false)

                if (result is RegionAdsResult.Success) {
                    total = result.res.counter_map.getValue("all")
                    counter++
                    nextPage = result.res.next_page ?: ""
                }

                publishAds(result, false, lat, lon)

                // A failed page was already posted as RegionError by publishAds, so the loop only
                // stops.
                if (result !is RegionAdsResult.Success) {
                    break
                }

                // Stops once the pages fetched cover the total: with total 100 and limit 40 the
                // checks give 60, 20 and then -20, so three pages are requested.
                if (!((total - (limit * counter)) >= 0)) {
                    break
                }

                if (counter != 0) {
                    // The next request continues from the cursor of the page just received; this
                    // changes queryResult itself, which is the stored query when called from
                    // searchRegion.
                    queryResult.query.scroll = nextPage
                }
            } while (true)
        }
    }

    private suspend fun fetchAds(
        query: ElasticSearchQueryDTO,
        singlePage: Boolean,
    ) = adsRepository.loadRegionAds(query, singlePage)

    private suspend fun fetchElasticQuery(
        query: String,
    ) = regionRepository.loadQuery(query)

    private suspend fun fetchMapRegion(
        provinceId: Int,
        regionId: Int,
        cityId: Int,
    ) = mapRepository.loadRegionParameters(provinceId, regionId, cityId)

    private fun publishAds(
        result: RegionAdsResult,
        autoLoad: Boolean,
        lat: Double?,
        lon: Double?,
    ) {
        if (result is RegionAdsResult.Success) {
            val data = result.res

            // The coordinate branch is taken when both values differ from 0.0 (the defaults from
            // loadAds); it sends flagged false and the matching ad, if any, so the screen can
            // target it.
            if (lat != 0.0 && lon != 0.0) {
                // The ad placed at the given coordinates, if it is on this page
                val scrollTarget = data.list_ads?.firstOrNull {
                    it.ad.location.latitude == lat && it.ad.location.longitude == lon
                }
                regionAdsParameters = data
                postAction(
                    RegionAdsInfo(
                        list_ads = data.list_ads,
                        counter_map = data.counter_map,
                        coordinates = data.coordinates,
                        flagged = false,
                        ad = scrollTarget
                    )
                )
                return
            }

            // Normal pages carry the singlePage flag from loadAds as flagged.
            regionAdsParameters = data
            postAction(
                RegionAdsInfo(
                    list_ads = data.list_ads,
                    counter_map = data.counter_map,
                    coordinates = data.coordinates,
                    flagged = autoLoad,
                    ad = null
                )
            )

        } else {
            postAction(RegionError)
        }
    }

    private fun postAction(
        action: ListOfAdsAction,
    ) {
        // Every caller runs in viewModelScope, on the main thread: each action reaches the screen
        // (posted ones that came close together collapsed into the last, so a tapped pin's ad got
        // lost behind the map's own reload)
        mutableAction.value = Action(action)
    }

    class Factory(
        private val searchParameterContainer: SearchParametersContainer,
        private val saveSearchUseCase: SavedSearchManager = AppServices.useCases.settingsTracker,
        private val getBrineDexUseCase: BrineDexUseCase = AppServices.useCases.bonusTracker,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The filter controller starts from an empty filter entity plus the container's
            // region, category and parameters.
            val filterEntity = FilterResponseEntity()
            filterEntity.paramMap = emptyMap()
            filterEntity.filterSettingsParamEntity = emptyList()
            val filterController = FilterController(
                filterEntity,
                searchParameterContainer.region,
                searchParameterContainer.category,
                searchParameterContainer.parameters
            )
            filterController.dataListener = AppServices.useCases.buyTracker

            // The unchecked cast assumes the provider asked for AdsListViewModel.
            return AdsListViewModel(
                filterController,
                saveSearchUseCase,
                getBrineDexUseCase
            ) as T
        }
    }
}
