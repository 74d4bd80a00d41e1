/*
 * Shows the ads that match one saved search in a single-column list, with swipe-to-refresh,
 * endless paging, an ad detail pager on tap, saving and unsaving of ads, and a toolbar action that
 * deletes the saved search. The ads come from an AdListViewModel kept in the activity's ViewModel
 * store under the VIEW_MODEL_KEY argument. Its adsState flow is collected while the view is
 * resumed and handed to render, which fills ListOfAdsAdapter and switches between the list and the
 * empty view. The first save of an ad asks a notify-user question; the answer comes back as a
 * fragment result, is stored in TestFlags and is reused for later saves. Build instances through
 * newInstance, because the view models read their inputs from the arguments it writes.
 */
package app.listener2

import app.analytics.AdSubmitResultBuilder
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.ButtonType
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import app.ui.binding.SavedSearchBinding
import app.dialog.QuestionDialogFragment
import app.services2.AppServices
import app.keyboard.isLargeScreen
import app.keyboard.weakReference
import ads.model.AdPlacement
import app.flags.IdGenerator
import app.flags.TestFlags
import app.adlist.AdDetailPagerFragment
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import app.ad.banner.ColumnSpacingDecoration
import app.ad.banner.InfiniteScrollListener
import pt.soldatro.soldatro.utils.DisplayMode
import app.ad.banner.LoadMoreListener
import app.bootstrap.findTaggedFragment
import app.bootstrap.popTopMost
import app.bootstrap.showFragment
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import notifyuser.NotifyUserDialogFragment
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.listofads.ListOfAdsAdapter
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.models.submodels.SavedAd
import pt.soldatro.legacy.models.submodels.SavedSearch
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel
import app.cache2.ServiceLocator
import app.ui2.BackToolbar
import analytics.events.AnalyticsEvent
import app.viewstate.AdListViewModel
import app.viewstate.AdViewModel
import app.viewstate.AdsState
import java.util.ArrayList

/**
 * The fragment is its own adapter listener, load-more callback, toolbar menu handler, refresh
 * handler and detail-pager listener, so these callbacks all arrive here.
 */
