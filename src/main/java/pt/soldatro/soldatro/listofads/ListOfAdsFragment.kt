package pt.soldatro.soldatro.listofads

import app.viewstate.AdListViewModel
import app.viewstate.AdViewModel
import app.viewstate.AdsState
import app.adlist.AdDetailListener
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import app.adlist.AdDetailPagerFragment
import pt.soldatro.uicomponents.components.rennofen.RennoFenCellClickListener
import pt.soldatro.uicomponents.components.cjfiltersheader.CJFiltersHeaderComponentListener
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import adview4.AdViewFragment
import alert.AlertDialogFragment
import pt.soldatro.legacy.tracking.EventType
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import button.ButtonType as ButtonTypeEnum
import app.ui.ButtonType
import app.model.Category2
import app.zalroren.OptionListener
import app.zalroren.SingleChoiceDialog
import app.chooseitems.ChooseItemsFragment
import pt.soldatro.soldatro.chooseitems.ChooseItemsListener
import com.android.volley.VolleyError
import app.config.ApiEndpoint
import app.config.EnvironmentHolder
import pt.soldatro.legacy.config.ConfigContainer
import com.oblera.scm.nextgenapp.databinding.FragmentListOfAdsBinding
import app.dialog.QuestionDialogFragment
import pt.soldatro.soldatro.listofads.PolylineDrawingListener
import com.squareup.otto.Subscribe
import app.analytics.CodeResult
import app.analytics.ConfigResult
import app.analytics.ErrorResult
import pt.soldatro.legacy.backend.bus.messages.EventBuilder as EventRequestBuilder
import pt.soldatro.legacy.backend.bus.messages.NetworkRestoredMessage as NetworkRestoredEvent
import app.analytics.AckResult as RegionFetchedEvent
import app.keyboard.ContextUtils
import app.keyboard.StringExtensions
import app.flags.FeatureToggle
import app.flags.IdGenerator
import account.data.PreferencesManager
import app.flags.TestFlags
import pt.soldatro.soldatro.filters.FiltersFragmentListener
import pt.soldatro.legacy.backend.managers.SearchParameterManager
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import account.data.AppBootstrap
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ad.banner.InfiniteScrollListener
import pt.soldatro.soldatro.utils.DisplayMode
import app.ad.banner.LoadMoreListener
import app.messaging.isNotEmpty
import ads.model.AdvertiserType
import pt.soldatro.core.models.FilterHeaderPosition as FilterType
import ads.model.OsmTileSource
import ads.model.SortOrder
import pt.soldatro.soldatro.extensions.attachFragment
import pt.soldatro.soldatro.extensions.findFragmentByTagRecursively
import app.bootstrap.popTopMost
import pt.soldatro.soldatro.extensions.showFragment
import app.network2.Request2 as ApiRequest
import app.network2.ApiRequestError
import app.network2.ResponseListener
import notifyuser.NotifyUserDialogFragment
import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import partner.PartnerFragment
import app.services2.AppServices
import pt.soldatro.soldatro.loading.LoadingFragment as ProgressFragment
import pt.soldatro.SelectionListActivity
import pt.soldatro.common.legacy.ui.fragments.BaseListFragment
import pt.soldatro.common.legacy.ui.fragments.GenericErrorFragment
import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.Action
import app.messaging.ui.FunctionObserver
import pt.soldatro.soldatro.base.BackButtonHandler
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.base.ModalWrapperFragment as ContainerDialogFragment
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.filters.FiltersFragment
import pt.soldatro.soldatro.filters.FiltersMode
import pt.soldatro.soldatro.filters.LoginAction
import pt.soldatro.soldatro.locationselector.LocationSelectorActivity
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.soldatro.root.NavigationBehaviorAction
import pt.soldatro.soldatro.root.RootViewModel
import pt.soldatro.soldatro.searchsuggestions.SearchSuggestionResult
import pt.soldatro.soldatro.searchsuggestions.SearchSuggestionsFragment
import pt.soldatro.soldatro.signin.SignInFragment
import pt.soldatro.soldatro.views.CustomSearchView
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager
import pt.soldatro.legacy.backend.managers.list.SavedSearchesManager
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.legacy.models.submodels.Coordinate
import pt.soldatro.legacy.models.submodels.ErrorCode
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.legacy.utils.crashreport.CrashReport
import pt.soldatro.uicomponents.components.rennofen.CJRennoFenCellComponentUIModel
import pt.soldatro.uicomponents.components.animatedbutton.CJAnimatedButtonComponentUIModel
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.doublelabeltextview.CJDoubleLabelTextViewComponentUIModel
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel
import pt.soldatro.common.legacy.ui.listeners.OnReloadActionListener as ReloadListener
import kotlinx.coroutines.MainScope
import pt.soldatro.legacy.ServiceLocator
import app.ui2.BackToolbar
import com.oblera.scm.nextgenapp.R as AppR
import pt.soldatro.common.R as CommonR
import pt.soldatro.core.R as CoreR
import pt.soldatro.uicomponents.R as UiComponentsR

