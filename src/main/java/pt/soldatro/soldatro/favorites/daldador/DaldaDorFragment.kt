/*
 * Shows the user's saved ads in a pull-to-refresh list and switches to an illustrated empty state
 * when there are none. List data comes from an activity-scoped AdListingViewModel whose store key
 * is generated in newInstance and kept in the arguments. The fragment acts as data source and
 * listener for DaldaDorAdapter, and drives the refresh spinners from the list manager states it
 * observes. A shared FavoriteViewModel delivers ad actions (call, message, note) and favorite-id
 * updates that trigger redraws. The view model is only created in onViewCreated, so no data source
 * method may run before then, or getAdListingViewModel throws.
 */
package pt.soldatro.soldatro.favorites.daldador

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentAdsBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.legacy.ui.fragments.dialogs.CallDialog
import pt.soldatro.common.legacy.ui.fragments.dialogs.QuestionDialog
import pt.soldatro.core.listofads.AdsDataSource
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ModelPhoneNumber
import pt.soldatro.core.utils.RandomUUID
import app.adlist.AdDetailPagerFragment
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import pt.soldatro.soldatro.adlisting.AdListingViewModel
import pt.soldatro.soldatro.adlisting.FavoriteViewModel
import pt.soldatro.soldatro.adlisting.FlatListManagerState
import pt.soldatro.soldatro.adview.model.AdViewAction
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationBehaviorHandleAction
import pt.soldatro.soldatro.base.NavigationFragment
import app.bootstrap.findTaggedFragment
import pt.soldatro.soldatro.extensions.showFragment
import app.selmezo.TelteVoActionsFragment
import pt.soldatro.soldatro.utils.DisplayMode
import pt.soldatro.soldatro.utils.NPAGridLayoutManager
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.messaging.MessagingUI
import pt.soldatro.uicomponents.components.alert.CJAlertComponent

/**
 * Implements the adapter's data sources and listener, the detail pager callbacks and the
 * list-state observer itself, so `this` is handed to each of them instead of separate objects.
 */
