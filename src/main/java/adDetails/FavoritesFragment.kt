/*
 * Shows a two-tab pager of favorites: page 0 is the ads page and page 1 is SavedSearchesFragment.
 * Deep links, global navigation events and bottom-bar reselects switch the page. The first two can
 * also ask pagerViewModel to load an ad or a saved search. The loaded result comes back through
 * pagerViewModel.state and is pushed as a NavigationFragment on parentFragmentManager, or turned
 * into an alert. Back presses, visibility changes and scroll-to-top are passed on to the pages
 * found in childFragmentManager. The view binding is only valid between onCreateView and
 * onDestroyView.
 */
package addetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import pt.soldatro.global.core.container.CoreContainer
import pt.soldatro.global.core.eventmanager.GlobalNavigationEvent
import app.adlist.AdDetailListener
import app.adlist.AdDetailPagerFragment
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import app.bootstrap.showFragment
import app.cache2.ServiceLocator
import app.flags.IdGenerator
import app.listener2.SavedSearchFragment
import app.listener2.StateListener
import app.savedsearch.SavedSearchesFragment
import app.ui.binding.FavoritesPagerBinding
import app.ui2.BackToolbar
import app.ui3.VisibilityListener
import app.viewstate.AdViewModel
import adview4.AdViewFragment
import alert.AlertDialogFragment
import pt.soldatro.soldatro.favorites.daldador.DaldaDorFragment
import partner.PartnerFragment
import timber.log.Timber
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.BackButtonHandler
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.base.TopScrollable
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.root.NavigationBehaviorAction
import pt.soldatro.soldatro.root.RootViewModel
import pt.soldatro.soldatro.root.TabLifecycle
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.SavedSearch

/**
 * Also serves as the listener of the ad detail, similar-ad pager and saved search screens it
 * opens, so their close and state callbacks come back here.
 */
