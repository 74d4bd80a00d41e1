/*
 * Hosts the screen where a user edits listing search filters: category, region, and a list of
 * parameter filters. The search button shows a live result count. The view model is built from the
 * fragment arguments. The config manager's filter entity gets extra filters injected and is then
 * handed to the view model's searchParameterManager, which feeds the filters list. Filter edits,
 * category picks and region picks update that manager and ask the view model for a new count. View
 * model actions come back through handleAction, and the message bus is subscribed only between
 * onResume and onPause.
 */
package pt.soldatro.soldatro.filters

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentFiltersV2Binding
import com.squareup.otto.Subscribe
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.SelectionListActivity
import pt.soldatro.common.extensions.Weak
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.extensions.weakOf
import app.parameter.ParameterChangeListener
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.listofads.GalleryMergeAdListManager
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.locationselector.LocationSelectorActivity
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.soldatro.views.filters.FiltersViewType
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.bus.listeners.NetworkErrorListener
import pt.soldatro.legacy.backend.bus.messages.ConfigNetworkErrorMessage
import pt.soldatro.legacy.backend.bus.messages.SearchFilterDataChangedMessage
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.PreferencesManager
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.data.entity.solranor.FiltersResponseMainEntity
import pt.soldatro.legacy.data.entity.solranor.SingleSelectionFilterParamMapElementEntity
import app.model.Category2
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.ValueListItem
import pt.soldatro.legacy.models.submodels.ValueList
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel

/**
 * Create instances through newInstance: the view model factory throws an Error if the mode,
 * listing view type or search parameters argument is missing.
 */
