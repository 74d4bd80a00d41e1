/*
 * Shows the ads that match one saved search as a single-column list, with pull-to-refresh, paging,
 * favoriting and deletion of the search. Arguments written by newInstance feed two view models:
 * SavedSearchFragmentViewModel holds the search, its index and a pending favorite, and an
 * activity-scoped AdListingViewModel, keyed by a per-instance random id, loads the ads and emits
 * AdListingState. onViewCreated starts that flow, and render turns each state into adapter and
 * view changes. Taps open an AdDetailPagerFragment that is given the same id. Favoriting may first
 * show a notify-user prompt, whose fragment result resumes the save.
 */
package pt.soldatro.soldatro.savedsearches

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
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentSavedSearchBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.common.legacy.ui.fragments.dialogs.QuestionDialog
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.core.models.ModelSavedSearchNotifyUserFavorite
import pt.soldatro.core.utils.Configuration
import pt.soldatro.core.utils.RandomUUID
import pt.soldatro.soldatro.addetail.AdDetailPagerFragment
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import pt.soldatro.soldatro.adlisting.AdListingState
import pt.soldatro.soldatro.adlisting.AdListingViewModel
import pt.soldatro.soldatro.adlisting.FavoriteViewModel
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.extensions.findFragmentByTag
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.listofads.ListOfAdsAdapter
import pt.soldatro.soldatro.notifyuser.NotifyUserFragment
import pt.soldatro.soldatro.utils.DisplayMode
import pt.soldatro.soldatro.utils.InfiniteScrollingListener
import pt.soldatro.soldatro.utils.InfiniteScrollingLogic
import pt.soldatro.soldatro.utils.SavedSearchRecyclerViewItemDecoration
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.bus.messages.EventBuilder
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.models.submodels.SavedAd
import pt.soldatro.legacy.models.submodels.SavedSearch
import pt.soldatro.legacy.tracking.EventType
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.uicomponents.components.button.CJButtonComponentType
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel

/**
 * Implements several callback interfaces, so the adapter, scroll logic, toolbar, swipe layout and
 * detail pager all call straight back into this fragment. The fragment must be built through
 * newInstance so that the argument keys read below are present.
 */
