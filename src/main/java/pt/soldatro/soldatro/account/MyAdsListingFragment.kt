/*
 * Shows one tab of the user's own ads (active, pending, inactive or refused) as a vertical list.
 * Pages come from an activity-scoped AdListingViewModel whose key is the tab's code. onViewCreated
 * sets up the adapter and infinite-scroll listener, may start the first load, and subscribes to
 * the listing state flow (drawn by render) and to this tab's action stream in the activity-shared
 * AccountSharedViewModel. Pull-to-refresh and filter actions come in through that shared model and
 * reload through loadAds, and render tells it when refreshing has stopped. Ad menu choices and
 * clicks go out through the listener, and the fragment needs the arguments that newInstance puts
 * in.
 */
package pt.soldatro.soldatro.account

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentMyAdsListingBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsScreenEvent
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ModelMyAdsTypeDetail
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.soldatro.adlisting.AdListingState
import pt.soldatro.soldatro.adlisting.AdListingViewModel
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationBehaviorHandleAction
import pt.soldatro.soldatro.utils.InfiniteScrollingListener
import pt.soldatro.soldatro.utils.InfiniteScrollingLogic
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.models.submodels.PrivateAd
import pt.soldatro.legacy.utils.Utils

@ExperimentalCoroutinesApi
class MyAdsListingFragment : BaseFragmentV2(), MyAdsListener, InfiniteScrollingListener, NavigationBehaviorHandleAction {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentMyAdsListingBinding? = null
    private val binding: FragmentMyAdsListingBinding
        get() = _binding!!
    private var adapter: MyAdsAdapter? = null

    /**
     * Stays null when the arguments lack VIEW_MODEL_KEY. The adListingViewModel getter then throws
     * an Error, while the `_adListingViewModel?.` reads skip silently.
     */
    private var _adListingViewModel: AdListingViewModel? = null
    private val adListingViewModel: AdListingViewModel
        get() = _adListingViewModel ?: throw Error("AdListingViewModel not instantiated")
    /**
     * The factory runs on first access and throws if TYPE_KEY is missing or is not a
     * ModelMyAdsTypeDetail.
     */
    private val viewModel: MyAdsListingFragmentViewModel by viewModels {
        val type = (arguments?.get(TYPE_KEY) as? ModelMyAdsTypeDetail)
            ?: throw Error("ModelMyAdsType not available")
        MyAdsListingFragmentViewModel.Factory(type = type)
    }
    /**
     * Scoped to the activity, so every tab fragment shares this instance and picks its own action
     * stream from it.
     */
    private val sharedViewModel: AccountSharedViewModel by activityViewModels {
        AccountSharedViewModel.Factory()
    }
    /**
     * Replaced each time the scroll listeners are reset; render calls setHasMore(false) on it when
     * a load fails.
     */
    private var scrollLogic: InfiniteScrollingLogic? = null
    /**
     * Every use goes through ?., so a null listener just skips the callback.
     */
    var listener by weakOfOrNull<MyAdsListingListener>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asking the activity's provider with the tab code as key gives each tab its own
        // AdListingViewModel that outlives the fragment's view.
        arguments?.getString(VIEW_MODEL_KEY)?.let { viewModelName ->
            _adListingViewModel =
                ViewModelProvider(
                    requireActivity(),
                    AdListingViewModel.Factory(AdListManagerType.MyAdsV2(viewModelName))
                )[viewModelName, AdListingViewModel::class.java]
        }

        setupRecyclerView()

        // The first load happens only on a fresh creation and only when the listener allows this
        // tab; a null listener yields false and nothing loads.
        if (listener?.canOpenTab(viewModel.type.tabTypeCode) == true && savedInstanceState == null) {
            loadAds(showLoading = true)
        }

        // After a restore, reload once the account state is loaded again
        if (savedInstanceState != null) {
            // collectLatest cancels the previous block when a new account state arrives, and each
            // Loaded state triggers a reload.
            lifecycleScope.launchWhenStarted {
                viewModel.accountState.collectLatest {
                    if (it is AccountState.Loaded) loadAds(showLoading = true)
                }
            }
        }

