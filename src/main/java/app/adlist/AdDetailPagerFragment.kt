/*
 * Shows the ads of a shared list view model in a ViewPager2, one ad per page, and keeps the pager
 * in step with that list. newInstance stores the starting page and flags in fields. On first
 * creation onViewCreated copies them into pagerViewModel, then looks up the list view model from
 * the arguments and observes its list states; renderState builds or updates an AdPagerAdapter and
 * returns to the stored step. A second observer, on the activity-scoped favoriteViewModel,
 * rebuilds the adapter through scrollToAd and picks a page from how the ad count changed. Page
 * changes post analytics events and run selectPage, while close requests travel through listener,
 * and similar-ad or partner pages are attached to the navigation content container.
 */
package app.adlist

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import pt.soldatro.soldatro.utils.FavouritesListener
import app.analytics.AdSubmitResultBuilder
import app.bootstrap.attachFragment
import app.bootstrap.findTaggedFragment
import app.config.EnvironmentHolder
import app.flags.IdGenerator
import app.keyboard.isLargeScreen
import app.keyboard.weak
import app.cache2.ServiceLocator
import app.ui.binding.AdDetailPagerBinding
import app.ui2.BackToolbar
import app.viewstate.AdListViewModel
import app.viewstate.AdViewModel
import app.viewstate.ListState
import analytics.events.AnalyticsEvent
import com.oblera.scm.nextgenapp.R
import partner.PartnerFragment
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.legacy.models.interfaces.AdContainer
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.utils.ParallaxPageTransformer
import pt.soldatro.soldatro.addetail.AdDetailPagerListener

/**
 * View pager that allows the user to swipe through the ads of the current list
 */
