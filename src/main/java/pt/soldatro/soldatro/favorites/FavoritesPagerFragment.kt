/*
 * Shows a two-tab favorites screen: a ViewPager backed by PagerAdapter holds DaldaDorFragment at
 * position 0 and SavedSearchesFragment at position 1, with a TabLayout bound to it. Work reaches
 * it through flows started in onViewCreated: nav-bar reselect events from the root view model,
 * deep links, actions from FavoritesPagerViewModel and global navigation events. Deep links first
 * switch the tab, then ask the pager view model to load an ad or saved search, and the resulting
 * action opens a detail screen wrapped in a NavigationFragment on the parent fragment manager. The
 * view binding exists only between onCreateView and onDestroyView, and the flows are tied to the
 * view lifecycle.
 */
package pt.soldatro.soldatro.favorites

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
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
import com.oblera.scm.nextgenapp.databinding.FragmentFavoritesPagerBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.core.utils.RandomUUID
import pt.soldatro.soldatro.addetail.AdDetailListener
import pt.soldatro.soldatro.addetail.AdDetailPagerFragment
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import pt.soldatro.soldatro.adlisting.FavoriteViewModel
import pt.soldatro.soldatro.adview.AdViewFragment
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationBehavior
import pt.soldatro.soldatro.base.NavigationBehaviorHandleAction
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.favorites.daldador.DaldaDorFragment
import pt.soldatro.soldatro.favorites.savedsearches.SavedSearchesFragment
import pt.soldatro.soldatro.partner.PartnerFragment
import pt.soldatro.soldatro.root.NavigationBehaviorAction
import pt.soldatro.soldatro.root.RootFragmentSharedViewModel
import pt.soldatro.soldatro.root.TabLifecycle
import pt.soldatro.soldatro.savedsearches.SavedSearchFragment
import pt.soldatro.soldatro.savedsearches.SavedSearchListener
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.ServiceLocator as M
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.SavedSearch
import pt.soldatro.uicomponents.components.alert.CJAlertComponent
import timber.log.Timber
import pt.soldatro.global.core.eventmanager.GlobalNavigationEvent