@ExperimentalCoroutinesApi
@InternalSerializationApi
class FiltersFragment : BaseFragmentV2(),
                        View.OnClickListener, Toolbar.OnMenuItemClickListener, NetworkErrorListener,
                        ParameterChangeListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! access below assumes
     * the view currently exists.
     */
    private var binding: FragmentFiltersV2Binding? = null

    /**
     * Evaluated lazily on first access, so the arguments are read only then. Large-screen
     * detection falls back to false when there is no context. Because the model is
     * fragment-scoped, it survives view recreation; onViewCreated relies on this to skip
     * re-applying parameters.
     */
    private val viewModel: FiltersFragmentViewModel by viewModels {
        val mode: FiltersMode =
            arguments?.get(KEY_MODE) as? FiltersMode ?: throw Error("Mode not available")
        val listingViewType: ListingViewType =
            arguments?.getParcelable(KEY_LISTING_VIEW_TYPE_KEY)
                ?: throw Error("Listing View Type not available")
        val searchParametersContainer: SearchParametersContainer =
            arguments?.get(KEY_SEARCH_PARAMETER_CONTAINER) as? SearchParametersContainer
                ?: throw Error("SearchParametersContainer not available")
        FiltersFragmentViewModel.Factory(
            mode,
            listingViewType,
            searchParametersContainer,
            context?.isLargeScreen() ?: false,
            GalleryMergeAdListManager(AdListManagerType.Normal),
        )
    }

    /**
     * Defaults to true both when the argument is absent and when there are no arguments at all; it
     * is passed to the location selector as selectMultiAreas.
     */
    private val selectMultiSubareas: Boolean by lazy {
        arguments?.getBoolean(KEY_SELECT_MULTI_AREAS, true) ?: true
    }

    /**
     * Backing holder for the public listener property declared further down; every callback to the
     * host goes through that property and is skipped when it is null.
     */
    private val listenerReference: Weak<FiltersFragmentListener> = weakOf()


    // region LIFECYCLE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The container is passed only for layout parameters; attachToParent is false because the
        // fragment manager attaches the root itself.
        binding = FragmentFiltersV2Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Adds the clear-filters menu, handled in onMenuItemClick, and a close icon that reports
     * onClose to the listener.
     */
    override fun provideNavigationView(context: Context): NavigationView =
        super.provideNavigationView(context).apply {
            inflateMenu(pt.soldatro.common.R.menu.filter_menu)
            setOnMenuItemClickListener(this@FiltersFragment)
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            setNavigationOnClickListener { listener?.onClose() }
        }

    override fun provideTitle(context: Context): String =
        context.getString(R.string.favorites_pager_create_search_title)

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner so the observer goes away with the view; events are
        // consumed through consumeContent and only a non-null result reaches handleAction.
        viewModel.actions.observe(
            viewLifecycleOwner
        ) { event -> event?.consumeContent()?.let { handleAction(it) } }

        // setupListeners must run first: it initializes filtersList and sets the click listeners,
        // and the row updates in setCategory and setRegion then bind into those rows.
        setupListeners()
        setCategory(viewModel.getCategoryNode())
        // setRegion also writes the region into preferences, so this re-saves the view model's
        // region on each view creation.
        setRegion(viewModel.getRegion())

        // Custom filters are injected on every view creation so the new list is bound. Parameters
        // are applied only on first creation; a restored view keeps what the fragment-scoped view
        // model already holds.
        addCustomFilters(ServiceLocator.getConfigManager().getFiltersEntity())
        if (savedInstanceState == null) {
            viewModel.applyParameters()
        }
    }

    override fun onResume() {
        super.onResume()
        // The bus only delivers onFilterDataChanged while the fragment is resumed; messages posted
        // while it is paused are not seen here.
        ServiceLocator.getMessageBus().register(this)
    }

    override fun onPause() {
        super.onPause()
        ServiceLocator.getMessageBus().unregister(this)
    }

    @Subscribe
    fun onFilterDataChanged(msg: SearchFilterDataChangedMessage) {
        // Re-injects the custom filters into the refreshed config entity and rebuilds the list
        // from it.
        addCustomFilters(ServiceLocator.getConfigManager().getFiltersEntity())
    }

    override fun onNetworkError(msg: ConfigNetworkErrorMessage) {
        // Switches to the error layout, which hides the filters list and both picker rows.
        updateViewState(STATE_LOADING_ERROR)
    }

    // endregion LIFECYCLE

    /**
     * Re-applies the parameters whenever a filter value changes.
     */
    override fun onParameterChanged(
        definition: FilterParamMapEntity?,
        newValue: ParameterValue<*>?,
        oldValue: ParameterValue<*>?
    ) {
        // The definition and the values are ignored; any change re-runs applyParameters on the
        // whole parameter set.
        viewModel.applyParameters()
    }

    // region BUFFET

    private fun updateViewState(state: Int) {
        // Only the two STATE_ constants are handled; any other value changes nothing.
        when (state) {
            STATE_DISPLAY_FILTERS -> showFilters()
            STATE_LOADING_ERROR -> showLoadingError()
        }
    }

    private fun startSignIn() {
        val intent = SignInActivity.createIntent(activity, false)
        // The outcome arrives in loginLauncher, which retries saveSearch on success.
        loginLauncher.launch(intent)
    }

    private fun setupListeners() {
        // Runs on every layout pass of the buttons layout, keeping the scroll view's bottom
        // padding equal to the buttons' height.
        binding!!.buttonsLayout.viewTreeObserver.addOnGlobalLayoutListener { updatePaddingOnLayout() }
        binding!!.searchButton.setOnClickListener(this)
        // Example: with NewSaveSearch enabled and mode HomeListing, the save button is hidden.
        // With the toggle off, or in CreationSavedSearch, it is shown and gets the click listener.
        // The mode switch below can still hide it, as for PartnerListing.
        if (Container.featureToggles.isEnabled(FeatureKey.NewSaveSearch) &&
            viewModel.mode != FiltersMode.CreationSavedSearch) {
            binding!!.saveSearchButton.isVisible = false
        } else {
            binding!!.saveSearchButton.isVisible = true
            binding!!.saveSearchButton.setOnClickListener(this)
        }
        // Runs after the visibility rule above and overrides it. CreationSavedSearch hides search
        // and leaves save visible; PartnerListing hides save whatever the toggle says.
        when (viewModel.mode) {
            is FiltersMode.CreationSavedSearch -> {
                binding!!.searchButton.isVisible = false
            }
            is FiltersMode.PartnerListing -> {
                binding!!.saveSearchButton.isVisible = false
            }
            FiltersMode.HomeListing -> {
                // Keeps the default layout
            }
        }

        // Must precede addCustomFilters in onViewCreated, which sets the manager on this list and
        // rebuilds it.
        binding!!.filtersList.initialize()
        binding!!.regionsRow.setOnClickListener(this)
        binding!!.categoriesRow.setOnClickListener(this)

        // Routes every filter value change to onParameterChanged.
        binding!!.filtersList.setParameterChangeListener(this)
    }

    private fun showLoadingError() {
        binding!!.errorMessage.setText(pt.soldatro.common.R.string.error_loading_pickers)
        binding!!.errorMessage.isVisible = true
        // The progress bar is hidden in both states; nothing in this class shows it again.
        binding!!.progressBar.isVisible = false
        binding!!.filtersList.isVisible = false
        binding!!.regionsRowDivider.isVisible = false
        binding!!.regionsRow.isVisible = false
        binding!!.categoriesRowDivider.isVisible = false
        binding!!.categoriesRow.isVisible = false
    }

    private fun showFilters() {
        binding!!.errorMessage.isVisible = false
        binding!!.progressBar.isVisible = false
        binding!!.filtersList.isVisible = true
        binding!!.regionsRowDivider.isVisible = true
        binding!!.regionsRow.isVisible = true
        binding!!.categoriesRowDivider.isVisible = true
        binding!!.categoriesRow.isVisible = true
    }

    /**
     * The saved query is a snapshot of the manager's current parameter values, region path and
     * category, plus the view model's text search. With no context nothing is saved, and the save
     * button stays disabled after onClick.
     */
    private fun saveSearch() {
        context?.let { context ->
            val parsedQuery = SearchParametersContainer(
                viewModel.searchParameterManager.getParameterValues(),
                viewModel.searchParameterManager.getRegionPath(),
                viewModel.searchParameterManager.getCategory(),
                viewModel.getTextSearch()
            )
            // describe builds the human-readable name for the search; a null result makes the !!
            // below throw.
            val searchName = parsedQuery.describe(context)
            viewModel.saveSearch(parsedQuery, searchName!!)
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires before the fragment is created.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // After a successful sign-in the save is retried. A cancelled sign-in re-enables
                // the save button.
                Activity.RESULT_OK -> saveSearch()
                // Re-enables the button that onClick disabled before the save attempt that led to
                // sign-in.
                Activity.RESULT_CANCELED -> {
                    enableSaveSearchButton()
                }
            }
        }
    /**
     * Any other result code, including a cancel, leaves the category and the manager untouched.
     */
    private val categoryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // The picked category is looked up by the code in the "RESULT" extra. A node with
                    // an empty parent is treated as no category, so picking the root clears the
                    // category filter.
                    var category: Category2? = ServiceLocator.getDaoManager().getCategoryDao().findByCode(
                        result.data?.extras?.getString("RESULT"), "category_data"
                    )

                    val previousNode = viewModel.getCategoryNode()
                    if (TextUtils.isEmpty(category?.parent)) {
                        category = null
                    }

                    // Changes the category only on a real change. Example: the previous category
                    // is A and the user picks the root, so category becomes null; the first clause
                    // holds, the category is cleared and stored values reload. Picking A again
                    // satisfies neither clause. The manager below is re-initialized in every
                    // RESULT_OK case.
                    if (category == null && null != previousNode ||
                        null != category && category != previousNode) {
                        setCategory(category)
                        viewModel.searchParameterManager.loadStoredValues(true)
                    }
                    // Rebuilds the manager for the current region, category and parameters so that
                    // the filters match the new category.
                    viewModel.searchParameterManager.initialize(
                        ServiceLocator.getConfigManager().getFiltersEntity().listingFilters,
                        viewModel.getRegion(),
                        viewModel.getCategoryNode(),
                        viewModel.getParameters()
                    )
                    // The count comes back as an OnFiltersChanged action and updates the search
                    // button text.
                    loadResultCount()
                }
                Activity.RESULT_CANCELED -> {
                }
            }
        }

    private val locationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // A null region from the selector is allowed; setRegion then clears the stored
                    // region.
                    var region: RegionPathApiModel? =
                        result.data?.extras?.getParcelable("RESULT")
                    val previous = viewModel.getRegion()

                    val filterEntity = ServiceLocator.getConfigManager().getFiltersEntity()
                    filterEntity?.let {
                        // Location parameter values are removed before the new region is set, so
                        // values tied to the old region are not carried into the re-initialization
                        // below. This is skipped when there is no filter entity.
                        viewModel.searchParameterManager.removeLocationValues(filterEntity.listingFilters)
                    }
                    setRegion(region)
                    // Same re-initialization as after a category pick, now using the new region.
                    viewModel.searchParameterManager.initialize(
                        ServiceLocator.getConfigManager().getFiltersEntity().listingFilters,
                        viewModel.getRegion(),
                        viewModel.getCategoryNode(),
                        viewModel.getParameters()
                    )
                    loadResultCount()
                }
                Activity.RESULT_CANCELED -> {
                }
            }
        }

    private fun loadResultCount() {
        // Thin wrapper; the result reaches the UI through the actions observer.
        viewModel.loadResultCount()
    }

    /**
     * Every action arrives from the view model's actions LiveData, after consumeContent.
     */
    private fun handleAction(action: FiltersAction) {
        when (action) {
            is FiltersAction.SaveSearchSuccessResponse -> {
                // The snackbar is shown only while the fragment is attached to an activity; the
                // listener is notified either way.
                if (activity != null && isAdded) {
                    Snacks.show(
                        activity, resources.getString(action.messageResId), action.type
                    )
                }
                listener?.onSearchSaved()
            }
            is FiltersAction.SaveSearchErrorResponse -> {
                if (activity != null && isAdded) {
                    Snacks.show(
                        activity, resources.getString(action.messageResId), action.errorType
                    )
                }
                // A dismissable error closes the screen through the listener. Otherwise the save
                // button is re-enabled so that the user can retry.
                if (action.dismissable) {
                    listener?.onClose()
                } else {
                    enableSaveSearchButton()
                }
            }
            is FiltersAction.Login -> startSignIn()
            is FiltersAction.OnFiltersChanged -> {
                // action.count fills the placeholder in the search label.
                binding!!.searchButton.text = (
                    String.format(getString(R.string.action_search_with_results), action.count)
                )
            }
        }
    }

    /**
     * Mutates the shared filter entity's paramMap in place. It writes the keys img, has_video,
     * has_vtour, view, company_ad and sorting, so each call replaces the previous entries under
     * those keys rather than adding duplicates. With a null entity nothing happens: the view state
     * is not changed and the list is not rebuilt.
     */
    private fun addCustomFilters(filterEntity: FiltersResponseMainEntity?) {
        if (filterEntity != null) {                    /* IMG FILTER */
            val imgLabel = ValueListItem("img", getString(R.string.listing_img_text))
            val imgFilterList = ValueList()
            imgFilterList.addValue(imgLabel)
            val imgFilter = SingleSelectionFilterParamMapElementEntity(false, "img", getString(R.string.listing_img_title), "img", imgFilterList)
            // Each checkbox filter has a single value item and a fixed default.
            imgFilter.defaultValue = listOf("0")
            imgFilter.presentation = FiltersViewType.SINGLE_CHECKBOX.code
            filterEntity.listingFilters.paramMap["img"] = imgFilter

            /* VIDEO FILTER */
            val videoLabel = ValueListItem("has_video", getString(R.string.listing_video_text))
            val videoFilterList = ValueList()
            videoFilterList.addValue(videoLabel)
            // Unlike the image filter, the video and virtual tour filters are given an empty
            // title.
            val videoFilter = SingleSelectionFilterParamMapElementEntity(false, "has_video", "", "has_video", videoFilterList)
            videoFilter.defaultValue = listOf("0")
            videoFilter.presentation = FiltersViewType.SINGLE_CHECKBOX.code
            filterEntity.listingFilters.paramMap["has_video"] = videoFilter

            /* VTOUR FILTER */
            val vtourLabel = ValueListItem("has_vtour", getString(R.string.listing_vtour_text))
            val vtourFilterList = ValueList()
            vtourFilterList.addValue(vtourLabel)
            val vtourFilter = SingleSelectionFilterParamMapElementEntity(false, "has_vtour", "", "has_vtour", vtourFilterList)
            vtourFilter.defaultValue = listOf("0")
            vtourFilter.presentation = FiltersViewType.SINGLE_CHECKBOX.code
            filterEntity.listingFilters.paramMap["has_vtour"] = vtourFilter

            /* VIEW TYPE FILTER */
            if (viewModel.mode is FiltersMode.CreationSavedSearch) {
                // In saved-search creation the key is kept but mapped to null, so no view type
                // filter is offered there.
                filterEntity.listingFilters.paramMap["view"] = null
            } else {
                val list = ValueListItem(ListingViewType.List.key, getString(R.string.listing_view_list))
                val grid = ValueListItem(ListingViewType.Grid.key, getString(R.string.listing_view_grid))
                val viewTypes = ValueList().apply {
                    addValue(list)
                    addValue(grid)
                    // The gallery option is added only when the ListingGallery feature toggle is
                    // on; otherwise there are two choices.
                    if (Container.featureToggles.isEnabled(FeatureKey.ListingGallery)) {
                        addValue(ValueListItem(ListingViewType.Gallery.key, getString(R.string.listing_view_gallery)))
                    }
                }
                val filter = SingleSelectionFilterParamMapElementEntity(false, "view", getString(R.string.listing_view_v2), "view", viewTypes)
                // The pre-selected view type is the one passed in the fragment arguments.
                filter.defaultValue = listOf(viewModel.listingViewType.key)
                filter.presentation = FiltersViewType.VIEW.code
                filterEntity.listingFilters.paramMap["view"] = filter
            }

            /* COMPANY_AD FILTER */
            if (viewModel.mode is FiltersMode.PartnerListing) {
                // Partner listings get no advertiser type filter; the key is mapped to null.
                filterEntity.listingFilters.paramMap["company_ad"] = null
            } else {
                val allFiltersSort = ValueListItem("all", getString(R.string.listing_company_ad_all))
                val privateSort = ValueListItem("0", getString(pt.soldatro.common.R.string.label_advertiser_private))
                val dealerSort = ValueListItem("1", getString(pt.soldatro.common.R.string.label_advertiser_professional))
                val advertiserTypes = ValueList().apply {
                    addValue(allFiltersSort)
                    addValue(privateSort)
                    addValue(dealerSort)
                }
                val advertiserTypeFilter = SingleSelectionFilterParamMapElementEntity(
                    false, "company_ad", getString(R.string.label_advertiser_type), "company_ad", advertiserTypes
                )
                // The advertiser filter defaults to "all", the first of its three radio options.
                advertiserTypeFilter.defaultValue = listOf("all")
                advertiserTypeFilter.presentation = FiltersViewType.RADIO_BUTTON.code
                filterEntity.listingFilters.paramMap["company_ad"] = advertiserTypeFilter
            }

            /* ORDER FILTER */
            val dateSortDesc = ValueListItem("date_desc", getString(pt.soldatro.common.R.string.label_order_date_desc))
            val dateSortAsc = ValueListItem("date_asc", getString(pt.soldatro.common.R.string.label_order_date_asc))
            val priceSortDesc = ValueListItem("price_desc", getString(pt.soldatro.common.R.string.label_order_price_desc))
            val priceSortAsc = ValueListItem("price_asc", getString(pt.soldatro.common.R.string.label_order_price_asc))
            val sortValues = ValueList().apply {
                addValue(dateSortDesc)
                addValue(dateSortAsc)
                addValue(priceSortDesc)
                addValue(priceSortAsc)
            }
            // The sort options are ordered date desc, date asc, price desc, price asc, and the
            // entry is stored under the map key "sorting".
            val filter = SingleSelectionFilterParamMapElementEntity(false, "sort", getString(R.string.label_order_by),"sorting", sortValues)
            // The sort filter defaults to newest date first.
            filter.defaultValue = listOf("date_desc")
            filter.presentation = FiltersViewType.SORTING.code
            filterEntity.listingFilters.paramMap["sorting"] = filter

            // The response must be set before the manager is attached and the list rebuilt, so
            // that the rebuild sees the injected filters.
            viewModel.searchParameterManager.setFilterResponse(filterEntity.listingFilters)
            updateViewState(STATE_DISPLAY_FILTERS)

            binding!!.filtersList.setManager(viewModel.searchParameterManager)
            binding!!.filtersList.rebuild()
        }
    }

    /**
     * The view model holds the category; the row only reflects it.
     */
    private fun setCategory(node: Category2?) {
        viewModel.setCategoryNode(node)
        updateCategoryRow(node)
    }

    /**
     * Persists the region identifier and label in preferences, or clears both when the region is
     * null. It then updates the view model and the row.
     */
    private fun setRegion(region: RegionPathApiModel?) {
        val pm = PreferencesManager(activity)
        if (region != null) {
            pm.saveRegion(region.identifier)
            pm.saveRegionLabel(region.label)
        } else {
            pm.clearRegion()
            pm.clearRegionLabel()
        }
        viewModel.setRegion(region)
        updateRegionRow(region)
    }

    private fun performSearch() {
        // Hands the live manager and the current view type to the host; nothing happens if no
        // listener is set.
        listener?.onSearch(viewModel.searchParameterManager, viewModel.getCurrentViewType())
    }

    /**
     * Disabled while a save is in flight. It is re-enabled only by a cancelled sign-in or a
     * non-dismissable save error; a successful save leaves it disabled.
     */
    private fun disableSaveSearchButton() {
        binding!!.saveSearchButton.isEnabled = false
        binding!!.saveSearchButton.alpha = 0.5f
    }

    private fun enableSaveSearchButton() {
        binding!!.saveSearchButton.isEnabled = true
        binding!!.saveSearchButton.alpha = 1f
    }

    // endregion BUFFET

    // region UI

    /**
     * Handles clicks on the category and region rows and on the search and save search buttons.
     */
    override fun onClick(v: View?) {
        // Views are matched by identity against the binding's views; a click from any other view
        // does nothing.
        when (v) {
            null -> return
            binding!!.categoriesRow -> {
                val intent = SelectionListActivity.createSearchCategoriesIntent(activity, null)
                categoryLauncher.launch(intent)
            }
            binding!!.regionsRow -> {
                val intent = LocationSelectorActivity.newIntent(v.context,
                    viewModel.getRegion(), selectMultiAreas = selectMultiSubareas
                )
                locationLauncher.launch(intent)
            }
            binding!!.searchButton -> performSearch()
            binding!!.saveSearchButton -> {
                // Disabled before saving so that repeated taps cannot start a second save while
                // one is pending.
                disableSaveSearchButton()
                saveSearch()
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        var viewUsed = false
        // A null item returns false at once. Any id other than clear filters falls through to
        // onOptionsItemSelected.
        when (item?.itemId ?: return false) {
            pt.soldatro.common.R.id.action_clear_filters -> {
                // Clearing resets the parameters, region and category, which also clears the
                // stored region. It then rebuilds the list and runs a search with the cleared
                // state before telling the listener.
                viewModel.searchParameterManager.clearParameters()
                setRegion(null)
                setCategory(null)

                binding!!.filtersList.rebuild()
                performSearch()
                listener?.onClear()
                viewUsed = true
            }

        }

        return viewUsed || super.onOptionsItemSelected(item!!)
    }

    override fun optOutOfInterstitialPubCounterIncrement() = true

    /**
     * Always returns null.
     */
    fun provideFragmentManager(): FragmentManager? = null

    /**
     * Both branches bind the same title. A null node or a null label both show empty text.
     */
    private fun updateCategoryRow(node: Category2?) {
        val categoriesUiModel = node?.run {
            CJRowComponentUIModel(icon = null,
                title = SpannableString(getString(R.string.label_category)),
                text = SpannableString(label ?: ""),
                type = CJRowComponentType.Button)
        } ?: run {
            CJRowComponentUIModel(icon = null,
                title = SpannableString(getString(R.string.label_category)),
                text = SpannableString(""),
                type = CJRowComponentType.Button)
        }
        binding!!.categoriesRow.bind(categoriesUiModel)
    }

    /**
     * The title depends on the leaf key, and any unknown or missing key falls back to the locality
     * title. A null region shows the locality title with "all regions".
     */
    private fun updateRegionRow(region: RegionPathApiModel?) {
        val regionsUiModel = region?.run {
            val leaf = region.leaf
            val areaTitle = getString(
                when (leaf?.key) {
                    "subarea" -> R.string.label_subarea
                    "area" -> R.string.label_area
                    "region" -> R.string.label_region
                    else -> R.string.label_locality
                }
            )
            // Subareas list all their siblings; a missing list falls back to "all regions"
            val label = if (leaf?.key == "subarea") {
                leaf?.parent?.children?.mapNotNull { it.label }?.joinToString(", ")
            } else {
                region.leaf?.label ?: ""
            }
            CJRowComponentUIModel(icon = R.drawable.ic_geoloc,
                title = SpannableString(areaTitle),
                text = SpannableString(label ?: getString(R.string.location_all_regions)),
                type = CJRowComponentType.Button)
        } ?: CJRowComponentUIModel(icon = R.drawable.ic_geoloc,
            title = SpannableString(getString(R.string.label_locality)),
            text = SpannableString(getString(R.string.location_all_regions)),
            type = CJRowComponentType.Button)
        binding!!.regionsRow.bind(regionsUiModel)
    }

    private fun updatePaddingOnLayout() {
        // Layout passes that happen while the fragment is not resumed leave the padding unchanged.
        if (isResumed) {
            val scrollView = binding!!.scrollView
            val buttonsLayout = binding!!.buttonsLayout
            scrollView.setPadding(0, 0, 0, buttonsLayout.height)
        }
    }

    // endregion UI

    // region LISTENER

    var listener: FiltersFragmentListener? by listenerReference

    // endregion LISTENER

    companion object {
        /**
         * Argument keys
         */
        private const val KEY_MODE = "MODE"
        /**
         * Read in the viewModels factory as a parcelable; the mode, unlike this key, is read with
         * get and a cast.
         */
        private const val KEY_LISTING_VIEW_TYPE_KEY = "LISTING_VIEW_TYPE_KEY"
        private const val KEY_SELECT_MULTI_AREAS = "SELECT_MULTI_AREAS_KEY"
        private const val KEY_SEARCH_PARAMETER_CONTAINER = "SEARCH_PARAM_CONT"

        /**
         * Internal state codes, compared only in updateViewState.
         */
        private const val STATE_DISPLAY_FILTERS = 3
        private const val STATE_LOADING_ERROR = 5

        /**
         * Stores the three arguments the view model factory requires, plus the multi-area flag,
         * which defaults to true.
         */
        fun newInstance(mode: FiltersMode, listingViewType: ListingViewType, searchParametersContainer: SearchParametersContainer, selectMultiAreas: Boolean = true): FiltersFragment {
            return FiltersFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_MODE, mode)
                    putParcelable(KEY_LISTING_VIEW_TYPE_KEY, listingViewType)
                    putParcelable(KEY_SEARCH_PARAMETER_CONTAINER, searchParametersContainer)
                    putBoolean(KEY_SELECT_MULTI_AREAS, selectMultiAreas)
                }
            }
        }
    }
}
