/*
 * Shows a swipeable pager of ad details over a shared listing view model and keeps it in step with
 * list changes and favourite removals. newInstance stores setup in plain fields. The first
 * onViewCreated copies them into the fragment-scoped detail view model, then finds the
 * activity-scoped AdListingViewModel from the key and list type in the arguments. List states go
 * through onChanged to onListUpdated, which builds or refreshes AdDetailPagerAdapter and restores
 * the selected page. Page swipes post navigation and page-view events and ask the listing model to
 * load data, while favourite changes may rebuild the adapter, move the selection or close through
 * the listener.
 */
package pt.soldatro.soldatro.addetail

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentAdDetailPagerBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.utils.RandomUUID
import pt.soldatro.soldatro.adlisting.AdListingViewModel
import pt.soldatro.soldatro.adlisting.FavoriteViewModel
import pt.soldatro.soldatro.adlisting.FlatListManagerState
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.extensions.attachFragment
import pt.soldatro.soldatro.extensions.findFragmentWithTag
import pt.soldatro.soldatro.partner.PartnerFragment
import pt.soldatro.soldatro.utils.FavouritesListener
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.bus.messages.EventBuilder
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.models.interfaces.AdContainer
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.tracking.EventType
import pt.soldatro.legacy.utils.ParallaxPageTransformer

/**
 * Pager screen that acts as observer of the list state and as listener for its own pages, for
 * favourites and for nested pagers it opens.
 */