@ExperimentalCoroutinesApi
@ExperimentalSerializationApi
@InternalSerializationApi
class FavoritesPagerFragment :
    BaseFragmentV2(),
    ViewPager.OnPageChangeListener,
    Toolbar.OnMenuItemClickListener,
    NavigationBehavior,
    AdDetailListener,
    AdDetailPagerListener,
    SavedSearchListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding() throws if called outside that
     * window.
     */
    private var binding: FragmentFavoritesPagerBinding? = null
    /**
     * Scoped to this fragment; the factory receives this fragment as its owner.
     */
    private val pagerViewModel: FavoritesPagerViewModel by viewModels {
        FavoritesPagerViewModel.Factory(this)
    }
    private val rootViewModel: RootFragmentSharedViewModel by activityViewModels()

    /**
     * Activity-scoped, so it is shared with other fragments of the activity; the factory receives
     * the general deep-link host string.
     */
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels {
        DeepLinkViewModel.Factory(getString(R.string.deeplink_general_app_host), this)
    }

    private val favoriteViewModel: FavoriteViewModel by activityViewModels()

    /**
     * Read by updateMenuVisibility and onMenuItemClick; while null, the null-checked calls there
     * do nothing and no clicked item matches.
     */
    private var adsMenuItem: MenuItem? = null

    private var filtersMenuItem: MenuItem? = null

    /**
     * Restored in onViewCreated and written in onSaveInstanceState under the same key; when true
     * the ads menu item stays hidden on every page.
     */
    private var isListMode: Boolean = false

    private var alertComponent: CJAlertComponent? = null

    private fun getBinding(): FragmentFavoritesPagerBinding = binding!!

    private fun getFavoriteViewModel(): FavoriteViewModel {
        return favoriteViewModel
    }

    private fun getRootSharedViewModel(): RootFragmentSharedViewModel {
        return rootViewModel
    }

    /**
     * True only while added and while navigationFragment exists with at least one back-stack entry
     * in its child manager; false otherwise, including when navigationFragment is null.
     */
    private fun hasNavigation(): Boolean {
        if (isAdded) navigationFragment?.let { return it.childFragmentManager.backStackEntryCount != 0 }
        return false
    }

    /**
     * Delegates to the current page when it implements NavigationBehaviorHandleAction; any other
     * page counts as already at the top, so back is not consumed for it.
     */
    private fun isTopOfPage(): Boolean {
        val pageFragment = getPageFragment(getBinding().viewPager.currentItem)
        if (pageFragment is NavigationBehaviorHandleAction)
            return (pageFragment as NavigationBehaviorHandleAction).isTopOfPage()
        return true
    }

    /**
     * Yields null when the adapter is not a PagerAdapter or the child manager has too few
     * fragments; relies on the child fragment list order matching page positions.
     */
    private fun getPageFragment(position: Int) = (getBinding().viewPager.adapter as? PagerAdapter)?.getExistingFragment(childFragmentManager, position)

    private fun getSavedSearchesFragment(): SavedSearchesFragment? {
        // Assumes the second child fragment is the saved-searches page; the cast yields null if it
        // is anything else.
        return childFragmentManager.fragments.getOrNull(1) as? SavedSearchesFragment
    }

    override fun provideTitle(context: Context): String = context.getString(R.string.favorites_title)

    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context)
    }

    /**
     * Pops inclusively up to the first entry's id, which empties the inner stack.
     * getBackStackEntryAt(0) needs at least one entry, which performNavigationBehavior checks
     * through hasNavigation before calling.
     */
    private fun navigateToRoot() {
        if (isAdded) {
            navigationFragment?.let {
                it.childFragmentManager.popBackStack(
                    it.childFragmentManager.getBackStackEntryAt(0).id,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
    }

    /**
     * Each handled case switches tab without animation before asking the view model to load, so
     * the result appears over the matching page: 0 for ads, 1 for saved searches. Other actions
     * are ignored.
     */
    private fun handleDeepLink(action: DeepLinkAction) {
        when (action) {
            is DeepLinkAction.OpenFavoriteAd -> {
                getBinding().viewPager.setCurrentItem(0, false)
                pagerViewModel.openAd(action.adId)
            }
            is DeepLinkAction.OpenSavedSearch -> {
                getBinding().viewPager.setCurrentItem(1, false)
                pagerViewModel.openSavedSearch(action.savedSearchId)
            }
            else -> {
            }
        }
    }

    /**
     * Reselecting the favorites tab in the navigation bar pops back to this pager's root when an
     * inner stack exists, and otherwise scrolls the current page to the top.
     */
    private fun performNavigationBehavior(navigationBehaviorAction: NavigationBehaviorAction) {
        if (navigationBehaviorAction is NavigationBehaviorAction.ReselectNavigationBar) {
            if (hasNavigation()) navigateToRoot()
            else scrollToTop()
        }
    }

    /**
     * The saved-ad entry supplies the comment shown as info; when the saved-ads manager is null
     * the info falls back to an empty string and isFavorite to false.
     */
    private fun showAdView(ad: AdDetailsApiModel, creditInfo: ModelBrineDex) {
        val savedAd = M.getAccountManager().getSavedAdsManager()?.getSavedAds()?.find {
            it.saved_ad_id == ad.ad.getAdId()
        }
        val isFavorite = M.getAccountManager().getSavedAdsManager()?.isSavedAd(ad.ad.getAdId()) ?: false
        val fragment = AdViewFragment.newInstance(
            AdViewUIModel.mapFrom(
                adDetails = ad,
                listRefreshed = false,
                runExperiment = false,
                fromHomepage = false,
                info = savedAd?.comment ?: "",
                isFavorite = isFavorite,
            ),
            true
        )
        // Routes AdDetailListener callbacks such as onFavoriteAd and onCloseAdDetail back to this
        // fragment.
        fragment.setListener(this@FavoritesPagerFragment)

        val navigationFragment = NavigationFragment.newInstance(fragment)
        // Added to the parent fragment manager, so the ad view sits alongside this pager rather
        // than inside one of its tabs.
        parentFragmentManager.showFragment(navigationFragment, tag = "AdViewFragment_TAG")
    }

    private fun showSavedSearch(savedSearch: SavedSearch) {
        val savedSearchesFragment = SavedSearchFragment.newInstance(savedSearch, 0, true)
        savedSearchesFragment.setListener(this)

        val navigationFragment = NavigationFragment.newInstance(savedSearchesFragment)
        parentFragmentManager.showFragment(navigationFragment, tag = "SavedSearchFragment_TAG")
    }

    /**
     * Each failure action shows an alert with its own message string; the else branch ignores any
     * other action.
     */
    private fun handleAction(action: FavoritesPagerAction) {
        when (action) {
            is FavoritesPagerAction.OpenAd -> showAdView(action.ad, action.creditInfo)
            is FavoritesPagerAction.OpenSavedSearch -> showSavedSearch(action.savedSearch)
            FavoritesPagerAction.OpenAdFailed -> showAlert(getString(R.string.favorites_pager_open_ad_failed))
            FavoritesPagerAction.OpenSavedSearchFailed -> showAlert(getString(R.string.favorites_pager_open_saved_search_failed))
            else -> {
            }
        }
    }

    private fun scrollToTop() {
        getPageFragment(getBinding().viewPager.currentItem)?.let {
            (it as? NavigationBehaviorHandleAction)?.scrollToTop()
        }
    }

    /**
     * Forwards only to child fragments that are BaseFragmentV2; other children are skipped.
     */
    override fun reconnectListeners() {
        childFragmentManager.fragments.forEach { fragment ->
            (fragment as? BaseFragmentV2)?.reconnectListeners()
        }
    }

    private fun setupViewModel() {
        // Each emitted value is handed to performNavigationBehavior as a NavigationBehaviorAction.
        getRootSharedViewModel().getFavorites().observe(viewLifecycleOwner) {
            it?.value()?.let { action -> performNavigationBehavior(action as NavigationBehaviorAction) }
        }

        // launchWhenStarted suspends collection while the view is below STARTED, and collectLatest
        // cancels an unfinished handler when a newer deep link arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            deepLinkViewModel.observe(listOf(DeepLinkAction.OpenFavoriteAd::class.java, (DeepLinkAction.OpenSavedSearch::class.java))).collectLatest { action ->
                action?.let { handleDeepLink(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pagerViewModel.getActionFlow().collectLatest { action ->
                handleAction(action)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only SavedFavoriteSearches passes the filter, so setting the event to None
            // afterwards emits nothing that reaches the handler again.
            pagerViewModel.getGlobalNavigationEventsManager().getNavigationEvents()
                .filter { globalNavigationEvent ->
                    globalNavigationEvent == GlobalNavigationEvent.SavedFavoriteSearches
                }
                .collectLatest {
                    getBinding().viewPager.setCurrentItem(1, false)
                    // Reset the event so it is only handled once
                    pagerViewModel.getGlobalNavigationEventsManager().setNavigationEvent(GlobalNavigationEvent.None)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentFavoritesPagerBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapter is set, but every collector in it uses launchWhenStarted and so
        // starts only after onStart, when the adapter and tabs already exist.
        setupViewModel()

        // Defaults to false on first creation, when there is no saved state.
        isListMode = savedInstanceState?.getBoolean("AdsFragment_DISPLAY_MODE_IS_LIST_KEY", false) ?: false
        // Using childFragmentManager keeps both pages as children of this fragment, which is where
        // getPageFragment, getSavedSearchesFragment, onShow and onHide look for them.
        getBinding().viewPager.adapter = PagerAdapter(view.context, childFragmentManager)
        getBinding().viewPager.addOnPageChangeListener(this)
        getBinding().tabLayout.tabMode = TabLayout.MODE_FIXED
        getBinding().tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // The tab labels come from PagerAdapter.getPageTitle.
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing the alert here keeps it from outliving the view that opened it.
        binding = null
        alertComponent?.dismiss()
        alertComponent = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the key is part of the state saved along with the superclass
        // state.
        outState.putBoolean("AdsFragment_DISPLAY_MODE_IS_LIST_KEY", isListMode)
        super.onSaveInstanceState(outState)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Every page change re-evaluates which toolbar items are visible.
     */
    override fun onPageSelected(position: Int) {
        Timber.d("Selected page: $position")
        updateMenuVisibility(position)
    }

    /**
     * Returns true only when it handles the press itself by scrolling a page that is not at the
     * top. It returns false when an inner navigation stack exists or the page is already at the
     * top.
     */
    override fun handleBackButton(): Boolean {
        return when {
            hasNavigation() -> false
            !isTopOfPage() -> {
                scrollToTop()
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * The clicked item is compared with filtersMenuItem; while that field is null, no clicked item
     * matches, so the click is not consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item) {
            filtersMenuItem -> {
                getSavedSearchesFragment()?.showFiltersFragment()
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Deleting and favoriting both record the id the same way on the activity-scoped
     * FavoriteViewModel, which other fragments of the activity share.
     */
    override fun onDeleteFavoriteAd(adId: String) {
        getFavoriteViewModel().setFavoriteId(adId)
    }

    override fun onFavoriteAd(adId: String) {
        getFavoriteViewModel().setFavoriteId(adId)
    }

    /**
     * For example, with isListMode false, position 0 shows the ads item and hides filters, while
     * position 1 hides the ads item and shows filters.
     */
    private fun updateMenuVisibility(position: Int) {
        val isAdsFragmentPage = position == 0
        adsMenuItem?.isVisible = !isListMode && isAdsFragmentPage
        filtersMenuItem?.isVisible = !isAdsFragmentPage
    }

    /**
     * Replaces the fragment's arguments with a new Bundle holding list type SimilarAd and the
     * caller's listing view-model key, then shows it on the parent manager.
     */
    override fun onShowSimilarAd(position: Int, listingViewModelKey: String) {
        if (isAdded) {
            val fragment = AdDetailPagerFragment.newInstance(position, false, false, this).apply {
                arguments = Bundle().apply {
                    putParcelable("LIST_TYPE_KEY", AdListManagerType.SimilarAd)
                    putString("VIEW_MODEL_KEY", listingViewModelKey)
                }
            }
            val navigationFragment = NavigationFragment.newInstance(fragment)
            parentFragmentManager.showFragment(navigationFragment, tag = "AdDetailPagerFragment_TAG")
        }
    }

    /**
     * Pops the activity's fragment manager back stack, not this fragment's parent or child
     * manager.
     */
    override fun onCloseAdDetail() {
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onCloseAdDetailPager() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Copies this fragment's LIST_TYPE_KEY argument into the partner fragment's existing arguments
     * and adds a fresh VIEW_MODEL_KEY; if that fragment has no arguments Bundle, neither value is
     * added.
     */
    override fun onShowPartnerPage(seeMore: String, partnerShopDetails: String) {
        if (isAdded) {
            val fragment = PartnerFragment.newInstance(seeMore, partnerShopDetails).apply {
                arguments?.apply {
                    putParcelable("LIST_TYPE_KEY", this@FavoritesPagerFragment.arguments?.getParcelable<Parcelable>("LIST_TYPE_KEY"))
                }?.let { args: Bundle ->
                    val viewModelKey = RandomUUID.consume()
                    args.putString("VIEW_MODEL_KEY", viewModelKey)
                }
            }
            val navigationFragment = NavigationFragment.newInstance(fragment, true)
            parentFragmentManager.showFragment(navigationFragment, tag = "PartnerFragment_TAG")
        }
    }

    /**
     * Forwards visibility to child fragments that implement TabLifecycle; onHide below does the
     * same for hiding.
     */
    override fun onShow() {
        childFragmentManager.fragments.forEach {
            if (it is TabLifecycle) it.onShow()
        }
    }

    override fun onHide() {
        childFragmentManager.fragments.forEach {
            if (it is TabLifecycle) it.onHide()
        }
    }

    override fun onCloseSavedSearch(refresh: Boolean) {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Has a fixed count of two pages. FragmentPagerAdapter calls getItem only when no fragment
     * exists yet for a position, and any position other than 0 yields SavedSearchesFragment.
     */
    class PagerAdapter(context: Context, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        /**
         * Titles are read once, when the adapter is constructed.
         */
        private val adsTitle: String = context.getString(R.string.favorites_pager_ads_title)
        private val searchesTitle: String = context.getString(R.string.favorites_pager_searches_title)

        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    DaldaDorFragment.newInstance()
                }
                else -> {
                    SavedSearchesFragment.newInstance()
                }
            }
        }

        /**
         * Bounds-checks the fragment list; for example, with one child fragment, position 1
         * returns null instead of throwing.
         */
        fun getExistingFragment(fragmentManager: FragmentManager, position: Int): Fragment? {
            return if (fragmentManager.fragments.size > position)
                fragmentManager.fragments[position]
            else null
        }

        /**
         * Positions other than 0 and 1 have no title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> adsTitle
                1 -> searchesTitle
                else -> null
            }
        }
    }

    /**
     * Returns without showing anything when detached. A null message falls back to the retry-later
     * alert, and the reference is kept so onDestroyView can dismiss it.
     */
    private fun showAlert(message: String?) {
        val context = context ?: return
        alertComponent = message?.let {
            CJAlertComponent.newInstance(
                requestKey = "CJAlertComponent_REQUEST_KEY",
                message = it,
                positiveButtonText = getString(pt.soldatro.core.R.string.cj_alert_positive_button_text),
            )
        } ?: CJAlertComponent.createRetryLaterAlert(context)
        alertComponent?.show(parentFragmentManager, null)
    }

    companion object {
        /**
         * Takes no arguments; everything the screen needs comes from view models and the service
         * locator.
         */
        fun newInstance() = FavoritesPagerFragment()
    }
}