class AdDetailPagerFragment : BaseFragment(), Observer<ListState?>, AdDetailListener,
    FavouritesListener, AdDetailPagerListener {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes the view
     * exists at that moment.
     */
    private var binding: AdDetailPagerBinding? = null
    /**
     * Throws if read before onViewCreated has assigned the backing field, or when the arguments
     * lack the key or the list type.
     */
    private val adListingViewModel: AdListViewModel
        get() = _adListingViewModel ?: throw Error("AdListingViewModel not instantiated")
    private var _adListingViewModel: AdListViewModel? = null
    /**
     * Scoped to this fragment, so step, loading, expanded, term and selectedIndex outlive
     * configuration changes; this is why onViewCreated seeds them only when there is no saved
     * state.
     */
    private val pagerViewModel: BrineDexViewModel by viewModels {
        BrineDexViewModel.BrineDexViewModelFactory()
    }
    /**
     * Activity-scoped, so ids requested here or on other screens of the same activity reach this
     * pager's getPhones2 observer.
     */
    private val favoriteViewModel: AdViewModel by activityViewModels()
    /**
     * Set by setState through newInstance. These plain fields are not saved in a Bundle, and are
     * only read when savedInstanceState is null.
     */
    private var initialPosition = 0
    private var initialFlag = false
    private var initialSimilarFlag = false
    private var showCloseButton = false
    /**
     * Receives close requests from this pager; reconnectListeners points nested pagers' listener
     * back at their parent.
     */
    var listener by weak<AdDetailPagerListener?>()
    /**
     * The ad count at the last rebuild, or -1 before one. scrollToAd and renderState compare it
     * with the new count to tell whether the list grew or shrank.
     */
    private var currentIndex = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seed pager state only on a fresh start; after recreation pagerViewModel already holds
        // the live values.
        if (savedInstanceState == null) {
            pagerViewModel.step = initialPosition
            pagerViewModel.loading = initialFlag
            pagerViewModel.expanded = initialSimilarFlag
            // The loading view stays up until renderState receives a Loaded state and calls
            // showPager.
            showLoading()
        }
        // The key picks the instance in the activity's ViewModelStore, so fragments given the same
        // key share one list.
        arguments?.getString("VIEW_MODEL_KEY")?.let { key ->
            arguments?.getParcelable<AdListManagerType>("LIST_TYPE_KEY")?.let { type ->
                _adListingViewModel = ViewModelProvider(requireActivity(), AdListViewModel.Factory(type)).get(key, AdListViewModel::class.java)
            }
        }
        // This fragment is the Observer; onChanged forwards each state to renderState.
        adListingViewModel.observeEvents().observe(
            viewLifecycleOwner,
            this
        )
        // A my-ads list model is filled only by its own fetch, which no other screen runs for it.
        if (isMyAdsList() && adListingViewModel.adCount == 0) adListingViewModel.refreshAds(isSwipeRefresh = false, invalidate = false)
        // Each id emitted here may trigger a rebuild of the pager via scrollToAd.
        val term = favoriteViewModel.getPhones2()
        term.observe(viewLifecycleOwner, { adId: String ->
            if (adListingViewModel.isDaldaDor() && pagerViewModel.term != adId && currentIndex != -1) {
                // Extra checks apply only to the top-level pager while a nested pager or partner
                // page sits above it.
                if (hasNestedDetailFragment() && tag == "AdDetailPagerFragment_TAG") {
                    // If the shown ad is the one named, a shrunk list closes this pager, a grown
                    // list rescrolls, and an unchanged count does nothing.
                    if ((adListingViewModel.getAdType(pagerViewModel.step) as? Ad)?.cleanId
                        == adId
                    ) {
                        if (currentIndex > adListingViewModel.adCount) {
                            dispatchCloseAdDetailPager()
                        } else if (currentIndex < adListingViewModel.adCount) {
                            scrollToAd(adId)
                        }
                    } else {
                        scrollToAd(adId)
                    }
                } else {
                    scrollToAd(adId)
                }
            }
            // Reset after every emission, so the skip set by onDeleteFavoriteAd holds for one
            // event only.
            pagerViewModel.term = "0"
        })
        binding!!.viewPager.offscreenPageLimit = EnvironmentHolder.getEnvironment().offscreenPageLimit
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The old step is compared before it is overwritten below. Moving from page 2 to 3
                // posts CLICK_NEXT_AD, and reselecting the same page posts nothing.
                if (position > pagerViewModel.step) {
                    ServiceLocator.getMessageBus().post(
                        AdSubmitResultBuilder().setEvent(AnalyticsEvent.CLICK_NEXT_AD).build()
                    )
                } else if (position < pagerViewModel.step) {
                    ServiceLocator.getMessageBus().post(
                        AdSubmitResultBuilder().setEvent(AnalyticsEvent.CLICK_PREVIOUS_AD).build()
                    )
                }
                // Saved before selectPage so the step survives recreation and scrollToAd can
                // compute from it.
                pagerViewModel.step = position
                selectPage(position)
                val adapter = binding!!.viewPager.adapter
                if (adapter is AdPagerAdapter) {
                    adapter.refreshFragments(childFragmentManager)
                }
            }
        })
        // The media pager child moves with a factor of 2.0 on both sides; the transformer is set
        // in portrait only.
        val parallaxTransformer = ParallaxPageTransformer()
            .addViewToParallax(
                ParallaxPageTransformer.ParallaxTransformInformation(R.id.mediaPager, 2.0f, 2.0f)
            )
        if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding!!.viewPager.setPageTransformer(parallaxTransformer)
        }
        // Hidden while this view exists; onDestroyView makes it visible again.
        navigationFragment?.toolbarContainer?.let { toolBar -> toolBar.visibility = View.GONE }
    }

    /**
     * Replaces the adapter with one built from the current list, then picks the page to show.
     * Example: step 3, old count 10, new count 11 gives page 4; step 5, old count 10, new count 9,
     * removed ad saved at index 2 gives page 4.
     */
    private fun scrollToAd(adId: String) {
        // launchWhenStarted suspends the block until the fragment is at least started.
        if (isAdded) {
            lifecycleScope.launchWhenStarted {
                val simulator = pagerViewModel.loadSimulator()
                val ads = _adListingViewModel?.getAdsList() ?: emptyList()
                val adapter = AdPagerAdapter(
                    this@AdDetailPagerFragment,
                    ads,
                    pagerViewModel.expanded,
                    pagerViewModel.loading,
                    isMyAdsList(),
                    simulator,
                    this@AdDetailPagerFragment,
                    this@AdDetailPagerFragment
                )
                binding!!.viewPager.adapter = adapter
                adapter.notifyDataSetChanged()
                // An empty list closes the pager and skips page selection entirely.
                if (adapter.itemCount == 0) {
                    closeDetailPager()
                    return@launchWhenStarted
                }
                var refElement: Int
                // currentIndex still holds the previous count here; it is updated only at the end
                // of this block.
                if (currentIndex < adListingViewModel.adCount) {
                    refElement = pagerViewModel.step + 1
                } else if (currentIndex == adListingViewModel.adCount) {
                    refElement = pagerViewModel.step
                } else if (isBeforeAdCount(adId, pagerViewModel.step)) {
                    refElement = pagerViewModel.step - 1
                } else {
                    // When the removed ad came at or after the step, the step stays put unless it
                    // now points past the end.
                    refElement = if (pagerViewModel.step < adListingViewModel.adCount) {
                        pagerViewModel.step
                    } else {
                        pagerViewModel.step - 1
                    }
                }

                // Clamps the page to the last ad. For example, step 9 with a new count of 9
                // becomes 8.
                if (refElement >= adListingViewModel.adCount) {
                    refElement = adListingViewModel.adCount - 1
                }

                // Runs before setCurrentItem; the onPageSelected that follows calls selectPage
                // again, but the selectedIndex guard turns that into a no-op.
                selectPage(refElement)
                val currentElement = refElement
                // setCurrentItem is deferred until the pager is attached. The one-shot listener
                // removes itself so it fires only once.
                if (ViewCompat.isAttachedToWindow(binding!!.viewPager)) {
                    binding!!.viewPager.setCurrentItem(currentElement, false)
                } else {
                    binding!!.viewPager.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            v.removeOnAttachStateChangeListener(this)
                            binding!!.viewPager.setCurrentItem(currentElement, false)
                        }

                        override fun onViewDetachedFromWindow(v: View) {}
                    })
                }
                // Records the count that the next comparison will start from.
                currentIndex = adListingViewModel.adCount
            }
        }
    }

    /**
     * True when the saved index of the ad comes before the given page.
     */
    private fun isBeforeAdCount(id: String, position: Int): Boolean {
        return adListingViewModel.indexOfSavedAd(id) < position
    }

    private fun closeDetailPager() {
        dispatchCloseAdDetailPager()
    }

    private fun showPager() {
        binding!!.loading.visibility = View.GONE
        binding!!.viewPager.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding!!.loading.visibility = View.VISIBLE
        binding!!.viewPager.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AdDetailPagerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The close icon and its click handler are set only when newInstance asked for a close button.
     */
    override fun provideNavigationView(context: Context): BackToolbar {
        val backToolbar = super.provideNavigationView(context)
        if (showCloseButton) {
            backToolbar.setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            backToolbar.setNavigationOnClickListener { v: View? -> listener?.onCloseAdDetailPager() }
        }
        getEdgesForExtendedLayout()[1] = true
        return backToolbar
    }

    /**
     * Restores the toolbar hidden in onViewCreated before the view goes away.
     */
    override fun onDestroyView() {
        navigationFragment?.toolbarContainer?.let { toolBar -> toolBar.visibility = View.VISIBLE }
        super.onDestroyView()
        binding = null
    }

    /**
     * Reads the list type from the arguments on each call; only the two my-ads types count.
     */
    private fun isMyAdsList(): Boolean {
        val type = arguments?.getParcelable<AdListManagerType>("LIST_TYPE_KEY")
        return type is AdListManagerType.MyAdsV2 || type is AdListManagerType.MyAds
    }

    /**
     * Idle clears the adapter behind the loading view; Loaded builds or refreshes the adapter; any
     * other state, null included, closes the pager.
     */
    private fun renderState(state: ListState?) {
        if (state == ListState.Idle) {
            showLoading()
            binding!!.viewPager.adapter = null
        } else if (state is ListState.Loaded) {
            lifecycleScope.launchWhenStarted {
                val simulator: ModelBrineDex? = pagerViewModel.loadSimulator()
                var adapter = binding!!.viewPager.adapter as? AdPagerAdapter
                // The first Loaded state creates the adapter but leaves currentIndex at -1, so the
                // favourite observer ignores ids until a later update sets it.
                if (adapter == null) {
                    adapter = AdPagerAdapter(
                        this@AdDetailPagerFragment,
                        _adListingViewModel?.getAdsList() ?: emptyList(),
                        pagerViewModel.expanded,
                        pagerViewModel.loading,
                        isMyAdsList(),
                        simulator,
                        this@AdDetailPagerFragment,
                        this@AdDetailPagerFragment
                    )
                    binding!!.viewPager.adapter = adapter
                } else {
                    // When the list shrank below the recorded count, a fresh adapter replaces the
                    // old one instead of setAds on it.
                    if (currentIndex > state.remoteListManager.count) {
                        adapter = AdPagerAdapter(
                            this@AdDetailPagerFragment,
                            _adListingViewModel?.getAdsList() ?: emptyList(),
                            pagerViewModel.expanded,
                            pagerViewModel.loading,
                            isMyAdsList(),
                            simulator,
                            this@AdDetailPagerFragment,
                            this@AdDetailPagerFragment
                        )
                        binding!!.viewPager.adapter = adapter
                    } else {
                        adapter.setAds(_adListingViewModel?.getAdsList() ?: emptyList())
                    }
                    adapter.notifyDataSetChanged()
                    currentIndex = state.remoteListManager.count
                }
                // An empty adapter asks the listener to close the pager, but the block still goes
                // on to restore the step and show the pager.
                if (adapter.itemCount == 0) {
                    closeDetailPager()
                }
                // Restores the saved step; the attach listener covers a view not yet in the
                // window, as in scrollToAd.
                if (ViewCompat.isAttachedToWindow(binding!!.viewPager)) {
                    binding!!.viewPager.setCurrentItem(pagerViewModel.step, false)
                } else {
                    binding!!.viewPager.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            v.removeOnAttachStateChangeListener(this)
                            binding!!.viewPager.setCurrentItem(pagerViewModel.step, false)
                        }

                        override fun onViewDetachedFromWindow(v: View) {}
                    })
                }
                showPager()
            }

        } else {
            dispatchCloseAdDetailPager()
        }
    }

    /**
     * Handles each page once: a repeat of selectedIndex or an empty list does nothing. My-ads
     * lists call onAdFlagChanged with the view model key, and other lists call updateHostItem.
     */
    private fun selectPage(index: Int) {
        if (pagerViewModel.selectedIndex != index && adListingViewModel.adCount > 0) {
            if (isMyAdsList()) {
                arguments?.getString("VIEW_MODEL_KEY")?.let {
                    adListingViewModel.onAdFlagChanged(
                        index,
                        it,
                        context?.isLargeScreen() ?: false
                    )
                }
            } else {
                adListingViewModel.updateHostItem(
                    index,
                    context?.isLargeScreen() ?: false
                )
            }
            val listItem = adListingViewModel.getItem(
                index,
                adListingViewModel.canShowFilters()
            )
            val model = listItem?.model
            // PAGE_AD_VIEW is posted only for AdContainer models whose ad has a non-empty
            // publicId. selectedIndex is updated either way.
            if (model is AdContainer) {
                val container: AdContainer = model
                if (!TextUtils.isEmpty(container.getAd().publicId)) {
                    ServiceLocator.getMessageBus().post(
                        AdSubmitResultBuilder()
                            .setEvent(AnalyticsEvent.PAGE_AD_VIEW)
                            .setAd(container.getAd())
                            .setMetaData(container.getSptMetaData())
                            .setPosition(index)
                            .build()
                    )
                }
            }
            pagerViewModel.selectedIndex = index
        }
    }

    /**
     * Setting term before scrollToAd makes the favourite observer skip the echo of this same id.
     */
    override fun onDeleteFavoriteAd(adId: String) {
        if (adListingViewModel.isDaldaDor()) {
            pagerViewModel.term = adId
            scrollToAd(adId)
        }
        favoriteViewModel.requestPhones(adId)
    }

    /**
     * The partner page gets the same list type but a new view model key from IdGenerator, so it
     * gets its own list instance. Its tag is one that hasNestedDetailFragment checks.
     */
    override fun onShowPartnerPage(seeMore: String, partnerShopDetails: String) {
        if (isAdded) {
            val fragment: Fragment =
                PartnerFragment.FragmentProvider.newInstance(seeMore, partnerShopDetails)
            fragment.arguments?.putParcelable("LIST_TYPE_KEY", arguments?.getParcelable("LIST_TYPE_KEY"))
            fragment.arguments?.putString("VIEW_MODEL_KEY", IdGenerator.newId())
            navigationFragment?.let{ navFragment ->
                navFragment.contentContainer?.let{ content ->
                    parentFragmentManager.attachFragment(
                        NavigationFragment.newInstance(fragment, true),
                        content.id,
                        "PartnerFragment_TAG"
                    )
                }
            }
        }
    }

    /**
     * The nested pager shows the SimilarAd list held under the given key, reports to this
     * fragment, and sits under the nested tag that reconnectListeners and hasNestedDetailFragment
     * look up.
     */
    override fun onShowSimilarAd(index: Int, listingViewModelKey: String) {
        if (isAdded) {
            val fragment: Fragment = newInstance(
                index,
                false,
                pagerViewModel.expanded,
                this
            )
            val args = Bundle()
            args.putParcelable("LIST_TYPE_KEY", AdListManagerType.SimilarAd)
            args.putString("VIEW_MODEL_KEY", listingViewModelKey)
            fragment.arguments = args
            navigationFragment?.let { navFragment ->
                navFragment.contentContainer?.let { content ->
                    parentFragmentManager.attachFragment(
                        NavigationFragment.newInstance(fragment, true),
                        content.id,
                        "AdDetailPagerFragment_NESTED_TAG"
                    )
                }
            }
        }
    }

    override fun onFavoriteAd(adId: String) {
        favoriteViewModel.requestPhones(adId)
    }

    override fun onChanged(listState: ListState?) {
        renderState(listState)
    }

    /**
     * Forwards a single ad's close request to this pager's own listener.
     */
    override fun onCloseAdDetail() {
        listener?.onCloseAdDetailPager()
    }

    /**
     * Runs when a nested pager whose listener is this fragment asks to close; it pops the child
     * back stack.
     */
    override fun onCloseAdDetailPager() {
        navigationFragment?.popChildBackStack()
    }

    private fun setState(
        initialPostion: Int,
        initialFlag: Boolean,
        initialSimilarFlag: Boolean,
        listener: AdDetailPagerListener?,
        showCloseButton: Boolean
    ) {
        this.initialPosition = initialPostion
        this.initialFlag = initialFlag
        this.initialSimilarFlag = initialSimilarFlag
        this.listener = listener
        this.showCloseButton = showCloseButton
    }

    private fun dispatchCloseAdDetailPager() {
        listener?.onCloseAdDetailPager()
    }

    /**
     * The listener field is not restored with the fragment, so a nested pager found by its tag is
     * pointed back at this fragment.
     */
    override fun reconnectListeners() {
        super.reconnectListeners()
        val fragment =
            navigationFragment?.childFragmentManager?.let {
                it.findTaggedFragment("AdDetailPagerFragment_NESTED_TAG")
            }
        if (fragment is NavigationFragment) {
            val rootFragment = fragment.rootFragment
            if (rootFragment is AdDetailPagerFragment) {
                rootFragment.listener = this
            }
        }
    }

    /**
     * True when either a nested similar-ad pager or a partner page is attached in the navigation
     * fragment's child manager.
     */
    private fun hasNestedDetailFragment(): Boolean {
        val fragment = navigationFragment?.childFragmentManager?.let {
            it.findTaggedFragment("AdDetailPagerFragment_NESTED_TAG")
        }
        if (fragment != null) {
            return true
        } else {
            val partner = navigationFragment?.childFragmentManager?.let {
                it.findTaggedFragment("PartnerFragment_TAG")
            }
            return partner != null
        }
    }

    companion object {
        /**
         * Sets no arguments. Callers must supply VIEW_MODEL_KEY and LIST_TYPE_KEY before the view
         * is created, as onShowSimilarAd does.
         */
        fun newInstance(
            initialPosition: Int,
            initialFlag: Boolean,
            initialSimilarFlag: Boolean,
            listener: AdDetailPagerListener,
            showCloseButton: Boolean = false
        ): AdDetailPagerFragment {
            val fragment = AdDetailPagerFragment()
            fragment.setState(
                initialPosition,
                initialFlag,
                initialSimilarFlag,
                listener,
                showCloseButton
            )
            return fragment
        }
    }
}