@Keep
class ListOfAdsFragment :
    BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    ListOfAdsAdapter.Listener, AdsSavedStateDataSource, ReloadListener, LoadMoreListener,
    FiltersFragmentListener, ChooseItemsListener,
    SearchSuggestionsFragment.Listener, BackButtonHandler, RennoFenCellClickListener,
    CJFiltersHeaderComponentListener,
    PolylineDrawingListener, AdDetailListener, AdDetailPagerListener {

    /**
     * Backing field for binding; it is set in onCreateView and cleared in onDestroyView, so
     * binding throws outside that span and code that can run without a view checks _binding
     * instead.
     */
    private var _binding: FragmentListOfAdsBinding? = null
    /**
     * Created lazily with the listing view model's parameters, so touching it before
     * adListingViewModel is assigned in onViewCreated throws, and so does a listing view model
     * that has no parameters.
     */
    private val viewModel: AdsListViewModel by viewModels {
        AdsListViewModel.Factory(getAdListingViewModel().searchParameters
            ?: throw Error("SearchParametersContainer not available"))
    }
    /**
     * Shared with the activity, so favourite changes made on ad detail screens reach this list
     * through getPhones2.
     */
    val favoriteViewModel: AdViewModel by activityViewModels()

    private val rootSharedViewModel: RootViewModel by activityViewModels()

    /**
     * Activity-scoped listing view model looked up by this fragment's VIEW_MODEL_KEY; it stays
     * null until onViewCreated, and getAdListingViewModel throws while it is.
     */
    private var adListingViewModel: AdListViewModel? = null

    /**
     * Toolbar toggles between list and map; provideNavigationView looks them up and shows them
     * only for the map categories listed in the companion.
     */
    private var adsListButton: View? = null
    private var osmButton: View? = null

    private var mSearchView: CustomSearchView? = null
    private var searchSuggestionsFragment: SearchSuggestionsFragment? = null

    val binding: FragmentListOfAdsBinding get() = _binding!!

    /**
     * Scroll listener that calls onLoadMore near the end of the list; render's error branch resets
     * it with setLoadAtEnd(false).
     */
    private var infiniteScrollingLogic: InfiniteScrollListener? = null
    /**
     * Either STATE_DEFAULT or STATE_ERROR; activateErrorFragment sets STATE_ERROR, and onCreate
     * and onNetworkRestored read it to choose between the error screen or a full reload and a
     * plain list refresh.
     */
    private var mState: Int = STATE_DEFAULT
    /**
     * Limits the metadata-failure snackbar to once per onCreate.
     */
    private var networkMessageRaised: Boolean = false
    /**
     * Guards the one-off filter reset at the end of onViewCreated for this instance.
     */
    private var initialFiltersCleared = false

    private var mSavedSearchesManager: SavedSearchesManager? = null
    /**
     * Created on first use, which is the scroll listener registration in onViewCreated;
     * View.setOnScrollChangeListener exists from API 23, hence null below M.
     */
    private val scrollController: SaveSearchScrollListener? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SaveSearchScrollListener(
                context,
                binding.saveSearchButton,
                view
            )
        } else {
            null
        }
    }
    /**
     * True while the map is shown instead of the list; onSearch, setRegion and the filter chips
     * check it before touching the map or the location label.
     */
    private var osmIsSelected = false
    /**
     * Clusterer for full ad markers with price labels; previewAdMarker holds the plain markers
     * shown at spots whose ads are not loaded yet.
     */
    private var adMarker: RadiusMarkerClusterer? = null
    private var previewAdMarker: RadiusMarkerClusterer? = null
    /**
     * Marker whose label was recoloured as selected, so the next tap or clearMarkerSelection can
     * give it back its normal colours.
     */
    private var previousSelectedMarker: Marker? = null
    /**
     * One outline reused for every region drawing; clearPolylines empties its points instead of
     * removing it from the map.
     */
    private val parishline = Polyline()

    // Adapter
    private var adapter: ListOfAdsAdapter? = null

    /**
     * Positions where markers were placed; activeMarkers drives the overlap offset in
     * getAdsMarkers and stops preview markers being put on top of ad markers.
     */
    private var activePreviewMarkers = mutableListOf<GeoPoint>()
    private var activeMarkers = mutableListOf<GeoPoint>()

    private fun getAdListingViewModel(): AdListViewModel =
        adListingViewModel ?: throw Error("AdListingViewModel not instantiated")

    private fun changeDisplayMode(newDisplayMode: DisplayMode) {
        configureRecyclerViewForDisplayMode(newDisplayMode)
    }

    /**
     * Detaching and reattaching the adapter makes RecyclerView drop its ViewHolders, so every row
     * is rebuilt with the new display mode's layout; the first visible position is read before the
     * reset and scrolled back to after it. Without a GridLayoutManager only the adapter's mode
     * changes.
     */
    private fun configureRecyclerViewForDisplayMode(displayMode: DisplayMode) {
        val listAdapter = binding.recyclerView.adapter as? ListOfAdsAdapter
        listAdapter?.displayMode = displayMode
        val gridLayoutManager = binding.recyclerView.layoutManager as? GridLayoutManager
        gridLayoutManager?.let {
            val position: Int = it.findFirstVisibleItemPosition()
            binding.recyclerView.adapter = null
            binding.recyclerView.adapter = listAdapter
            binding.recyclerView.scrollToPosition(position)
        }
        gridLayoutManager?.requestLayout()
    }

    private fun createGalleryDisplayModeForCurrentConfig(): DisplayMode =
        DisplayMode.GALLERY(maxColumnsForGallery())

    private fun createGridDisplayModeForCurrentConfig(): DisplayMode =
        DisplayMode.GRID(maxColumnsForGrid())

    /**
     * Column counts come from integer resources, so they can differ by configuration, for example
     * by screen width.
     */
    private fun maxColumnsForGallery(): Int =
        resources.getInteger(AppR.integer.ad_gallery_adapter_max_columns)

    private fun maxColumnsForGrid(): Int =
        resources.getInteger(AppR.integer.ad_grid_adapter_max_columns)

    private fun changeDisplayModeToGallery() {
        val displayMode = createGalleryDisplayModeForCurrentConfig()
        changeDisplayMode(displayMode)
    }

    private fun changeDisplayModeToGrid() {
        val displayMode = createGridDisplayModeForCurrentConfig()
        changeDisplayMode(displayMode)
    }

    private fun changeDisplayModeToList() {
        val displayMode = DisplayMode.LIST
        changeDisplayMode(displayMode)
    }

    companion object {

        /**
         * Category ids for which the map toggles are shown and the map is set up; they are
         * compared with Category2.id.
         */
        private const val CATEGORY_1000 = "category_data1000"
        private const val CATEGORY_1020 = "category_data1020"
        private const val CATEGORY_1040 = "category_data1040"
        private const val CATEGORY_1060 = "category_data1060"
        private const val CATEGORY_1080 = "category_data1080"
        private const val CATEGORY_1100 = "category_data1100"
        private const val CATEGORY_1120 = "category_data1120"
        private const val CATEGORY_1140 = "category_data1140"
        private const val CATEGORY_1160 = "category_data1160"

        // Request Key
        private const val REQUEST_KEY_SEARCH_SUGGESTIONS = "ListOfAdsFragment_REQUEST_KEY_SEARCH_SUGGESTIONS"
        private const val REQUEST_KEY_SAVE_SEARCH = "ListOfAdsFragment_REQUEST_KEY_SAVE_SEARCH"
        private const val REQUEST_KEY_FAVORITE = "ListOfAdsFragment_REQUEST_KEY_FAVORITE"
        private const val NOTIFY_REQUEST_KEY_FAVORITE = "ListOfAdsFragment_NOTIFY_REQUEST_KEY_FAVORITE"

        /**
         * Seller-type code that setSellerType treats as no filter, removing company_ad from the
         * parameters.
         */
        const val ADVERTISER_ALL = "2"

        const val TAG = "ListOfAdsFragment_TAG"

        /**
         * Lives in the companion, so it is shared by every instance in the process; firstStart
         * records whether a default region was applied or requested.
         */
        private var DEFAULT_REGION_FILTER_SET = false

        /**
         * Each new instance gets a fresh VIEW_MODEL_KEY and with it its own AdListViewModel in the
         * activity's store; onViewCreated writes a new key only if the arguments lack one.
         */
        fun newInstance(): ListOfAdsFragment {
            val fragment = ListOfAdsFragment()
            fragment.arguments = Bundle().apply {
                putString("VIEW_MODEL_KEY", IdGenerator.newId())
            }
            return fragment
        }

        const val TAG_VISIBLE_FRAGMENT = "VISIBLE_FRAGMENT"
        private const val STATE_DEFAULT = 0
        private const val STATE_ERROR = 2

    }

    private var signInActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (ServiceLocator.getAccountManager().isLoggedIn()) {
            viewModel.adType?.let { advert ->
                if (!TestFlags.forceEnabled) {
                    presentFavoriteNotifyUser()
                } else {
                    addFavorite(null, advert, TestFlags.overrideEnabled)
                }
            }
        }
    }

    /**
     * Result of the sign-in activity used when the NewLoginView toggle is off; it is passed on to
     * onLoginResult.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onLoginResult(result.resultCode)
    }

    /**
     * Shows the error screen only for a failure that carries no error object.
     */
    @Subscribe
    fun onConfigChangedMessageReceived(msg: ConfigResult) {
        if (msg.getError() == null && msg.isFailure()) {
            activateErrorFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        networkMessageRaised = false
        // An error recorded earlier in mState or a bootstrap state of 3 puts up the error screen
        // as soon as the fragment is created.
        if (AppBootstrap.getInstance().getState() == 3 || mState == STATE_ERROR) {
            activateErrorFragment()
        }
    }

    private fun getListFragment(): BaseListFragment? =
        childFragmentManager.findFragmentByTag(TAG_VISIBLE_FRAGMENT) as? BaseListFragment

    /**
     * Existing rows are kept: if the visible child list fragment has any, no error screen is shown
     * and mState is left as it is. mState is set before the isAdded check, so an error raised
     * while detached is still remembered for onCreate and onNetworkRestored. The replace runs only
     * when the tagged child is not already a GenericErrorFragment, so repeated errors don't stack
     * transactions.
     */
    private fun activateErrorFragment() {

        getListFragment()?.let {
            if (it.getListManager().getCount() > 0) return
        }

        mState = STATE_ERROR

        if (!isAdded) return

        if (childFragmentManager.findFragmentByTag(TAG_VISIBLE_FRAGMENT) !is GenericErrorFragment) {

            val errorFragmentReuse = GenericErrorFragment.newInstance()
            errorFragmentReuse.setTitle(resources.getString(CoreR.string.list_notification_error_message))
            errorFragmentReuse.setSubtitle(resources.getString(CoreR.string.list_notification_error_message_details))
            errorFragmentReuse.setRetryVisible(true)
            val transaction = childFragmentManager.beginTransaction()
                .replace(AppR.id.ad_list_container, errorFragmentReuse, TAG_VISIBLE_FRAGMENT)
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            transaction.commit()

            // This is also reached from bus events that can arrive without a view, so binding is
            // read only while it exists.
            if (_binding != null) {
                binding.adListContainer.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FragmentListOfAdsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With NewSaveSearch on, the floating save button, the location label's click and the
        // scroll listener that drives the button are wired; with it off the button is hidden and
        // none of them is set.
        if (AppServices.features.isEnabled(FeatureToggle.NewSaveSearch)) {
            binding.saveSearchButton.visibility = View.VISIBLE
            binding.saveSearchButton.bind(
                CJAnimatedButtonComponentUIModel(
                    ButtonTypeEnum.Primary,
                    context?.getString(AppR.string.action_save_search),
                    AppR.drawable.ic_notification_white
                )
            )
            binding.saveSearchButton.setOnClickListener {
                saveSearch()
            }

            binding.locationLabel.setOnClickListener {
                context?.let { ctx ->
                    val intent = LocationSelectorActivity.newIntent(
                        ctx,
                        getAdListingViewModel().getRegion()
                    )
                    selectLocationLauncher.launch(intent)
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.recyclerView.setOnScrollChangeListener(scrollController)
            }
        } else {
            binding.saveSearchButton.visibility = View.GONE
        }

        // Falls back to a new key written back into the arguments, so a recreated view finds the
        // same AdListViewModel.
        val viewModelKey = arguments?.getString("VIEW_MODEL_KEY") ?: IdGenerator.newId().also { key ->
            arguments?.putString("VIEW_MODEL_KEY", key)
        }
        // Scoped to the activity and keyed, so the list, its parameters and its loaded ads outlive
        // this fragment's view and can be reached by the ad pager, which gets the same key in
        // onAdClicked.
        adListingViewModel = ViewModelProvider(requireActivity(),
            AdListViewModel.Factory(
                AdListManagerType.Normal,
                PreferencesManager(requireActivity())
            )
        ).get(viewModelKey, AdListViewModel::class.java)

        // When a favourite changes, only the row of that ad is redrawn; a position below 0 means
        // the ad is not in the list, and then nothing is notified.
        favoriteViewModel.getPhones2().observe(viewLifecycleOwner) {
            adapter?.let { listAdapter ->
                listAdapter.findAdPosition(it).takeIf { position -> position > -1 }?.let { updatedAdPosition ->
                    adapter?.notifyItemChanged(updatedAdPosition)
                }
            }
        }

        binding.swipeToRefresh.setOnRefreshListener(this)
        setupRecyclerView()
        // A null outline provider removes the app bar's elevation shadow.
        binding.topFiltersAppBar.outlineProvider = null

        binding.filtersHeader.setListener(this)

        // Reapplies the stored listing view type to the adapter and layout manager built by
        // setupRecyclerView just above.
        when (getAdListingViewModel().getListingViewType()) {
            ListingViewType.Grid -> changeDisplayModeToGrid()
            ListingViewType.Gallery -> changeDisplayModeToGallery()
            ListingViewType.List -> changeDisplayModeToList()
            else -> {}
        }

        // On recreation the suggestions screen, if still present, is found by tag and given this
        // fragment as listener again, because listeners are not restored with fragments.
        if (savedInstanceState != null) {
            binding.recyclerView.adapter?.notifyDataSetChanged()
            val suggestionsFragment = parentFragmentManager
                .findFragmentByTag("SEARCH_SUGGESTIONS_FRAGMENT_TAG") as? SearchSuggestionsFragment
            searchSuggestionsFragment = suggestionsFragment
            suggestionsFragment?.listener = this

            if (viewModel.autoLoad) {
                search(true)
            }
        } else {
            // firstStart needs a region already in the parameters or regions in the local store;
            // when neither holds it is deferred to onRegionModelFetched. The first search runs in
            // either case.
            val region = getAdListingViewModel().searchParameters?.region
            if (viewModel.autoLoad) {
                if (region != null) {
                    firstStart()
                } else if (ServiceLocator.getDaoManager().getRegionDao().hasRegions()) {
                    firstStart()
                }
            }
            search(true)
        }
        // The clusterers need a context, so they are built here instead of at field
        // initialisation.
        adMarker = RadiusMarkerClusterer(context)

        previewAdMarker = RadiusMarkerClusterer(context)

        setNavigationListeners()
        setupViewModel()
        // Runs after the search started above, which uses the parameters as they stood then. The
        // reset category, region, sort and seller type take effect from the next search.
        // setRegion(null) also clears the stored region preference. This happens only for the first
        // view of a new fragment, not when the view is recreated.
        if (savedInstanceState == null && !initialFiltersCleared) {
            initialFiltersCleared = true
            clearFilters()
        }
    }

    /**
     * Called by ChooseItemsFragment with the chosen index, or null; null removes the sort
     * parameter, and an index is turned into a SortOrder whose code is stored under sort before a
     * fresh search.
     */
    override fun onChooseItem(number: Int?) {
        activity?.supportFragmentManager?.popBackStack()
        setSortBy(number?.let { code -> SortOrder.fromPosition(code) }?.code)
        search(true)
    }

    override fun onRefresh() {
        search(true)
    }

    /**
     * Pending-review or inactive ads are refused with a snackbar and never sent. Otherwise the ad
     * is saved with notifyUser as the push choice. position is the list row to redraw; it is null
     * when the call comes from the map cell or a result listener, and then no row is redrawn.
     */
    private fun addFavorite(position: Int?, advert: AdType, notifyUser: Boolean) {
        if (advert.isPendingReview || advert.isInactive) {
            activity?.let { activity ->
                Snacks.show(activity, AppR.string.message_error_cannot_save, Snacks.INFO)
            }
        } else {
            getSavedAdsManager()?.saveAd(advert.adPublicId, notifyUser, object : OnNetworkResponseListener<Any?>() {
                override fun onResponse(response: Any?) {
                    // The saved ad goes first in the account's saved list, as the ad page's save
                    // puts it there, so the row and the ad's page show it saved.
                    (response as? pt.soldatro.legacy.models.SavedAdsApiModel)?.let {
                        getSavedAdsManager()?.prependAd(pt.soldatro.legacy.models.submodels.SavedAd(it.ad, it.comment, it.saved_ad_id))
                    }
                    position?.let { adapter?.notifyItemChanged(it) }
                }
            })
        }
    }

    override fun onFavoriteAd(adId: String) {
        favoriteViewModel.requestPhones(adId)
    }

    override fun onDeleteFavoriteAd(adId: String) {
        favoriteViewModel.requestPhones(adId)
    }

    override fun onClose() {
        if (isAdded) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Idle shows the refresh spinner. Error stops the spinners and paging and shows the error
     * screen only when the adapter holds no rows. AdsWithFilters replaces the whole list, rebuilds
     * the filter chips and posts a PAGE_LIST analytics event with the parameters, the grid flag
     * and the ad count. MyAds is ignored here.
     */
    fun render(state: AdsState) {
        when (state) {
            is AdsState.Idle -> {
                binding.swipeToRefresh.isRefreshing = true
                adapter?.notifyDataSetChanged()
            }
            is AdsState.Error -> {
                binding.swipeToRefresh.isRefreshing = false
                adapter?.loadingVisible = false
                infiniteScrollingLogic?.setLoadAtEnd(false)
                // With no rows to keep, the error screen and its retry show
                if (adapter?.itemCount == 0) activateErrorFragment()
            }
            is AdsState.MyAds -> {}
            is AdsState.AdsWithFilters -> {
                removeErrorFragment()
                binding.swipeToRefresh.isRefreshing = false
                adapter?.loadingVisible = false
                // toMutableList hands the adapter a new list, so later changes to the state's list
                // don't reach it.
                adapter?.classifieds = state.ads.toMutableList()
                adapter?.notifyDataSetChanged()
                binding.filtersHeader.setFilters(
                    state.filters.map { it.toUIModel(
                        binding.filtersHeader.context
                    ) }
                )

                ServiceLocator.getMessageBus().post(
                    EventRequestBuilder().setEventType(EventType.PAGE_LIST)
                        .setSearchParameters(getAdListingViewModel().searchParameters)
                        .setFlag(getAdListingViewModel().getListingViewType() == ListingViewType.Grid)
                        .setCount(getAdListingViewModel().adCount).build()
                )
            }
        }
    }

    /**
     * Each chip clears its own filter, then one fresh search runs for all of them. Clearing the
     * category also leaves map mode, since the map toggles belong to certain categories only: the
     * list comes back, the map is reset to its default centre at zoom 7, and the toggles and map
     * controls are hidden. Clearing the locality empties the label, outline and markers when
     * OsmView is on.
     */
    override fun onFilterClearClicked(filterType: Int) {
        when (filterType) {
            FilterType.Category.position -> {
                setCategory(null)
                getAdListingViewModel().setSearchFlag(true)

                binding.swipeToRefresh.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.adapter?.notifyDataSetChanged()
                binding.saveSearchButton.visibility = View.VISIBLE
                mSearchView?.isEnabled = true

                if (AppServices.features.isEnabled(FeatureToggle.OsmView)) {
                    osmIsSelected = false
                    binding.osmMapView.controller.setCenter(GeoPoint(39.694444, -8.130556))
                    binding.osmMapView.controller.setZoom(7.0)
                    clearPolylines(parishline)
                    adMarker?.let { clearMarkers(it) }
                    binding.osmMapView.invalidate()
                    osmButton?.visibility = View.GONE
                    adsListButton?.visibility = View.GONE
                    binding.osmMapView.visibility = View.GONE
                    binding.locationLabel.visibility = View.GONE
                    binding.mapBottomButton.visibility = View.GONE
                    binding.adCell.visibility = View.GONE
                    osmButton?.alpha = 1.0f
                    osmButton?.isEnabled = true
                    adsListButton?.isEnabled = true
                    adsListButton?.alpha = 0.5f
                }

            }
            FilterType.Locality.position -> {
                // applyListingFilters runs before the region is cleared, in the same order as
                // location selection and the map draw button.
                getAdListingViewModel().applyListingFilters()
                setRegion(null)

                if (AppServices.features.isEnabled(FeatureToggle.OsmView)) {

                    binding.locationLabel.setup(
                        CJDoubleLabelTextViewComponentUIModel.empty())

                    clearPolylines(parishline)
                    adMarker?.let { clearMarkers(it) }
                    previewAdMarker?.let { clearMarkers(it) }
                    adMarker?.let { clearMarkers(it) }
                    binding.osmMapView.controller.setCenter(GeoPoint(39.694444, -8.130556))
                    binding.osmMapView.controller.setZoom(7.0)
                    binding.osmMapView.invalidate()
                }
            }
            FilterType.OrderBy.position -> setSortBy(null)
            FilterType.SellerType.position -> setSellerType(null)
        }
        search(true)
    }

    /**
     * Resets category, region, sort and seller type in the parameters and clears the stored region
     * preference, then empties the location label and ad markers; it starts no search by itself,
     * and neither does onClear.
     */
    private fun clearFilters() {
        setCategory(null)
        getAdListingViewModel().setSearchFlag(true)
        getAdListingViewModel().applyListingFilters()
        setRegion(null)
        binding.locationLabel.setup(CJDoubleLabelTextViewComponentUIModel.empty())
        setSortBy(null)
        setSellerType(null)
        adMarker?.let { clearMarkers(it) }
        adMarker?.let { clearMarkers(it) }
    }

    /**
     * The clusterer's markers are removed from the map's overlays and from the clusterer itself,
     * so neither keeps drawing them.
     */
    private fun clearMarkers(clusterer: RadiusMarkerClusterer) {
        binding.osmMapView.overlays.removeAll(clusterer.items)
        clusterer.items.clear()
        binding.osmMapView.invalidate()
    }

    /**
     * Empties the shared outline without taking it off the overlay manager; RegionMapInfo adds it
     * again when a new outline arrives.
     */
    private fun clearPolylines(polyline: Polyline) {
        polyline.setPoints(emptyList())
        binding.osmMapView.invalidate()
    }

    fun onFiltersCounter(filters: SearchParameterManager?, listingViewType: ListingViewType) {}

    override fun onClear() = clearFilters()

    /**
     * Applies the filters screen's result. The container's parameter values are replaced only when
     * the new map is non-empty, while category and region are always overwritten, null included;
     * the list view model's manager receives all three unconditionally. A given listing view type
     * is stored before searching, so search switches the display mode if it changed.
     */
    override fun onSearch(filters: SearchParameterManager, listingViewType: ListingViewType?) {
        activity?.supportFragmentManager?.popBackStack()
        val adsContainer = getAdListingViewModel().searchParameters

        filters.getParameterValues()?.takeIf {
            it.isNotEmpty()
        }?.let { map ->
            adsContainer?.setParameters(map)
        }

        adsContainer?.setCategory(filters.getCategory())
        adsContainer?.setRegion(filters.getRegionPath())

        viewModel.searchParameterManager.setParameterValues(filters.getParameterValues())
        viewModel.searchParameterManager.setCategory(filters.getCategory())
        viewModel.searchParameterManager.updateRegionPath(filters.getRegionPath())

        listingViewType?.let { getAdListingViewModel().setViewTypeFor(it) }
        search(true)

        // Map ads are refetched for the parameters' query string, only while the map is shown.
        if (AppServices.features.isEnabled(FeatureToggle.OsmView) && osmIsSelected) {
            getAdListingViewModel().searchParameters?.let { container ->
                container.buildUrl()?.let { geoPath ->
                    viewModel.searchRegion(geoPath, true)
                }
            }
        }
    }

    private fun onFiltersClick() {
        showFiltersFragment()
    }

    /**
     * The order and seller dialogs open with the current choice checked; -1 leaves nothing checked
     * when no sort order or seller type is set.
     */
    override fun onFilterClicked(filterType: Int) {
        when (filterType) {
            FilterType.Filter.position -> onFiltersClick()
            FilterType.Category.position -> {
                context?.let { context ->
                    val ads = getAdListingViewModel().searchParameters
                    val selectedCategoryCode = ads?.category?.id

                    val intent = SelectionListActivity.createSearchCategoriesIntent(context, selectedCategoryCode)
                    selectCategoryLauncher.launch(intent)
                }
            }
            FilterType.Locality.position -> {
                context?.let { context ->
                    val intent = LocationSelectorActivity.newIntent(
                        context,
                        getAdListingViewModel().getRegion()
                    )
                    selectLocationLauncher.launch(intent)
                }
            }
            FilterType.OrderBy.position -> {
                getAdListingViewModel().searchParameters?.let { container ->
                    openOrderByDialog(viewModel.getSortOrder(container)?.position ?: -1)
                }
            }
            FilterType.SellerType.position -> {
                getAdListingViewModel().searchParameters?.let { container ->
                    openSellerTypeDialog(viewModel.getCompanyAd(container)?.position ?: -1)
                }
            }
        }
    }

    override fun onReloadPetitionLaunched() {
        reload()
    }

    /**
     * Appends the next page with search(false), then shows the loading row on the last item. The
     * change is posted to the view's queue so the adapter isn't changed inside the RecyclerView
     * scroll callback that called onLoadMore.
     */
    override fun onLoadMore() {
        if (getAdListingViewModel().canLoadMore()) {
            search(false)
            if (adapter?.loadingVisible == false) {
                adapter?.classifieds?.let { classifieds ->
                    view?.post {
                        adapter?.loadingVisible = true
                        adapter?.notifyItemChanged(classifieds.size - 1)
                    }
                }
            }
        }
    }

    /**
     * A VALIDATION_FAILED API error only shows a snackbar and keeps the list; any other error, API
     * or not, goes to activateErrorFragment, which still keeps a list that has rows.
     */
    @Subscribe
    fun onNetworkErrorMessage(message: ErrorResult) {
        val error = message.getError()
        if (error is ApiRequestError) {
            if (error.apiError != null && error.apiError.error.code == ErrorCode.VALIDATION_FAILED) {
                Snacks.show(activity, AppR.string.message_error_malformed_filters, Snacks.ALERT)
            } else {
                activateErrorFragment()
            }
        } else {
            activateErrorFragment()
        }
    }

    /**
     * Metadata failure shows a snackbar and the error screen once per onCreate, and only while
     * attached.
     */
    @Subscribe
    fun onNetworkErrorMessage(message: CodeResult) {
        if (!networkMessageRaised && isAdded) {
            Snacks.show(activity, AppR.string.error_message_metadata_load_failed, Snacks.ALERT)
            networkMessageRaised = true
            activateErrorFragment()
        }
    }

    /**
     * After the network returns, an error state gets a full reload including the bootstrap check;
     * otherwise only the visible list fragment refreshes.
     */
    @Subscribe
    fun onNetworkRestored(event: NetworkRestoredEvent) {
        if (mState == STATE_ERROR) {
            reload()
        } else {
            getListFragment()?.onRefresh()
        }
    }

    /**
     * Runs the first start deferred by onViewCreated; firstStart clears autoLoad, so later events
     * of this kind do nothing.
     */
    @Subscribe
    fun onRegionModelFetched(event: RegionFetchedEvent) {
        if (viewModel.autoLoad) {
            firstStart()
        }
    }

    override fun onPause() {
        super.onPause()
        ServiceLocator.getMessageBus().unregister(this)
        EnvironmentHolder.getEnvironment().getConnectivityReceiver().detach()
    }

    override fun onResume() {
        super.onResume()
        ServiceLocator.getMessageBus().register(this)
        EnvironmentHolder.getEnvironment().getConnectivityReceiver().attach()
    }

    /**
     * Drops the binding so the view hierarchy is not held after destruction; callbacks that can
     * arrive later must check _binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSearchSaved() {
        if (isAdded) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Called when this screen is shown again; the saved searches manager is fetched anew and all
     * rows are redrawn so their saved marks match the account.
     */
    override fun onShow() {
        mSavedSearchesManager = ServiceLocator.getAccountManager().getSavedSearchesManager()
        _binding?.recyclerView?.let { rv ->
            rv.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Category is written to both the listing parameters and the list view model's manager, which
     * saveSearch falls back on; setRegion keeps the region in both in the same way.
     */
    private fun setCategory(category: Category2?) {
        getAdListingViewModel().searchParameters?.setCategory(category)
        viewModel.searchParameterManager.setCategory(category)
    }

    /**
     * Wires all view-model output: one-shot actions, the AdsState stream, the search term, the
     * loading flag used as the searching state, and tab reselection. Everything is bound to
     * viewLifecycleOwner, so it is wired again for each new view.
     */
    private fun setupViewModel() {
        viewModel.action.observe(viewLifecycleOwner, FunctionObserver { action: Action<ListOfAdsAction>? ->
            action?.consumeContent()?.let { performAction(it) }
        })

        // Collection pauses while the view is below STARTED and ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            getAdListingViewModel().adsState.collectLatest { state ->
                render(state)
            }
        }

        // The box text is rewritten only when it differs from the term, with a blank term compared
        // as null; the suggestions screen always gets the term, empty for null.
        getAdListingViewModel().searchTerm.observe(viewLifecycleOwner) { query ->
            if (mSearchView?.text.toString() != StringExtensions.nullIfBlank(query)) {
                mSearchView?.setTextSilently(query)
            }
            searchSuggestionsFragment?.setSearchTerm(query.orEmpty())
        }

        // The loading flag drives the suggestions overlay: true opens it with the current term and
        // title-only flag, false hides the keyboard and closes it.
        getAdListingViewModel().loading.observe(viewLifecycleOwner) { show ->
            when {
                show -> {
                    showSearchSuggestions(
                        getAdListingViewModel().searchTerm.value,
                        getAdListingViewModel().filtersEnabled.value ?: false
                    )
                }
                else -> {
                    Utils.hideSoftKeyboard(activity)
                    hideSuggestions()
                }
            }
        }

        rootSharedViewModel.adsListReselect.observe(viewLifecycleOwner, FunctionObserver { action: Action<NavigationBehaviorAction>? ->
            action?.consumeContent()?.let { performNavigationBehavior(it) }
        })
    }

    /**
     * Reselecting the tab first closes nested screens down to the root, and scrolls the list to
     * the top only when there are none.
     */
    private fun performNavigationBehavior(action: NavigationBehaviorAction) {
        when (action) {
            is NavigationBehaviorAction.ReselectNavigationBar -> {
                if (hasNavigation()) {
                    navigateToRoot()
                } else {
                    scrollToTop()
                }
            }
            else -> {}
        }
    }

    private fun performAction(action: ListOfAdsAction) {
        when {
            // A successful save shows a notify-user dialog with an empty third text; its answer
            // comes back under REQUEST_KEY_SAVE_SEARCH.
            action is ListOfAdsAction.SaveSearchSuccessResponse -> {
                if (activity != null && isAdded) {
                    val notifyUserFragment = NotifyUserDialogFragment.newInstance(
                        CJNotifyUserComponentUIModel(
                            getString(AppR.string.save_search_title),
                            getString(AppR.string.save_search_description),
                            "",
                            CJButtonComponentUIModel(
                                ButtonType.Primary,
                                getString(AppR.string.info_modal_button),
                                null
                            ),
                            context?.let { ctx -> ContextUtils.isLargeScreen(ctx) } ?: false
                        ),
                        REQUEST_KEY_SAVE_SEARCH
                    )
                    parentFragmentManager.showFragment(
                        notifyUserFragment,
                        enterAnimation = CommonR.anim.fade_in,
                        exitAnimation = CommonR.anim.fade_out
                    )
                }
            }
            action is ListOfAdsAction.SaveSearchErrorResponse -> {
                if (activity != null && isAdded) {
                    Snacks.show(activity, resources.getString(action.errorCode), action.errorSubcode)
                }
            }
            // Sign-in is needed first: the request key decides which result listener resumes the
            // save search or the favourite after login.
            action is ListOfAdsAction.Login -> {
                when (action.loginAction) {
                    is LoginAction.SaveSearch -> openLoginPage(REQUEST_KEY_SAVE_SEARCH)
                    is LoginAction.Favorite -> openLoginPage(REQUEST_KEY_FAVORITE)
                    else -> {}
                }
            }

            // Draws the region outline in the primary colour, centres on the region at zoom 12,
            // then asks for the region's ads using the parameters' query string as the geo path.
            action is ListOfAdsAction.RegionMapInfo -> {
                clearPolylines(parishline)
                parishline.isGeodesic = true
                parishline.outlinePaint?.color = context?.let { ctx -> ContextCompat.getColor(ctx,
                    UiComponentsR.color.colorPrimary) }!!
                parishline.setPoints(action.poly?.map { GeoPoint(it.lat, it.lon) })
                parishline.outlinePaint?.strokeCap = Paint.Cap.ROUND
                parishline.title = parishline.distance.toString()
                binding.osmMapView.overlayManager.add(parishline)
                binding.osmMapView.controller.setCenter(GeoPoint(action.center.lat, action.center.lon))
                binding.osmMapView.controller.setZoom(12.0)
                getAdListingViewModel().searchParameters?.buildUrl()?.let { parentGeopath ->
                    viewModel.searchRegion(parentGeopath, true)
                }
            }

            // With a selected ad, full markers are cleared, the ad cell is shown and markers are
            // drawn as full ad markers; without one, flagged chooses between full ad markers and
            // preview markers.
            action is ListOfAdsAction.RegionAdsInfo -> {
                val selectedAd = action.ad
                if (selectedAd != null) {
                    adMarker?.let { clearMarkers(it) }
                    binding.mapBottomButton.visibility = View.GONE
                    binding.adCell.visibility = View.VISIBLE
                    setupAdMapMarkerCell(selectedAd)
                    getAdsMarkers(action.list_ads, action.coordinates, false)
                } else {
                    getAdsMarkers(action.list_ads, action.coordinates, action.flagged)
                }
            }
            // Closes the loading screen opened by a marker tap or region load before showing the
            // alert.
            action is ListOfAdsAction.RegionError -> {
                hideLoadingFragment()
                context?.let {
                    showAlert(it, getString(AppR.string.ads_loadads_error))
                }
            }
        }
    }

    /**
     * The new flow shows SignInFragment inside a NavigationFragment and answers through a fragment
     * result under requestKey; the old flow starts SignInActivity, whose result reaches
     * onLoginResult.
     */
    private fun openLoginPage(requestKey: String) {
        if (AppServices.features.isEnabled(FeatureToggle.NewLoginView)) {
            SignInFragment.newInstance(requestKey).also { fragment ->
                NavigationFragment.newInstance(fragment, false).also { navigationFragment ->
                    parentFragmentManager.showFragment(navigationFragment, tag = "SIGN_IN_FRAGMENT_TAG")
                }
            }
        } else {
            SignInActivity.createIntent(activity, false).let { intent ->
                loginLauncher.launch(intent)
            }
        }
    }

    /**
     * -1 is Activity.RESULT_OK, on which the search is saved; any other code does nothing.
     */
    private fun onLoginResult(result: Int) {
        when (result) {
            -1 -> saveSearch()
        }
    }

    /**
     * One GridLayoutManager with maxColumnsForGrid spans serves every mode, and the span lookup
     * decides how many spans each row takes. Example with a grid resource of 3: in List mode each
     * row takes 3 spans, one per line; in Gallery mode each takes 2; in Grid mode classified cells
     * take 1, three per line, while ads, empty-list headers and result counts take all 3, and
     * gallery cells take 1 only on large screens.
     */
    private fun setupRecyclerView() {
        val displayMode = when (getAdListingViewModel().getListingViewType()) {
            ListingViewType.Gallery -> DisplayMode.GALLERY(maxColumnsForGallery())
            ListingViewType.Grid -> DisplayMode.GRID(maxColumnsForGrid())
            ListingViewType.List -> DisplayMode.LIST
        }

        // The adapter starts with no rows; render fills it.
        adapter = ListOfAdsAdapter(binding.recyclerView.context, displayMode, arrayListOf(), this, this)

        binding.recyclerView.adapter = adapter
        val gridLayoutManager = GridLayoutManager(
            binding.recyclerView.context,
            maxColumnsForGrid(),
            GridLayoutManager.VERTICAL,
            false
        )

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when {
                    getAdListingViewModel().getListingViewType() == ListingViewType.List ->
                        maxColumnsForGrid()
                    getAdListingViewModel().getListingViewType() == ListingViewType.Gallery ->
                        2
                    else -> {
                        val adAtPosition = adapter?.classifieds?.getOrNull(position)

                        when (adAtPosition) {
                            is ClassifiedDescriptor.Classified ->
                                1
                            is ClassifiedDescriptor.Gallery ->
                                if (context?.let { ContextUtils.isLargeScreen(it) } == true) {
                                    1
                                } else { maxColumnsForGrid() }
                            is ClassifiedDescriptor.Pub ->
                                maxColumnsForGrid()
                            is ClassifiedDescriptor.EmptyAdsTextHeader ->
                                maxColumnsForGrid()
                            is ClassifiedDescriptor.ResultsNumber ->
                                maxColumnsForGrid()
                            else ->
                                1
                        }
                    }
                }
            }
        }

        binding.recyclerView.layoutManager = gridLayoutManager
        // Without an item animator, full notifies and single-row changes redraw without animating.
        binding.recyclerView.itemAnimator = null

        infiniteScrollingLogic = InfiniteScrollListener(this).also {
            binding.recyclerView.addOnScrollListener(it)
        }
    }

    /**
     * Removes only a GenericErrorFragment, so a list fragment under the same tag stays.
     */
    private fun removeErrorFragment() {
        if (!isAdded) return

        childFragmentManager.findFragmentByTag(TAG_VISIBLE_FRAGMENT)?.let { fragment ->

            if (fragment is GenericErrorFragment) {
                childFragmentManager.beginTransaction().remove(fragment).commit()
                binding.adListContainer.visibility = View.GONE
            }
        }
    }

    /**
     * The bootstrap is restarted unless its state is 2, and a fresh search runs either way.
     */
    private fun reload() {
        if (AppBootstrap.getInstance().getState() != 2) {
            AppBootstrap.getInstance().restart()
        }
        search(true)
    }

    fun getSavedAdsManager(): SavedAdsManager? =
        ServiceLocator.getAccountManager().getSavedAdsManager()

    private fun presentFavoriteNotifyUser() {
        val notifyUserFragment = NotifyUserDialogFragment.newInstance(
            CJNotifyUserComponentUIModel(
                getString(AppR.string.notify_user_favorite_title),
                getString(AppR.string.notify_user_favorite_description),
                getString(AppR.string.notify_user_favorite_message),
                CJButtonComponentUIModel(
                    ButtonType.Primary,
                    getString(AppR.string.notify_user_favorite_button),
                    null),
                context?.let { ContextUtils.isLargeScreen(it) } ?: false
            ),
            NOTIFY_REQUEST_KEY_FAVORITE
        )
        parentFragmentManager.showFragment(
            notifyUserFragment,
            enterAnimation = CommonR.anim.fade_in,
            exitAnimation = CommonR.anim.fade_out
        )
    }

    /**
     * True when the navigation fragment holds nested screens above this list.
     */
    private fun hasNavigation() =
        isAdded && navigationFragment?.let { it.childFragmentManager.backStackEntryCount != 0 } == true

    /**
     * Counts as top when there is no adapter, no rows, no GridLayoutManager, or the first row is
     * fully visible.
     */
    private fun isTopOfPage(): Boolean {
        return binding.recyclerView.adapter == null ||
                binding.recyclerView.adapter?.itemCount == 0 ||
                (binding.recyclerView.layoutManager as? GridLayoutManager)
                    ?.let { it.findFirstCompletelyVisibleItemPosition() == 0 } ?: true
    }

    /**
     * While nested screens are open, false lets the host handle back; otherwise a scrolled list is
     * taken to the top and the press consumed, and at the top it is not consumed.
     */
    override fun handleBackButton() =
        when {
            hasNavigation() -> false
            !isTopOfPage() -> {
                scrollToTop()
                true
            }
            else -> false
        }

    private fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
        binding.topFiltersAppBar.setExpanded(true)
    }

    /**
     * Pops to and including the first child back stack entry, which closes every nested screen at
     * once; its caller checks hasNavigation first, so entry 0 exists.
     */
    private fun navigateToRoot() {

        if (isAdded) {

            this.navigationFragment?.let { navigationFragment ->

                val entry: FragmentManager.BackStackEntry =
                    navigationFragment.childFragmentManager.getBackStackEntryAt(0)

                navigationFragment.childFragmentManager.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /**
     * Analytics events are posted with the parameters as they stand, then the listing view model
     * reloads: refreshList true replaces the list and marks a swipe refresh, false, from
     * onLoadMore, loads the next page. The stored view type is then compared with the current one,
     * and the display mode changes only when they differ.
     */
    private fun search(refreshList: Boolean) {

        CrashReport.beginTransaction("Search")

        tagCategorySearchEvents()
        tagRegionSearchEvents()

        getAdListingViewModel().refreshAds(isSwipeRefresh = refreshList, invalidate = refreshList)

        val previousListingViewType = getAdListingViewModel().viewType

        getAdListingViewModel().viewType = getAdListingViewModel().getListingViewType()

        if (previousListingViewType != getAdListingViewModel().getListingViewType()) {
            when (getAdListingViewModel().getListingViewType()) {
                ListingViewType.Grid -> changeDisplayModeToGrid()
                ListingViewType.Gallery -> changeDisplayModeToGallery()
                ListingViewType.List -> changeDisplayModeToList()
            }
        }
    }

    /**
     * ChooseItemsFragment answers through onChooseItem; the listener is set directly here and
     * again by reconnectListeners after recreation.
     */
    private fun openOrderByDialog(checkedIndex: Int) {

        val title = getString(AppR.string.label_order_by)
        val opts = viewModel.getSortOrderIds().map { getString(it) }

        val f = ChooseItemsFragment.newInstance(title, opts, checkedIndex)
        f.listener = this@ListOfAdsFragment
        // reconnectListeners looks it up under the same tag.
        NavigationFragment.newInstance(f, true).also { fragment ->
            activity?.supportFragmentManager?.let { manager ->
                manager.showFragment(fragment, tag = "ChooseItemsFragment_TAG")
            }
        }
    }

    /**
     * The chosen index becomes an AdvertiserType code before a search runs; an index with no type
     * gives a null code, which removes the seller filter just as ADVERTISER_ALL does.
     */
    private fun openSellerTypeDialog(checkedIndex: Int) {

        context?.let {

            val title = getString(AppR.string.label_advertiser_type)
            val options = viewModel.getAdTypeIds().map { getString(it) }

            SingleChoiceDialog.showOptionsDialog(
                it, title, options.toTypedArray(), checkedIndex, object : OptionListener {
                override fun onOptionSelected(index: Int) {
                    setSellerType(AdvertiserType.fromPosition(index)?.codeNumber?.toString())
                    search(true)
                }
            })
        }
    }

    override fun onSearchSuggestionFill(term: String) {
        mSearchView?.setText(term)
    }

    /**
     * The pager gets SimilarAd as its list type and the caller's listing key, so it pages through
     * that list instead of this one, and it is attached over the navigation fragment's content
     * container.
     */
    override fun onShowSimilarAd(position: Int, listingViewModelKey: String) {
        if (isAdded) {
            AdDetailPagerFragment.newInstance(position, false, false, this).also { fragment ->
                val bundle = Bundle()
                bundle.putParcelable("LIST_TYPE_KEY", AdListManagerType.SimilarAd)
                bundle.putString("VIEW_MODEL_KEY", listingViewModelKey)
                fragment.arguments = bundle
                navigationFragment?.contentContainer?.id?.let { fragmentId ->
                    parentFragmentManager.attachFragment(
                        NavigationFragment.newInstance(fragment, true),
                        fragmentId,
                        "AdDetailPagerFragment_NESTED_TAG"
                    )
                }
            }
        }
    }

    /**
     * The partner page gets this fragment's list type and a fresh view model key, so its list is
     * kept apart from this one.
     */
    override fun onShowPartnerPage(seeMore: String, partnerShopDetails: String) {
        if (isAdded) {
            val fragment = PartnerFragment.newInstance(
                seeMore,
                partnerShopDetails
            )

            fragment.arguments?.putParcelable("LIST_TYPE_KEY", this.arguments?.getParcelable("LIST_TYPE_KEY"))
            fragment.arguments?.putString("VIEW_MODEL_KEY", IdGenerator.newId())

            val fragmentId = this.navigationFragment?.contentContainer?.id

            fragmentId?.let { id ->
                parentFragmentManager.attachFragment(NavigationFragment.newInstance(fragment, true), id, "PartnerFragment_TAG")
            }
        }
    }

    /**
     * Saved ads ask for confirmation and redraw the row once removed. Unsaved ads are remembered
     * in viewModel; for a logged-in user either the notify-user dialog asks about push notices or,
     * once an answer is stored in TestFlags, the ad is saved directly with that answer. For a
     * logged-out user the ad is remembered only if none is pending, so the first pending ad is
     * kept.
     */
    override fun onAdLikeClicked(position: Int, adIndex: Int, ad: AdType, isSaved: Boolean) {
        if (isSaved) {
            QuestionDialogFragment.newInstance(
                AppR.string.dialog_title_saved_ad_remove,
                AppR.string.dialog_message_saved_ad_remove,
                object : QuestionDialogFragment.QuestionCallback {
                    override fun onYes() {
                        getSavedAdsManager()
                            ?.removeAd(ad.adPublicId, object : OnNetworkResponseListener<Any?>() {
                                override fun onResponse(response: Any?) {
                                    adapter?.notifyItemChanged(position)
                                }
                            })
                    }

                    override fun onNo() {}
                }
            ).show(parentFragmentManager, QuestionDialogFragment.TAG)
        } else {
            if (ServiceLocator.getAccountManager().isLoggedIn()) {
                viewModel.setFavoriteAdType(ad, true)
                if (!TestFlags.forceEnabled) {
                    presentFavoriteNotifyUser()
                } else {
                    addFavorite(position, ad, TestFlags.overrideEnabled)
                }
            } else {

                if (viewModel.adType == null) {
                    viewModel.setFavoriteAdType(ad, false)
                }
            }
        }
    }

    override fun adIsSaved(adId: String) =
        getAdListingViewModel().isAdSaved(adId)

    /**
     * The pager shares this fragment's VIEW_MODEL_KEY, so it opens on the same AdListViewModel and
     * pages through the same loaded ads, starting at position.
     */
    override fun onAdClicked(page: Int, position: Int, ad: AdType) {
        if (isAdded) {
            AdDetailPagerFragment.newInstance(position, false, false, this).also { fragment ->
                val bundle = Bundle()
                bundle.putParcelable("LIST_TYPE_KEY", AdListManagerType.Normal)
                bundle.putString("VIEW_MODEL_KEY", arguments?.getString("VIEW_MODEL_KEY"))
                fragment.arguments = bundle
                navigationFragment?.addToContent(fragment, "AdDetailPagerFragment_TAG")
            }
        }
    }

    override fun onCloseAdDetailPager() {
        navigationFragment?.popChildBackStack()
    }

    override fun onCloseAdDetail() {
        navigationFragment?.popChildBackStack()
    }

    /**
     * Runs in the view's lifecycle scope, so it stops when the view is destroyed. Navigation is
     * skipped when navigationFragment is null.
     */
    override fun onRennoFenClicked(adId: String) {
        // The comment is taken from the saved entry whose saved_ad_id equals adId and defaults to
        // empty; the saved flag comes from the manager, or false when there is none.
        viewLifecycleOwner.lifecycleScope.launch {
            val savedAd = ServiceLocator.getAccountManager().getSavedAdsManager()?.getSavedIds()
                ?.firstOrNull { it.saved_ad_id == adId }
            val tempAdViewData = getAdListingViewModel().fetchAdDetails(adId)
            val adBrineDex = viewModel.getBrineDex()

            AdViewFragment.newInstance(
                AdViewUIModel.create(
                    tempAdViewData,
                    false,
                    false,
                    false,
                    savedAd?.comment ?: "",
                    ServiceLocator.getAccountManager().getSavedAdsManager()?.adIsSaved(tempAdViewData.ad.getAdId())
                        ?: false
                ),
                adBrineDex,
                true
            ).also { adDetailsFragment ->
                adDetailsFragment.setListener(this@ListOfAdsFragment)
                navigationFragment?.addToContent(adDetailsFragment, "AdViewFragment_TAG")
            }
        }
    }

    /**
     * The map cell only carries ids, so full details are fetched first. After a removal the cell
     * is rebound from those details so its saved state is read again; the add branch follows
     * onAdLikeClicked with no row to redraw.
     */
    override fun onRennoFenLikeClicked(isSaved: Boolean, adId: String, publicId: String) {
        MainScope().launch {
            val tempAdViewData = getAdListingViewModel().fetchAdDetails(adId)
            if (isSaved) {
                QuestionDialogFragment.newInstance(AppR.string.dialog_title_saved_ad_remove,
                    AppR.string.dialog_message_saved_ad_remove,
                    object : QuestionDialogFragment.QuestionCallback {
                        override fun onYes() {
                            getSavedAdsManager()
                                ?.removeAd(tempAdViewData.ad.getAdPublicId(), object : OnNetworkResponseListener<Any?>() {
                                    override fun onResponse(response: Any?) {
                                        setupAdMapMarkerCell(tempAdViewData)
                                    }
                                })
                        }

                        override fun onNo() {}
                    }
                ).show(parentFragmentManager, QuestionDialogFragment.TAG)
            } else {
                if (ServiceLocator.getAccountManager().isLoggedIn()) {
                    viewModel.setFavoriteAdType(tempAdViewData.ad, true)
                    if (!TestFlags.forceEnabled) {
                        presentFavoriteNotifyUser()
                    } else {
                        addFavorite(null, tempAdViewData.ad, TestFlags.overrideEnabled)
                    }
                } else {
                    if (viewModel.adType == null) {
                        viewModel.setFavoriteAdType(tempAdViewData.ad, false)
                    }
                }
            }
        }
    }

    /**
     * The retry-later alert is used when there is no text or the titled alert can't be created.
     */
    private fun showAlert(context: Context, alertText: String?) {
        val alert =
            if (alertText != null) {
                AlertDialogFragment.create(
                    "CJAlertComponent_REQUEST_KEY",
                    getString(AppR.string.account_verification_success_error_dialog_title),
                    alertText,
                    getString(CoreR.string.cj_alert_positive_button_text)
                ) ?: AlertDialogFragment.createRetryLaterAlert(context)
            } else {
                AlertDialogFragment.createRetryLaterAlert(context)
            }
        alert.show(parentFragmentManager, null)
    }

    /**
     * Opens only when parameters exist; the tag must match the one reconnectListeners searches
     * for.
     */
    private fun showFiltersFragment() {
        getAdListingViewModel().searchParameters?.let { container ->
            FiltersFragment.newInstance(
                FiltersMode.HomeListing,
                getAdListingViewModel().getListingViewType(),
                container
            ).also { filtersFragment ->
                filtersFragment.listener = this
                NavigationFragment.newInstance(filtersFragment, false).also { navigationFragment ->
                    activity?.supportFragmentManager?.let { manager ->
                        manager.showFragment(
                            navigationFragment,
                            tag = "FiltersFragment"
                        )
                    }
                }
            }
        }
    }

    /**
     * Saves the current parameters with a description built by describe; nothing happens without a
     * context.
     */
    private fun saveSearch() {
        context?.let { context ->
            getAdListingViewModel().searchParameters?.let { adsContainer ->
                viewModel.saveSearch(
                    adsContainer,
                    adsContainer.describe(context)
                )
            } ?: run {
                // Falls back to the filters kept by the list view model
                val adsContainer = SearchParametersContainer(
                    viewModel.searchParameterManager.getParameterValues(),
                    viewModel.searchParameterManager.getRegionPath(),
                    viewModel.searchParameterManager.getCategory(),
                    mSearchView?.getSearchText()
                )
                viewModel.saveSearch(adsContainer, adsContainer.describe(context))
                AppServices.errorReporter.logError(Error("[ListOfAdsFragment] SearchParameterContainer not defined on AdListingViewModel"))
            }
        }
    }

    /**
     * Adds the search box and the list and map toggles to the toolbar. Search box callbacks go to
     * the listing view model; submitting also runs submitSearch, and clearing the box resubmits an
     * empty query when nothing is loading. Both toggles start hidden and are shown only when the
     * current category is one of the companion's map categories.
     */
    override fun provideNavigationView(context: Context): BackToolbar {
        val container = super.provideNavigationView(context)
        layoutInflater.inflate(
            AppR.layout.home_search_view,
            container,
            true
        )
        // The box is seeded with the current term through setTextSilently.
        mSearchView = container.findViewById<CustomSearchView>(AppR.id.txt_search).also { view ->
            val searchTerm = getAdListingViewModel().searchTerm.value
            view?.setTextSilently(searchTerm)
        }
        mSearchView?.hint = getString(AppR.string.action_search_hint_partner)
        mSearchView?.setSubmitListener(object : CustomSearchView.SearchListener {
            override fun onSearchBarClick() {
                getAdListingViewModel().markSearching()
            }

            override fun onSearchSubmitted(query: String) {
                getAdListingViewModel().onSearchSubmitted(query)
                submitSearch(query)
            }

            override fun onSearchTooLong(error: String) {
                activity?.let {
                    Snacks.show(it, error, Snacks.ALERT)
                }
            }

            override fun onSearchCleared() {
                getAdListingViewModel().clearSearch()
                if (getAdListingViewModel().loading.value == false) {
                    onSearchSubmitted("")
                }
            }

            override fun onSearchTextChanged(query: String) {
                getAdListingViewModel().setSearchTerm(query)
            }
        })

        // HOME OPTIONS
        osmButton = container.findViewById(AppR.id.openStreetMap)
        osmButton?.visibility = View.GONE
        adsListButton = container.findViewById(AppR.id.adsListing)
        adsListButton?.visibility = View.GONE

        getAdListingViewModel().searchParameters?.let { ad ->
            when (ad.category?.id) {
                CATEGORY_1000 -> {
                    adsListButton = container.findViewById(AppR.id.adsListing)
                    osmButton = container.findViewById(AppR.id.openStreetMap)
                    osmButton?.visibility = View.VISIBLE
                    adsListButton?.visibility = View.VISIBLE
                }
                CATEGORY_1020 -> {
                    adsListButton = container.findViewById(AppR.id.adsListing)
                    osmButton = container.findViewById(AppR.id.openStreetMap)
                    osmButton?.visibility = View.VISIBLE
                    adsListButton?.visibility = View.VISIBLE
                }
                CATEGORY_1040 -> {
                    adsListButton = container.findViewById(AppR.id.adsListing)
                    osmButton = container.findViewById(AppR.id.openStreetMap)
                    osmButton?.visibility = View.VISIBLE
                    adsListButton?.visibility = View.VISIBLE
                }
                CATEGORY_1120 -> {
                    adsListButton = container.findViewById(AppR.id.adsListing)
                    osmButton = container.findViewById(AppR.id.openStreetMap)
                    osmButton?.visibility = View.VISIBLE
                    adsListButton?.visibility = View.VISIBLE
                }
                CATEGORY_1140 -> {
                    adsListButton = container.findViewById(AppR.id.adsListing)
                    osmButton = container.findViewById(AppR.id.openStreetMap)
                    osmButton?.visibility = View.VISIBLE
                    adsListButton?.visibility = View.VISIBLE
                }
                CATEGORY_1160 -> {
                    adsListButton = container.findViewById(AppR.id.adsListing)
                    osmButton = container.findViewById(AppR.id.openStreetMap)
                    osmButton?.visibility = View.VISIBLE
                    adsListButton?.visibility = View.VISIBLE
                }
                CATEGORY_1060 -> {
                    adsListButton = container.findViewById(AppR.id.adsListing)
                    osmButton = container.findViewById(AppR.id.openStreetMap)
                    osmButton?.visibility = View.VISIBLE
                    adsListButton?.visibility = View.VISIBLE
                }
                CATEGORY_1080 -> {
                    adsListButton = container.findViewById(AppR.id.adsListing)
                    osmButton = container.findViewById(AppR.id.openStreetMap)
                    osmButton?.visibility = View.VISIBLE
                    adsListButton?.visibility = View.VISIBLE
                }
                CATEGORY_1100 -> {
                    adsListButton = container.findViewById(AppR.id.adsListing)
                    osmButton = container.findViewById(AppR.id.openStreetMap)
                    osmButton?.visibility = View.VISIBLE
                    adsListButton?.visibility = View.VISIBLE
                }
            }
        }

        // The results header stays hidden until map mode decides on it.
        binding.mapResultsHeader.visibility = View.GONE

        // Map mode hides the list and save button, disables the search box, shows the map, and
        // shows the location label only when a region path is set. The results header is hidden
        // when the region has children and its label differs from its node's label, shown
        // otherwise. For a three-part region identifier the outline is requested, and each part
        // must be a numeric String.
        osmButton?.setOnClickListener {
            binding.swipeToRefresh.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            binding.saveSearchButton.visibility = View.GONE
            mSearchView?.isEnabled = false
            binding.osmMapView.visibility = View.VISIBLE
            if (viewModel.searchParameterManager.getRegionPath() != null) {
                binding.locationLabel.visibility = View.VISIBLE
            } else {
                binding.locationLabel.visibility = View.GONE
            }
            binding.mapBottomButton.visibility = View.VISIBLE
            osmIsSelected = true
            osmButton?.isEnabled = false
            osmButton?.alpha = 0.5f
            adsListButton?.isEnabled = true
            adsListButton?.alpha = 1.0f
            if (getAdListingViewModel().searchParameters != null) {
                val adsModel = getAdListingViewModel().searchParameters
                if (adsModel?.region?.regionNode?.children != null) {
                    val regionLabel = getAdListingViewModel().searchParameters?.region?.label
                    val nodeLabel = getAdListingViewModel().searchParameters?.region?.regionNode?.label
                    if (regionLabel != nodeLabel) {
                        binding.mapResultsHeader.visibility = View.GONE
                    } else {
                        binding.mapResultsHeader.visibility = View.VISIBLE
                    }
                } else {
                    binding.mapResultsHeader.visibility = View.VISIBLE
                }

                clearPolylines(parishline)
                adMarker?.let { clearMarkers(it) }
                previewAdMarker?.let { clearMarkers(it) }
                getAdListingViewModel().searchParameters?.region?.let { region ->
                    if (region.identifier.values.size == 3) {
                        val regionId1 = (region.identifier.values[0] as String).toInt()
                        val regionId2 = (region.identifier.values[1] as String).toInt()
                        val regionId3 = (region.identifier.values[2] as String).toInt()

                        viewModel.loadRegionMapInfo(regionId1, regionId2, regionId3)
                    }
                }
            }

            // Both clusterers share the marker icon and a dark grey count label of 12 dp converted
            // to pixels, so at density 2.0 it is 24 px. Ad markers cluster up to zoom 15 but
            // preview markers only up to 13, so previews split apart sooner.
            val icon = ContextCompat.getDrawable(requireContext(), AppR.drawable.ad_map_marker)?.toBitmap()

            // Set markers
            adMarker?.let { cluster ->
                cluster.setIcon(icon)
                cluster.textPaint?.color = Color.DKGRAY
                cluster.textPaint?.textSize = 12 * resources.displayMetrics.density
                cluster.mAnchorU = 1.0f
                cluster.mAnchorV = 1.0f
                cluster.mTextAnchorV = 0.4f
                cluster.setMaxClusteringZoomLevel(15)
            }

            previewAdMarker?.let { cluster ->
                cluster.setIcon(icon)
                cluster.textPaint?.color = Color.DKGRAY
                cluster.textPaint?.textSize = 12 * resources.displayMetrics.density
                cluster.mAnchorU = 1.0f
                cluster.mAnchorV = 1.0f
                cluster.mTextAnchorV = 0.4f
                cluster.setMaxClusteringZoomLevel(13)
            }
        }

        // Back to the list: visibility is restored, search is enabled again, rows are redrawn, and
        // the toggles swap their enabled and alpha states.
        adsListButton?.setOnClickListener {
            osmButton?.isEnabled = true
            osmButton?.alpha = 1.0f
            adsListButton?.isEnabled = false
            adsListButton?.alpha = 0.5f
            binding.osmMapView.visibility = View.GONE
            binding.locationLabel.visibility = View.GONE
            binding.mapBottomButton.visibility = View.GONE
            binding.swipeToRefresh.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerView.adapter?.notifyDataSetChanged()
            binding.saveSearchButton.visibility = View.VISIBLE
            mSearchView?.isEnabled = true
            osmIsSelected = false
            binding.mapResultsHeader.visibility = View.GONE
        }

        return container
    }

    /**
     * Shows the cell and binds it only when the ad has an id, since the saved flag is looked up by
     * that id; otherwise the cell keeps whatever it held before.
     */
    private fun setupAdMapMarkerCell(tempAdViewData: AdDetailsApiModel): Boolean {

        binding.adCell.visibility = View.VISIBLE

        context?.let {
            tempAdViewData.ad.getAdDate(it) }

        val savedAd = tempAdViewData.ad.getAdId()?.let { getAdListingViewModel().isAdSaved(it) }

        if (savedAd != null) {
            val model = CJRennoFenCellComponentUIModel(
                tempAdViewData.ad.getAdTitle(),
                tempAdViewData.ad.getAdSellerName(),
                tempAdViewData.ad.getAdLocation(),
                context?.let {
                    tempAdViewData.ad.getAdDate(it) },
                tempAdViewData.ad.getAdIsPro(),
                tempAdViewData.ad.getAdIsUrgent(),
                tempAdViewData.ad.getAdHasShop(),
                tempAdViewData.ad.getAdPrice(),
                tempAdViewData.ad.getAdIsPriceHighlighted(),
                tempAdViewData.ad.getAdThumbnailUrl(ListingViewType.List),
                tempAdViewData.ad.getAdCategoryUrl(),
                true,
                savedAd,
                tempAdViewData.ad.getAdId(),
                tempAdViewData.ad.getAdPublicId())

            binding.adCell.bind(model)
            binding.adCell.setListener(this)
        }

        return true
    }

    /**
     * With overlay false, full ad markers are drawn: previews are removed, one price marker per ad
     * is added to adMarker, and the clusterer is put on the map. With overlay true, preview
     * markers are drawn at the given coordinates; tapping one shows the loading screen and loads
     * the ads at that exact point.
     */
    private fun getAdsMarkers(list_ads: List<AdDetailsApiModel>?, coordinates: List<CoordinatesApiDTO>?, overlay: Boolean) {
        if (!overlay) {
            previewAdMarker?.let { clearMarkers(it) }
            binding.osmMapView.overlays.remove(previewAdMarker)

            list_ads?.forEach { tempAdViewData ->
                val originalPosition = tempAdViewData.ad.getAdLocationCoordinates()
                var adjustedLatitude = originalPosition.lat
                var adjustedLongitude = originalPosition.lon

                // Shifts the marker while another one already sits on the same spot
                var overlapping = activeMarkers.firstOrNull { it.latitude == adjustedLatitude && it.longitude == adjustedLongitude }
                var attempt = 0
                // Example: an ad at 10.0, 20.0 with that spot taken moves to 10.0002, 20.0002,
                // then 10.0004, 20.0004, until a free spot turns up or 100 steps, 0.02 degrees,
                // are used. The comparison is exact, so a marker a hair away doesn't count as
                // overlapping.
                while (overlapping != null && attempt < 100) {
                    adjustedLatitude += 0.0002
                    adjustedLongitude += 0.0002
                    attempt++
                    overlapping = activeMarkers.firstOrNull { it.latitude == adjustedLatitude && it.longitude == adjustedLongitude }
                }

                // After 100 failed steps the marker is still placed, on the last overlapping spot,
                // and the case is logged.
                if (overlapping != null) {
                    AppServices.errorReporter.logError(Throwable("[Marker Offset] Maximum iterations reached, unable to find a free location"))
                }

                val marker = Marker(binding.osmMapView)
                marker.position = GeoPoint(adjustedLatitude, adjustedLongitude)
                activeMarkers.add(GeoPoint(adjustedLatitude, adjustedLongitude))
                marker.setTextLabelBackgroundColor(context?.let {  ContextCompat.getColor(it, CoreR.color.cj_background) } ?: Color.WHITE)
                marker.setTextLabelForegroundColor(context?.let {  ContextCompat.getColor(it, CoreR.color.cj_primary) } ?: Color.BLACK)
                marker.setTextLabelFontSize(40)
                marker.setTextIcon(tempAdViewData.ad.getAdPrice())
                marker.setAnchor(0.5f, 0.5f)
                adMarker?.add(marker)

                // A tap selects the marker: the draw button hides, the ad cell shows, the map
                // centres and zooms in to 12 if at or below it, and the label colours swap. The
                // previous marker gets its colours back and its price from viewModel.adDetails,
                // which still holds the previously selected ad here because it is replaced only
                // further down.
                marker.setOnMarkerClickListener { clickedMarker, _ ->
                    binding.mapBottomButton.visibility = View.GONE
                    binding.adCell.visibility = View.VISIBLE
                    binding.osmMapView.controller.setCenter(GeoPoint(marker.position.latitude, marker.position.longitude))

                    if (binding.osmMapView.zoomLevelDouble <= 12.0) {
                        binding.osmMapView.controller.setZoom(12.0)
                    }

                    clickedMarker.setTextLabelBackgroundColor(context?.let {  ContextCompat.getColor(it, CoreR.color.cj_primary) } ?: Color.WHITE)
                    clickedMarker.setTextLabelForegroundColor(context?.let {  ContextCompat.getColor(it, CoreR.color.cj_background) } ?: Color.BLACK)
                    clickedMarker.setTextIcon(tempAdViewData.ad.getAdPrice())

                    previousSelectedMarker?.let { previousMarker ->
                        if (previousMarker != clickedMarker) {
                            previousMarker.setTextLabelBackgroundColor(context?.let {  ContextCompat.getColor(it, CoreR.color.cj_background) } ?: Color.WHITE)
                            previousMarker.setTextLabelForegroundColor(context?.let {  ContextCompat.getColor(it, CoreR.color.cj_primary) } ?: Color.BLACK)
                            previousMarker.setTextIcon(viewModel.adDetails?.ad?.getAdPrice())
                        }
                    }

                    adMarker?.invalidate()
                    binding.osmMapView.overlays.add(adMarker)
                    binding.osmMapView.postInvalidate()

                    previousSelectedMarker = clickedMarker

                    viewModel.adDetails = tempAdViewData
                    setupAdMapMarkerCell(tempAdViewData)
                    true
                }
            }

            binding.osmMapView.overlays.add(adMarker)
            binding.osmMapView.postInvalidate()
            hideLoadingFragment()

        } else {
            // Preview spots already holding an ad marker are skipped; contains relies on GeoPoint
            // equality.
            coordinates?.forEach { coordinate ->
                if (!activeMarkers.contains(GeoPoint(coordinate.lat, coordinate.lon))) {
                    activePreviewMarkers.add(GeoPoint(coordinate.lat, coordinate.lon))
                    val marker = Marker(binding.osmMapView)
                    marker.position = GeoPoint(coordinate.lat, coordinate.lon)
                    marker.icon = context?.let {
                        ContextCompat.getDrawable(it, AppR.drawable.ad_map_marker)
                    }
                    marker.setAnchor(0.5f, 0.5f)
                    previewAdMarker?.add(marker)
                    marker.setOnMarkerClickListener { clickedMarker, _ ->
                        showLoadingFragment()
                        viewModel.query?.let { query ->
                            viewModel.loadAds(query, false,
                                coordinate.lat, coordinate.lon )
                        }
                        binding.osmMapView.controller.setCenter(GeoPoint(clickedMarker.position.latitude, clickedMarker.position.longitude))

                        if (binding.osmMapView.zoomLevelDouble <= 12.0) {
                            binding.osmMapView.controller.setZoom(12.0)
                        }
                        true
                    }
                }
            }

            binding.osmMapView.overlays.add(previewAdMarker)
            binding.osmMapView.postInvalidate()
            hideLoadingFragment()
        }
    }

    /**
     * Restores the selected marker's normal colours and price text; previousSelectedMarker itself
     * is kept.
     */
    fun clearMarkerSelection() {
        previousSelectedMarker?.let {
            it.setTextLabelBackgroundColor(context?.let {  ctx -> ContextCompat.getColor(ctx, CoreR.color.cj_background) } ?: Color.WHITE)
            it.setTextLabelForegroundColor(context?.let {  ctx -> ContextCompat.getColor(ctx, CoreR.color.cj_primary) } ?: Color.BLACK)
            it.setTextIcon(viewModel.adDetails?.ad?.getAdPrice())
        }
        binding.osmMapView.postInvalidate()
    }

    /**
     * Pops only when the tagged loading screen is found, and does nothing when none is shown.
     */
    private fun hideLoadingFragment() {
        if (isAdded) {

            activity?.supportFragmentManager?.let { manager ->

                manager.findFragmentByTag("LOADING_FRAGMENT_TAG") ?: return
                parentFragmentManager.popTopMost()
            }
        }
    }

    private fun showLoadingFragment() {
        if (isAdded) {

            val fragment = ProgressFragment.newInstance(null)
            parentFragmentManager.showFragment(
                fragment,
                tag = "LOADING_FRAGMENT_TAG"
            )
        }
    }

    /**
     * Picks the initial region once: autoLoad is cleared, then the stored preference is tried,
     * resolved through the local region store when it has regions. Without a stored region and
     * with location enabled, the current coordinate is turned into a region by a network request,
     * and without a coordinate nothing is set. Otherwise the stored region is applied, and with
     * location off and nothing stored, setRegion(null) clears it.
     */
    private fun firstStart() {
        viewModel.autoLoad = false
        var regionModel: RegionPathApiModel? = null
        PreferencesManager(activity).also { preferences ->
            val identifier = preferences.getRegion()
            if (identifier != null) {

                if (ServiceLocator.getDaoManager().getRegionDao().hasRegions()) {
                    regionModel = ServiceLocator.getDaoManager().getRegionDao().findPathByIdentifier(identifier)
                }

                // Rebuilt from the stored identifier and label when the store has no regions or no
                // path for that identifier.
                if (regionModel == null) {
                    val label: String? = preferences.getRegionLabel()
                    regionModel = RegionPathApiModel(identifier, label)
                }
            }
        }

        var regionFilterSet = false
        if (regionModel == null && ConfigContainer.getConfig().isLocationEnabled) {

            if (ServiceLocator.getGeolocationManager().getCoordinate() != null) {
                val location: Coordinate = ServiceLocator.getGeolocationManager().getCoordinate()
                setRegionFilterFromLocation(location)
                regionFilterSet = true
            }
        } else {
            setRegion(regionModel)
            regionFilterSet = true
        }
        // A location request counts as set as soon as it is sent, before its answer arrives.
        DEFAULT_REGION_FILTER_SET = regionFilterSet
    }

    private fun setRegionFilterFromLocation(loc: Coordinate) {
        // Cacheable request; a result sets the region and an error clears it, and neither starts a
        // search.
        app.cache2.ServiceLocator.getPrimaryRequestManager().enqueueRequest(
            ApiRequest.Builder<RegionPathApiModel>()
                .setTag("getUserLocation")
                .setStrategy(ApiEndpoint.GEOLOCATION_TO_REGION)
                .addParam("latitude", loc.latitude.toString())
                .addParam("longitude", loc.longitude.toString())
                .setCacheable(true)
                .setListener(object : ResponseListener<RegionPathApiModel>() {
                    override fun onResponse(model: RegionPathApiModel) {
                        setRegion(model)
                    }

                    override fun onErrorResponse(volleyError: VolleyError) {
                        setRegion(null)
                    }
                })
                .build()
        )
    }

    /**
     * Stores or clears the region preference, updates the map label and outline under OsmView,
     * then writes the region into both parameter holders. Identifier length picks the label: three
     * parts show area and node label with the region label, load the outline and hide the results
     * header; two parts show area and node label; others show the node label if any. For two or
     * three parts regionNode.children must hold an entry keyed area, since first throws otherwise.
     */
    private fun setRegion(region: RegionPathApiModel?) {
        activity.let { activity ->
            PreferencesManager(activity).also { preferences ->
                if (region != null) {
                    preferences.setRegion(region.identifier)
                    preferences.setRegionLabel(region.label)

                    if (AppServices.features.isEnabled(FeatureToggle.OsmView)) {

                        if (region.identifier.values.size == 3) {
                            val targetRegion = region.regionNode.children.first { it.key == "area" }

                            val osmRegionTitle = targetRegion.label
                            binding.locationLabel.visibility = View.VISIBLE
                            binding.locationLabel.setup(
                                CJDoubleLabelTextViewComponentUIModel(
                                    "$osmRegionTitle, ${region.regionNode.label}", region.label)
                            )

                            showLoadingFragment()
                            clearPolylines(parishline)
                            adMarker?.let { clearMarkers(it) }
                            previewAdMarker?.let { clearMarkers(it) }
                            val regionId1 = (region.identifier.values[0] as String).toInt()
                            val regionId2 = (region.identifier.values[1] as String).toInt()
                            val regionId3 = (region.identifier.values[2] as String).toInt()

                            viewModel.loadRegionMapInfo(regionId1, regionId2, regionId3)
                            binding.mapResultsHeader.visibility = View.GONE
                        } else if (region.identifier.values.size == 2) {

                            val targetRegion = region.regionNode.children.first { it.key == "area" }
                            val osmRegionTitle = targetRegion.label
                            binding.locationLabel.visibility = View.VISIBLE
                            binding.locationLabel.setup(
                                CJDoubleLabelTextViewComponentUIModel(
                                    osmRegionTitle, region.regionNode.label)
                            )
                            binding.mapResultsHeader.visibility = View.VISIBLE

                        } else {
                            if (!region.regionNode.label.isNullOrEmpty()) {
                                binding.locationLabel.visibility = View.VISIBLE
                                binding.locationLabel.setup(
                                    CJDoubleLabelTextViewComponentUIModel(region.regionNode.label, ""))
                                binding.mapResultsHeader.visibility = View.VISIBLE
                            } else {
                                binding.mapResultsHeader.visibility = View.VISIBLE
                            }
                        }

                        // Outside map mode the label is hidden and blanked, so the label only
                        // shows while the map is selected.
                        if (!osmIsSelected) {
                            binding.locationLabel.visibility = View.GONE
                            binding.locationLabel.setup(CJDoubleLabelTextViewComponentUIModel("",""))
                        }
                    }
                } else {
                    preferences.clearRegion()
                    preferences.clearRegionLabel()

                    if (AppServices.features.isEnabled(FeatureToggle.OsmView)) {

                        binding.locationLabel.setup(
                            CJDoubleLabelTextViewComponentUIModel.empty())

                    }
                }
            }
        }

        // Both holders get the region, null included, so searches and saved searches agree on it.
        getAdListingViewModel().searchParameters?.setRegion(region)

        viewModel.searchParameterManager.updateRegionPath(region)
    }

    /**
     * Listeners are plain fields and are not restored, so after recreation each open child screen
     * is found by tag and pointed at this fragment again: the filters screen, the ad pager, the
     * sort dialog inside its container, and the ad view.
     */
    override fun reconnectListeners() {
        (activity?.supportFragmentManager?.findFragmentByTagRecursively("FiltersFragment") as? NavigationFragment)?.contentFragment
            ?.let { goalFragment -> goalFragment as? FiltersFragment }?.listener = this

        if (isAdded) {
            (parentFragmentManager.findFragmentByTagRecursively("AdDetailPagerFragment_TAG") as? AdDetailPagerFragment)
                ?.listener = this
        }

        (activity?.supportFragmentManager?.findFragmentByTagRecursively("ChooseItemsFragment_TAG") as? ContainerDialogFragment)
            ?.childFragmentManager?.findFragmentByTagRecursively("ChooseItemsFragment_TAG")
            ?.let { navigationFragment -> navigationFragment as? NavigationFragment }
            ?.contentFragment?.let { goalFragment -> goalFragment as? ChooseItemsFragment }?.listener = this

        activity?.supportFragmentManager?.findFragmentByTagRecursively("AdViewFragment_TAG")
            ?.let { navigationFragment -> navigationFragment as? NavigationFragment }
            ?.contentFragment?.let { goalFragment -> goalFragment as? AdViewFragment }?.setListener(this)
    }

    /**
     * The picker launchers are fields because registerForActivityResult has to be called before
     * the fragment is created.
     */
    private val selectCategoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSelectCategoryResult(result.resultCode, result.data)
    }

    private val selectLocationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSelectLocationResult(result.resultCode, result.data)
    }

    /**
     * -1 is Activity.RESULT_OK. A category whose parent is null or empty counts as no category.
     * The category and search flag change only when the choice differs from the current one, but a
     * search runs anyway. Under OsmView, a map category sets up the map, attaches the drawing
     * surface and shows the toggles; any other hides them.
     */
    private fun onSelectCategoryResult(result: Int, data: Intent?) {
        if (data != null && result == -1) {
            val extras = data.extras
            val id = extras?.getString("RESULT")
            var category = ServiceLocator.getDaoManager().getCategoryDao().findByCode(id, "category_data")
            val previousCategory = getAdListingViewModel().getCategory()

            if (category?.parent.isNullOrEmpty()) {
                category = null
            }

            if (category == null && previousCategory != null || category != null && category != previousCategory) {
                setCategory(category)
                getAdListingViewModel().setSearchFlag(true)
            }

            search(true)

            if (AppServices.features.isEnabled(FeatureToggle.OsmView)) {
                if (category?.id == CATEGORY_1000 || category?.id == CATEGORY_1020 ||
                    category?.id == CATEGORY_1040 || category?.id == CATEGORY_1120 || category?.id == CATEGORY_1140 ||
                    category?.id == CATEGORY_1160 || category?.id == CATEGORY_1060 || category?.id == CATEGORY_1080
                    || category?.id == CATEGORY_1100 ) {
                    osmButton?.visibility = View.VISIBLE
                    adsListButton?.visibility = View.VISIBLE
                    binding.osmMapView.setUseDataConnection(true)
                    binding.osmMapView.setTileSource(OsmTileSource())
                    binding.osmMapView.setMultiTouchControls(true)
                    binding.osmMapView.isTilesScaledToDpi = true
                    binding.osmMapView.controller.setCenter(GeoPoint(39.694444, -8.130556))
                    binding.osmMapView.controller.setZoom(7.0)
                    binding.osmMapView.minZoomLevel = 4.5
                    binding.osmMapView.invalidate()

                    // # Enable drawing on map #
                    binding.drawingSurface.attachToMap(binding.osmMapView)
                    binding.drawingSurface.setListener(this)

                    // # Set default button color #
                    getAdListingViewModel().onMapEnabled()
                    osmButton?.alpha = 1.0f
                    adsListButton?.alpha = 0.5f

                } else {
                    osmButton?.visibility = View.GONE
                    adsListButton?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The region is replaced, with listing filters applied first, only when it differs from the
     * current one; the search runs in any case.
     */
    private fun onSelectLocationResult(result: Int, data: Intent?) {
        if (data != null && result == -1) {
            val extras = data.extras
            val resLocation = extras?.getParcelable<RegionPathApiModel>("RESULT")
            if (resLocation != getAdListingViewModel().getRegion()) {
                getAdListingViewModel().applyListingFilters()
                setRegion(resLocation)
            }
            search(true)
        }
    }

    /**
     * Posts the submit event, hides the keyboard, stores the query in the parameters and starts a
     * fresh search.
     */
    private fun submitSearch(title: String) {
        // # Action # Analytics
        ServiceLocator.getMessageBus().post(
            EventRequestBuilder().setEventType(EventType.SEARCH_TERM_SUBMITTED)
                .setSearchParameters(getAdListingViewModel().searchParameters).build()
        )

        Utils.hideSoftKeyboard(activity)
        getAdListingViewModel().searchParameters?.setQuery(title)
        search(true)
    }

    /**
     * The category and region events are posted on every search, whether or not either changed.
     */
    private fun tagCategorySearchEvents() {
        val params = getAdListingViewModel().searchParameters
        ServiceLocator.getMessageBus().post(
            EventRequestBuilder().setEventType(EventType.SEARCH_CATEGORY_CHANGED_LISTING)
                .setSearchParameters(params).build()
        )
    }

    private fun tagRegionSearchEvents() {
        val params = getAdListingViewModel().searchParameters
        ServiceLocator.getMessageBus().post(
            EventRequestBuilder().setEventType(EventType.SEARCH_REGION_CHANGED_LISTING)
                .setSearchParameters(params).build()
        )
    }

    private fun writeOnDrawable(drawableId: Int, text: String): BitmapDrawable {
        val drawable: Drawable? = context?.let { ContextCompat.getDrawable(it, drawableId) }
        val bitmap = drawable!!.toBitmap()
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = context?.let { ContextCompat.getColor(it, CoreR.color.cj_primary) } ?: -1
        paint.textSize = 20.0f
        Canvas(bitmap).drawText(text, 0.0f, (bitmap.height / 2).toFloat(), paint)
        return BitmapDrawable(context?.resources, bitmap)
    }

    /**
     * Registers the result listeners for suggestions, save search, favourite sign-in and
     * notify-user, plus the map buttons, zoom listener and tap overlay. The fragment result
     * listeners are tied to viewLifecycleOwner, so each new view registers them again.
     */
    private fun setNavigationListeners() {

        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_SEARCH_SUGGESTIONS, viewLifecycleOwner) { _, bundle ->

            when (val r: SearchSuggestionResult? = bundle.getParcelable("SearchSuggestionsFragment_RESULT_KEY")) {
                is SearchSuggestionResult.SearchInCategory -> {
                    // The looked-up category is applied before the term is submitted, so the
                    // search runs within it.
                    setCategory(ServiceLocator.getDaoManager().getCategoryDao().findByCode(r.getCategoryCode(), "category_data"))
                    setSearchOnlyTitle(r.getFlag())
                    submitSearch(r.getSearchTerm())
                }
                is SearchSuggestionResult.SearchTerm -> {
                    setSearchOnlyTitle(r.getFlag())
                    submitSearch(r.getTerm())
                }
                is SearchSuggestionResult.SearchOnlyTitleChanged -> {
                    setSearchOnlyTitle(r.getOnlyTitle())
                    // Only the title-only flag changes; hideSearching is skipped, so the
                    // suggestions stay open.
                    return@setFragmentResultListener
                }
                else -> {}
            }

            getAdListingViewModel().hideSearching()
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            REQUEST_KEY_SAVE_SEARCH, viewLifecycleOwner) { _, bundle ->

            // Queued, as the sign-in form's own loading screen is taken off: an immediate pop took
            // that screen instead of the form
            activity?.supportFragmentManager?.popBackStack()
            if (bundle.getBoolean("SignInFragment_LOGIN_SUCCESS")) {
                saveSearch()
            }
        }

        // Favourite after sign-in: the sign-in screen is popped, then the pending ad goes through
        // the same prompt-or-save choice as onAdLikeClicked.
        activity?.supportFragmentManager?.setFragmentResultListener(
            REQUEST_KEY_FAVORITE, viewLifecycleOwner) { _, bundle ->

            activity?.supportFragmentManager?.popTopMost()

            if (bundle.getBoolean("SignInFragment_LOGIN_SUCCESS") && ServiceLocator.getAccountManager().isLoggedIn()) {
                viewModel.adType?.let { advert ->
                    if (!TestFlags.forceEnabled) {
                        presentFavoriteNotifyUser()
                    } else {
                        addFavorite(null, advert, TestFlags.overrideEnabled)
                    }
                }
            }
        }

        // The notify-user answer saves the pending ad with that push choice, clears it and stores
        // the answer in TestFlags, so later favourites skip the dialog and reuse it.
        activity?.supportFragmentManager?.setFragmentResultListener(
            NOTIFY_REQUEST_KEY_FAVORITE, viewLifecycleOwner) { _, bundle ->

            if (bundle.containsKey("NOTIFY_USER_KEY")) {

                activity?.supportFragmentManager?.popTopMost()

                viewModel.adType?.let { advert ->
                    val pushConsentState = bundle.getBoolean("NOTIFY_USER_KEY")
                    addFavorite(null, advert, pushConsentState)
                    viewModel.clearAdType()
                    TestFlags.forceEnabled = true
                    TestFlags.overrideEnabled = pushConsentState
                }
            }
        }

        // Starts drawing a search area: region, outline and markers are cleared, the button stays
        // disabled until the drawing is deleted, and a search runs without a region.
        binding.mapBottomButton.setOnClickListener {
            binding.drawingSurface.setListener(this)
            binding.drawingSurface.visibility = View.VISIBLE
            clearPolylines(parishline)
            adMarker?.let { clearMarkers(it) }
            previewAdMarker?.let { clearMarkers(it) }
            binding.mapBottomButton.alpha = 0.8f
            binding.mapBottomButton.isEnabled = false
            getAdListingViewModel().applyListingFilters()
            setRegion(null)
            search(true)
            binding.locationLabel.setup(CJDoubleLabelTextViewComponentUIModel.empty())
        }

        // Deletes the drawing: the draw button is enabled again, markers are cleared and the map
        // returns to its default centre at zoom 7.
        binding.mapDeleteButton.setOnClickListener {
            binding.mapDeleteButton.visibility = View.GONE
            binding.drawingSurface.clear()
            binding.mapBottomButton.alpha = 1.0f
            binding.mapBottomButton.isEnabled = true
            previewAdMarker?.let { clearMarkers(it) }
            adMarker?.let { clearMarkers(it) }
            binding.osmMapView.controller.setCenter(GeoPoint(39.694444, -8.130556))
            binding.osmMapView.controller.setZoom(7.0)
            binding.osmMapView.invalidate()
        }

        // Zoom events come through a 5 ms delay. Example: zoom 11.5 shows the draw button but
        // loads nothing; zoom 12 or more also loads region ads, and only while no full ad markers
        // exist. onScroll returns true to mark scroll events handled.
        binding.osmMapView.addMapListener(DelayedMapListener(object : MapListener {
            override fun onZoom(event: ZoomEvent): Boolean {

                if (event.zoomLevel >= 11.0) {
                    binding.mapBottomButton.visibility = View.VISIBLE
                } else {
                    binding.mapBottomButton.visibility = View.GONE
                }

                if (event.zoomLevel >= 12.0) {
                    // Preview markers are only loaded while no ad markers are shown
                    if (adMarker?.items?.isEmpty() == true) {
                        viewModel.loadRegionAds()
                        previewAdMarker?.let { clearMarkers(it) }
                    }
                }
                return false
            }

            override fun onScroll(event: ScrollEvent): Boolean {
                return true
            }
        }, 5L))
        // # Jump between clusters or markers #
        val overlay = MapEventsOverlay(object : MapEventsReceiver {
            // A tap on the map closes the ad cell and clears the selection; false leaves the tap
            // to other overlays, while a long press returns true and is consumed.
            override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
                binding.adCell.visibility = View.GONE
                binding.mapBottomButton.visibility = View.VISIBLE
                clearMarkerSelection()
                return false
            }

            override fun longPressHelper(p: GeoPoint): Boolean {
                binding.adCell.visibility = View.GONE
                binding.mapBottomButton.visibility = View.VISIBLE
                clearMarkerSelection()
                return true
            }
        })
        binding.osmMapView.overlays.add(overlay)
    }

    override fun onClickClose() {
        binding.adCell.visibility = View.GONE
        binding.mapBottomButton.visibility = View.VISIBLE
        clearMarkerSelection()
    }

    override fun provideTitle(context: Context) = ""

    /**
     * Called by the drawing surface when a line is finished: the surface hides, the delete button
     * shows and ads are searched within the drawn points.
     */
    override fun stoppedDrawingPolyline(points: List<GeoPoint>) {
        showLoadingFragment()
        binding.drawingSurface.visibility = View.GONE
        binding.mapDeleteButton.visibility = View.VISIBLE
        viewModel.searchByPoints(points)
    }

    /**
     * Does nothing when the toggle is off or the suggestions screen is already present; otherwise
     * adds it over the navigation fragment's content with a back stack entry, which
     * hideSuggestions pops.
     */
    private fun showSearchSuggestions(term: String?, toggled: Boolean) {
        if (!AppServices.features.isEnabled(FeatureToggle.SearchSuggestions)) return

        parentFragmentManager.run {
            if (findFragmentByTag("SEARCH_SUGGESTIONS_FRAGMENT_TAG") == null) {
                navigationFragment?.let { navFragment ->
                    val id = navFragment.contentContainerId

                    val suggestionsFragment = SearchSuggestionsFragment
                        .newInstance(term, toggled, REQUEST_KEY_SEARCH_SUGGESTIONS)
                    suggestionsFragment.listener = this@ListOfAdsFragment

                    beginTransaction()
                        .add(id, suggestionsFragment, "SEARCH_SUGGESTIONS_FRAGMENT_TAG")
                        .addToBackStack(null)
                        .commit()
                    searchSuggestionsFragment = suggestionsFragment
                }
            }
        }
    }

    /**
     * Pops the top back stack entry only while the tagged suggestions screen exists.
     */
    private fun hideSuggestions() {
        searchSuggestionsFragment = null
        parentFragmentManager.run {
            if (findFragmentByTag("SEARCH_SUGGESTIONS_FRAGMENT_TAG") != null) {
                popBackStack()
            }
        }
    }

    private fun setSearchOnlyTitle(searchOnlyTitleEnabled: Boolean) {
        getAdListingViewModel().setFilterEnabled(searchOnlyTitleEnabled)
    }

    /**
     * null removes sort from the parameters; a code is stored as a single value under sort.
     */
    private fun setSortBy(typeSelected: String?) {
        if (typeSelected == null) {
            getAdListingViewModel().searchParameters?.parameters?.remove("sort")
        } else {
            val value = SingleParameterValue(typeSelected)
            getAdListingViewModel().searchParameters?.parameters?.put("sort", value)
        }
    }

    /**
     * null and ADVERTISER_ALL both remove company_ad; any other code is stored as a single value
     * under it.
     */
    private fun setSellerType(typeSelected: String?) {
        if (typeSelected != null && typeSelected != ADVERTISER_ALL) {
            val value = SingleParameterValue(typeSelected)
            getAdListingViewModel().searchParameters?.parameters?.put("company_ad", value)
        } else {
            getAdListingViewModel().searchParameters?.parameters?.remove("company_ad")
        }
    }
}