@ExperimentalSerializationApi
@InternalSerializationApi
@ExperimentalCoroutinesApi
class DaldaDorFragment : BaseFragmentV2(),
    SwipeRefreshLayout.OnRefreshListener,
    DaldaDorAdapter.Listener,
    AdsSavedStateDataSource,
    AdsDataSource,
    AdDetailPagerListener,
    Observer<FlatListManagerState>,
    NavigationBehaviorHandleAction {
    private var _binding: FragmentAdsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException, which is why async callbacks check _binding first.
     */
    private val binding: FragmentAdsBinding get() = checkNotNull(_binding)

    private var adListingViewModel: AdListingViewModel? = null
    /**
     * Throws whenever the VIEW_MODEL_KEY argument was missing at onViewCreated, since
     * adListingViewModel is assigned nowhere else.
     */
    private val getAdListingViewModel get() = adListingViewModel ?: throw Error("AdListingViewModel not instantiated")

    /**
     * Scoped to the activity, so actions and favorite ids posted by other screens of the same
     * activity reach this fragment too.
     */
    private val favoriteViewModel: FavoriteViewModel by activityViewModels()
    private var alertComponent: CJAlertComponent? = null
    /**
     * isLandscape is set in onCreateView and isTablet in onViewCreated, both before showEmptyState
     * reads them.
     */
    private var isLandscape = false
    private var isTablet = false

    /**
     * Maps each action from FavoriteViewModel to a dialog, conversation or alert; any action type
     * not listed is ignored.
     */
    private fun handleViewAction(action: AdViewAction) {
        when (action) {
            is AdViewAction.OpenCallDialog -> showCallDialog(
                action.adDetails,
                action.phone,
            )

            is AdViewAction.OpenMessageConversation -> openMessageConversation(action.adDetails)
            is AdViewAction.OpenCallNumberFailed -> showAlert(
                getString(R.string.favorites_open_phone_failed),
            )

            is AdViewAction.OpenConversationFailed -> showAlert(
                getString(R.string.favorites_open_conv_failed),
            )

            is AdViewAction.OpenNotaModal -> {
                // The third argument is the result key that the fragment result listener in
                // onViewCreated waits for, so saving or deleting a note ends in a refresh.
                val notaFragment = TelteVoActionsFragment.newInstance(
                    comment = action.comment,
                    savedId = action.adId,
                    "AdsFragment_AD_NOTE_LISTING_CODE_KEY",
                )
                parentFragmentManager.showFragment(
                    fragment = NavigationFragment.newInstance(notaFragment),
                    tag = "TelteVoActionsFragment_TAG",
                )
            }

            else -> Unit
        }
    }

    /**
     * Fills the empty-state view with five strings, the last in bold; the create-search button is
     * hidden in both layouts.
     */
    private fun showEmptyState() {
        binding.favoritesWithoutResults.favoriteSearchImg.setImageResource(R.drawable.favorite_ads_empty)
        val text1 = resources.getString(R.string.favorite_ads_empty_1)
        val text2 = resources.getString(R.string.favorite_ads_empty_2)
        val text3 = resources.getString(R.string.favorite_ads_empty_3)
        val text4 = resources.getString(R.string.favorite_ads_empty_4)
        val text5 = resources.getString(R.string.favorite_ads_empty_5)
        val boldInfo = StyleSpan(Typeface.BOLD)

        // Tablets and portrait phones get one string per line; landscape phones join them into two
        // lines, e.g. "text1 text2\ntext3 text4 text5", to fit the shorter height.
        val formattedDescription = if (isTablet || !isLandscape) {
            SpannableStringBuilder()
                .append(text1).append("\n")
                .append(text2).append("\n")
                .append(text3).append("\n")
                .append(text4).append("\n")
                .append(text5, boldInfo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            // The guideline is moved to 40% of the height and the image is pinned below it,
            // leaving the lower part for the text.
            val guideline = view?.findViewById<Guideline>(R.id.guideline_bottom)

            guideline?.setGuidelinePercent(0.4f)
            val favoritesEmptyImageLayoutParams =
                binding.favoritesWithoutResults.favoriteSearchImg.layoutParams as? ConstraintLayout.LayoutParams
            favoritesEmptyImageLayoutParams?.topToBottom =
                guideline!!.id

            val textLayoutParams =
                binding.favoritesWithoutResults.tvFavoriteEmpty.layoutParams as? ConstraintLayout.LayoutParams

            // setMargins takes pixels, so the 10 is not scaled by screen density; reassigning
            // layoutParams afterwards makes the view apply the new margin.
            textLayoutParams?.setMargins(0, 10, 0, 0)
            binding.favoritesWithoutResults.tvFavoriteEmpty.layoutParams = textLayoutParams

            SpannableStringBuilder()
                .append(text1).append(" ")
                .append(text2).append("\n")
                .append(text3).append(" ")
                .append(text4).append(" ")
                .append(text5, boldInfo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.favoritesWithoutResults.tvFavoriteEmpty.text = formattedDescription
        binding.favoritesWithoutResults.createSearchButton.visibility = View.GONE
    }

    private fun showCallDialog(
        adDetails: AdDetailsApiModel,
        phone: ModelPhoneNumber,
    ) {
        // Uses childFragmentManager so the dialog belongs to this fragment rather than to its
        // parent.
        CallDialog.newInstance(
            adDetails,
            phone.label,
            phone.value,
            phone.sms,
            phone.caption,
        ).show(childFragmentManager, "dialog")
    }

    private fun openMessageConversation(adDetails: AdDetailsApiModel) {
        // The extra is set on the intent before launch so the messaging screen receives it with
        // the conversation.
        val conversationIntent = MessagingUI.instance.createConversationIntent(
            requireActivity(),
            adDetails.ad,
        ).apply { putExtra("SHOULD_POP_ON_AD_NAVIGATION", true) }
        startActivity(conversationIntent)
    }

    /**
     * A null message yields the generic try-again alert; otherwise a retry-later alert carrying
     * the message. Nothing is shown while the fragment is detached from a context.
     */
    private fun showAlert(message: String?) {
        context?.let { context ->
            alertComponent = if (message != null) {
                CJAlertComponent.newInstance(
                    requestKey = "CJAlertComponent_REQUEST_KEY",
                    title = getString(pt.soldatro.core.R.string.cj_alert_retry_later_title),
                    message = message,
                    positiveText = getString(pt.soldatro.core.R.string.cj_alert_positive_button_text),
                )
            } else {
                CJAlertComponent.createTryAgainAlert(context, "CJAlertComponent_REQUEST_KEY")
            }
            alertComponent?.show(parentFragmentManager, null)
        }
    }

    /**
     * Exactly one of the two swipe layouts is visible: the empty one at zero items, the list one
     * otherwise. Both share this fragment as refresh listener, so pulling works in either state.
     */
    private fun updateEmptyVisibility() =
        when (getAdListingViewModel.getItemCount()) {
            0 -> {
                binding.swipeToRefreshEmpty.visibility = View.VISIBLE
                binding.swipeToRefresh.visibility = View.GONE
            }

            else -> {
                binding.swipeToRefreshEmpty.visibility = View.GONE
                binding.swipeToRefresh.visibility = View.VISIBLE
            }
        }

    /**
     * A null manager makes an unsave request do nothing at all, with no error shown.
     */
    private fun getSavedAdsManager(): SavedAdsManager? {
        return ServiceLocator.getAccountManager().savedAdsManager
    }

    private fun showRefreshing() {
        // runOnUiThread runs at once on the main thread and posts otherwise; a detached fragment
        // has no activity, so the update is skipped.
        activity?.runOnUiThread {
            binding.swipeToRefresh.isRefreshing = true
            binding.swipeToRefreshEmpty.isRefreshing = false
        }
    }

    private fun onLoading() = Unit

    /**
     * Always LIST; it is passed to the adapter and written to the saved state.
     */
    private val displayMode: DisplayMode = DisplayMode.LIST

    private fun setupRecyclerView() {
        val adapter = DaldaDorAdapter(
            displayMode = displayMode,
            listener = this,
            dataSource = this,
            savedDataSource = this,
            adActionListener = favoriteViewModel,
        )
        binding.recyclerView.adapter = adapter

        // A single-column grid, which makes the list look like a plain vertical list.
        val layoutManager = NPAGridLayoutManager(
            binding.recyclerView.context,
            1,
            1,
            false,
        )
        binding.recyclerView.layoutManager = layoutManager
        // Removing the item animator turns off change animations, which would otherwise run on
        // every notifyDataSetChanged redraw.
        binding.recyclerView.itemAnimator = null
    }

    override fun getCount() = getAdListingViewModel.getItemCount()

    override fun getAdType(position: Int): AdType {
        // The non-null assertion throws when the view model has no ad at the given position.
        return getAdListingViewModel.getAdType(position)!!
    }

    override fun adIsSaved(adId: String): Boolean {
        return getAdListingViewModel.isAdSaved(adId)
    }

    /**
     * Reports top of page when there is no adapter, no items, or no GridLayoutManager; otherwise
     * only when item 0 is fully visible.
     */
    override fun isTopOfPage(): Boolean {
        if (binding.recyclerView.adapter == null || binding.recyclerView.adapter?.itemCount == 0)
            return true
        val layoutManager = binding.recyclerView.layoutManager as? GridLayoutManager
        return layoutManager == null || layoutManager.findFirstCompletelyVisibleItemPosition() == 0
    }

    override fun onAdClicked(adapterPosition: Int, flatDataSourcePosition: Int, ad: AdType) {
        // Clicks that arrive after the fragment left its host are dropped.
        if (!isAdded) return

        // The pager opens at the flat data source position rather than the adapter position, since
        // both are passed to this callback and may differ.
        val adDetailPagerFragment = AdDetailPagerFragment.newInstance(
            flatDataSourcePosition,
            false,
            false,
            this@DaldaDorFragment,
        )
        // The pager gets this list's type and the same VIEW_MODEL_KEY, the key this fragment used
        // to fetch its view model.
        val fragmentArguments = Bundle().apply {
            this.putParcelable(
                "LIST_TYPE_KEY",
                AdListManagerType.DaldaDor,
            )
            this.putString("VIEW_MODEL_KEY", arguments?.getString("VIEW_MODEL_KEY"))
        }
        adDetailPagerFragment.arguments = fragmentArguments
        (parentFragment as? BaseFragment)?.navigationFragment?.addToContent(
            adDetailPagerFragment,
            "AdDetailPagerFragment_TAG",
        )
    }

    /**
     * Only an ad that is currently saved (isLiked true) is handled: the user confirms, then the ad
     * is unsaved. Taps with isLiked false do nothing here.
     */
    override fun onAdLikeClicked(
        adapterPosition: Int,
        flatDataSourcePosition: Int,
        ad: AdType,
        isLiked: Boolean,
    ) {
        fun removeAdFromAllAds() {
            val savedAdsManager = getSavedAdsManager()
            savedAdsManager?.removeAd(
                ad.adPublicId,
                object : OnNetworkResponseListener<SavedAdsApiModel>() {
                    override fun onErrorResponse(error: VolleyError) {
                        activity?.let { fragmentActivity ->
                            fragmentActivity.runOnUiThread {
                                Snacks.show(
                                    fragmentActivity,
                                    R.string.message_error_ad_not_unsaved,
                                    Snacks.INFO,
                                )
                            }
                        }
                    }

                    // On success the favorite id is posted to FavoriteViewModel, whose observer in
                    // onViewCreated also redraws the list.
                    override fun onResponse(response: SavedAdsApiModel) {
                        ad.adId?.let { favoriteViewModel.setFavoriteId(it) }
                        activity?.let { fragmentActivity ->
                            fragmentActivity.runOnUiThread {
                                Snacks.show(
                                    fragmentActivity,
                                    R.string.message_ad_unsaved,
                                    Snacks.CONFIRM,
                                )
                                // The network reply can come after the view was destroyed; without
                                // this check the binding getter would throw.
                                if (_binding == null) return@runOnUiThread
                                binding.recyclerView.adapter?.notifyDataSetChanged()
                                updateEmptyVisibility()
                            }
                        }
                    }
                },
            )
        }

        if (isLiked) {
            val dialog = QuestionDialog.newInstance(
                R.string.dialog_title_saved_ad_remove,
                R.string.dialog_message_saved_ad_remove,
                object : QuestionDialog.OnAnswerListener {
                    override fun onYes() {
                        removeAdFromAllAds()
                    }

                    override fun onNo() = Unit
                },
            )
            dialog.show(parentFragmentManager, QuestionDialog.TAG)
        }
    }

    /**
     * Redraws the list, then pops the navigation fragment's back stack inclusive of its first
     * entry, so every entry goes: with three entries, all three are removed.
     */
    override fun onCloseAdDetailPager() {
        activity?.runOnUiThread {
            binding.recyclerView.adapter?.notifyDataSetChanged()
            updateEmptyVisibility()
        }
        with(parentFragment as? BaseFragment) {
            this?.let {
                it.navigationFragment?.childFragmentManager?.apply {
                    if (backStackEntryCount > 0) {
                        popBackStack(
                            getBackStackEntryAt(0).id,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE,
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Each instance gets a fresh key, so each gets its own AdListingViewModel in the activity
         * store; the key lives in the arguments and so survives recreation.
         */
        fun newInstance(): DaldaDorFragment {
            val daldaDorFragment: DaldaDorFragment = DaldaDorFragment()
            val args = Bundle().apply {
                this.putString(
                    "VIEW_MODEL_KEY",
                    RandomUUID.generate(),
                )
            }
            daldaDorFragment.arguments = args
            return daldaDorFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Orientation is read before inflating so showEmptyState can choose its layout later.
        val orientation = resources.configuration.orientation
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        _binding = FragmentAdsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the views be collected while the fragment itself stays alive.
        _binding = null
    }

    /**
     * Unlike hideRefreshing, this also updates empty visibility and redraws the list with the
     * newly loaded data.
     */
    private fun finishRefreshing() {
        activity?.runOnUiThread {
            binding.swipeToRefresh.isRefreshing = false
            binding.swipeToRefreshEmpty.isRefreshing = false
            updateEmptyVisibility()
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The second flag is false when the fragment has no context, because the comparison is against
     * true.
     */
    override fun onRefresh() {
        getAdListingViewModel.reloadWithFilters(
            true,
            context?.isLargeScreen() == true,
        )
    }


    override fun onHide() = Unit


    override fun onSaveInstanceState(outState: Bundle) {
        // Always stores true, since displayMode is fixed to LIST.
        outState.putBoolean("AdsFragment_DISPLAY_MODE_IS_LIST_KEY", displayMode is DisplayMode.LIST)
        super.onSaveInstanceState(outState)
    }

    private fun onContentIdle() = Unit

    /**
     * Ads saved elsewhere (the ads list, an ad's page) since the tab was last shown are loaded
     * again.
     */
    override fun onShow() {
        // The reload in onRefresh runs after the redraw, so the current data shows until the new
        // data arrives.
        activity?.runOnUiThread {
            binding.recyclerView.adapter?.notifyDataSetChanged()
            updateEmptyVisibility()
            onRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the activity as store owner with the argument key, so the same key returns the same
        // view model instance for as long as the activity lives.
        arguments?.getString("VIEW_MODEL_KEY")
            ?.let { listKey ->
                adListingViewModel = ViewModelProvider(
                    requireActivity(),
                    AdListingViewModel.Factory(
                        AdListManagerType.DaldaDor,
                    ),
                ).get(
                    listKey,
                    AdListingViewModel::class.java,
                )
            }
        getAdListingViewModel.observeListChanges()
            .observe(viewLifecycleOwner, this)

        // Actions are taken through getContent, and a null result is skipped.
        favoriteViewModel.actionEvents.observe(viewLifecycleOwner) { event ->
            event?.getContent()
                ?.let { receivedAction -> handleViewAction(receivedAction) }
        }
        favoriteViewModel.getFavoriteIdOutput().observe(viewLifecycleOwner) {
            binding.recyclerView.adapter?.notifyDataSetChanged()
            updateEmptyVisibility()
        }
        binding.swipeToRefresh.setOnRefreshListener(this)
        binding.swipeToRefreshEmpty.setOnRefreshListener(this)
        // Must run before showEmptyState, which reads isTablet.
        isTablet = view.context.isLargeScreen()
        showEmptyState()
        setupRecyclerView()
        updateEmptyVisibility()

        // Reload the list once the account has been loaded.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Collection runs only while the view is started; collectLatest drops work for an
            // older state when a newer one arrives.
            adListingViewModel?.getManagerFlow()?.collectLatest { managerState ->
                when (managerState) {
                    is AccountState.Loaded -> {
                        // After the manager reloads, the fragment registers again on what
                        // observeListChanges now returns, then reloads the data.
                        getAdListingViewModel.reloadFavoritesManager()
                        getAdListingViewModel.observeListChanges()
                            .observe(viewLifecycleOwner, this@DaldaDorFragment)

                        getAdListingViewModel.reloadWithFilters(
                            true,
                            context?.isLargeScreen() == true,
                        )
                    }

                    else -> Unit
                }
            }
        }
        // Pops the note screen first, then refreshes when the note was deleted or a saved note
        // string came back; any other result only pops.
        activity?.supportFragmentManager?.apply {
            setFragmentResultListener(
                "AdsFragment_AD_NOTE_LISTING_CODE_KEY",
                viewLifecycleOwner,
            ) { _, bundle ->
                activity?.supportFragmentManager?.apply {
                    popBackStack()
                }
                when {
                    bundle.getBoolean("TelteVoActionsFragment_DELETE_NOTE_KEY") -> {
                        onRefresh()
                    }

                    bundle.getString("TelteVoActionsFragment_SAVE_NOTE_KEY").isNotNull() -> {
                        onRefresh()
                    }
                }
            }
        }
    }

    /**
     * Finds the open detail pager by tag in the grandparent's fragment manager and points its
     * listener back at this fragment.
     */
    override fun reconnectListeners() {
        if (isAdded) {
            val fragment = (
                (parentFragment?.parentFragmentManager?.findTaggedFragment("AdDetailPagerFragment_TAG")) as? AdDetailPagerFragment
                )
            fragment?.listener = this
        }
    }

    /**
     * Failed stops the spinners. Numeric Success states: 0 stops the spinners, 3 shows the list
     * spinner, 4 finishes a refresh with a redraw; 1, 2 and any other value change nothing.
     */
    override fun onChanged(value: FlatListManagerState) {
        when (value) {
            is FlatListManagerState.Failed -> hideRefreshing()
            FlatListManagerState.Loading -> onLoading()
            is FlatListManagerState.Success -> {
                val listManager = value.remoteListManager
                when (listManager.state) {
                    0 -> hideRefreshing()
                    1 -> onContentIdle()
                    2 -> onLoading()
                    3 -> showRefreshing()
                    4 -> finishRefreshing()
                }
            }

            else -> Unit
        }
    }

    override fun scrollToTop() {
        // Jumps without a smooth scroll animation.
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * Stops both spinners without redrawing or touching visibility.
     */
    private fun hideRefreshing() {
        activity?.runOnUiThread {
            binding.swipeToRefresh.isRefreshing = false
            binding.swipeToRefreshEmpty.isRefreshing = false
        }
    }
}