class SavedSearchFragment : BaseFragment(),
    AdsSavedStateDataSource,
    ListOfAdsAdapter.Listener,
    LoadMoreListener,
    Toolbar.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    AdDetailPagerListener {
    /**
     * Set in onViewCreated from the VIEW_MODEL_KEY argument and read through
     * getAdListingViewModel, which throws while it is still null.
     */
    private var listingViewModel: AdListViewModel? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Async callbacks read this field with
     * safe calls so that a reply arriving after the view is gone changes nothing.
     */
    private var _binding: SavedSearchBinding? = null

    /**
     * Throws if used outside the view lifecycle, so only call it from code that runs while the
     * view exists.
     */
    private val binding: SavedSearchBinding
        get() = _binding!!

    /**
     * Built on first access from the INDEX_KEY and SAVED_SEARCH_KEY arguments, and throws Error
     * when either is missing. A null or empty saved-searches manager is only reported to the error
     * reporter; creation still goes on.
     */
    private val savedSearchViewModel: SavedSearchViewModel by viewModels {
        ServiceLocator.getAccountManager().also {
            if (it.savedSearchesManager == null || it.savedSearchesManager.getSavedSearches() == null || it.savedSearchesManager.isEmpty) {
                AppServices.errorReporter.logError(Throwable("SavedSearchesManager is null"))
            }
        }
        val index = arguments?.getInt("INDEX_KEY") ?: throw Error("Index not found")
        val savedSearch = arguments?.getParcelable<SavedSearch>("SAVED_SEARCH_KEY") ?: throw Error("Saved Search not found")
        SavedSearchViewModel.SavedSearchViewModelFactory(index, savedSearch)
    }

    /**
     * Shared with the host activity. Save and unsave replies call its requestPhones, and its
     * getPhones2 stream is observed in onViewCreated to refresh single rows.
     */
    private val favoriteViewModel: AdViewModel by activityViewModels()

    /**
     * Added to the toolbar in provideNavigationView. onMenuItemClick compares clicks against it by
     * identity to start deletion of the saved search.
     */
    private var favoriteMenuItem: MenuItem? = null

    /**
     * Activity-scoped, so the deep-link state outlives this fragment; onResume tells it to expect
     * an open-saved-search action.
     */
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels {
        DeepLinkViewModel.Factory(
            getString(R.string.deeplink_general_app_host),
            this,
        )
    }

    /**
     * Created in setupRecyclerView. render and onLoadMore use safe calls because state can arrive
     * before it exists.
     */
    private var adapter: ListOfAdsAdapter? = null

    /**
     * Kept so render can reset its end-of-list flag after an error.
     */
    private var loadMoreListener: InfiniteScrollListener? = null

    /**
     * Reads the modal flag from the arguments once, defaulting to false when arguments or the key
     * are missing.
     */
    private val isModalLazy: Boolean by lazy {
        arguments?.getBoolean("SavedSearchFragment_IS_MODAL_KEY", false) ?: false
    }

    private val isModal: Boolean
        get() = isModalLazy

    /**
     * Receives true after the saved search is deleted and false when the toolbar navigation button
     * is pressed.
     */
    var listener: StateListener? by weakReference()

    private fun getSavedAdsManager(): SavedAdsManager? {
        return ServiceLocator.getAccountManager().savedAdsManager
    }

    /**
     * Asks before deleting the saved search. On yes it deletes, shows a confirmation and reports
     * true to listener; on no nothing happens.
     */
    private fun showDeleteConfirmation() {
        val fragment =
            QuestionDialogFragment.newInstance(
                R.string.dialog_title_search_removed,
                R.string.dialog_message_search_removed,
                object : QuestionDialogFragment.QuestionCallback {
                    override fun onYes() {
                        if (deleteSavedSearch()) {
                            Snacks.show(activity, R.string.message_search_unsaved, Snacks.CONFIRM)
                            listener?.onStateChanged(true)
                        } else {
                            Snacks.show(activity, pt.soldatro.core.R.string.generic_technical_error_message, Snacks.ALERT)
                        }
                    }

                    override fun onNo() {
                    }
                },
            )
        // Shown on the child fragment manager, so the dialog is tied to this fragment.
        fragment.show(childFragmentManager, fragment.tag)
    }

    private fun setupSwipeRefresh() {
        binding.swipeToRefresh.setOnRefreshListener(this)
    }

    /**
     * Receives the answer from the dialog opened in presentFavoriteNotifyUser. The request key
     * must match the one passed there, and both use the activity's fragment manager, so the result
     * reaches this listener. Registering with viewLifecycleOwner drops the listener when the view
     * is destroyed.
     */
    private fun registerFavoriteResultListener() {
        activity?.let {
            it.supportFragmentManager.setFragmentResultListener("SavedSearchFragment_SAVED_SEARCH_FAVORITE_REQUEST_KEY", viewLifecycleOwner) { _, bundle ->
                if (bundle.containsKey("NOTIFY_USER_KEY")) {
                    // Removes the dialog that produced the result before the save starts.
                    activity?.supportFragmentManager?.let { fragmentManager -> fragmentManager.popTopMost() }
                    // The ad and position stored by onAdLikeClicked before the dialog opened. If
                    // it is null, for example because nothing was stored, the answer is ignored.
                    val notifyUser = savedSearchViewModel.handler
                    if (notifyUser != null) {
                        val shouldNotifyUser = bundle.getBoolean("NOTIFY_USER_KEY")
                        addFavorite(notifyUser.position, notifyUser.ad, shouldNotifyUser)
                        // Records the answer so later like taps skip the dialog. For example,
                        // answering true here makes the next onAdLikeClicked call addFavorite with
                        // true directly.
                        TestFlags.forceEnabled = true
                        TestFlags.overrideEnabled = shouldNotifyUser
                    }
                }
            }
        }
    }

    /**
     * Posts a delete-saved-search analytics event with the search parameters, then asks the
     * saved-searches manager to act on this search's id and refresh. It returns true on every
     * path.
     */
    private fun deleteSavedSearch(): Boolean {
        val accountManager = ServiceLocator.getAccountManager()
        val b = AdSubmitResultBuilder().setEvent(AnalyticsEvent.CLICK_DELETE_SAVED_SEARCH).setSearchParams(savedSearchViewModel.savedSearch.parameters)
        ServiceLocator.getMessageBus().post(b.build())

        accountManager.savedSearchesManager.performQuery(savedSearchViewModel.savedSearch.saved_search_id)

        accountManager.savedSearchesManager.refresh()

        return true
    }

    /**
     * Saves one ad through SavedAdsManager and passes apiVersion2 on to saveAd unchanged. position
     * selects the row to redraw; null redraws the whole list.
     */
    private fun addFavorite(
        position: Int?,
        adType: AdType,
        apiVersion2: Boolean,
    ) {
        // Ads that are pending review or inactive are refused with an info snack, and no request
        // is sent.
        if (adType.isPendingReview || adType.isInactive) {
            Snacks.show(activity, R.string.message_error_cannot_save, Snacks.INFO)
            return
        }

        val savedAdsManager = getSavedAdsManager()
        savedAdsManager?.saveAd(
            adType.adPublicId,
            apiVersion2,
            object : OnNetworkResponseListener<SavedAdsApiModel>() {
                override fun onResponse(response: SavedAdsApiModel?) {
                    // A null reply is dropped silently: no snack, no list change.
                    if (response == null) return
                    val adId = adType.adId
                    if (adId != null) {
                        favoriteViewModel.requestPhones(adId)
                    }
                    Snacks.show(activity, R.string.message_ad_saved, Snacks.CONFIRM)
                    // Builds a local SavedAd from the reply and adds it to the front of the
                    // manager's list, so later adIsSaved checks see it without a reload.
                    val ad = SavedAd(response.ad, response.comment, response.saved_ad_id)
                    getSavedAdsManager()?.prependAd(ad)
                    if (position != null) {
                        val adapter = _binding?.savedSearchRecyclerView?.adapter
                        if (adapter != null) {
                            adapter.notifyItemChanged(position)
                        } else {
                            _binding?.savedSearchRecyclerView?.adapter?.notifyDataSetChanged()
                        }
                    } else {
                        _binding?.savedSearchRecyclerView?.adapter?.notifyDataSetChanged()
                    }
                }

                override fun onErrorResponse(response: VolleyError?) {
                    Snacks.show(activity, R.string.message_error_ad_not_saved, Snacks.INFO)
                }
            },
        )
    }

    /**
     * Opens the notify-user dialog for the first favourite. Its answer returns under the request
     * key that registerFavoriteResultListener listens on, and onAdLikeClicked stores the ad in the
     * view model's handler beforehand.
     */
    private fun presentFavoriteNotifyUser() {
        val apiVersion1 = getString(R.string.notify_user_favorite_title)
        val title = getString(R.string.notify_user_favorite_description)
        val description = getString(R.string.notify_user_favorite_message)
        val apiVersion2 = CJButtonComponentUIModel(ButtonType.Primary, getString(R.string.notify_user_favorite_button), null)
        val isLargeScreen = context?.isLargeScreen() ?: false
        val fragment =
            NotifyUserDialogFragment.newInstance(
                componentUIModel = CJNotifyUserComponentUIModel(apiVersion1, title, description, apiVersion2, isLargeScreen),
                requestKey = "SavedSearchFragment_SAVED_SEARCH_FAVORITE_REQUEST_KEY",
            )
        // Shown on the parent manager without a back-stack entry. The result listener later
        // removes it with popTopMost.
        parentFragmentManager.showFragment(
            fragment = fragment,
            addToBackStack = false,
            enterAnim = pt.soldatro.common.R.anim.fade_in,
            exitAnim = pt.soldatro.common.R.anim.fade_out,
        )
    }

    /**
     * Maps list state to the UI. Idle shows the refresh spinner; AdsWithFilters replaces the
     * adapter's whole list with a copy of the ads and hides the loading row; Error stops the
     * spinner and hides the loading row. Any other state leaves the screen as it is.
     */
    private fun render(state: AdsState) {
        when (state) {
            is AdsState.Idle -> {
                binding.swipeToRefresh.isRefreshing = true
                adapter?.notifyDataSetChanged()
            }
            is AdsState.AdsWithFilters -> {
                binding.swipeToRefresh.isRefreshing = false
                adapter?.loadingVisible = false
                adapter?.classifieds = state.ads.toMutableList()
                adapter?.notifyDataSetChanged()
                // Zero ads shows the empty view and hides the list.
                if (state.ads.isEmpty()) {
                    binding.emptyResults.visibility = View.VISIBLE
                    binding.savedSearchRecyclerView.visibility = View.GONE
                } else {
                    binding.emptyResults.visibility = View.GONE
                    binding.savedSearchRecyclerView.visibility = View.VISIBLE
                }
            }
            is AdsState.Error -> {
                binding.swipeToRefresh.isRefreshing = false
                adapter?.loadingVisible = false
                // Clears the end-of-list flag so that a later scroll can request the next page
                // again after a failed load.
                loadMoreListener?.setLoadAtEnd(false)
            }
            else -> {}
        }
    }

    private fun getAdListingViewModel(): AdListViewModel {
        return listingViewModel ?: throw Error("AdListingViewModel not instantiated")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SavedSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Sets up a single-column vertical grid using a span count of 1, with no item animator, so
     * rows redraw without animation. It also adds the infinite-scroll listener that calls
     * onLoadMore and a spacing decoration of 10.
     */
    private fun setupRecyclerView() {
        adapter =
            ListOfAdsAdapter(
                binding.savedSearchRecyclerView.context,
                DisplayMode.LIST,
                ArrayList(),
                this,
                this,
            )
        binding.savedSearchRecyclerView.adapter = adapter
        binding.savedSearchRecyclerView.layoutManager =
            GridLayoutManager(
                binding.savedSearchRecyclerView.context,
                1,
                GridLayoutManager.VERTICAL,
                false,
            )
        binding.savedSearchRecyclerView.itemAnimator = null
        loadMoreListener = InfiniteScrollListener(this)
        binding.savedSearchRecyclerView.addOnScrollListener(loadMoreListener!!)
        binding.savedSearchRecyclerView.addItemDecoration(ColumnSpacingDecoration(requireContext(), 10))
    }

    /**
     * Adapter query answered by the shared listing view model, so the heart state follows its view
     * of saved ads.
     */
    override fun adIsSaved(adId: String): Boolean {
        return getAdListingViewModel().isAdSaved(adId)
    }

    /**
     * Opens the ad detail pager at the tapped position. Its arguments carry the saved-search list
     * type and this fragment's VIEW_MODEL_KEY. Taps after the fragment is detached are ignored.
     */
    override fun onAdClicked(
        gridSize: Int,
        position: Int,
        ad: AdType,
    ) {
        if (!isAdded) return
        val adDetail = AdDetailPagerFragment.newInstance(position, false, false, this)
        val args =
            Bundle().apply {
                putParcelable("LIST_TYPE_KEY", AdListManagerType.SavedSearch(savedSearchViewModel.savedSearchId))
                putString("VIEW_MODEL_KEY", arguments?.getString("VIEW_MODEL_KEY"))
            }
        adDetail.arguments = args
        // Tagged so that reconnectListeners can find this pager again.
        navigationFragment?.addToContent(adDetail, "AdDetailPagerFragment_TAG")
    }

    /**
     * Handles a heart tap. A saved ad gets a remove confirmation and the method returns at once.
     * An unsaved ad opens the notify-user dialog until TestFlags.forceEnabled is set; after that
     * it is saved straight away, using the stored choice.
     */
    override fun onAdLikeClicked(
        position: Int,
        gridSize: Int,
        adType: AdType,
        saved: Boolean,
    ) {
        if (saved) {
            return QuestionDialogFragment.newInstance(
                R.string.dialog_title_saved_ad_remove,
                R.string.dialog_message_saved_ad_remove,
                object : QuestionDialogFragment.QuestionCallback {
                    override fun onYes() {
                        getSavedAdsManager()?.removeAd(
                            adType.adPublicId,
                            object : OnNetworkResponseListener<SavedAdsApiModel>() {
                                override fun onResponse(response: SavedAdsApiModel?) {
                                    val adId = adType.adId
                                    if (adId != null) {
                                        favoriteViewModel.requestPhones(adId)
                                    }
                                    val currentActivity = activity
                                    // The snack and row redraw are posted to the UI thread. They
                                    // are skipped if the fragment no longer has an activity.
                                    currentActivity?.runOnUiThread(
                                        object : Runnable {
                                            override fun run() {
                                                Snacks.show(
                                                    currentActivity,
                                                    R.string.message_ad_unsaved,
                                                    Snacks.CONFIRM,
                                                )
                                                _binding?.savedSearchRecyclerView?.adapter
                                                    ?.notifyItemChanged(position)
                                            }
                                        },
                                    )
                                }

                                override fun onErrorResponse(error: VolleyError?) {
                                    val currentActivity = activity
                                    currentActivity?.runOnUiThread(
                                        object : Runnable {
                                            override fun run() {
                                                Snacks.show(
                                                    currentActivity,
                                                    R.string.message_error_ad_not_unsaved,
                                                    Snacks.INFO,
                                                )
                                            }
                                        },
                                    )
                                }
                            },
                        )
                    }

                    override fun onNo() {
                    }
                },
            ).let {
                // The dialog is only shown while the fragment is still added, since
                // parentFragmentManager is unavailable otherwise.
                if (this@SavedSearchFragment.isAdded) {
                    it.show(parentFragmentManager, QuestionDialogFragment.TAG)
                }
            }
        }
        if (!TestFlags.forceEnabled) {
            // Stores the ad and position so the result listener knows what to save once the dialog
            // answers.
            savedSearchViewModel.handler = AdPlacement(adType, position)
            return presentFavoriteNotifyUser()
        } else {
            addFavorite(position, adType, TestFlags.overrideEnabled)
        }
    }

    override fun onCloseAdDetailPager() {
        navigationFragment?.popChildBackStack()
    }

    /**
     * Called by InfiniteScrollListener near the end of the list, and does nothing until the
     * listing view model reports it is ready.
     */
    override fun onLoadMore() {
        // A refresh without a swipe appends the next page instead of replacing the list.
        if (getAdListingViewModel().isReady()) {
            val viewModel = getAdListingViewModel()
            viewModel.refreshAds(isSwipeRefresh = false, invalidate = false)

            adapter?.let {
                if (!it.loadingVisible) {
                    val items = it.classifieds
                    if (items != null) {
                        // Posted to the view so that the adapter change runs outside the scroll
                        // callback.
                        view?.post {
                            // The loading row takes the last row's place; the count stays.
                            adapter?.loadingVisible = true
                            adapter?.notifyItemChanged(items.size - 1)
                        }
                    }
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item == favoriteMenuItem) {
            showDeleteConfirmation()
            return true
        }
        return false
    }

    /**
     * A user swipe reloads from the start: it is a swipe refresh with invalidation, unlike the
     * appending call in onLoadMore.
     */
    override fun onRefresh() {
        getAdListingViewModel().refreshAds(isSwipeRefresh = true, invalidate = true)
    }

    override fun onResume() {
        super.onResume()
        deepLinkViewModel.expectAction(DeepLinkAction.OpenSavedSearch::class.java)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Gets or creates the listing view model in the activity's store, keyed by the
        // per-instance id from newInstance. The same id therefore returns the same model after the
        // view is recreated. If the argument is missing, listingViewModel stays null and the next
        // line throws.
        arguments?.let { args ->
            if (args.getString("VIEW_MODEL_KEY") != null) {
                listingViewModel =
                    ViewModelProvider(
                        requireActivity(),
                        AdListViewModel.Factory(AdListManagerType.SavedSearch(savedSearchViewModel.savedSearchId)),
                    )[args.getString("VIEW_MODEL_KEY")!!, AdListViewModel::class.java]
            }
        }
        getAdListingViewModel().setHostQuery(savedSearchViewModel.savedSearch.title)

        // Collects the state only while resumed. collectLatest drops a render still in progress
        // when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getAdListingViewModel().adsState.collectLatest { state ->
                render(state)
            }
        }

        // Redraws only the row of the emitted ad id; a position of -1 means the ad is not in the
        // current list.
        favoriteViewModel.getPhones2().observe(viewLifecycleOwner) { adId ->
            val adapter = adapter ?: return@observe
            val index = adapter.findAdPosition(adId)
            if (index > -1) {
                this.adapter?.notifyItemChanged(index)
            }
        }

        // Loads only on first creation. After the view is recreated, the activity-scoped listing
        // model already holds the state and replays it to the collector.
        if (savedInstanceState == null) {
            getAdListingViewModel().refreshAds(isSwipeRefresh = true, invalidate = true)
        }
        setupSwipeRefresh()
        setupRecyclerView()
        registerFavoriteResultListener()
    }

    /**
     * Adds the close icon in modal mode, sends back taps to listener as false, and adds an
     * always-visible heart item tinted with the primary color whose click deletes the saved
     * search.
     */
    override fun provideNavigationView(context: Context): BackToolbar {
        val v = super.provideNavigationView(context)
        if (isModal) {
            v.setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
        }
        v.setNavigationOnClickListener { listener?.onStateChanged(false) }
        val menu = v.menu
        favoriteMenuItem = menu.add(Menu.NONE, 0, 0, "")
        favoriteMenuItem?.icon = ContextCompat.getDrawable(context, R.drawable.ic_action_like)
        favoriteMenuItem?.icon?.colorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_primary),
                PorterDuff.Mode.SRC_IN,
            )
        favoriteMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        v.setOnMenuItemClickListener(this)
        return v
    }

    override fun provideTitle(context: Context): String {
        return getString(R.string.title_saved_searches)
    }

    /**
     * Points an existing detail pager, found by the tag used in onAdClicked, back at this
     * fragment. This is only done while the fragment is added.
     */
    override fun reconnectListeners() {
        if (isAdded) {
            val fragment = parentFragmentManager.findTaggedFragment("AdDetailPagerFragment_TAG") as? AdDetailPagerFragment
            fragment?.listener = this
        }
    }

    companion object {
        /**
         * Writes every argument the fragment reads. The listing view model key is a fresh id from
         * IdGenerator, so each new instance gets its own AdListViewModel in the activity's store.
         */
        fun newInstance(
            savedSearch: SavedSearch,
            index: Int,
            isModal: Boolean = false,
        ): SavedSearchFragment {
            return SavedSearchFragment().apply {
                arguments =
                    Bundle().apply {
                        putString("VIEW_MODEL_KEY", IdGenerator.newId())
                        putInt("INDEX_KEY", index)
                        putParcelable("SAVED_SEARCH_KEY", savedSearch)
                        putBoolean("SavedSearchFragment_IS_MODAL_KEY", isModal)
                    }
            }
        }
    }
}