@ExperimentalSerializationApi
@InternalSerializationApi
@ExperimentalCoroutinesApi
class AdDetailPagerFragment : BaseFragmentV2(),
    Observer<FlatListManagerState>,
    AdDetailListener,
    FavouritesListener,
    AdDetailPagerListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws outside that window.
     */
    private var binding: FragmentAdDetailPagerBinding? = null
    /**
     * Assigned in onViewCreated only when the arguments hold both VIEW_MODEL_KEY and
     * LIST_TYPE_KEY; otherwise the adListingViewModel getter throws an Error on first use.
     */
    private var listingViewModel: AdListingViewModel? = null
    /**
     * These four fields are filled only by newInstance through applyArguments and are not put in
     * the arguments, so a fragment rebuilt by the system sees their defaults (0, false).
     */
    private var position: Int = 0
    private var hideSeeMorePartnerButton: Boolean = false
    private var hideMessageUsingMessaging: Boolean = false
    private var isModal: Boolean = false
    /**
     * Fragment-scoped state that outlives configuration changes: selected and last tracked
     * position, the flags, and the amount marker used to skip one favourite event.
     */
    private val detailViewModel: AdDetailPagerFragmentViewModel by viewModels {
        AdDetailPagerFragmentViewModel.Factory(
        )
    }
    /**
     * Activity-scoped, so a favourite change published by one pager reaches every pager observing
     * it.
     */
    private val favoriteViewModel: FavoriteViewModel by activityViewModels()
    private val adListingViewModel
        get() = listingViewModel
            ?: throw Error("AdListingViewModel not instantiated")

    /**
     * Receives close requests from notifyClose, the modal close icon and onCloseAdDetail; nested
     * pagers opened by onShowSimilarAd get this fragment here.
     */
    var listener: AdDetailPagerListener? by weakOfOrNull()

    /**
     * Item count recorded at the last adapter refresh; stays -1 until then, and the favourite
     * observer ignores events while it is -1.
     */
    private var currentIndex = -1

    override fun onChanged(value: FlatListManagerState) {
        onListUpdated(value)
    }

    /**
     * A page asking to close is not handled here but passed up to whoever owns this pager.
     */
    override fun onCloseAdDetail() {
        listener?.onCloseAdDetailPager()
    }

    /**
     * Called by a nested similar-ad pager that has this fragment as listener; popping the child
     * back stack removes that nested pager.
     */
    override fun onCloseAdDetailPager() {
        (navigationFragment)?.popChildBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdDetailPagerBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * When isDaldaDor holds, the id is stored in amount before it is published, so the observer in
     * onViewCreated sees amount equal to the id and skips its own rebuild, because this call
     * already rebuilds the pager.
     */
    override fun onDeleteFavoriteAd(adId: String) {
        if (adListingViewModel.isDaldaDor) {
            detailViewModel.amount = adId
            onChangeFavoriteAdState(adId)
        }
        favoriteViewModel.setFavoriteId(adId)
    }

    /**
     * Undoes the toolbar hiding done at the end of onViewCreated.
     */
    override fun onDestroyView() {
        navigationFragment?.toolbarContainer?.visibility = View.VISIBLE
        super.onDestroyView()
        binding = null
    }

    /**
     * Only publishes; the adapter is rebuilt, if at all, by the favourite observer.
     */
    override fun onFavoriteAd(adId: String) {
        favoriteViewModel.setFavoriteId(adId)
    }

    /**
     * Opens a partner page in the navigation content area; nothing happens if the fragment is no
     * longer added.
     */
    override fun onShowPartnerPage(seeMore: String, partnerShopDetails: String) {
        if (isAdded) {
            val selectedFragment = PartnerFragment.newInstance(
                seeMore,
                partnerShopDetails
            )
            // Runs only if PartnerFragment.newInstance set arguments; inside run, arguments still
            // names this pager's bundle, so the list type is carried over.
            selectedFragment.arguments?.run {
                putParcelable(
                    "LIST_TYPE_KEY",
                    arguments?.getParcelable("LIST_TYPE_KEY")
                )
            }
            // A new random key, so the partner page never reuses this pager's listing view model
            // key.
            selectedFragment.arguments?.putString(
                "VIEW_MODEL_KEY",
                RandomUUID.generate()
            )
            // The tag is what hasNestedFragment looks for.
            navigationFragment?.contentContainer?.let {
                attachFragment(
                    parentFragmentManager,
                    NavigationFragment.newInstance(selectedFragment, true),
                    it.id,
                    "PartnerFragment_TAG"
                )
            }
        }
    }

    /**
     * Opens a nested pager at position over the list held under listingViewModelKey, with this
     * fragment as its listener so its close request pops back here.
     */
    override fun onShowSimilarAd(position: Int, listingViewModelKey: String) {
        if (isAdded) {
            val selectedFragment = newInstance(
                position,
                false,
                detailViewModel.isSimulatorVisible,
                this
            )
            // newInstance stores nothing in arguments, so this bundle is the only place the nested
            // pager finds its list type and key.
            selectedFragment.arguments = Bundle().apply {
                putParcelable("LIST_TYPE_KEY", AdListManagerType.SimilarAd)
                putString("VIEW_MODEL_KEY", listingViewModelKey)
            }
            navigationFragment?.contentContainer?.let {
                // The nested tag is looked up by reconnectListeners and hasNestedFragment.
                attachFragment(
                    parentFragmentManager,
                    NavigationFragment.newInstance(selectedFragment, true),
                    it.id,
                    "AdDetailPagerFragment_NESTED_TAG"
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on a fresh start; after recreation the retained view model keeps its values instead
        // of being overwritten by the default fields.
        if (savedInstanceState == null) {
            detailViewModel.selectedPosition = position
            detailViewModel.isCreditEnabled = hideSeeMorePartnerButton
            detailViewModel.isSimulatorVisible = hideMessageUsingMessaging
            showLoading()
        }
        // The listing view model lives at activity scope under the given key, so fragments using
        // the same key share one instance.
        arguments?.getString("VIEW_MODEL_KEY")?.let { key ->
            arguments?.getParcelable<AdListManagerType>("LIST_TYPE_KEY")
                ?.let { listType ->
                    listingViewModel = ViewModelProvider(
                        requireActivity(), AdListingViewModel.Factory(listType)
                    ).get(key, AdListingViewModel::class.java)
                }
        }
        adListingViewModel.observeListChanges().observe(viewLifecycleOwner, this)
        // Example: amount equals the id when onDeleteFavoriteAd caused this event, so nothing is
        // rebuilt. Otherwise, once currentIndex is set: a root pager (tag
        // AdDetailPagerFragment_TAG) with a nested page open checks whether the changed ad is the
        // one selected; if so it closes when currentIndex exceeds the item count, rebuilds when
        // below it and does nothing when equal. Every other case rebuilds.
        favoriteViewModel.favoriteIdOutput.observe(viewLifecycleOwner) {
            if (adListingViewModel.isDaldaDor && detailViewModel.amount != it) {
                if ((currentIndex != -1)) {
                    when {
                        hasNestedFragment() && tag == "AdDetailPagerFragment_TAG" -> {
                            val adType =
                                adListingViewModel.getAdType(detailViewModel.selectedPosition)
                            if ((adType as? Ad)?.cleanId == it) {
                                when {
                                    currentIndex > adListingViewModel.getItemCount() -> notifyClose()
                                    currentIndex < adListingViewModel.getItemCount() -> onChangeFavoriteAdState(
                                        it!!
                                    )
                                }
                            } else {
                                onChangeFavoriteAdState(it!!)
                            }
                        }
                        else -> {
                            onChangeFavoriteAdState(it!!)
                        }
                    }
                }
            }
            // Reset after every event, so the skip set by onDeleteFavoriteAd applies to one event
            // only.
            detailViewModel.amount = "0"
        }
        requireBinding().viewPager.offscreenPageLimit = ConfigContainer.getConfig().offscreenPageLimit
        requireBinding().viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Compared with the previous selection before it is overwritten below: moving 3 to
                // 4 posts CLICK_NEXT_AD, 4 to 3 posts CLICK_PREVIOUS_AD, and reselecting 4 posts
                // nothing.
                if (position > detailViewModel.selectedPosition) {
                    ServiceLocator.getMessageBus().postEvent(
                        EventBuilder()
                            .setEventType(EventType.CLICK_NEXT_AD)
                            .build()
                    )
                } else if (position < detailViewModel.selectedPosition) {
                    ServiceLocator.getMessageBus().postEvent(
                        EventBuilder()
                            .setEventType(EventType.CLICK_PREVIOUS_AD)
                            .build()
                    )
                }
                detailViewModel.selectedPosition = position
                selectPage(position)
                (requireBinding().viewPager.adapter as? AdDetailPagerAdapter)?.run {
                    attachListenersToFragments(childFragmentManager)
                }
            }
        })
        // Moves the mediaPager view inside each page with a parallax factor of 2.0 in both
        // directions; applied only in portrait.
        val transformer: ViewPager2.PageTransformer = ParallaxPageTransformer()
            .addViewToParallax(
                ParallaxPageTransformer.ParallaxTransformInformation(
                    R.id.mediaPager, 2.0f,
                    2.0f
                )
            )
        val isPortrait =
            activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
        if (isPortrait)
            requireBinding().viewPager.setPageTransformer(transformer)
        // The toolbar stays hidden while this pager is shown; onDestroyView restores it.
        navigationFragment?.toolbarContainer?.visibility = View.GONE

    }

    override fun provideNavigationView(context: Context): NavigationView {
        val navigationView = super.provideNavigationView(context)
        // In modal mode the navigation icon becomes a close icon that reports to the listener.
        if (isModal) {
            navigationView.setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            navigationView.setNavigationOnClickListener(::onNavigationClick)
        }
        edgesForExtendedLayout.set(1, true)
        return navigationView
    }

    /**
     * Links the nested similar-ad pager back to this fragment, since listener is a plain field
     * that newInstance sets and a rebuilt fragment does not get back.
     */
    override fun reconnectListeners() {
        super.reconnectListeners()
        val navFragment = navigationFragment
        val fragmentManager = navFragment?.childFragmentManager
        val nestedFragment = if (navFragment != null && fragmentManager != null) {
            fragmentManager.findFragmentWithTag("AdDetailPagerFragment_NESTED_TAG")
        } else {
            null
        }
        (nestedFragment as? NavigationFragment)?.rootFragment
            ?.let {
                (it as? AdDetailPagerFragment)?.listener = this
            }
    }

    /**
     * True when the saved index of adId is below actualIndex, as reported by the listing view
     * model.
     */
    private fun isAdBefore(adId: String, actualIndex: Int): Boolean {
        return adListingViewModel.indexOfSavedAd(adId) < actualIndex
    }

    /**
     * True for MyAds and MyAdsV2 lists; false when no list type was passed.
     */
    private fun isMyAdsList(): Boolean {
        return (arguments?.getParcelable<AdListManagerType>("LIST_TYPE_KEY")?.let {
            it is AdListManagerType.MyAdsV2 || it is AdListManagerType.MyAds
        }) ?: false
    }

    /**
     * Guarded by lastTrackedPosition, so calls for the same position from onPageSelected and
     * onChangeFavoriteAdState load and track once. With an empty list nothing is recorded, and the
     * next call retries.
     */
    private fun selectPage(position: Int) {
        if (detailViewModel.lastTrackedPosition != position) {
            if (adListingViewModel.getItemCount() > 0) {
                // My-ads lists refresh the filter at the position using the view model key; other
                // lists load a gallery page around it.
                if (isMyAdsList()) {
                    arguments?.getString("VIEW_MODEL_KEY")?.let { key ->
                        adListingViewModel.refreshFilterAt(position, key, context?.isLargeScreen() == true)
                    }
                } else adListingViewModel.loadGalleryPage(
                    position,
                    context?.isLargeScreen() == true
                )
                adListingViewModel.getListItem(position, adListingViewModel.isRefreshable())?.let { item ->
                    (item.model as? AdContainer)?.let {
                        // The page-view event is posted only for AdContainer items whose ad has a
                        // non-empty publicId.
                        if (it.ad.publicId?.isNotEmpty() == true) {
                            ServiceLocator.getMessageBus().postEvent(
                                EventBuilder()
                                    .setEventType(EventType.PAGE_AD_VIEW)
                                    .setAd(it.ad)
                                    .setMetaData(it.sptMetaData)
                                    .setIndex(position)
                                    .build()
                            )
                        }
                    }
                }
                detailViewModel.lastTrackedPosition = position
            }
        }
    }

    /**
     * Rebuilds the adapter from the current ad list and picks a new page by comparing the count
     * with currentIndex, the count at the last refresh; does nothing if the fragment is not added.
     */
    private fun onChangeFavoriteAdState(cleanId: String) {
        if (isAdded) {
            // Deferred until the fragment is at least started, so the view pager is not changed
            // while stopped.
            lifecycleScope.launchWhenStarted {
                val adapter = AdDetailPagerAdapter(
                    fragment = this@AdDetailPagerFragment,
                    ads = listingViewModel?.adList ?: emptyList(),
                    isSimulatorVisible = detailViewModel.isSimulatorVisible,
                    isCreditEnabled = detailViewModel.isCreditEnabled,
                    isMyAdsList = isMyAdsList(),
                    listener = this@AdDetailPagerFragment,
                    backListener = this@AdDetailPagerFragment
                )
                requireBinding().viewPager.adapter = adapter
                adapter.notifyDataSetChanged()
                if (adapter.itemCount == 0) {
                    closeOnEmpty()
                } else {
                    // Example with 5 ads before and 4 after, selected page 4: if the removed ad's
                    // saved index is 2, isAdBefore picks 3; if it was not before 4, then 4 is not
                    // below 4 and the last branch also gives 3. A larger count than before moves
                    // the selection forward by one; an equal count keeps it.
                    val newPosition = when {
                        currentIndex < adListingViewModel.getItemCount() ->
                            detailViewModel.selectedPosition + 1
                        currentIndex == adListingViewModel.getItemCount() ->
                            detailViewModel.selectedPosition
                        isAdBefore(cleanId, detailViewModel.selectedPosition) ->
                            detailViewModel.selectedPosition - 1
                        detailViewModel.selectedPosition < adListingViewModel.getItemCount() ->
                            detailViewModel.selectedPosition
                        else ->
                            detailViewModel.selectedPosition - 1
                    }.let {
                        // Clamps to the last index, so an added-item step from the last page
                        // cannot go past the end.
                        if (it >= adListingViewModel.getItemCount()) {
                            adListingViewModel.getItemCount() - 1
                        } else {
                            it
                        }
                    }
                    selectPage(newPosition)
                    // doOnAttach runs at once if the pager is attached, or later on attach, so the
                    // page change is not lost before attachment.
                    requireBinding().viewPager.doOnAttach {
                        requireBinding().viewPager.setCurrentItem(newPosition, false)
                    }
                    // Not updated when the list became empty, because that path only closes.
                    currentIndex = adListingViewModel.getItemCount()
                }
            }
        }
    }

    private fun closeOnEmpty() {
        notifyClose()
    }

    /**
     * Loading hides the pager and drops its adapter; Success builds or refreshes it; any other
     * state closes the pager.
     */
    private fun onListUpdated(state: FlatListManagerState) {
        when (state) {
            FlatListManagerState.Loading -> {
                showLoading()
                requireBinding().viewPager.adapter = null
            }
            is FlatListManagerState.Success -> {
                lifecycleScope.launchWhenStarted {
                    // The first Success after the adapter was dropped creates a new one without
                    // recording currentIndex.
                    var adapter = requireBinding().viewPager.adapter as? AdDetailPagerAdapter
                    if (adapter == null) {
                        adapter = AdDetailPagerAdapter(
                            fragment = this@AdDetailPagerFragment,
                            ads = listingViewModel?.adList ?: emptyList(),
                            isSimulatorVisible = detailViewModel.isSimulatorVisible,
                            isCreditEnabled = detailViewModel.isCreditEnabled,
                            isMyAdsList = isMyAdsList(),
                            listener = this@AdDetailPagerFragment,
                            backListener = this@AdDetailPagerFragment
                        )
                        requireBinding().viewPager.adapter = adapter
                    } else {
                        // Example: with currentIndex 20, a new count of 40 only swaps the list in
                        // the adapter, while a count of 18 or 20 replaces the adapter entirely.
                        if (currentIndex >= state.remoteListManager.count) {
                            adapter = AdDetailPagerAdapter(
                                fragment = this@AdDetailPagerFragment,
                                ads = listingViewModel?.adList ?: emptyList(),
                                isSimulatorVisible = detailViewModel.isSimulatorVisible,
                                isCreditEnabled = detailViewModel.isCreditEnabled,
                                isMyAdsList = isMyAdsList(),
                                listener = this@AdDetailPagerFragment,
                                backListener = this@AdDetailPagerFragment
                            )
                            requireBinding().viewPager.adapter = adapter
                        } else {
                            adapter.setAdsList(listingViewModel?.adList ?: emptyList())
                        }
                        adapter.notifyDataSetChanged()
                        currentIndex = state.remoteListManager.count
                    }
                    // Closing is requested, but the steps below still run.
                    if (adapter.itemCount == 0) {
                        closeOnEmpty()
                    }
                    // Restores the page kept in the view model, including after recreation.
                    requireBinding().viewPager.doOnAttach {
                        requireBinding().viewPager.setCurrentItem(detailViewModel.selectedPosition, false)
                    }
                    showViewPager()
                }
            }
            else -> {
                notifyClose()
            }
        }
    }

    /**
     * Bound as the navigation click handler in provideNavigationView; the view argument is not
     * used.
     */
    private fun onNavigationClick(view: View) {
        listener?.onCloseAdDetailPager()
    }

    private fun showViewPager() {
        requireBinding().apply {
            progressBar.visibility = View.GONE
            viewPager.visibility = View.VISIBLE
        }
    }

    private fun showLoading() {
        requireBinding().apply {
            progressBar.visibility = View.VISIBLE
            viewPager.visibility = View.GONE
        }
    }

    private fun notifyClose() {
        listener?.onCloseAdDetailPager()
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): FragmentAdDetailPagerBinding {
        return binding!!
    }

    /**
     * True when the navigation fragment holds either a nested pager or a partner page by their
     * tags.
     */
    private fun hasNestedFragment(): Boolean {
        navigationFragment?.childFragmentManager?.findFragmentWithTag("AdDetailPagerFragment_NESTED_TAG")
            ?.let { return true }
        navigationFragment?.childFragmentManager?.findFragmentWithTag("PartnerFragment_TAG")
            ?.let { return true }
        return false
    }

    /**
     * Stores setup in fields only; onViewCreated copies them into the view model on a fresh start.
     */
    private fun applyArguments(
        position: Int,
        hideSeeMorePartnerButton: Boolean,
        hideMessageUsingMessaging: Boolean,
        listener: AdDetailPagerListener,
        isModal: Boolean
    ) {
        this.position = position
        this.hideSeeMorePartnerButton = hideSeeMorePartnerButton
        this.hideMessageUsingMessaging = hideMessageUsingMessaging
        this.listener = listener
        this.isModal = isModal
    }

    companion object {
        /**
         * isModal defaults to false, so only callers that pass true get the close icon.
         */
        fun newInstance(
            position: Int,
            hideSeeMorePartnerButton: Boolean,
            hideMessageUsingMessaging: Boolean,
            listener: AdDetailPagerListener,
            isModal: Boolean = false
        ): AdDetailPagerFragment {
            return AdDetailPagerFragment().apply {
                applyArguments(
                    position,
                    hideSeeMorePartnerButton,
                    hideMessageUsingMessaging,
                    listener,
                    isModal
                )
            }
        }
    }
}