internal class FavoritesFragment :
    BaseFragment(),
    ViewPager.OnPageChangeListener,
    Toolbar.OnMenuItemClickListener,
    BackButtonHandler,
    AdDetailListener,
    AdDetailPagerListener,
    StateListener {

    /**
     * Non-null only from onCreateView until onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FavoritesPagerBinding? = null
    private val binding get() = _binding!!

    private var adsMenuItem: MenuItem? = null
    private var filtersMenuItem: MenuItem? = null
    /**
     * Restored in onViewCreated and written in onSaveInstanceState; while true, updateMenuItems
     * keeps the ads menu item hidden on page 0.
     */
    private var displayModeIsList: Boolean = false

    private var alertFragment: AlertDialogFragment? = null

    /**
     * Scoped to this fragment, so its state is dropped when the fragment is destroyed.
     */
    private val pagerViewModel by viewModels<AdDetailsViewModel> {
        AdDetailsViewModel.Factory(this)
    }

    // Activity ViewModels
    private val rootSharedViewModel by activityViewModels<RootViewModel>()

    /**
     * Scoped to the activity, so deep link actions are shared with other fragments; the factory is
     * given the app host from a string resource.
     */
    private val deepLinkViewModel by activityViewModels<DeepLinkViewModel> {
        DeepLinkViewModel.Factory(
            appHost = getString(R.string.deeplink_general_app_host),
            owner = this
        )
    }

    /**
     * Activity-scoped; used only to forward favorite and unfavorite events.
     */
    private val favoriteViewModel by activityViewModels<AdViewModel>()

    /**
     * Uses viewLifecycleOwner, so it must run from onViewCreated or later; all three observers
     * stop when the view is destroyed.
     */
    private fun setupViewModel() {
        rootSharedViewModel.favoritesReselect.observe(viewLifecycleOwner) {
            // A null event, or null content from consumeContent, is ignored; otherwise the action
            // goes to performNavigationBehavior.
            it?.consumeContent()?.let(::performNavigationBehavior)
        }

        // Collection is suspended while the view is below STARTED; collectLatest drops
        // handling of a value once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only the two listed action types are requested; handleDeepLink still ignores any
            // other type through its else branch.
            deepLinkViewModel.observe(
                listOf(
                    DeepLinkAction.OpenFavoriteAd::class.java,
                    DeepLinkAction.OpenSavedSearch::class.java
                )
            ).collectLatest {
                if (it != null) {
                    handleDeepLink(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each state may push a screen or show an alert; collectLatest cancels handling of an
            // older state when a newer one arrives.
            pagerViewModel.state.collectLatest {
                handlePagerAction(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        _binding = FavoritesPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()

        // On first creation there is no bundle, so the mode starts as false.
        displayModeIsList = savedInstanceState?.getBoolean(DISPLAY_MODE_IS_LIST_KEY, false) ?: false
        // Pages are created with childFragmentManager, which is the manager that onHide, onShow,
        // getCurrentFragment and findFiltersFragment scan.
        binding.viewPager.adapter = FavoritesPagerAdapter(view.context, this.childFragmentManager)
        binding.viewPager.addOnPageChangeListener(this)

        binding.tabLayout.apply {
            tabMode = TabLayout.MODE_FIXED
            tabGravity = TabLayout.GRAVITY_FILL
            // Tab labels come from the adapter's getPageTitle, so tab order matches page order.
            setupWithViewPager(binding.viewPager)
        }

        // The notification settings' saved-searches button opens the searches page (page 1), once.
        val navigationEvents = CoreContainer.getInstance().globalNavigationEventsManager
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            navigationEvents.navigation.filter { it == GlobalNavigationEvent.SavedFavoriteSearches }.collectLatest {
                binding.viewPager.setCurrentItem(1, false)
                navigationEvents.sendEvent(GlobalNavigationEvent.None)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(DISPLAY_MODE_IS_LIST_KEY, displayModeIsList)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The alert is dismissed with the view so it does not stay on screen after the view is
        // gone.
        _binding = null

        alertFragment?.dismiss()
        alertFragment = null
    }

    // BaseFragment
    override fun provideNavigationView(context: Context): BackToolbar = super.provideNavigationView(context)

    override fun provideTitle(context: Context): String = context.getString(R.string.favorites_title)

    override fun onHide() {
        // Pages are told of visibility changes as VisibilityListener (BaseFragment) or
        // TabLifecycle (BaseFragmentV2, the saved-ads page).
        childFragmentManager.fragments.forEach {
            // Because of else-if, a page that is both a VisibilityListener and a TabLifecycle only
            // gets the VisibilityListener call.
            if (it is VisibilityListener) {
                it.onHide()
            } else if (it is TabLifecycle) {
                it.onHide()
            }
        }
    }

    override fun onShow() {
        childFragmentManager.fragments.forEach {
            if (it is VisibilityListener) {
                it.onShow()
            } else if (it is TabLifecycle) {
                it.onShow()
            }
        }
    }

    /**
     * Only children that are BaseFragment are reconnected; other children are skipped.
     */
    override fun reconnectListeners() {
        childFragmentManager.fragments.forEach {
            when (it) {
                is BaseFragment -> it.reconnectListeners()
            }
        }
    }

    // ViewPager.OnPageChangeListener
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // no-op
    }

    override fun onPageSelected(position: Int) {
        Timber.d("Selected page: $position")
        // Selecting a page updates the menu items for that page.
        updateMenuItems(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // no-op
    }

    // BackButtonHandler
    override fun handleBackButton(): Boolean = when {
        // When screens are stacked in the navigation fragment, false is returned so the back press
        // is left to whoever owns that stack.
        hasNavigation() -> {
            false
        }
        // For example, with no stacked screens and page 1 scrolled down, the first back press
        // scrolls to top and is consumed; a second one returns false.
        !isTopOfPage() -> {
            scrollToTop()
            true
        }
        else -> false
    }

    private fun scrollToTop() {
        (getCurrentFragment(binding.viewPager.currentItem) as? TopScrollable)?.scrollToTop()
    }

    /**
     * A missing page, or one that is not TopScrollable, counts as already at the top, so back is
     * not consumed for it.
     */
    private fun isTopOfPage(): Boolean = (getCurrentFragment(binding.viewPager.currentItem) as? TopScrollable)?.isTopOfPage() ?: true

    // Toolbar.OnMenuItemClickListener
    override fun onMenuItemClick(item: MenuItem?): Boolean = when (item) {
        // The filters item opens the filters screen of the saved searches page, if that page is
        // found.
        filtersMenuItem -> {
            findFiltersFragment()?.showFiltersFragment()
            true
        }
        else -> {
            false
        }
    }

    private fun handlePagerAction(state: AdDetailsState) {
        when (state) {
            is AdDetailsState.Loaded -> showAdDetail(state.ad, state.simulator)
            is AdDetailsState.SavedSearchLoaded -> showSavedSearch(state.savedSearch)
            // Failures show an alert with the matching message instead of opening a screen.
            AdDetailsState.AdFailed -> showAlert(getString(R.string.favorites_pager_open_ad_failed))
            AdDetailsState.SavedSearchFailed -> showAlert(getString(R.string.favorites_pager_open_saved_search_failed))
        }
    }

    private fun handleDeepLink(action: DeepLinkAction) {
        when (action) {
            is DeepLinkAction.OpenFavoriteAd -> {
                // The tab is switched without animation before loading, so the matching tab is
                // under the screen pushed when the state arrives.
                binding.viewPager.setCurrentItem(0, false)
                pagerViewModel.loadAd(action.id)
            }
            is DeepLinkAction.OpenSavedSearch -> {
                binding.viewPager.setCurrentItem(1, false)
                pagerViewModel.loadSavedSearch(action.id)
            }
            else -> {}
        }
    }

    /**
     * The comment and favorite flag are read from the saved-ads manager; with no manager, the
     * comment is empty and the ad is not a favorite.
     */
    private fun showAdDetail(ad: AdDetailsApiModel, simulator: ModelBrineDex?) {
        val savedAdsManager = ServiceLocator.getUserSession().getSavedAdsManager()
        val savedAd = savedAdsManager?.getSavedIds()?.find { it.saved_ad_id == ad.ad.adId }
        val isFavorite = savedAdsManager?.containsAdId(ad.ad.adId) == true

        val adUIModel = AdViewUIModel.create(
            model = ad,
            hideSeeMorePartnerButton = false,
            hideMessageUsingMessaging = false,
            isMyAd = false,
            comment = savedAd?.comment ?: "",
            isFavorite = isFavorite
        )

        val fragment = AdViewFragment.newInstance(adUIModel, simulator, true)
        // Set as listener so that closing the ad screen reaches onCloseAdDetail, which pops the
        // activity back stack.
        fragment.setListener(this)
        val navigationFragment = NavigationFragment.newInstance(fragment)
        parentFragmentManager.showFragment(navigationFragment, tag = "AdViewFragment_TAG")
    }

    private fun showSavedSearch(savedSearch: SavedSearch) {
        // The results list opens the search at its position in the account's saved searches; one
        // the list does not hold yet goes at its end.
        val searches = ServiceLocator.getUserSession().savedSearchesManager
        // Example: with saved searches [a, b, c], looking up b gives index 1. If d is not listed,
        // d is added and the index becomes lastIndex, 3. With no manager, the index is 0.
        val index = searches?.getSavedSearches()?.indexOfFirst { it.saved_search_id == savedSearch.saved_search_id }?.takeIf { it >= 0 }
            ?: searches?.let { it.addSavedSearch(savedSearch); it.getSavedSearches().lastIndex } ?: 0
        val fragment = SavedSearchFragment.newInstance(savedSearch, index, true)
        fragment.listener = this
        val navigationFragment = NavigationFragment.newInstance(fragment)
        parentFragmentManager.showFragment(navigationFragment, tag = "SavedSearchFragment_TAG")
    }

    /**
     * A null text, or a null result from create, falls back to the retry-later alert. Without a
     * context nothing is shown. The dialog is kept so that onDestroyView can dismiss it.
     */
    private fun showAlert(text: String?) {
        context?.let {
            val response = when {
                text == null -> AlertDialogFragment.createRetryLaterAlert(it)
                else -> {
                    val positiveButtonText = getString(pt.soldatro.core.R.string.cj_alert_positive_button_text)
                    AlertDialogFragment.create(
                        "CJAlertComponent_REQUEST_KEY",
                        "",
                        text,
                        positiveButtonText
                    ) ?: AlertDialogFragment.createRetryLaterAlert(it)
                }
            }

            alertFragment = response
            response?.show(parentFragmentManager, null)
        }
    }

    // AdDetailListener
    override fun onCloseAdDetail() {
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onCloseAdDetailPager() {
        activity?.supportFragmentManager?.popBackStack()
    }

    // AdListListener
    override fun onFavoriteAd(adId: String) {
        // Both the favorite and unfavorite events are forwarded as requestPhones with the ad id.
        favoriteViewModel.requestPhones(adId)
    }

    override fun onDeleteFavoriteAd(adId: String) {
        favoriteViewModel.requestPhones(adId)
    }

    override fun onShowSimilarAd(position: Int, listingViewModelKey: String) {
        if (isAdded) {
            val fragment = AdDetailPagerFragment.newInstance(
                initialPosition = position,
                initialFlag = false,
                initialSimilarFlag = false,
                listener = this
            ).apply {
                // Assigning arguments replaces the Bundle as a whole; the new one carries the
                // SimilarAd list type and the listing view model key.
                arguments = Bundle().apply {
                    putParcelable(LIST_TYPE_KEY, AdListManagerType.SimilarAd)
                    putString(VIEWMODEL_KEY, listingViewModelKey)
                }
            }

            val navigationFragment = NavigationFragment.newInstance(fragment)
            parentFragmentManager.showFragment(navigationFragment, tag = "AdDetailPagerFragment_TAG")
        }
    }

    override fun onShowPartnerPage(seeMore: String, partnerShopDetails: String) {
        if (isAdded) {
            PartnerFragment.newInstance(
                seeMore = seeMore,
                partnerShopDetails = partnerShopDetails
            ).apply {
                // Copies this fragment's own list type argument, or null if it has none, and adds
                // a fresh id as view model key. If the partner fragment has no arguments, both
                // puts are skipped.
                arguments?.putParcelable(LIST_TYPE_KEY, this@FavoritesFragment.arguments?.getParcelable(LIST_TYPE_KEY))
                arguments?.putString(VIEWMODEL_KEY, IdGenerator.newId())
            }.let {
                NavigationFragment.newInstance(it)
            }.also {
                parentFragmentManager.showFragment(it, tag = "PartnerFragment_TAG")
            }
        }
    }

    override fun onStateChanged(visible: Boolean) {
        // Any state change pops the activity back stack, whether visible is true or false.
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * True only while attached and while the navigation fragment's child back stack holds at least
     * one entry.
     */
    private fun hasNavigation(): Boolean = isAdded && (navigationFragment?.childFragmentManager?.backStackEntryCount ?: 0) != 0

    private fun getCurrentFragment(position: Int): Fragment? = (binding.viewPager.adapter as? FavoritesPagerAdapter)?.getExistingFragment(childFragmentManager, position)

    /**
     * Pops inclusively back to the first entry, so the navigation stack is left empty.
     * performNavigationBehavior calls it only after hasNavigation returned true, so entry 0
     * exists.
     */
    private fun navigateToRoot() {
        if (isAdded) {
            navigationFragment?.childFragmentManager?.run {
                val entry = getBackStackEntryAt(0)
                popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    private fun performNavigationBehavior(action: NavigationBehaviorAction) {
        when (action) {
            is NavigationBehaviorAction.ReselectNavigationBar -> {
                // A reselect of the bottom bar first returns to the root screen; at the root it
                // scrolls the current page to the top instead.
                if (hasNavigation()) {
                    navigateToRoot()
                } else {
                    scrollToTop()
                }
            }
            else -> {}
        }
    }

    /**
     * Example: position 0 in non-list mode shows the ads item and hides filters; position 1 hides
     * the ads item and shows filters.
     */
    private fun updateMenuItems(position: Int) {
        adsMenuItem?.isVisible = position == 0 && !displayModeIsList
        filtersMenuItem?.isVisible = position != 0
    }

    /**
     * Takes the second child fragment; anything else at that index, or fewer than two children,
     * gives null.
     */
    private fun findFiltersFragment(): SavedSearchesFragment? = childFragmentManager.fragments.getOrNull(1) as? SavedSearchesFragment

    class FavoritesPagerAdapter(
        context: Context,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

        private val titleAds = context.getString(R.string.favorites_pager_ads_title)
        private val titleSearches = context.getString(R.string.favorites_pager_searches_title)

        override fun getPageTitle(position: Int): CharSequence? = when (position) {
            0 -> titleAds
            1 -> titleSearches
            else -> null
        }

        /**
         * FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet,
         * so each page is built once per manager.
         */
        override fun getItem(position: Int): Fragment = if (position == 0) {
            DaldaDorFragment.newInstance()
        } else {
            SavedSearchesFragment.create()
        }

        /**
         * Fixed at two pages, matching the two titles and the two branches of getItem.
         */
        override fun getCount(): Int = 2

        /**
         * Indexes the manager's fragment list by position, so the result matches a page only while
         * children are listed in page order; an index past the end gives null.
         */
        fun getExistingFragment(fragmentManager: FragmentManager, position: Int): Fragment? = when {
            fragmentManager.fragments.size > position -> fragmentManager.fragments[position]
            else -> null
        }
    }

    companion object {
        /**
         * Key under which displayModeIsList is kept in the saved state Bundle.
         */
        private const val DISPLAY_MODE_IS_LIST_KEY = "AdsFragment_DISPLAY_MODE_IS_LIST_KEY"
        private const val LIST_TYPE_KEY = "LIST_TYPE_KEY"
        private const val VIEWMODEL_KEY = "VIEW_MODEL_KEY"

        fun newInstance(): FavoritesFragment = FavoritesFragment()
    }
}