@ExperimentalSerializationApi
@InternalSerializationApi
@ExperimentalCoroutinesApi
class SavedSearchFragment :
    BaseFragmentV2(),
    AdsSavedStateDataSource,
    ListOfAdsAdapter.Listener,
    InfiniteScrollingListener,
    Toolbar.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    AdDetailPagerListener {

    /**
     * Exists only between onCreateView and onDestroyView. The many binding!! uses rely on being
     * called inside that window.
     */
    private var binding: FragmentSavedSearchBinding? = null
    private var adapter: ListOfAdsAdapter? = null
    /**
     * Created in setupRecyclerView. render turns its paging off when a load fails.
     */
    private var infiniteScrollingLogic: InfiniteScrollingLogic? = null
    /**
     * The single toolbar action added in provideNavigationView. onMenuItemClick matches clicks
     * against it by identity.
     */
    private var menuItem: MenuItem? = null
    /**
     * Assigned in onViewCreated only when VIEW_MODEL_KEY is present. Other code reaches it through
     * getAdListingViewModel, which throws when it was never assigned.
     */
    private var adListingViewModel: AdListingViewModel? = null
    private val favoriteViewModel: FavoriteViewModel by activityViewModels()
    private val savedSearchViewModel: SavedSearchFragmentViewModel by viewModels {
        // Reports a missing or unusable saved searches manager without aborting
        if (ServiceLocator.getAccountManager().getSavedSearchesManager() == null ||
            ServiceLocator.getAccountManager().getSavedSearchesManager().getSavedSearches() == null ||
            ServiceLocator.getAccountManager().getSavedSearchesManager().isEmpty()
        ) {
            val errorMessage = "SavedSearchesManager is null"
            Container.errorReporter().report(Throwable(errorMessage))
        }
        // Bundle.getInt returns 0 for a missing key, so this Error is thrown only when the whole
        // arguments bundle is null. getParcelable returns null for a missing key, so the next line
        // throws on its own.
        val index = arguments?.getInt(INDEX_KEY) ?: throw Error("Index not found")
        val search = arguments?.getParcelable<SavedSearch>(SAVED_SEARCH_KEY)
            ?: throw Error("Saved Search not found")
        SavedSearchFragmentViewModel.Factory(index, search)
    }
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels {
        DeepLinkViewModel.Factory(
            getString(R.string.deeplink_general_app_host),
            this
        )
    }

    /**
     * Read once from the arguments. A missing key or missing bundle both count as non-modal.
     */
    private val isModal: Boolean by lazy {
        arguments?.getBoolean(IS_MODAL_KEY, false) ?: false
    }

    /**
     * Called with onRefresh(true) after the search is deleted, and with onRefresh(false) when the
     * navigation icon is tapped.
     */
    var listener: SavedSearchListener? by weakOfOrNull()

    private fun getAdListingViewModel() =
        adListingViewModel ?: throw Error("AdListingViewModel not instantiated")

    private fun getSavedAdsManager(): SavedAdsManager? =
        ServiceLocator.getAccountManager().getSavedAdsManager()

    /**
     * Asks for confirmation before deleting. A "no" answer does nothing. The dialog is attached to
     * childFragmentManager, so it is tied to this fragment.
     */
    private fun showRemoveSearchDialog() {
        val onAnswer = object : QuestionDialog.OnAnswerListener {
            override fun onYes() {
                // deleteSavedSearch returns true on every path it has, so a "yes" leads to the
                // "search unsaved" snack and a refresh request to the listener.
                if (deleteSavedSearch()) {
                    Snacks.show(
                        activity,
                        R.string.message_search_unsaved, 2
                    )
                    listener?.onRefresh(true)
                } else {
                    Snacks.show(
                        activity,
                        pt.soldatro.core.R.string.generic_technical_error_message,
                        0
                    )
                }
            }

            override fun onNo() {
            }
        }

        val dialog = QuestionDialog.newInstance(
            R.string.dialog_title_search_removed,
            R.string.dialog_message_search_removed,
            onAnswer
        )
        dialog.show(childFragmentManager, dialog.tag)
    }
    /**
     * Posts the tracking event while the search parameters are still available, then removes the
     * search by its saved_search_id and refreshes the manager. The saved searches manager is used
     * here without the null check made when the view model is built.
     */
    private fun deleteSavedSearch(): Boolean {
        val accountManager = ServiceLocator.getAccountManager()
        val event = EventBuilder()
            .setEventType(EventType.CLICK_DELETE_SAVED_SEARCH)
            .setSearchParameters(savedSearchViewModel.savedSearch.parameters)
            .build()
        ServiceLocator.getMessageBus().post(event)
        accountManager.getSavedSearchesManager().removeSavedSearch(savedSearchViewModel.savedSearch.saved_search_id)
        accountManager.getSavedSearchesManager().refresh()
        return true
    }
    /**
     * Adds to the base navigation view: a close icon in modal mode, a back action that hands
     * control to the listener, and one always-visible action whose icon is tinted with cj_primary
     * using SRC_IN.
     */
    override fun provideNavigationView(context: Context): NavigationView = super
        .provideNavigationView(context).apply {
            if (isModal) {
                setNavigationIcon(
                    pt.soldatro.core.R.drawable.ic_close
                )
            }
            setNavigationOnClickListener {
                listener?.onRefresh(false)
            }
            // The item has an empty title, so it shows only as an icon. Its click reaches
            // onMenuItemClick through the listener set below.
            menuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "")
            menuItem?.apply {
                icon = ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_action_like
                )
            }
            menuItem?.icon?.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(
                    context,
                    pt.soldatro.core.R.color.cj_primary
                ),
                PorterDuff.Mode.SRC_IN
            )
            menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener(this@SavedSearchFragment)
        }

    companion object {
        /**
         * Each call stores a fresh RandomUUID as VIEW_MODEL_KEY. Two saved-search screens open at
         * once therefore get separate AdListingViewModel instances in the same activity store
         * instead of sharing one.
         */
        fun newInstance(savedSearch: SavedSearch, index: Int, isModal: Boolean = false) =
            SavedSearchFragment().apply {
                arguments = Bundle().apply {
                    putString(VIEW_MODEL_KEY, RandomUUID.generate())
                    putInt(INDEX_KEY, index)
                    putParcelable(SAVED_SEARCH_KEY, savedSearch)
                    putBoolean(IS_MODAL_KEY, isModal)
                }
            }

        private const val VIEW_MODEL_KEY = "VIEW_MODEL_KEY"
        private const val INDEX_KEY = "INDEX_KEY"
        private const val SAVED_SEARCH_KEY = "SAVED_SEARCH_KEY"
        private const val IS_MODAL_KEY = "SavedSearchFragment_IS_MODAL_KEY"
        private const val NOTIFY_USER_KEY = "NOTIFY_USER_KEY"
        /**
         * The fragment result key shared with NotifyUserFragment. The answer comes back in the
         * result bundle as a boolean under NOTIFY_USER_KEY.
         */
        private const val REQUEST_KEY = "SavedSearchFragment_SAVED_SEARCH_FAVORITE_REQUEST_KEY"
    }

    /**
     * Only the toolbar action added in provideNavigationView is handled. Returning false for any
     * other item leaves it to other handlers.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item == menuItem) {
            showRemoveSearchDialog()
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSavedSearchBinding.inflate(
            inflater,
            container,
            false
        )
        return binding!!.root
    }

    /**
     * Clearing the binding ends every binding!! access. The state collection runs in the view
     * lifecycle scope, so it stops together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a pending OpenSavedSearch deep-link action is consumed once
        // this screen is shown.
        deepLinkViewModel.consumeAction(DeepLinkAction.OpenSavedSearch::class.java)
    }

    /**
     * Reattaches this fragment as listener of a detail pager that is already on the stack. It
     * finds the pager by the same tag that onAdClicked pushes it with, so the two tags must stay
     * equal.
     */
    override fun reconnectListeners() {
        if (!isAdded) {
            return
        }
        val detailPager = findFragmentByTag(
            parentFragmentManager,
            "AdDetailPagerFragment_TAG"
        ) as? AdDetailPagerFragment
        detailPager?.listener = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.getString(VIEW_MODEL_KEY) != null) {
            // Scoped to the activity and keyed by this instance's id. A recreated fragment, and
            // the detail pager given the same key, get back the same view model and its loaded
            // ads.
            adListingViewModel = ViewModelProvider(
                requireActivity(),
                AdListingViewModel.Factory(
                    AdListManagerType.SavedSearch(savedSearchViewModel.index)
                )
            )[arguments?.getString(VIEW_MODEL_KEY)!!, AdListingViewModel::class.java]
        }
        getAdListingViewModel().setTitle(savedSearchViewModel.savedSearch.title)
        // launchWhenStarted waits until STARTED, which comes after onViewCreated returns. By then
        // setupRecyclerView has created the adapter that render updates. collectLatest drops an
        // unfinished render when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            getAdListingViewModel().state.collectLatest { render(it) }
        }
        // When a favorite changes elsewhere, only that ad's row is redrawn. findAdPosition gives
        // -1 for an ad not in this list, and that value is skipped.
        favoriteViewModel.favoriteIdOutput.observe(viewLifecycleOwner) { adId ->
            adapter?.findAdPosition(adId!!)
                ?.takeIf { it > -1 }
                ?.let {
                    adapter?.notifyItemChanged(it)
                }
        }
        // The first page is requested only on first creation. After a restore the activity-scoped
        // view model still holds its state, and the collector above renders it again.
        if (savedInstanceState == null) {
            getAdListingViewModel().loadAds(
                true,
                context?.isLargeScreen() == true
            )
        }
        setupRefresh()
        setupRecyclerView()
        registerFavoriteResultListener()
    }

    private fun setupRefresh() {
        binding!!.swipeToRefresh.setOnRefreshListener(this)
    }

    /**
     * Loading shows the refresh spinner. Success replaces the adapter's list and swaps between the
     * empty view and the list; for example, 0 ads shows the empty view and hides the list. Failed
     * hides both loading indicators and stops infinite scrolling. MyAdsSuccess does not apply to
     * this screen and is ignored.
     */
    private fun render(state: AdListingState) {
        when(state) {
            is AdListingState.Loading -> {
                binding!!.swipeToRefresh.isRefreshing = true
                adapter?.notifyDataSetChanged()
            }
            is AdListingState.Success -> {
                binding!!.swipeToRefresh.isRefreshing = false
                adapter?.setLoadingVisible(false)
                // Hands the adapter a mutable copy, so later adapter changes such as the loading
                // row do not touch the state's list.
                adapter?.setClassifieds(state.ads.toMutableList())
                adapter?.notifyDataSetChanged()
                if (state.ads.count() < 1) {
                    binding!!.emptyResultsView.visibility = View.VISIBLE
                    binding!!.savedSearchRecyclerView.visibility = View.GONE
                } else {
                    binding!!.emptyResultsView.visibility = View.GONE
                    binding!!.savedSearchRecyclerView.visibility = View.VISIBLE
                }
            }
            is AdListingState.Failed -> {
                binding!!.swipeToRefresh.isRefreshing = false
                adapter?.setLoadingVisible(false)
                infiniteScrollingLogic?.setHasMore(false)
            }
            is AdListingState.MyAdsSuccess -> {}
        }
    }

    private fun setupRecyclerView() {
        // The adapter gets this fragment both as item click listener and as its Listener, which is
        // how onAdClicked and onAdLikeClicked are reached.
        adapter = ListOfAdsAdapter(
            displayMode = DisplayMode.LIST,
            context = binding!!.savedSearchRecyclerView.context,
            classifieds = arrayListOf<ClassifiedDescriptor>(),
            itemClickListener = this,
            listener = this
        )
        binding!!.savedSearchRecyclerView.adapter = adapter
        // A grid with one span and vertical orientation lays the ads out as a plain single-column
        // list.
        binding!!.savedSearchRecyclerView.layoutManager = GridLayoutManager(
            binding!!.savedSearchRecyclerView.context,
            1,
            RecyclerView.VERTICAL,
            false
        )
        // With no item animator, the frequent notifyItemChanged calls for likes and the loading
        // row redraw at once, without change animations.
        binding!!.savedSearchRecyclerView.itemAnimator = null
        // The logic receives this fragment as its InfiniteScrollingListener and is also added as
        // the list's scroll listener. The reference is kept so render can stop paging on failure.
        val logic = InfiniteScrollingLogic(this)
        infiniteScrollingLogic = logic
        binding!!.savedSearchRecyclerView.addOnScrollListener(
            logic
        )
        binding!!.savedSearchRecyclerView.addItemDecoration(
            SavedSearchRecyclerViewItemDecoration(
                context = requireContext(),
                width = 10
            )
        )
    }

    /**
     * Does nothing once the view model reports no next page. Otherwise it requests the next page
     * without a reset, using the same large-screen flag as the first load.
     */
    override fun onLoadMore() {
        if (getAdListingViewModel().hasNextPage()) {
            getAdListingViewModel().loadAds(
                false,
                context?.isLargeScreen() == true
            )
            // The loading row takes the last row's place once; the count stays. While it is
            // visible, further pages do not show it again.
            if (adapter?.isLoadingVisible() == false) {
                // Posting to the view moves the adapter change out of the scroll callback. With 20
                // ads, for example, row 19 is redrawn as the loading row.
                adapter?.classifieds?.let { classifieds ->
                    view?.post {
                        adapter?.setLoadingVisible(true)
                        adapter?.notifyItemChanged(classifieds.size - 1)
                    }
                }
            }
        }
    }

    /**
     * Called by the swipe layout. Passing true reloads from the first page, and render then clears
     * the spinner on success or failure.
     */
    override fun onRefresh() {
        getAdListingViewModel().loadAds(
            true,
            context?.isLargeScreen() == true
        )
    }

    /**
     * Ignored when the fragment is detached, since it needs navigationFragment and the arguments.
     */
    override fun onAdClicked(adapterPosition: Int, flatDataSourcePosition: Int, ad: AdType) {
        if (!isAdded) return

        val adDetailPager = AdDetailPagerFragment.newInstance(
            flatDataSourcePosition,
            pagingEnabled = false,
            isMyAd = false,
            listener = this
        )
        val navigationFragment = this.navigationFragment
        // Replaces the pager's arguments with a bundle holding the saved-search list type, with
        // this screen's index, and the same VIEW_MODEL_KEY value. Pager and list therefore point
        // at the same view model key.
        adDetailPager.arguments = Bundle().apply {
            putParcelable(
                "LIST_TYPE_KEY",
                AdListManagerType.SavedSearch(
                    index = savedSearchViewModel.index
                )
            )
            putString(VIEW_MODEL_KEY, arguments?.getString(VIEW_MODEL_KEY))
        }
        navigationFragment?.pushFragment(
            adDetailPager,
            "AdDetailPagerFragment_TAG"
        )
    }

    /**
     * Called by the pager, since this fragment was set as its listener in onAdClicked and
     * reconnectListeners.
     */
    override fun onCloseAdDetailPager() {
        navigationFragment?.popFragment()
    }

    /**
     * A liked ad goes through a removal confirmation. An unliked ad is saved, but only after the
     * notify-user question has been answered once; until then the ad and row are kept as pending
     * and the prompt is shown.
     */
    override fun onAdLikeClicked(adapterPosition: Int, flatDataSourcePosition: Int, ad: AdType, isLiked: Boolean) {
        if (isLiked) {
            val onAnswer = object : QuestionDialog.OnAnswerListener {
                override fun onYes() {
                    getSavedAdsManager()?.removeAd(
                        ad.getAdPublicId(),
                        object : OnNetworkResponseListener<SavedAdsApiModel>() {
                            // Setting favoriteId lets observers of favoriteIdOutput redraw the ad
                            // in their own lists. The snack and the row refresh run through
                            // runOnUiThread on the activity, and are skipped when the fragment has
                            // no activity.
                            override fun onResponse(response: SavedAdsApiModel?) {
                                ad.getAdId()?.let {
                                    favoriteViewModel.favoriteId = it
                                }
                                activity?.let { fragmentActivity ->
                                    fragmentActivity.runOnUiThread {
                                        Snacks.show(
                                            fragmentActivity,
                                            R.string.message_ad_unsaved, 2
                                        )
                                        binding?.savedSearchRecyclerView?.adapter
                                            ?.notifyItemChanged(adapterPosition)
                                    }
                                }
                            }

                            override fun onErrorResponse(error: VolleyError?) {
                                activity?.let { fragmentActivity ->
                                    fragmentActivity.runOnUiThread {
                                        Snacks.show(
                                            fragmentActivity,
                                            R.string.message_error_ad_not_unsaved,
                                            1
                                        )
                                    }
                                }
                            }
                        }
                    )
                }

                override fun onNo() { }
            }
            val dialog = QuestionDialog.newInstance(
                R.string.dialog_title_saved_ad_remove,
                R.string.dialog_message_saved_ad_remove,
                onAnswer
            )
            // The dialog is shown only while the fragment is attached, because
            // parentFragmentManager is not available otherwise.
            if (isAdded) {
                dialog.show(parentFragmentManager, QuestionDialog.TAG)
            }
        } else {
            if (!Configuration.isNotifyUserAnswered()) {
                // Stored in the view model, not a local, so the pending favorite is still there
                // when the prompt's result comes back through registerFavoriteResultListener.
                savedSearchViewModel.notifyUserFavorite =
                    ModelSavedSearchNotifyUserFavorite(
                        ad = ad,
                        position = adapterPosition
                    )
                presentFavoriteNotifyUser()
            } else {
                // The question was answered earlier, so the saved preference decides whether the
                // user is notified.
                addFavorite(
                    adapterPosition = adapterPosition,
                    ad = ad,
                    notifyUser = Configuration.isNotifyUserEnabled()
                )
            }
        }
    }

    /**
     * Shows the prompt on parentFragmentManager without a back stack entry. The answer comes back
     * as a fragment result under REQUEST_KEY.
     */
    private fun presentFavoriteNotifyUser() {
        val model = CJNotifyUserComponentUIModel(
            title = getString(R.string.notify_user_favorite_title),
            description = getString(R.string.notify_user_favorite_description),
            message = getString(R.string.notify_user_favorite_message),
            image = CJButtonComponentUIModel(
                type = CJButtonComponentType.Primary,
                title = getString(R.string.notify_user_favorite_button),
                image = null
            ),
            isLargeScreen = context?.isLargeScreen() ?: false
        )
        val notifyUserFragment = NotifyUserFragment.newInstance(
            uiModel = model,
            requestKey = REQUEST_KEY
        )
        parentFragmentManager.showFragment(
            fragment = notifyUserFragment,
            addToBackStack = false,
            enterAnim = pt.soldatro.common.R.anim.fade_in,
            exitAnim = pt.soldatro.common.R.anim.fade_out
        )
    }

    /**
     * Listens on the activity's fragment manager, so the prompt must post its result there. The
     * registration follows the view lifecycle, and results are ignored while there is no view.
     */
    private fun registerFavoriteResultListener() {
        activity?.supportFragmentManager?.setFragmentResultListener(
            REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.containsKey(NOTIFY_USER_KEY)) {
                activity?.supportFragmentManager?.popBackStackToRoot()
                // A result that comes with no pending favorite is ignored and the answer is not
                // stored. When there is one, the answer is saved so onAdLikeClicked skips the
                // prompt next time.
                savedSearchViewModel.notifyUserFavorite?.let { model ->
                    val notifyUser = bundle.getBoolean(NOTIFY_USER_KEY)
                    addFavorite(
                        adapterPosition = model.position,
                        ad = model.ad,
                        notifyUser = notifyUser
                    )
                    Configuration.setNotifyUserAnswered(true)
                    Configuration.setNotifyUserEnabled(notifyUser)
                }
            }
        }
    }

    /**
     * Ads that are pending review or inactive cannot be saved and get an error snack instead.
     * adapterPosition may be null, which makes the success path refresh the whole list instead of
     * one row.
     */
    private fun addFavorite(adapterPosition: Int?, ad: AdType, notifyUser: Boolean) {
        if (ad.isPendingReview() || ad.isInactive()) {
            Snacks.show(
                activity,
                R.string.message_error_cannot_save,
                1
            )
            return
        }

        getSavedAdsManager()?.saveAd(
            ad.getAdPublicId(),
            notifyUser,
            object : OnNetworkResponseListener<SavedAdsApiModel>() {
            override fun onResponse(response: SavedAdsApiModel?) {
                // A successful call with a null body ends silently, with no snack and no local
                // update.
                response ?: return
                ad.getAdId()?.let {
                    favoriteViewModel.favoriteId = it
                }
                Snacks.show(
                    activity,
                    R.string.message_ad_saved,
                    2
                )
                // Builds a local SavedAd from the response and adds it to the saved ads manager,
                // without asking the server for the full saved list again.
                val savedAd = SavedAd(
                    response.ad,
                    response.comment,
                    response.saved_ad_id
                )
                getSavedAdsManager()?.addSavedAd(savedAd)
                if (adapterPosition != null) {
                    binding?.savedSearchRecyclerView?.adapter
                        ?.notifyItemChanged(adapterPosition)
                } else {
                    binding?.savedSearchRecyclerView?.adapter?.notifyDataSetChanged()
                }
            }

            override fun onErrorResponse(error: VolleyError?) {
                Snacks.show(
                    activity,
                    R.string.message_error_ad_not_saved,
                    1
                )
            }
        })
    }

    /**
     * Answers the adapter's saved-state query by delegating to the view model, so the adapter
     * depends on getAdListingViewModel not throwing.
     */
    override fun adIsSaved(adId: String): Boolean = getAdListingViewModel().isAdSaved(adId)

    /**
     * Returns the same generic saved searches title for every search. The specific search title
     * goes to the view model in onViewCreated.
     */
    override fun provideTitle(context: Context): String =
        getString(R.string.title_saved_searches)
}
