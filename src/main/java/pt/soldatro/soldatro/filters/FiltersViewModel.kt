/*
 * Holds the state and logic for the filters screen. A FilterController stores the chosen category,
 * region and parameter values. Each change is copied onto the search params of the gallery-merge
 * list manager, and that manager is then refreshed to get a fresh result count. Results and
 * save-search outcomes reach the UI as FiltersAction events, each wrapped in an Action, through
 * one LiveData. The nested factory builds the controller and a new list manager from a
 * SearchParametersContainer.
 */
package pt.soldatro.soldatro.filters

import account.data.AccountManager
import account.data.FilterController
import ads.model.SaveSearchResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.launch
import ads.listeners.SearchListManager
import app.cache2.ServiceLocator
import messaging.MessageBus
import app.model.Category2
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.list.SearchAdListManager
import pt.soldatro.legacy.data.entity.solranor.FilterResponseEntity
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.SingleParameterValue
import app.services2.AppServices
import app.usecase.SavedSearchManager

class FiltersViewModel(
    val mode: FiltersMode,
    val listingViewType: ListingViewType,
    val searchParameterManager: FilterController,
    val textSearch: String,
    private val accountManager: AccountManager,
    private val messageBus: MessageBus,
    private val saveSearchUseCase: SavedSearchManager,
    private val galleryMergeAdListManager: SearchListManager?,
    private val galleryEnabled: Boolean,
) : ViewModel() {
    /**
     * postValue lets coroutines publish from any thread. If several values are posted before the
     * main thread runs, the observer sees only the last one.
     */
    private val mutableAction = MutableLiveData<Action<FiltersAction>>()
    val action: LiveData<Action<FiltersAction>> = mutableAction

    init {
        // Starts a count fetch as soon as the view model exists, so the first count arrives
        // without the UI asking for it.
        fetchFilterCounters()
    }

    fun fetchFilterCounters() {
        viewModelScope.launch {
            // Nothing is posted when there is no list manager or when refreshLocked yields null.
            galleryMergeAdListManager?.refreshLocked()?.let {
                // A missing "all" counter is reported as 0, not as null.
                val count = it.counters["all"] ?: 0
                mutableAction.postValue(Action(FiltersAction.OnFiltersChanged(count)))
            }
        }
    }

    fun getSearchCategory() = searchParameterManager.getCategory()

    /**
     * The controller's map is returned with its value type viewed as ParameterValue<Any>. The
     * result is null when the controller has no map.
     */
    fun getParameters(): Map<String, ParameterValue<Any>>? =
        searchParameterManager.getParameterValues() as Map<String, ParameterValue<Any>>?

    fun getRegion() = searchParameterManager.getRegionPath()

    fun getCurrentViewType(): ListingViewType {
        val viewTypeString =
            (searchParameterManager.getParameterValues()?.get("view") as? SingleParameterValue)?.value
        // Missing or unknown view keys fall back to the grid
        return when {
            viewTypeString == ListingViewType.List.key -> ListingViewType.List
            viewTypeString == ListingViewType.Grid.key -> ListingViewType.Grid
            viewTypeString == ListingViewType.Gallery.key -> ListingViewType.Gallery
            else -> ListingViewType.Grid
        }
    }

    fun saveSearch(
        searchParameterContainer: SearchParametersContainer,
        title: String
    ) {
        viewModelScope.launch {
            // Each known result maps to one posted action, and any other result posts nothing.
            // Success uses type 2. The API error uses type 0 with the generic technical message.
            // Hitting the saved-search limit uses type 1. Both error responses are dismissable. A
            // Login result asks the UI to log in with the SaveSearch reason.
            when (saveSearchUseCase.saveSearch(searchParameterContainer, title)) {
                SaveSearchResult.Success -> {
                    postAction(FiltersAction.SaveSearchSuccessResponse(R.string.message_search_saved, 2))
                }
                SaveSearchResult.ApiError -> {
                    postAction(FiltersAction.SaveSearchErrorResponse(pt.soldatro.core.R.string.generic_technical_error_message, 0, true))
                }
                SaveSearchResult.MaxedSavedSearches -> {
                    postAction(FiltersAction.SaveSearchErrorResponse(R.string.message_error_save_search_limit_exceeded, 1, true))
                }
                SaveSearchResult.Login -> {
                    postAction(FiltersAction.Login(LoginAction.SaveSearch))
                }
                else -> {}
            }
        }
    }

    /**
     * Each event gets a new Action wrapper before it is posted.
     */
    fun postAction(action: FiltersAction) {
        mutableAction.postValue(Action(action))
    }

    /**
     * Active values are pushed to the list manager's search params before the fetch, so the new
     * count reflects the current filters. When the controller has no active values, nothing is
     * copied but the counters are still fetched.
     */
    fun applyParameters() {
        searchParameterManager.getActiveValues()?.let { params ->
            galleryMergeAdListManager?.getView()?.getSearchParams()?.setParameters(params)
        }
        fetchFilterCounters()
    }

    fun setSearchCategory(category: Category2) {
        // The controller is updated first, and the list manager then takes the category back from
        // the controller. That way both hold the controller's stored value, not the raw argument.
        // applyParameters then syncs the parameters and refreshes the count.
        searchParameterManager.setCategory(category)
        galleryMergeAdListManager?.getView()?.getSearchParams()?.setCategory(searchParameterManager.getCategory())
        applyParameters()
    }

    fun setRegion(model: RegionPathApiModel) {
        // Same order as setSearchCategory: store the region in the controller, copy the
        // controller's region path to the list manager, then reapply the parameters and refetch.
        searchParameterManager.updateRegionPath(model)
        galleryMergeAdListManager?.getView()?.getSearchParams()?.setRegion(searchParameterManager.getRegionPath())
        applyParameters()
    }

    class FiltersViewModelFactory(
        private val mode: FiltersMode,
        private val listingViewType: ListingViewType,
        private val searchParametersContainer: SearchParametersContainer,
        private val galleryEnabled: Boolean,
        private var galleryMergeAdListManager: SearchListManager
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(FiltersViewModel::class.java)) {
                // An empty saved-search response gives the controller no stored saved-search
                // parameters. Its starting state comes only from the container's region, category
                // and parameters.
                val savedSearchParams = FilterResponseEntity().apply {
                    paramMap = emptyMap()
                    filterSettingsParamEntity = emptyList()
                }

                val searchParameterManager = FilterController(
                    savedSearchParams,
                    searchParametersContainer.getRegion(),
                    searchParametersContainer.getCategory(),
                    searchParametersContainer.getParameters()
                ).apply {
                    // The data listener is attached before the controller is handed to the view
                    // model.
                    setDataListener(AppServices.useCases.dataListener())
                }

                // Every create call builds a new SearchListManager, which replaces the stored
                // field. Its view is a SearchAdListManager seeded with the container's search
                // params.
                galleryMergeAdListManager = SearchListManager(AdListManagerType.Normal).apply {
                    setView(SearchAdListManager(ServiceLocator.getPrimaryStore()).apply { updateSearchParams(searchParametersContainer) })
                }

                return FiltersViewModel(
                    mode,
                    listingViewType,
                    searchParameterManager,
                    searchParametersContainer.textSearch,
                    ServiceLocator.getAccountManager(),
                    ServiceLocator.getMessageBus(),
                    AppServices.useCases.saveSearchUseCase(),
                    galleryMergeAdListManager,
                    galleryEnabled
                ) as T
            }
            // Any class that FiltersViewModel cannot be assigned to is rejected.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    companion object
}
