/*
 * Shows one tab of the user's own ads, chosen by the ModelMyAdsTypeDetail in the arguments, and
 * turns the states of an activity-scoped AdListViewModel into RecyclerView rows or an empty-state
 * message. newInstance stores the detail and its tab code, and onViewCreated uses that code both
 * as the view model key and as the list-manager argument, so each tab gets its own list view
 * model. Loads start from the listener's decision, from a restored account state, from
 * pull-to-refresh or filter actions relayed by the shared AccountViewModel2, or from infinite
 * scrolling through onLoadMore. Each menu label the adapter shows comes from validateAd, and
 * updateDescription maps the chosen label back to a listener call by comparing those same strings.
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
import androidx.recyclerview.widget.RecyclerView
import app.ad.banner.InfiniteScrollListener
import app.ad.banner.LoadMoreListener
import app.analytics2.TrackerHolder
import app.analytics2.AnalyticsScreen
import extensions.isLargeScreen
import extensions.propertyDelegate
import app.ui.binding.MyAdsListingBinding
import app.viewstate.AdListViewModel
import app.viewstate.AdsState
import pt.soldatro.core.models.MyAdsTabType
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.flow.collectLatest
import myads.MyAdsAdapter
import myads.MyAdsListingListener
import myads.PrivateAdEditCallback
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ModelMyAdsTypeDetail
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.base.StartupTask.FunctionObserver
import pt.soldatro.soldatro.base.TopScrollable
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.models.submodels.PrivateAd
import pt.soldatro.legacy.utils.Utils
import java.util.ArrayList

class MyAdsFragment : BaseFragment(), PrivateAdEditCallback,
    LoadMoreListener, TopScrollable {


    /**
     * Set in onCreateView and cleared in onDestroyView; binding's !! throws if it is read outside
     * that window.
     */
    private var _binding: MyAdsListingBinding? = null
    /**
     * Assigned in onViewCreated only when the VIEW_MODEL_KEY argument is present; while it is
     * null, getAdListingViewModel and loadAds throw.
     */
    private var adListingViewModel: AdListViewModel? = null

    private var adapter: MyAdsAdapter? = null
    private var scrollListener: InfiniteScrollListener? = null

    /**
     * The factory lambda runs lazily on first access and throws if TYPE_KEY is missing or is not a
     * ModelMyAdsTypeDetail, so the fragment must be built through newInstance.
     */
    private val myAdsViewModel: MyAdsTypeViewModel by viewModels {
        val detail = arguments?.get(TYPE_KEY) as? ModelMyAdsTypeDetail
            ?: throw Error("ModelMyAdsType not available")
        MyAdsTypeViewModel.Factory(detail)
    }

    /**
     * Shared with the host activity; it delivers refresh and filter actions to this tab and is
     * told whenever a refresh ends.
     */
    private val accountViewModel: AccountViewModel2 by activityViewModels { AccountViewModel2.Factory() }

    var listener: MyAdsListingListener? by propertyDelegate()


    private val binding get() = _binding!!

    /**
     * Chooses the message per tab and shows the insert button only on the Active tab without the
     * "EXPIRING_SOON" filter. Example: Active with filters ["EXPIRING_SOON"] hides the button and
     * shows the expiring text, while Active with no filters shows the button and the active text.
     */
    private fun showEmptyState() {
        val message = when (myAdsViewModel.type.tabTypeCode) {
            MyAdsTabType.Active -> {
                // With no list view model, selection is null, the comparison with true fails, and
                // the else branch is taken.
                val selection = adListingViewModel?.selectedFilters
                if (selection?.contains("EXPIRING_SOON") == true) {
                    binding.insertAdButton.visibility = View.GONE
                    getString(R.string.account_my_ads_expiring_empty)
                } else {
                    binding.insertAdButton.visibility = View.VISIBLE
                    getString(R.string.account_my_ads_active_empty)
                }
            }

            MyAdsTabType.Pending -> {
                binding.insertAdButton.visibility = View.GONE
                getString(R.string.account_my_ads_pending_empty)
            }

            MyAdsTabType.Inactive -> {
                binding.insertAdButton.visibility = View.GONE
                getString(R.string.account_my_ads_inactive_empty)
            }

            MyAdsTabType.Refused -> {
                binding.insertAdButton.visibility = View.GONE
                getString(R.string.account_my_ads_refused_empty)
            }
        }
        binding.emptyMessageTextView.text = message
        binding.emptyView.visibility = View.VISIBLE
    }

    private fun hideEmptyState() {
        binding.emptyView.visibility = View.GONE
    }

    private fun getAdListingViewModel(): AdListViewModel {
        return adListingViewModel ?: throw Error("AdListingViewModel not instantiated")
    }

    /**
     * Idle empties the adapter; Error clears the loader, calls setLoadAtEnd(false) on the scroll
     * listener and stops the refresh; AdsWithFilters only stops the refresh; any other state is
     * ignored.
     */
    private fun render(state: AdsState) {
        when (state) {

            is AdsState.Idle -> {
                adapter?.clear()
                adapter?.notifyDataSetChanged()
            }

            is AdsState.Error -> {
                adapter?.showLoader = false
                scrollListener?.setLoadAtEnd(false)
                accountViewModel.onPullToRefreshStopped()
            }

            is AdsState.MyAds -> {
                adapter?.showLoader = false
                // The listener is told about the load before the rows change, even when the result
                // is empty.
                listener?.onAdsLoaded(myAdsViewModel.type.tabTypeCode)

                state.myAds.run {
                    // An empty result shows the empty view but leaves any rows already in the
                    // adapter in place.
                    if (this.isEmpty()) {
                        showEmptyState()
                    } else {
                        // toMutableList hands the adapter a new mutable list rather than the
                        // state's own list.
                        adapter?.setAds(this.toMutableList())
                        adapter?.notifyDataSetChanged()
                        hideEmptyState()
                    }
                }

                accountViewModel.onPullToRefreshStopped()

            }
            is AdsState.AdsWithFilters -> {
                accountViewModel.onPullToRefreshStopped()
            }
            else -> Unit
        }
    }

    private fun setupRecyclerView() {
        // Passing this fragment as the PrivateAdEditCallback is how the adapter reaches
        // validateAd, updateDescription, onTypeChanged and onAdSelected.
        adapter = MyAdsAdapter(ArrayList(), myAdsViewModel.type.tabTypeCode, this)
        binding.listingRecyclerView.run {
            adapter = this@MyAdsFragment.adapter

            layoutManager = LinearLayoutManager(this@MyAdsFragment.context, RecyclerView.VERTICAL, false)
            itemAnimator = null
            // Existing scroll listeners are removed before adding a fresh InfiniteScrollListener,
            // so only one paging listener calls onLoadMore.
            clearOnScrollListeners()
            scrollListener = InfiniteScrollListener(this@MyAdsFragment)
            this.addOnScrollListener(scrollListener!!)
        }
    }

    /**
     * Called only from the LiveData observer that onViewCreated picked for this tab.
     */
    private fun handleAccountAction(action: AccountSharedAction) {
        when (action) {

            is AccountSharedAction.PullToRefresh -> {
                // Pull-to-refresh swaps in a new InfiniteScrollListener before forcing a reload
                // from the network.
                binding.listingRecyclerView.clearOnScrollListeners()
                scrollListener = InfiniteScrollListener(this)
                binding.listingRecyclerView.addOnScrollListener(scrollListener!!)
                loadAds(true)
            }

            is AccountSharedAction.SearchWithFilters -> {
                val selections = action.selectedFilters
                // Only ArrayList selections trigger a reload; any other collection type is
                // ignored.
                if (selections is ArrayList<*>) {
                    loadAds(forceRefresh = true, selections = selections as ArrayList<String>)
                }
            }

            else -> Unit
        }
    }

    /**
     * Non-empty selections are passed as selectedFilters, and an empty list calls refreshAds
     * without them; isTablet is false when the fragment has no context.
     */
    internal fun loadAds(forceRefresh: Boolean, selections: ArrayList<String> = arrayListOf()) {
        if (selections.isNotEmpty()) {
            getAdListingViewModel().refreshAds(
                shouldFetchFromNetwork = forceRefresh,
                isTablet = context?.isLargeScreen() == true,
                selectedFilters = selections
            )
        } else {
            getAdListingViewModel().refreshAds(
                shouldFetchFromNetwork = forceRefresh,
                isTablet = context?.isLargeScreen() == true
            )
        }
    }

    //region ------------- PrivateAdEditCallback --------------------------

    override fun onTypeChanged(adId: Int, adType: AdType) {
        listener?.addImage(adId, myAdsViewModel.type.tabTypeCode, adType)
    }

    /**
     * Returns the menu labels for an ad: on Active, renew and delete when shouldRenew(3, 60) is
     * true, else edit and delete; none on Pending; reactivate on Inactive; review on Refused. The
     * returns inside run exit validateAd directly, and the result is empty when detached.
     */
    override fun validateAd(ad: PrivateAd): List<String> {
        return context?.run {
            when (myAdsViewModel.type.tabTypeCode) {
                MyAdsTabType.Active -> {
                    if (ad.ad.shouldRenew(3, 60)) {
                        return listOf(
                            getString(R.string.account_renew_ad),
                            getString(R.string.account_delete_ad)
                        )
                    } else {
                        listOf(getString(R.string.account_edit_ad), getString(R.string.account_delete_ad))
                    }
                }
                MyAdsTabType.Pending -> return emptyList()
                MyAdsTabType.Inactive -> {
                    return listOf(getString(R.string.account_reactivate_ad))
                }
                MyAdsTabType.Refused -> {
                    return listOf(getString(R.string.account_review_ad))
                }
            }
        } ?: emptyList()
    }

    /**
     * The labels must stay identical to those built in validateAd, since matching is by string;
     * unknown text, or a null context, does nothing.
     */
    override fun updateDescription(ad: PrivateAd, description: String) {
        context?.run {
            when (description) {
                getString(R.string.account_renew_ad) -> listener?.onAdUpdated(ad, myAdsViewModel.type.tabTypeCode)
                getString(R.string.account_delete_ad) -> listener?.removeAd(ad)
                getString(R.string.account_edit_ad) -> listener?.uploadImages(ad, myAdsViewModel.type.tabTypeCode)
                getString(R.string.account_reactivate_ad) -> listener?.onAdReady(
                    ad,
                    myAdsViewModel.type.tabTypeCode
                )
                getString(R.string.account_review_ad) -> listener?.updateImages(
                    ad,
                    myAdsViewModel.type.tabTypeCode
                )
            }
        }
    }

    override fun onAdSelected(ad: PrivateAd) {
        listener?.publishAd(ad)
    }

    //endregion

    override fun isTopOfPage(): Boolean {
        // True when there is no adapter, when it has no items, or when q2() on the
        // LinearLayoutManager is 0; any other layout manager counts as 0.
        return binding.listingRecyclerView.adapter == null ||
                (binding.listingRecyclerView.adapter != null && binding.listingRecyclerView.adapter?.itemCount == 0) ||
                ((binding.listingRecyclerView.layoutManager as? LinearLayoutManager)?.q2() ?: 0) == 0
    }

    override fun onCancelled() {
        // Cancelling is reported to the listener as a retry.
        listener?.onRetry()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MyAdsListingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs only when the list view model is ready. It asks for the next page without forcing the
     * network, then, if the adapter holds ads, posts notifyItemsAppended with the current list to
     * the view's queue, moving the adapter update out of the scroll callback.
     */
    override fun onLoadMore() {
        val isReady = getAdListingViewModel().isReady
        if (isReady) {
            loadAds(false)
            adapter?.let {
                if (!it.isEmpty()) {
                    val result = it.getAds()
                    if (result != null) {
                        view?.post { notifyItemsAppended(result) }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tab code string is both the ViewModelProvider key and the MyAdsV2 argument, so each
        // tab keeps its own list view model in the activity store across fragment recreation.
        arguments?.getString(VIEW_MODEL_KEY)?.let {
            adListingViewModel = ViewModelProvider(requireActivity(), AdListViewModel.Factory(
                AdListManagerType.MyAdsV2(it)
            ))[it, AdListViewModel::class.java]
        }

        setupRecyclerView()

        // The first load on fresh creation happens only if the listener asks for it; on restore
        // the state is preserved and this is skipped.
        if (listener?.shouldLoadAds(myAdsViewModel.type.tabTypeCode) == true && savedInstanceState == null) {
            loadAds(true)
        }

        //Are we recreating the fragment?
        if (savedInstanceState != null)
            // On recreation, collection runs on the fragment's lifecycleScope, and every
            // AccountState.Loaded emission forces a network reload.
            lifecycleScope.launchWhenStarted {
                myAdsViewModel.accountState.collectLatest {
                    if (it is AccountState.Loaded)
                        loadAds(true)
                }
            }

        val ctx = view.context
        // Large screens keep the content between 37% and 63% of the width, others between 15% and
        // 85%.
        if (ctx.isLargeScreen()) {
            binding.guidelineStart.setGuidelinePercent(0.37f)
            binding.guidelineEnd.setGuidelinePercent(0.63f)
        } else {
            binding.guidelineStart.setGuidelinePercent(0.15f)
            binding.guidelineEnd.setGuidelinePercent(0.85f)
        }

        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // The 184dp bottom padding on the empty view applies in every orientation except
            // landscape.
            binding.emptyView.setPadding(0, 0, 0, Utils.dpToPx(context, 184))
        } else {
            binding.emptyView.setPadding(0, 0, 0, 0)
        }

        binding.insertAdButton.setOnClickListener { onCreateAdClicked(it) }

        // Each tab tracks its own screen and observes a different LiveData: Active primary,
        // Pending tertiary, Inactive secondary, Refused quaternary. Only non-null results of
        // consumeContent reach handleAccountAction.
        when (myAdsViewModel.type.tabTypeCode) {
            MyAdsTabType.Active -> {
                TrackerHolder.currentTracker.trackScreen(AnalyticsScreen.AccountActiveListingPage)
                accountViewModel.primaryLiveData.observe(viewLifecycleOwner, FunctionObserver {
                    it?.consumeContent()?.let { action -> this.handleAccountAction(action) }
                })
            }
            MyAdsTabType.Pending -> {
                TrackerHolder.currentTracker.trackScreen(AnalyticsScreen.AccountPendingListingPage)
                accountViewModel.tertiaryLiveData.observe(viewLifecycleOwner, FunctionObserver {
                    it?.consumeContent()?.let { action -> this.handleAccountAction(action) }
                })
            }
            MyAdsTabType.Inactive -> {
                TrackerHolder.currentTracker.trackScreen(AnalyticsScreen.AccountInactiveListingPage)
                accountViewModel.secondaryLiveData.observe(viewLifecycleOwner, FunctionObserver {
                    it?.consumeContent()?.let { action -> this.handleAccountAction(action) }
                })
            }
            MyAdsTabType.Refused -> {
                TrackerHolder.currentTracker.trackScreen(AnalyticsScreen.AccountRefusedListingPage)
                accountViewModel.quaternaryLiveData.observe(viewLifecycleOwner, FunctionObserver {
                    it?.consumeContent()?.let { action -> this.handleAccountAction(action) }
                })
            }
        }

        // Tied to the view lifecycle, so rendering, which reads binding, stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            adListingViewModel?.state?.collectLatest { render(it) }
        }

    }

    private fun onCreateAdClicked(view: View) {
        listener?.onFinished()
    }

    private fun notifyItemsAppended(
        result: List<PrivateAd>
    ) {

        // Rebinds the last row and turns the loader on; with 20 ads this notifies position 19.
        // onLoadMore only calls this for a non-empty adapter.
        adapter?.notifyItemChanged(result.size - 1)
        adapter?.showLoader = true
    }

    override fun scrollToTop() {
        binding.listingRecyclerView.o1(0)
    }

    companion object {

        private const val VIEW_MODEL_KEY = "VIEW_MODEL_KEY"
        private const val TYPE_KEY = "TYPE_KEY"

        /**
         * Both arguments come from the same detail, so the view model key always matches the tab
         * type.
         */
        fun newInstance(listingType: ModelMyAdsTypeDetail) = MyAdsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(TYPE_KEY, listingType)
                putString(VIEW_MODEL_KEY, listingType.tabTypeCode.code)
            }
        }
    }
}
