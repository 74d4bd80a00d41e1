/*
 * Backs a filters screen. It keeps the chosen category, region and parameter values in a
 * SearchParameterManager and copies each change into the remote ad list manager's search
 * parameters. After each change it fetches a fresh result count. Counts and save-search outcomes
 * reach the UI as one-shot Action wrappers on the actions LiveData, and the first count is
 * requested as soon as the model is built. The Factory assembles the manager and a new
 * GalleryMergeAdListManager around a RemoteAdListManager, both fed from the same
 * SearchParametersContainer.
 */
package pt.soldatro.soldatro.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.launch
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.SaveSearchUseCase
import pt.soldatro.core.listofads.GalleryMergeAdListManager
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.core.models.SaveSearchEventType
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.bus.MessageBus
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.backend.managers.SearchParameterManager
import pt.soldatro.legacy.backend.managers.list.RemoteAdListManager
import pt.soldatro.legacy.data.entity.solranor.FilterResponseEntity
import app.model.Category2
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.SingleParameterValue

/**
 * galleryMergeAdListManager is nullable; when it is null, count loads post nothing and parameter,
 * category and region changes reach only the SearchParameterManager.
 */
class FiltersFragmentViewModel(
    val mode: FiltersMode,
    val listingViewType: ListingViewType,
    val searchParameterManager: SearchParameterManager,
    private val textSearch: String,
    private val accountManager: AccountManager,
    private val messageBus: MessageBus,
    private val saveSearchUseCase: SaveSearchUseCase,
    private val galleryMergeAdListManager: GalleryMergeAdListManager?,
    private val isTablet: Boolean
) : ViewModel() {
    /**
     * Values are posted from coroutines with postValue, so observers receive them on the main
     * thread, each wrapped in an Action.
     */
    private val mutableActions = MutableLiveData<Action<FiltersAction>>()
    val actions: LiveData<Action<FiltersAction>>
        get() { return mutableActions}

    /**
     * Loading the count here means observers of actions can receive a count before the user
     * changes anything.
     */
    init {
        loadResultCount()
    }

    fun getTextSearch() : String {
        return textSearch
    }

    fun getCategoryNode() : Category2? {
        return searchParameterManager.category
    }

    fun getRegion() : RegionPathApiModel? {
        return searchParameterManager.regionPath
    }

    fun getParameters() : Map<String, ParameterValue<*>?>? {
        return searchParameterManager.parameterValues
    }

    fun getCurrentViewType(): ListingViewType {
        // The view type is read from the "view" entry of the parameter values; if that entry is
        // not a SingleParameterValue, viewValue is null.
        val v = searchParameterManager.parameterValues?.get("view")
        val viewValue = (v as? SingleParameterValue)?.value

        // Unknown or missing values fall back to the grid view
        return when (viewValue) {
            // For example, a "view" value equal to ListingViewType.Gallery.key returns Gallery.
            ListingViewType.List.key -> ListingViewType.List
            ListingViewType.Grid.key -> ListingViewType.Grid
            ListingViewType.Gallery.key -> ListingViewType.Gallery
            else -> ListingViewType.Grid
        }
    }

    fun loadResultCount() {
        // The launch is tied to viewModelScope, so a pending count is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            val searchResult = galleryMergeAdListManager?.fetchResultsCount()
            searchResult?.let {
                // The "all" counter is used; if it is absent, the count is posted as 0, and if
                // there is no manager or no result, nothing is posted.
                mutableActions.postValue( Action(FiltersAction.OnFiltersChanged(it.counters["all"] ?: 0)))
            }
        }
    }

    fun saveSearch(
        searchParameterContainer: SearchParametersContainer,
        title: String
    ) {
        viewModelScope.launch {
            // Success, ApiError, MaxedSavedSearches and Login each map to one action; any other
            // result falls into else and posts nothing.
            when (saveSearchUseCase.execute(searchParameterContainer, title)) {
                SaveSearchEventType.Success -> {
                    val messageToShow = R.string.message_search_saved
                    postAction(FiltersAction.SaveSearchSuccessResponse(messageToShow, 2))
                }
                SaveSearchEventType.ApiError -> {
                    postAction(FiltersAction.SaveSearchErrorResponse(pt.soldatro.core.R.string.generic_technical_error_message, 0, true))
                }
                SaveSearchEventType.MaxedSavedSearches -> {
                    postAction(FiltersAction.SaveSearchErrorResponse(R.string.message_error_save_search_limit_exceeded, 1, true))
                }
                SaveSearchEventType.Login -> {
                    // A Login result asks the UI to start a login tagged with SaveSearch instead
                    // of showing a message.
                    postAction(FiltersAction.Login(LoginAction.SaveSearch))
                }
                else -> {}
            }
        }
    }

    /**
     * This is public so the fragment can push actions through the same LiveData that the view
     * model uses.
     */
    fun postAction(action: FiltersAction) {
        mutableActions.postValue( Action(action))
    }

    /**
     * Pushes the manager's values (the ones the list's search takes) to the remote search
     * parameters and then reloads the result count.
     */
    fun applyParameters(isCategoryChange: Boolean = false) {
        val selectedParamValues = searchParameterManager.parameterValues
        if (selectedParamValues != null) {
            // "suborder" is dropped only on a category change to a non-null category; for example,
            // setCategoryNode(null) or a region change leaves it in the map.
            if (isCategoryChange && selectedParamValues.containsKey("suborder") && searchParameterManager.category != null) {
                selectedParamValues.remove("suborder")
            }
            galleryMergeAdListManager?.let {
                // The parameters are pushed only when the manager has a map, but the count below
                // reloads either way.
                it.remoteAdListManager?.searchParams?.setParameters(selectedParamValues)
            }
        }
        loadResultCount()
    }

    fun setCategoryNode(categoryNode: Category2?) {
        // The manager is updated first, so the value pushed below and the category check in
        // applyParameters both see the new category.
        searchParameterManager.category = categoryNode
        galleryMergeAdListManager?.let {
            it.remoteAdListManager?.searchParams?.setCategory(searchParameterManager.category)
        }
        applyParameters(true)
    }

    fun setRegion(regionPathApiModel: RegionPathApiModel?) {
        // applyParameters runs with its default false here, so a region change never removes
        // "suborder".
        searchParameterManager.regionPath = regionPathApiModel
        galleryMergeAdListManager?.let {
            it.remoteAdListManager?.searchParams?.setRegion(searchParameterManager.regionPath)
        }
        applyParameters()
    }

    companion object

    class Factory(
        private val mode: FiltersMode,
        private val listingViewType: ListingViewType,
        private val searchParametersContainer: SearchParametersContainer,
        private val isTablet: Boolean,
        private var galleryMergeAdListManager: GalleryMergeAdListManager
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class is rejected before any objects are built, which makes the
            // unchecked cast at the end hold.
            if (!modelClass.isAssignableFrom(FiltersFragmentViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            // The SearchParameterManager gets a FilterResponseEntity with an empty parameter map
            // and settings list, along with the container's region, category and parameters.
            val filterResponseEntity = FilterResponseEntity()
            filterResponseEntity.paramMap = emptyMap()
            filterResponseEntity.filterSettingsParamEntity = emptyList()
            val searchParameterManager = SearchParameterManager(
                filterResponseEntity,
                searchParametersContainer.region,
                searchParametersContainer.category,
                searchParametersContainer.parameters
            )
            searchParameterManager.setBrandsFiltersUseCase(Container.useCases.provideBrandsFilters())
            // The view model always works on its own list manager built from the given search parameters
            galleryMergeAdListManager = GalleryMergeAdListManager(AdListManagerType.Normal)
            // The remote manager is given the same container, so setParameters, setCategory and
            // setRegion in the view model act on that container's search parameters.
            val remoteAdListManager = RemoteAdListManager(ServiceLocator.getTrafficManager())
            remoteAdListManager.setSearchParams(searchParametersContainer)
            galleryMergeAdListManager.remoteAdListManager = remoteAdListManager
            return FiltersFragmentViewModel(
                mode,
                listingViewType,
                searchParameterManager,
                searchParametersContainer.searchText,
                ServiceLocator.getAccountManager(),
                ServiceLocator.getMessageBus(),
                Container.useCases.provideSaveSearch(),
                galleryMergeAdListManager,
                isTablet
            ) as T
        }
    }
}
