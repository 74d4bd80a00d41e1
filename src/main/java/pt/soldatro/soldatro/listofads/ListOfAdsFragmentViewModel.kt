/*
 * Drives a map-and-list ad search screen: it turns a text query plus an optional radius, drawn
 * polygon or administrative region into a search query, fetches matching ads and reports results
 * to the UI through a LiveData stream of actions and a loading StateFlow. Map requests enter
 * through emitMapRequest into a StateFlow debounced for 800 ms, and the collector in init picks
 * radius, polygon or region handling and calls requestMapAds or loadRegionAds. requestMapAds
 * resolves the query string, adds geo constraints, stores the result in lastQuery and hands it to
 * loadRegionAds, whose paging reads the page size from lastQuery, so that order matters. loadedAds
 * and polygonPoints are shared across these calls: loadedAds drops repeated ads across pages and
 * is cleared when a new search starts, and a non-empty polygon suppresses radius searches.
 * Save-search and favourite flows report success, errors or a login request through the same
 * action stream.
 */
package pt.soldatro.soldatro.listofads

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fenlelia.messaging.core.common.data.utils.isNotEmpty
import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO
import pt.soldatro.core.backend.services.countycoordinates.api.ByRadiusApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.GeoSearchApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.PointsApiDTO
import pt.soldatro.core.backend.usecases.GetPublicAdUseCase
import pt.soldatro.core.backend.usecases.SaveSearchUseCase
import pt.soldatro.core.backend.usecases.getregioncoordinates.GetElasticSearchResult
import pt.soldatro.core.backend.usecases.getregioncoordinates.GetElasticSearchUseCase
import pt.soldatro.core.backend.usecases.getregioncoordinates.GetRegionAdsResult
import pt.soldatro.core.backend.usecases.getregioncoordinates.GetRegionAdsUseCase
import pt.soldatro.core.backend.usecases.getregioncoordinates.GetRegionCoordinatesResult
import pt.soldatro.core.backend.usecases.getregioncoordinates.GetRegionCoordinatesUseCase
import pt.soldatro.core.dtos.RegionAdsParametersDTO
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.AdvertiserType
import pt.soldatro.core.models.ModelMapAdsDebounce
import pt.soldatro.core.models.OrderByType
import pt.soldatro.core.models.RegionType
import pt.soldatro.core.models.RequestMapAdsType
import pt.soldatro.core.models.SaveSearchEventType
import pt.soldatro.soldatro.base.Action
import pt.soldatro.soldatro.filters.LoginAction
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.SearchParameterManager
import pt.soldatro.legacy.data.entity.solranor.FilterResponseEntity
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.uicomponents.components.mapresultsheader.CJMapResultsHeaderComponentUIModel

/**
 * Factory supplies the manager and the save and public-ad use cases; the three region and search
 * use cases below are built from Container rather than passed in.
 */