        // Guidelines narrow the content: 0.37 to 0.63 leaves a 26% wide column on large screens,
        // and 0.15 to 0.85 leaves 70% otherwise.
        if (view.context.isLargeScreen()) {
            binding.guidelineStart.setGuidelinePercent(0.37f)
            binding.guidelineEnd.setGuidelinePercent(0.63f)
        } else {
            binding.guidelineStart.setGuidelinePercent(0.15f)
            binding.guidelineEnd.setGuidelinePercent(0.85f)
        }

        // The 184dp bottom padding is added only when not in landscape.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            binding.emptyView.setPadding(0, 0, 0, Utils.dpToPx(context, 184))
        } else {
            binding.emptyView.setPadding(0, 0, 0, 0)
        }

        binding.insertAdButtonComponent.setOnClickListener { listener?.onInsertAdClicked() }

        // Each branch tracks its screen event and observes its tab's action LiveData with
        // viewLifecycleOwner, so the observer detaches when the view is destroyed; a null event or
        // content skips handleAction.
        when (viewModel.type.tabTypeCode) {
            MyAdsTabType.Active -> {
                Analytics.service.track(
                    AnalyticsScreenEvent.AccountActiveListingPage
                )
                sharedViewModel.getActiveAction().observe(viewLifecycleOwner) { event ->
                    event?.consumeContent()?.let { action ->
                        handleAction(action)
                    }
                }
            }

            MyAdsTabType.Pending -> {
                Analytics.service.track(
                    AnalyticsScreenEvent.AccountPendingListingPage
                )
                sharedViewModel.getPendingAction().observe(viewLifecycleOwner) { event ->
                    event?.consumeContent()?.let { action ->
                        handleAction(action)
                    }
                }
            }

            MyAdsTabType.Inactive -> {
                Analytics.service.track(
                    AnalyticsScreenEvent.AccountInactiveListingPage
                )
                sharedViewModel.getInactiveAction().observe(viewLifecycleOwner) { event ->
                    event?.consumeContent()?.let { action ->
                        handleAction(action)
                    }
                }
            }

            MyAdsTabType.Refused -> {
                Analytics.service.track(
                    AnalyticsScreenEvent.AccountRefusedListingPage
                )
                sharedViewModel.getRefusedAction().observe(viewLifecycleOwner) { event ->
                    event?.consumeContent()?.let { action ->
                        handleAction(action)
                    }
                }
            }
        }

        // With no AdListingViewModel nothing is collected and the list stays empty.
        lifecycleScope.launchWhenStarted {
            _adListingViewModel?.state?.collectLatest { state ->
                render(state)
            }
        }
    }

    /**
     * Non-empty filters are copied into an ArrayList<Any> for reloadWithFilters; an empty list
     * uses the overload without filters. Example: loadAds(true, arrayListOf("EXPIRING_SOON"))
     * passes that one filter.
     */
    internal fun loadAds(showLoading: Boolean, selectedFilters: ArrayList<String> = arrayListOf()) {
        if (selectedFilters.isNotEmpty()) {
            adListingViewModel.reloadWithFilters(showLoading, context?.isLargeScreen() == true, ArrayList<Any>(selectedFilters))
        } else {
            adListingViewModel.reloadWithFilters(showLoading, context?.isLargeScreen() == true)
        }
    }

    private fun render(state: AdListingState) {
        when (state) {
            is AdListingState.Loading -> {
                // Loading empties the list before the new result arrives.
                adapter?.clear()
                adapter?.notifyDataSetChanged()
            }
            is AdListingState.Failed -> {
                adapter?.isLoadingVisible = false
                // A failed load stops further paging until a pull-to-refresh installs a new scroll
                // listener.
                scrollLogic?.setHasMore(false)
                sharedViewModel.onPullToRefreshStopped()
            }
            is AdListingState.MyAdsSuccess -> {
                adapter?.isLoadingVisible = false
                listener?.onTabChanged(viewModel.type.tabTypeCode)
                // The whole list is replaced by a copy of the result rather than appended to.
                adapter?.ads = state.ads.toMutableList()
                adapter?.notifyDataSetChanged()
                if (state.ads.isEmpty()) {
                    showEmptyState()
                } else {
                    hideEmptyState()
                }
                sharedViewModel.onPullToRefreshStopped()
            }
            is AdListingState.Success -> sharedViewModel.onPullToRefreshStopped()
            else -> {}
        }
    }

    /**
     * Reacts only to PullToRefresh and SearchWithFilters; other actions do nothing.
     */
    private fun handleAction(action: AccountSharedAction) {
        if (action is AccountSharedAction.PullToRefresh) {
            // All scroll listeners are replaced by one, stored in scrollLogic for render.
            binding.myAdsListingRecyclerView.clearOnScrollListeners()

            val scrollLogic = InfiniteScrollingLogic(this)
            this.scrollLogic = scrollLogic
            binding.myAdsListingRecyclerView.addOnScrollListener(scrollLogic)
            loadAds(showLoading = true)
        } else if (action is AccountSharedAction.SearchWithFilters) {
            // The filters are copied into a new ArrayList to match loadAds' parameter type.
            ArrayList(action.selectedFilters).let {
                loadAds(showLoading = true, selectedFilters = it)
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts empty and gets the tab code so it can lay out rows per tab.
        adapter = MyAdsAdapter(mutableListOf(), viewModel.type.tabTypeCode, this)
        binding.myAdsListingRecyclerView.adapter = adapter
        binding.myAdsListingRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // With no item animator, the full notifyDataSetChanged refreshes happen without change
        // animations.
        binding.myAdsListingRecyclerView.itemAnimator = null
        // Listeners are cleared first so that repeated setup never stacks several paging
        // listeners.
        binding.myAdsListingRecyclerView.clearOnScrollListeners()
        val scrollLogic = InfiniteScrollingLogic(this)
        this.scrollLogic = scrollLogic
        binding.myAdsListingRecyclerView.addOnScrollListener(scrollLogic)
    }

    /**
     * Picks the empty message per tab. The insert-ad button is visible only on the Active tab when
     * the EXPIRING_SOON filter is not selected.
     */
    private fun showEmptyState() {
        val text = binding.emptyMessageTextView
        text.text = when (viewModel.type.tabTypeCode) {
            MyAdsTabType.Active -> {
                if (_adListingViewModel?.selectedFilters?.contains("EXPIRING_SOON") == true) {
                    binding.insertAdButtonComponent.visibility = View.GONE
                    getString(R.string.account_my_ads_expiring_empty)
                } else {
                    binding.insertAdButtonComponent.visibility = View.VISIBLE
                    getString(R.string.account_my_ads_active_empty)
                }
            }

            MyAdsTabType.Pending -> {
                binding.insertAdButtonComponent.visibility = View.GONE
                getString(R.string.account_my_ads_pending_empty)
            }

            MyAdsTabType.Inactive -> {
                binding.insertAdButtonComponent.visibility = View.GONE
                getString(R.string.account_my_ads_inactive_empty)
            }

            MyAdsTabType.Refused -> {
                binding.insertAdButtonComponent.visibility = View.GONE
                getString(R.string.account_my_ads_refused_empty)
            }
        }

        binding.emptyView.visibility = View.VISIBLE
    }

    private fun hideEmptyState() {
        binding.emptyView.visibility = View.GONE
    }

    /**
     * The chosen option is matched by text equality against the same localized strings that
     * getAdOptions builds, so the two methods must stay in step. Text with no match, or a null
     * context, makes no call.
     */
    override fun onAdTextChanged(ad: PrivateAd, text: String) {
        context?.let {
            when(text) {
                it.getString(R.string.account_renew_ad) ->
                    listener?.onAdRenewed(ad, viewModel.type.tabTypeCode)
                it.getString(R.string.account_delete_ad) ->
                    listener?.onAdShared(ad)
                it.getString(R.string.account_edit_ad) ->
                    listener?.onAdDeleted(ad, viewModel.type.tabTypeCode)
                it.getString(R.string.account_reactivate_ad) ->
                    listener?.onAdEdited(ad, viewModel.type.tabTypeCode)
                it.getString(R.string.account_review_ad) ->
                    listener?.onAdPromoted(ad, viewModel.type.tabTypeCode)
            }
        }
    }

    /**
     * Active ads get renew plus delete when ad.ad.shouldRenew(3L, 60L) holds, and edit plus delete
     * otherwise. Pending ads have no options, and a null context also gives an empty list.
     */
    override fun getAdOptions(ad: PrivateAd): List<String> {
        return context?.let {
            when (viewModel.type.tabTypeCode) {
                MyAdsTabType.Active -> {
                    if (ad.ad.shouldRenew(3L, 60L)) {
                        listOf(
                            it.getString(R.string.account_renew_ad),
                            it.getString(R.string.account_delete_ad),
                        )
                    } else {
                        listOf(
                            it.getString(R.string.account_edit_ad),
                            it.getString(R.string.account_delete_ad),
                        )
                    }
                }

                MyAdsTabType.Pending -> listOf()

                MyAdsTabType.Inactive -> listOf(
                    it.getString(R.string.account_reactivate_ad),
                )

                MyAdsTabType.Refused -> listOf(
                    it.getString(R.string.account_review_ad),
                )
            }
        } ?: listOf()
    }

    /**
     * Returns true for a missing adapter or an empty list, a layout manager that is not linear, or
     * a first fully visible item at position 0. When no item is fully visible the position is -1,
     * so the result is false.
     */
    override fun isTopOfPage(): Boolean {
        return if (binding.myAdsListingRecyclerView.adapter == null ||
            binding.myAdsListingRecyclerView.adapter?.itemCount == 0
        ) {
            true
        } else {
            (binding.myAdsListingRecyclerView.layoutManager as? LinearLayoutManager)
                ?.findFirstCompletelyVisibleItemPosition()?.let { it == 0 } ?: true
        }
    }

    override fun onAdSelected(ad: PrivateAd) {
        listener?.onAdClicked(ad)
    }

    override fun onAdTypeChanged(position: Int, ad: AdType) {
        listener?.onAdTypeSelected(position, viewModel.type.tabTypeCode, ad)
    }

    override fun scrollToTop() {
        // Jumps straight to the first row without a smooth scroll.
        binding.myAdsListingRecyclerView.scrollToPosition(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to its
        // container.
        _binding = FragmentMyAdsListingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the fragment no longer holds views after its view is
        // destroyed.
        _binding = null
    }

    override fun onLoadMore() {
        // Requests the next page without the loading reset, and only when the view model reports
        // one.
        if (adListingViewModel.hasNextPage()) {
            loadAds(showLoading = false)
            // The loading row is shown only if it is not already visible. The change is posted
            // because RecyclerView does not allow adapter updates from inside its scroll
            // callbacks.
            if (adapter?.isLoadingVisible == false) {
                adapter?.ads?.let { ads ->
                    view?.post {
                        adapter?.notifyItemChanged(ads.size - 1)
                        adapter?.isLoadingVisible = true
                    }
                }
            }
        }
    }

    companion object {
        private const val TYPE_KEY = "TYPE_KEY"
        private const val VIEW_MODEL_KEY = "VIEW_MODEL_KEY"

        /**
         * The tab type is stored as a parcelable for the fragment's view model, and its code is
         * stored as the key that picks the shared AdListingViewModel.
         */
        fun newInstance(type: ModelMyAdsTypeDetail): MyAdsListingFragment {
            return MyAdsListingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(TYPE_KEY, type)
                    putString(VIEW_MODEL_KEY, type.tabTypeCode.code)
                }
            }
        }
    }
}