class ListOfAdsFragmentViewModel(
    val searchParameterManager: SearchParameterManager,
    private val saveSearchUseCase: SaveSearchUseCase,
    private val getPublicAdUseCase: GetPublicAdUseCase,
) : ViewModel() {

    /**
     * Parameters from the latest successful region-ads response; each page overwrites it, so after
     * paging it holds the last page's data.
     */
    var regionAdsParameters: RegionAdsParametersDTO? = null
    var selectedAd: AdDetailsApiModel? = null
    /**
     * Set in onFavoriteClicked whether or not there is a session, and reset only by clearAdType.
     */
    var adType: AdType? = null
        private set
    /**
     * Last query resolved by requestMapAds, with limit and geo search already applied; refreshAds
     * reruns it and the paging loop reads its limit as the page size.
     */
    var lastQuery: ElasticSearchQueryDTO? = null

    private var actionsSource = MutableLiveData<Action<ListOfAdsAction>>()
    val actions: LiveData<Action<ListOfAdsAction>> = actionsSource

    /**
     * Starts at null, which the collector ignores through its else branch; as a StateFlow it does
     * not deliver an emission equal to its current value.
     */
    private val mapAdsRequests = MutableStateFlow<RequestMapAdsType?>(null)

    /**
     * Only a request left unchanged for 800 ms reaches the collector, so a burst of pans or zooms
     * yields one search for the final position.
     */
    @OptIn(FlowPreview::class)
    val debouncedMapAdsRequests: Flow<RequestMapAdsType?> = mapAdsRequests.debounce(800L)
    /**
     * Set true when a search starts and false when paging ends or a step fails; exposed read-only
     * as loading.
     */
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState
    var initialLoad: Boolean = true
    private var selectedIndex = -1
    /**
     * Vertices of the drawn polygon, replaced in requestPolygonMapAds; while it is non-empty,
     * radius searches are skipped.
     */
    var polygonPoints = mutableListOf<CoordinatesApiDTO>()
        private set
    /**
     * Ads already posted in the current search, used to drop repeats by cleanId across pages;
     * cleared by a new polygon, a changed or coordinates-only query, and refreshAds.
     */
    var loadedAds = mutableListOf<AdDetailsApiModel>()
        private set
    /**
     * False while a coordinates-only load runs, true for a paged list load.
     */
    var mapShown = true

    private val regionAdsUseCase = GetRegionAdsUseCase(Container.repositories.countyCoordinatesRepository)
    private val elasticSearchUseCase = GetElasticSearchUseCase(Container.repositories.countyCoordinatesRepository)
    private val regionCoordinatesUseCase = GetRegionCoordinatesUseCase(Container.repositories.countyCoordinatesRepository)

    private suspend fun fetchRegionAds(queryResult: ElasticSearchQueryDTO, coordinatesOnly: Boolean) =

            regionAdsUseCase(queryResult, coordinatesOnly)

    private suspend fun fetchRegionCoordinates(district: String?, county: String?, parish: String?) =
        regionCoordinatesUseCase(district, county, parish)

    private suspend fun searchElastic(query: String) = elasticSearchUseCase(query)

    /**
     * collectLatest cancels the previous handler when a new request arrives, but requestMapAds and
     * loadRegionAds launch their own coroutines in viewModelScope, so work they have started keeps
     * running.
     */
    init {
        // Debounce map ads requests
        viewModelScope.launch {
            debouncedMapAdsRequests
                .collectLatest { request ->
                    when(request){
                        is RequestMapAdsType.ByPolygonMapAds -> {
                            loadingState.emit(true)
                            requestMapAds(ModelMapAdsDebounce(request.query, request.coordinatesOnly, false, request.limit, null, request.byPolygon))
                        }
                        is RequestMapAdsType.ByRadiusMapAds -> {
                            // Radius searches run only while the OsmViewRadiusSearch toggle is on.
                            if ((Container.featureToggles[FeatureKey.OsmViewRadiusSearch])) {
                                // Skipped below zoom 10, when a region path is set, or when a
                                // polygon is drawn, so panning does not replace a region or
                                // polygon search.
                                if((request.zoom < ZOOM_TRIGGER_REQ_REGION_ADS_LIMIT) || (searchParameterManager.hasRegionPath()) || (polygonPoints.isNotEmpty()))
                                    return@collectLatest
                                loadingState.emit(true)
                                // Past the check, zoom is at least 10: zoom 10.5 gives a
                                // coordinates-only query with radius value 50, zoom 12.3 a full
                                // list with radius value 20; the limit is 80.
                                requestMapAds(ModelMapAdsDebounce(request.query, isZoomInRange(request.zoom), request.isQueryChanged, 80, ByRadiusApiDTO(
                                    CoordinatesApiDTO(request.lat, request.lon), zoomToLimit(request.zoom)
                                ), null))
                            }
                        }
                        is RequestMapAdsType.ByRegionMapAds -> {
                            // Region requests already carry a resolved query, so they skip the
                            // search step and go straight to loadRegionAds.
                            loadingState.emit(true)
                            loadRegionAds(request.queryResult, request.coordinatesOnly, request.clickLat, request.clickLon)

                        }
                        else -> { }
                    }
                }

            }
    }

    /**
     * Maps zoom to the radius value given to ByRadiusApiDTO, shrinking as the view zooms in: 60
     * below zoom 10 down to 5 at zoom 14 and above, and 5 for a negative zoom. Example: zoom 13.7
     * falls in the below-14 band and yields 10.
     */
    private fun zoomToLimit(zoom: Double) : Int{
        return when {
            zoom < 0.0 -> 5
            zoom < 10.0 -> 60
            zoom < 11.0 -> 50
            zoom < 12.0 -> 40
            zoom < 13.0 -> 20
            zoom < 14.0 -> 10
            else -> 5
        }
    }

    /**
     * True only for zoom in [0, 12); the radius path calls it with zoom of at least 10, so zooms
     * from 10 to just under 12 fetch coordinates only, while closer zooms load the full paged
     * list.
     */
    private fun isZoomInRange(zoom: Double) = when {
        zoom < 0.0 -> false
        zoom < 10.0 -> true
        zoom < 11.0 -> true
        zoom < 12.0 -> true
        zoom < 13.0 -> false
        zoom < 14.0 -> false
        else -> false
    }

    /**
     * Area text comes from the query's geo search: a radius wins over a polygon, and neither gives
     * the selected-zone text. Count text: 1 gives the singular, 0 or less gives no results, and
     * with coordinatesOnly a count of 1000 or more is capped, e.g. 1500 shows as "1000+
     * resultados" but as "1500 resultados" when coordinatesOnly is false.
     */
    private fun buildResultsHeader(queryResult: ElasticSearchQueryDTO, result: Int, coordinatesOnly: Boolean = false): CJMapResultsHeaderComponentUIModel {
        val areaDescription = when{
            queryResult.getQuery().getGeoSearch()?.getByRadius() != null ->{
                // A radius object without a value shows as 0 km.
                val radius = queryResult.getQuery().getGeoSearch()?.getByRadius()?.getRadiusKM() ?: 0
                "Zona circundante (Raio de ${radius} km)"
            }
            queryResult.getQuery().getGeoSearch()?.getByPolygon() != null ->{
                "Zona desenhada"
            }
            else ->{
                "Zona selecionada"
            }
        }

        val resultsDescription = when{
            result == 1 -> "$result resultado"
            result > 1 ->{
                if(coordinatesOnly && result >= 1000){
                    "1000+ resultados"
                }else {
                    "$result resultados"
                }
            }
            else -> "Sem resultados"
        }

        return CJMapResultsHeaderComponentUIModel(areaDescription, resultsDescription)
    }

    /**
     * postValue allows posting from any thread; LiveData keeps only the latest value if several
     * are posted before the main thread dispatches them.
     */
    private fun sendAction(action: ListOfAdsAction) {
        actionsSource.postValue(Action(action))
    }

    /**
     * With no points the stored polygon is searched again; otherwise the polygon is replaced and
     * loadedAds cleared so the new area starts fresh. Either way the request goes through the
     * debounced flow as coordinates only.
     */
    fun requestPolygonMapAds(points: List<GeoPoint> = emptyList(), query: String) {

        if(points.isEmpty()){
            emitMapRequest(RequestMapAdsType.ByPolygonMapAds(query, true, byPolygon = polygonPoints))
        }else{
            polygonPoints.clear()
            loadedAds.clear()
            points.forEach { point ->
                polygonPoints.add(CoordinatesApiDTO(point.latitude, point.longitude))
            }
            emitMapRequest(RequestMapAdsType.ByPolygonMapAds(query, true, byPolygon = polygonPoints))
        }


    }

    /**
     * The emit runs in viewModelScope, so callers need not suspend; requests then wait out the 800
     * ms debounce.
     */
    fun emitMapRequest(type: RequestMapAdsType){
        viewModelScope.launch {
            mapAdsRequests.emit(type)
        }
    }

    /**
     * Resolves a district, county or parish to its map outline, posts it for drawing, then runs
     * the ad search for query as a full paged list.
     */
    fun loadRegionCoordinates(district: String?, county: String?, parish: String?, query: String) {
        viewModelScope.launch {

            // the most specific region given wins
            var regionType = RegionType.None
            if (district != null) {
                regionType = RegionType.District
            }
            if (county != null) {
                regionType = RegionType.County
            }
            if (parish != null) {
                regionType = RegionType.Parish
            }

            loadingState.emit(true)
            when (val result = fetchRegionCoordinates(district, county, parish)) {
                is GetRegionCoordinatesResult.Success -> {
                    // Every field RegionMapInfo needs must pass these checks; otherwise the region
                    // is reported as an error and loading ends.
                    if(result.result.id.isNotNull() && result.result.caption.isNotEmpty() && result.result.center.isNotNull() && !result.result.poly.isNullOrEmpty()) {
                        actionsSource.postValue(Action(ListOfAdsAction.RegionMapInfo(result.result.id, result.result.caption, result.result.center, result.result.poly, regionType)))

                        // Loading is left true here for requestMapAds and loadRegionAds to clear
                        // once the ads arrive.
                        requestMapAds(ModelMapAdsDebounce(query, false, false, 80))
                        return@launch
                    }
                    lastQuery
                    actionsSource.postValue(Action(ListOfAdsAction.RegionError))
                    loadingState.emit(false)

                }
                is GetRegionCoordinatesResult.RecoverableError,
                is GetRegionCoordinatesResult.UnrecoverableError
                -> {
                    actionsSource.postValue(Action(ListOfAdsAction.RegionError))
                    loadingState.emit(false)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Turns the text query into a search DTO, then edits it in place: limit, geo search from
     * radius or polygon, and removal of the geo search when the query names an area.
     */
    private fun requestMapAds(query: ModelMapAdsDebounce) {
            viewModelScope.launch {
                val result = searchElastic(query.query)
                when (result) {
                    is GetElasticSearchResult.Success -> {
                        if (result.result.isNotNull()) {

                            result.result.getQuery().let { queryDTO ->
                                if(queryDTO.getLimit() != null){
                                    // The limit is overwritten only when the resolved query
                                    // already has one.
                                    queryDTO.setLimit(query.limit)
                                }
                                // cleaning the ads list if the coordinates only query has changed
                                if(query.coordinatesOnly || query.isQueryChanged){
                                    loadedAds.clear()
                                }

                                // A radius creates the geo search if none exists, else replaces
                                // only its radius and keeps any polygon.
                                query.byRadius?.let { radius ->
                                    if(queryDTO.getGeoSearch() == null){
                                        queryDTO.setGeoSearch(
                                            GeoSearchApiDTO(null, radius)
                                        )
                                    }else{
                                        queryDTO.getGeoSearch()?.setByRadius(radius)
                                    }

                                }

                                // A polygon first drops any radius; an existing geo search gets
                                // its polygon points replaced, and a missing one is created
                                // holding only the polygon.
                                query.byPolygon?.let { polygon ->
                                    queryDTO.getGeoSearch()?.setByRadius(null)
                                    if (queryDTO.getGeoSearch() == null){
                                       queryDTO.setGeoSearch(
                                           GeoSearchApiDTO(PointsApiDTO(polygon), null)
                                       )
                                    }else{
                                        queryDTO.getGeoSearch()?.getByPolygon()?.setPoints(polygon)
                                    }

                                }

                                // A named area takes precedence: the geo search built above is
                                // removed.
                                if((queryDTO.getArea().isNotEmpty())){
                                    queryDTO.setGeoSearch(null)
                                }
                                // Stored before loadRegionAds because the paging loop reads the
                                // page size from lastQuery.
                                lastQuery = result.result
                                loadRegionAds(result.result, query.coordinatesOnly)
                            }
                        }else {
                            actionsSource.postValue(Action(ListOfAdsAction.RegionError))
                        }
                    }
                    is GetElasticSearchResult.RecoverableError,
                    is GetElasticSearchResult.UnrecoverableError -> {
                        actionsSource.postValue(Action(ListOfAdsAction.RegionError))
                    }
                    else -> {
                    }
                }
            }
        }

    /**
     * Coordinates only makes one request for map markers; otherwise results are paged. clickLat
     * and clickLon default to 0.0, meaning no map click; when both differ from 0.0, the ad whose
     * location equals them exactly is posted as selectedAd.
     */
    fun loadRegionAds(queryResult: ElasticSearchQueryDTO, coordinatesOnly: Boolean, clickLat: Double? = 0.0, clickLon: Double? = 0.0) {
        viewModelScope.launch {
            if (coordinatesOnly) {
                // coordinates only: a single request
                mapShown = false
                when (val result = fetchRegionAds(queryResult, coordinatesOnly)) {
                    is GetRegionAdsResult.Success -> {
                        if (clickLat != 0.0 && clickLon != 0.0) {
                            // looking for the selected ad on the map coordinates
                            val selectedAd = result.parameters.list_ads?.firstOrNull { ad ->
                                ad.ad.location.latitude == clickLat && ad.ad.location.longitude == clickLon
                            }

                            regionAdsParameters = result.parameters
                            // With a click, coordinatesOnly is posted as false, whereas the
                            // no-click branch passes true through; both headers count coordinates
                            // and cap at 1000+.
                            actionsSource.postValue(Action(
                                ListOfAdsAction.RegionAdsInfo(
                                    result.parameters.list_ads,
                                    buildResultsHeader(
                                        queryResult,
                                        result.parameters.coordinates?.size ?: 0,
                                        true),
                                    result.parameters.coordinates,
                                    coordinatesOnly = false,
                                    selectedAd = selectedAd)))
                            loadingState.emit(false)
                        } else {
                            regionAdsParameters = result.parameters
                            actionsSource.postValue(Action(
                                ListOfAdsAction.RegionAdsInfo(
                                    result.parameters.list_ads,
                                    buildResultsHeader(
                                        queryResult,
                                        result.parameters.coordinates?.size ?: 0,
                                        true),
                                    result.parameters.coordinates,
                                    coordinatesOnly = coordinatesOnly,
                                    selectedAd = null)))
                            loadingState.emit(false)
                        }
                    }
                    is GetRegionAdsResult.RecoverableError,
                    is GetRegionAdsResult.UnrecoverableError -> {
                        actionsSource.postValue(Action(ListOfAdsAction.RegionError))
                        loadingState.emit(false)
                    }
                    else -> {
                    }
                }
            } else {
                // paging through the results until all ads are loaded
                mapShown = true
                // Page size is the limit of lastQuery, not of queryResult, and 0 when no limit was
                // set.
                val pageLimit = lastQuery?.getQuery()?.getLimit() ?: 0
                var totalAdsFromQuery = 0
                var currentPage = 0
                var nextPage: String? = null

                pagingLoop@ while(true){
                    // The first page goes without a scroll token; later pages send the token from
                    // the previous response, or an empty string when none came.
                    if(currentPage != 0){
                        queryResult.getQuery().setScroll(nextPage ?: "")
                    }

                    when (val result = fetchRegionAds(queryResult, coordinatesOnly)) {
                        is GetRegionAdsResult.Success -> {
                            // Header count is the "all" entry of the counter map, 0 when missing.
                            val adsCount = maxOf(
                                result.parameters.counter_map.getOrDefault("all", 0),
                                result.parameters.counter_map.getOrDefault("all", 0)
                            )
                            // getValue throws NoSuchElementException when "all" is absent.
                            totalAdsFromQuery = result.parameters.counter_map.getValue("all")
                            currentPage++
                            nextPage = result.parameters.next_page ?: ""

                            // Ads whose cleanId is already in loadedAds are dropped, so each page
                            // posts only ads not seen before in this search.
                            val newAds = result.parameters.list_ads?.filter { newAd ->
                                loadedAds.none { newAd.ad.cleanId == it.ad.cleanId }
                            }

                            if(clickLat != 0.0 && clickLon != 0.0 ){
                                // looking for the selected ad on the map coordinates
                                val selectedAd = newAds?.firstOrNull { ad ->
                                    ad.ad.location.latitude == clickLat && ad.ad.location.longitude == clickLon
                                }

                                // loadedAds grows by the new ads, while the posted action carries
                                // only this page's new ads.
                                newAds?.let { loadedAds.addAll(it) }
                                regionAdsParameters = result.parameters
                                actionsSource.postValue(Action(
                                    ListOfAdsAction.RegionAdsInfo(
                                        newAds,
                                        buildResultsHeader(queryResult, adsCount),
                                        result.parameters.coordinates,
                                        coordinatesOnly = false,
                                        selectedAd = selectedAd)))

                            }else {
                                newAds?.let { loadedAds.addAll(it) }
                                regionAdsParameters = result.parameters
                                actionsSource.postValue(Action(
                                    ListOfAdsAction.RegionAdsInfo(
                                        newAds,
                                        buildResultsHeader(queryResult, adsCount),
                                        result.parameters.coordinates,
                                        coordinatesOnly = coordinatesOnly,
                                        selectedAd = null)))
                            }
                        }
                        is GetRegionAdsResult.RecoverableError,
                        is GetRegionAdsResult.UnrecoverableError -> {
                            // An error ends paging for this load; pages already posted stay in
                            // loadedAds.
                            actionsSource.postValue(Action(ListOfAdsAction.RegionError))
                            loadingState.emit(false)
                            break@pagingLoop
                        }
                        else -> {
                        }
                    }

                    // Stops once the pages cover the total: with 170 ads and a limit of 80, page 1
                    // leaves 90 and page 2 leaves 10, so both continue, and page 3 gives −70 and
                    // stops. With a total of 160, page 2 leaves 0, which is not below 0, so a
                    // third page is fetched.
                    if((totalAdsFromQuery - (pageLimit * currentPage)) < 0){
                        loadingState.emit(false)
                        break@pagingLoop
                    }
                }
            }
        }
    }

    private fun showRegionError() {
        viewModelScope.launch {
            actionsSource.postValue(Action(ListOfAdsAction.RegionError))
        }
    }

    fun clearAdType() {
        adType = null
    }
    /**
     * Emptying the polygon lets radius searches run again.
     */
    fun clearPolygonPoints() {
        polygonPoints.clear()
    }

    /**
     * Clears loadedAds first so the rerun's ads are not filtered out as repeats, then reloads
     * lastQuery as a paged list; does nothing if no query has run yet.
     */
    fun refreshAds() {
        loadedAds.clear()
        lastQuery?.let {query ->
            loadRegionAds(query, false)
        }
    }
    private companion object{
        /**
         * Zoom below which radius searches are skipped.
         */
        const val ZOOM_TRIGGER_REQ_REGION_ADS_LIMIT = 10.0
    }

    /**
     * Codes in a fixed order: private, professional, all.
     */
    fun getAdvertiserTypeCodes(): List<Int> {
        return listOf(
            AdvertiserType.Private.codeNumber,
            AdvertiserType.Professional.codeNumber,
            AdvertiserType.All.codeNumber
        )
    }

    /**
     * Positions of the four sort options, in the same order getSortOrder searches.
     */
    fun getSortOrderCodes(): List<Int> {
        return listOf(
            OrderByType.DateDesc.position,
            OrderByType.DateAsc.position,
            OrderByType.PriceDesc.position,
            OrderByType.PriceAsc.position
        )
    }

    /**
     * Reads the "sort" parameter as a String and matches it against the four options' codes; null
     * when it is missing, not a String, or matches none.
     */
    fun getSortOrder(searchParameters: SearchParametersContainer): OrderByType? {
        val sortString = searchParameters.parameters?.get("sort")?.value as? String
        return listOf(
            OrderByType.DateDesc, OrderByType.DateAsc,
            OrderByType.PriceDesc, OrderByType.PriceAsc
        ).find { it.code == sortString }
    }

    /**
     * Reads "company_ad" as a String and parses it to an Int for AdvertiserType.fromCode; null
     * when absent, not a String, or not numeric.
     */
    fun getAdvertiserType(searchParameters: SearchParametersContainer): AdvertiserType? {
        val companyAdString = searchParameters.parameters?.get("company_ad")?.value as? String
         if (companyAdString != null) {
            companyAdString.toIntOrNull()?.let {
                return AdvertiserType.fromCode(it)
            }
            return null
        }
        return null
    }

    /**
     * The type is stored even without a session; only then is a login requested with the favourite
     * action, and with a session nothing is sent.
     */
    fun onFavoriteClicked(favorite: AdType, hasSession: Boolean) {
        adType = favorite
        if (!hasSession) {
            sendAction(ListOfAdsAction.Login(LoginAction.Favorite))
        }
    }

    /**
     * Maps each outcome to an action: a success message, a short generic error that is logged, a
     * long limit-reached message that is not logged, or a login request for saving; any other
     * outcome sends nothing.
     */
    fun saveSearch(searchParameterContainer: SearchParametersContainer, title: String) {
        viewModelScope.launch {
            val result = saveSearchUseCase(searchParameterContainer, title)
            when(result) {
                SaveSearchEventType.Success -> sendAction(ListOfAdsAction.SaveSearchSuccessResponse(R.string.message_search_saved, 2))
                SaveSearchEventType.ApiError -> sendAction(ListOfAdsAction.SaveSearchErrorResponse(pt.soldatro.core.R.string.generic_technical_error_message, Toast.LENGTH_SHORT, shouldLog = true))
                SaveSearchEventType.MaxedSavedSearches -> sendAction(ListOfAdsAction.SaveSearchErrorResponse(R.string.message_error_save_search_limit_exceeded, Toast.LENGTH_LONG, shouldLog = false))
                SaveSearchEventType.Login -> sendAction(ListOfAdsAction.Login(LoginAction.SaveSearch))
                else -> {
                }
            }
        }
    }

    /**
     * Builds the manager from the container's category, region and parameters, injects the
     * parameters use case, and takes the public-ad use case from Container.
     */
    class Factory(
        private val searchParameterContainer: SearchParametersContainer,
        private val saveSearchUseCase: SaveSearchUseCase = Container.useCases.saveSearchUseCase
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The entity starts with no parameters and no filter settings.
            val searchParametersEntity = FilterResponseEntity().apply {
                paramMap = emptyMap()
                filterSettingsParamEntity = emptyList()
            }
            val searchParameterManager = SearchParameterManager(
                searchParametersEntity,
                searchParameterContainer.category,
                searchParameterContainer.region,
                searchParameterContainer.parameters
            ).apply {
                setParametersUseCase(Container.useCases.parametersUseCase)
            }

            @Suppress("UNCHECKED_CAST")
            return ListOfAdsFragmentViewModel(
                searchParameterManager,
                saveSearchUseCase,
                Container.useCases.getPublicAdUseCase
            ) as T
        }
    }
}
