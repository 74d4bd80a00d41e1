/*
 * Runs the "my ads" account screen. It holds a tabbed pager of ad listings with pull to refresh,
 * and it routes callbacks from the listings, ad detail screens and dialogs into edit launches,
 * dialogs and screens shown through the navigation fragment. Once the view exists, three streams
 * feed it: local AccountViewModel actions, activity-scoped deep link actions and shared account
 * actions, each collected only while the view is at least STARTED. The app bar and pager listeners
 * keep atTop and firstTabSelected, which decide whether pull to refresh is enabled and what back
 * and reselect do. The binding lives only from onCreateView to onDestroyView, so every
 * getBinding() caller must run inside that window.
 */
package account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.accountinfo.AccountInfoAction
import app.accountinfo.Listenable
import app.ad.sort.MyAdsFiltersFragment
import app.adlist.AdDetailListener
import app.adlist.AdDetailPagerFragment
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import app.zalroren.DeleteAdDialogFragment
import app.zalroren.DeleteAdDialogFragment.DeleteCallback
import pt.soldatro.analytics.AnalyticsClickEvent
import app.analytics2.TrackerHolder
import app.bootstrap.attachFragment
import pt.soldatro.soldatro.extensions.findFragmentByTagRecursively as findFragmentWithTag
import app.bootstrap.showFragment
import app.cache2.ServiceLocator
import app.flags.FeatureToggle
import app.flags.IdGenerator
import com.fenlelia.messaging.core.common.ui.utils.showOkDialog
import app.services2.AppServices
import app.ui.binding.MyAdsBinding
import app.ui2.BackToolbar
import app.viewstate.AdViewModel
import ads.model.AdStatus
import adview4.AdViewFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.play.core.review.ReviewManagerFactory
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.soldatro.account.MyAdsListingListener
import pt.soldatro.soldatro.account.MyAdsListingFragment
import pt.soldatro.core.models.MyAdsTabType
import partner.PartnerFragment
import sender.ShippingWizardFragment
import pt.soldatro.soldatro.account.edit.EditAccountListener
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.soldatro.account.AccountAction
import pt.soldatro.soldatro.account.AccountDeepLinkAction
import pt.soldatro.soldatro.account.AccountSharedAction
import pt.soldatro.soldatro.account.AccountTabPagerAdapter
import pt.soldatro.soldatro.account.AccountSharedViewModel
import pt.soldatro.soldatro.account.edit.EditAccountFragment
import pt.soldatro.soldatro.adedit.EditAdActivity
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.Action
import pt.soldatro.soldatro.base.BackButtonHandler
import pt.soldatro.soldatro.base.BaseFragment
import app.messaging.ui.FunctionObserver
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.buyoptionsselector.BuyOptionType
import pt.soldatro.soldatro.tordanex.buyoptionsselector.TordaNexSelectorFragment
import pt.soldatro.soldatro.tordanex.wallet.WalletParentFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.root.NavigationBehaviorAction
import pt.soldatro.soldatro.root.RootViewModel
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.DeleteReason
import pt.soldatro.legacy.models.submodels.PrivateAd

/**
 * Implements the listener interfaces itself, so the same instance is handed to the pager adapter,
 * tab listings, detail pager, delete dialog and edit account screen; reconnectListeners re-points
 * those that survive recreation.
 */
class MyAdsFragment : BaseFragment(), Listenable, AccountTabPagerAdapter.DataSource,
    SwipeRefreshLayout.OnRefreshListener, MyAdsListingListener, AdDetailPagerListener, DeleteCallback, EditAccountListener,
    BackButtonHandler, AdDetailListener {

    companion object Factory {
        /**
         * Returns a new instance with no arguments bundle.
         */
        fun create(): MyAdsFragment {
            return MyAdsFragment()
        }
    }

    /**
     * Scoped to this fragment. It keeps tab visibility and type details and emits both
     * AccountAction and AccountDeepLinkAction values.
     */
    val viewModel: AccountViewModel by viewModels { AccountViewModel.Factory(this) }

    /**
     * Activity-scoped, so deep links raised elsewhere in the activity reach this screen; the
     * factory gets the app's deep link host string.
     */
    private val deepLinkViewModel by activityViewModels<DeepLinkViewModel> {
        DeepLinkViewModel.Factory(
            getString(R.string.deeplink_general_app_host),
            this
        )
    }

    /**
     * Activity-scoped and built by the activity's default factory, so it is shared with other
     * screens of the same activity.
     */
    private val favoriteViewModel by activityViewModels<AdViewModel> {
        requireActivity().defaultViewModelProviderFactory
    }

    /**
     * Activity-scoped as well: pullToRefresh, searchWithFilters and the shared action flow all go
     * through this one instance.
     */
    private val accountViewModel: AccountSharedViewModel by activityViewModels { AccountSharedViewModel.Factory() }

    private val rootSharedViewModel: RootViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: MyAdsBinding? = null
    private var adapter: AccountTabPagerAdapter? = null
    /**
     * True while the app bar offset is 0 (fully expanded); it starts true before the first offset
     * callback arrives.
     */
    private var atTop = true
    /**
     * True while the pager shows position 0.
     */
    private var firstTabSelected = true


    /**
     * Throws NullPointerException when called outside the view's lifetime, for example from a
     * callback that arrives after onDestroyView.
     */
    private fun getBinding() = binding!!

    // Pull to refresh only works when the app bar is fully expanded and the first tab is shown
    private fun updateRefreshEnabled() {
        getBinding().swipeRefreshLayout.isEnabled = atTop && firstTabSelected
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as registerForActivityResult requires; each result goes to handleEditResult.
     */
    private val editAdLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleEditResult(
                result.resultCode,
                result.data
            )
        }

    /**
     * Null when the adapter was never set or the adapter finds no fragment for that position in
     * childFragmentManager.
     */
    private val currentTabFragment: MyAdsListingFragment?
        get() {
            var currentTab = getBinding().viewPager.currentItem
            // A negative current item is clamped to 0, so the first tab is looked up instead.
            if (currentTab < 0) currentTab = 0
            return adapter?.findFragmentByPosition(childFragmentManager, currentTab)
        }

    /**
     * Handles the five my-ad deep link kinds by passing only the ad id to the fragment's view
     * model; the ad-based handlers for the same five kinds are in dispatchAccountDeepLinkAction.
     * Any other action, or null, does nothing.
     */
    private fun dispatchDeepLinkAction(action: DeepLinkAction?) {
        when (action) {
            is DeepLinkAction.OpenMyAd -> {
                viewModel.openMyAd(action.id)
            }

            is DeepLinkAction.DeleteMyAd -> {
                // Only the delete deep link is tracked as a click event.
                TrackerHolder.getCurrentTracker().track(AnalyticsClickEvent.DeleteAdDeeplinkClick)
                viewModel.deleteMyAd(action.id)
            }

            is DeepLinkAction.EditMyAd -> {
                viewModel.editMyAd(action.id)
            }

            is DeepLinkAction.HighlightMyAd -> {
                viewModel.highlightMyAd(action.id)
            }

            is DeepLinkAction.RenewMyAd -> {
                viewModel.renewMyAd(action.id)
            }

            else -> Unit
        }
    }

    /**
     * Refreshes only when both checks pass. RESULT_OK with the "EXTRAS_ARGUMENTS" extra set to
     * true calls pullToRefresh; a cancelled result, null data or a missing extra (read as false)
     * leaves the lists alone.
     */
    private fun handleEditResult(
        resultCode: Int,
        data: Intent?,
    ) {
        if (resultCode == Activity.RESULT_OK) {
            val refresh = data?.getBooleanExtra("EXTRAS_ARGUMENTS", false)
            if (refresh == true) {
                accountViewModel.pullToRefresh()
            }
        }
    }

    /**
     * Only NoAction opens the wallet, with the two request keys it is given; every other
     * AccountInfoAction is ignored.
     */
    override fun setListener(clickAction: AccountInfoAction) {
        if (clickAction is AccountInfoAction.NoAction) {
            navigationFragment?.showInContent(
                WalletParentFragment.newInstance(
                    "AccountFragmentV2_REQUEST_KEY_WALLET",
                    "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS"
                ),
                "WalletParentFragment_TAG"
            )
        }
    }

    override fun onAccountUpdated(didUpdateAccount: Boolean) {
        // This pops the host activity's back stack whatever the value of didUpdateAccount.
        getHostActivity()?.supportFragmentManager?.popBackStack()
    }

    override fun reconnectListeners() {
        // Walks from the host activity's "EDIT_ACCOUNT_FRAGMENT_TAG" fragment to its first child
        // NavigationFragment and then to its root. A failed lookup or cast at any step yields
        // null, and no listener is set.
        val editAccountFragment =
            (getHostActivity()?.supportFragmentManager?.findFragmentWithTag("EDIT_ACCOUNT_FRAGMENT_TAG")?.childFragmentManager?.fragments?.firstOrNull() as? NavigationFragment)
                ?.rootFragment as? EditAccountFragment
        editAccountFragment?.listener = this
        (parentFragmentManager.findFragmentWithTag("AdDetailPagerFragment_TAG") as? AdDetailPagerFragment)?.listener = this
    }

    /**
     * The view model is told of the deletion only while a context is attached, but the shared
     * refresh runs either way.
     */
    override fun onAdDeleted(
        privateAdId: String,
        reason: DeleteReason?,
    ) {
        context?.let { viewModel.onAdDeleted(privateAdId, reason, it) }
        accountViewModel.pullToRefresh()
    }

    override fun onAdRenewed(
        ad: PrivateAd,
        type: MyAdsTabType,
    ) {
        // Opens the edit activity with the tab's code as listing key, then tells the deep link
        // view model to expect a RenewMyAd action.
        launchEditAd(ad, type.code)
        deepLinkViewModel.expectAction(DeepLinkAction.RenewMyAd::class.java)
    }

    /**
     * Wraps the selector in its own NavigationFragment and shows it on the host activity's
     * fragment manager rather than in this screen's navigation; it returns early when the fragment
     * is not added.
     */
    override fun onAdClicked(ad: PrivateAd) {
        if (!isAdded) return
        val tordaNexSelectorFragment = TordaNexSelectorFragment.newInstance(
            BuyOptionType.Normal(ad),
            "AccountFragmentV2_REQUEST_KEY_BUY_OPTIONS_SELECTOR",
            "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS"
        )
        val navigationFragment = NavigationFragment.newInstance(tordaNexSelectorFragment, false)
        getHostActivity()?.supportFragmentManager?.showFragment(
            navigationFragment,
            tag = "TordaNexSelectorFragment_TAG"
        )
    }

    /**
     * Promoting and editing both open the edit activity keyed by the tab's code; what differs
     * comes from the listing, not from here.
     */
    override fun onAdPromoted(ad: PrivateAd, type: MyAdsTabType) {
        launchEditAd(ad, type.code)
    }

    override fun onAdEdited(ad: PrivateAd, type: MyAdsTabType) {
        launchEditAd(ad, type.code)
    }

    /**
     * Maps the tab to AdStatus by enum name, so every MyAdsTabType name must also exist in
     * AdStatus or valueOf throws IllegalArgumentException.
     */
    override fun onTabChanged(type: MyAdsTabType) {
        viewModel.setTypeVisible(AdStatus.valueOf(type.name), false)
    }

    override fun onAdShared(ad: PrivateAd) {
        showDeleteAdDialog(ad)
    }

    override fun canOpenTab(type: MyAdsTabType): Boolean {
        // Uses the same name mapping as onTabChanged and the same visibility state that
        // onTabChanged sets to false.
        return viewModel.isTypeVisible(AdStatus.valueOf(type.name))
    }

    /**
     * Also reached from editMyAd for edit deep links. It opens the edit activity and marks
     * EditMyAd as the expected deep link action.
     */
    override fun onAdDeleted(ad: PrivateAd, type: MyAdsTabType) {
        launchEditAd(ad, type.code)
        deepLinkViewModel.expectAction(DeepLinkAction.EditMyAd::class.java)
    }

    override fun onAdTypeSelected(adId: Int, type: MyAdsTabType, ad: AdType) {
        if (!isAdded) return
        // The arguments bundle is assigned right after create; the list type and view model key
        // both come from the status code.
        val adDetailPagerFragment = AdDetailPagerFragment.newInstance(adId, true, false, this)
        adDetailPagerFragment.arguments = Bundle().apply {
            putParcelable("LIST_TYPE_KEY", AdListManagerType.MyAdsV2(type.code))
            // The tab's listing keeps its own model (another class) under the bare code.
            putString("VIEW_MODEL_KEY", "AdDetailPagerFragment_${type.code}")
        }
        // This tag is the one reconnectListeners searches for in parentFragmentManager to reattach
        // this fragment as the pager's listener.
        navigationFragment?.showInContent(adDetailPagerFragment, "AdDetailPagerFragment_TAG")
    }

    override fun onInsertAdClicked() {
        rootSharedViewModel.openInsertionTab()
    }

    override fun provideTitle(context: Context): String {
        // The context parameter is not used; the title always comes from this fragment's own
        // string resources.
        return getString(R.string.ad_edited_my_ads)
    }

    /**
     * Gives the pager adapter the child fragment manager, so the tab fragments are nested under
     * this fragment and are found there by currentTabFragment.
     */
    override fun getFragmentManager2(): FragmentManager = childFragmentManager

    private fun launchEditAd(ad: PrivateAd, listingKey: String) {
        // Does nothing when detached from an activity. Otherwise the activity starts through
        // editAdLauncher, so its result comes back to handleEditResult.
        getHostActivity()?.let { safeActivity ->
            editAdLauncher.launch(
                EditAdActivity.createIntent(
                    safeActivity,
                    ad,
                    true,
                    listingKey
                )
            )
        }
    }

    private fun showDeleteAdDialog(ad: PrivateAd) {
        val adDetail = ad.ad
        val fragment =
            DeleteAdDialogFragment.newInstance(
                adDetail,
                adDetail.isUnpaid
            )
        // The callback is set before showing, so the dialog's result reaches
        // onAdDeleted(privateAdId, reason), which refreshes the lists.
        fragment.setCallback(this)
        // Shown on the parent fragment manager, and only while this fragment is added.
        if (isAdded) {
            fragment.show(parentFragmentManager, fragment.tag)
        }
    }

    fun onRetry() {
        val fragment = ShippingWizardFragment()
        // Shows the shipping wizard on the host activity's fragment manager, not inside this
        // screen's navigation.
        getHostActivity()?.supportFragmentManager?.showFragment(fragment = fragment)
    }

    override fun handleBackButton(): Boolean {
        // Three outcomes. With entries on the navigation back stack it returns false, leaving the
        // press to navigation. With the app bar not fully expanded it scrolls up and consumes the
        // press. Otherwise it returns false.
        return if (hasNavigation()) {
            false
        } else if (!isTopOfPage()) {
            scrollToTop()
            true
        } else false
    }

    private fun dispatchAccountAction(action: AccountAction?) {
        // Only ShowRatingPopup has an effect; other actions and null are ignored.
        when (action) {
            is AccountAction.ShowRatingPopup -> {
                showRatingPopup()
            }

            else -> Unit
        }
    }

    private fun dispatchAccountDeepLinkAction(action: AccountDeepLinkAction?) {
        // The view model has already resolved the ad. Failed carries a string resource id that
        // showError displays.
        when (action) {
            is AccountDeepLinkAction.OpenMyAd -> showAdDetail(action.ad, action.brineDex)
            is AccountDeepLinkAction.DeleteMyAd -> deleteMyAd(action.ad)
            is AccountDeepLinkAction.EditMyAd -> editMyAd(action.ad)
            is AccountDeepLinkAction.HighlightMyAd -> highlightMyAd(action.ad)
            is AccountDeepLinkAction.RenewMyAd -> renewMyAd(action.ad)
            is AccountDeepLinkAction.Failed -> showError(action.errorCode)
            else -> Unit
        }
    }

    private fun showAdDetail(ad: AdDetailsApiModel, brineDex: ModelBrineDex?) {
        val secondaryStore = ServiceLocator.getUserSession().savedAdsManager
        // The saved entry supplies the comment; with no savedAdsManager or no matching id, the
        // comment is an empty string.
        val savedAd = secondaryStore?.savedIds?.find { it.saved_ad_id == ad.ad.adId }
        // Counts as not favorited when the session has no savedAdsManager.
        val isAdFavorited = ServiceLocator.getUserSession().savedAdsManager?.containsAdId(ad.ad.adId) ?: false
        val adViewUIModel = AdViewUIModel.create(
            model = ad,
            isMyAd = true,
            hideSeeMorePartnerButton = false,
            hideMessageUsingMessaging = false,
            comment = savedAd?.comment.orEmpty(),
            isFavorite = isAdFavorited
        )
        val adViewFragment = AdViewFragment.newInstance(
            adModel = adViewUIModel,
            brineDex = brineDex,
            isModal = true
        )
        // This fragment listens for close, favorite, partner and similar-ad callbacks from the ad
        // view.
        adViewFragment.setListener(this)
        navigationFragment?.showInContent(adViewFragment, "AdViewFragment_TAG")
    }

    private fun showError(@StringRes errorCode: Int) {
        // errorCode is a string resource id, resolved here, and the dialog goes on the child
        // fragment manager.
        showOkDialog(
            childFragmentManager,
            getString(errorCode),
            getString(R.string.button_ok)
        )
    }

    private fun editMyAd(ad: PrivateAd) {
        // Takes the tab from the ad's status code and falls back to Active when fromCode returns
        // null.
        onAdDeleted(ad, MyAdsTabType.fromCode(ad.ad.status) ?: MyAdsTabType.Active)
    }

    private fun deleteMyAd(ad: PrivateAd) {
        showDeleteAdDialog(ad)
    }

    private fun highlightMyAd(ad: PrivateAd) {
        onAdClicked(ad)
    }

    private fun renewMyAd(ad: PrivateAd) {
        // Same lookup as editMyAd, but an unknown status falls back to Inactive.
        onAdRenewed(ad, MyAdsTabType.fromCode(ad.ad.status) ?: MyAdsTabType.Inactive)
    }

    private fun dispatchAccountSharedAction(action: AccountSharedAction) {
        if (action is AccountSharedAction.PullToRefreshStopped) {
            // A pull to refresh only calls pullToRefresh; the spinner stays on until the account view
            // model emits PullToRefreshStopped.
            getBinding().swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun setupPager() {
        // Without a context no adapter is built, and the pager gets a null adapter.
        context?.let { context ->
            adapter =
                AccountTabPagerAdapter(
                    childFragmentManager,
                    this,
                    this,
                    viewModel.getTypeDetails(context)
                )
        }
        getBinding().viewPager.adapter = adapter
        getBinding().appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            atTop = verticalOffset == 0
            updateRefreshEnabled()
        })
        getBinding().viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Any tab after the first disables pull to refresh, even when the app bar is
                // expanded.
                firstTabSelected = position == 0
                updateRefreshEnabled()
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Each scroll state change re-points the current tab's listener at this fragment.
                currentTabFragment?.listener = this@MyAdsFragment
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
        })
        // The tab titles come from the pager adapter.
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager)
        // onRefresh answers the gesture with pullToRefresh; the spinner is cleared in
        // dispatchAccountSharedAction.
        getBinding().swipeRefreshLayout.setOnRefreshListener(this)
    }

    private fun observeFiltersResult() {
        // Listens on the navigation fragment's parent manager, using the filters fragment's tag as
        // the result key; provideNavigationView passes the same string to
        // MyAdsFiltersFragment.newInstance. No listener is registered when navigationFragment is
        // null, and the listener is removed with the view.
        navigationFragment
            ?.parentFragmentManager
            ?.setFragmentResultListener(
                "MyAdsFiltersFragment_TAG",
                viewLifecycleOwner
            ) { _, bundle ->
                val result = bundle.getStringArrayList("MyAdsFiltersFragment_SEARCH_RESULT_KEY")
                // A missing result list skips the search, but the filters screen is still popped.
                if (result != null) {
                    accountViewModel.searchWithFilters(result)
                }
                navigationFragment?.childFragmentManager?.popBackStack()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment system adds the returned view to the
        // container itself.
        binding = MyAdsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references, since the fragment can outlive its view.
        binding = null
    }

    override fun onRefresh() {
        accountViewModel.pullToRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opening my ads starts each tab at its first page, as the back-end lists it now.
        if (savedInstanceState == null) accountViewModel.pullToRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model observers are registered before the pager exists, but the flow collectors
        // below start only at STARTED, after setupPager has run.
        setupViewModel()
        observeFiltersResult()
        setupPager()
        // Only when restoring, the adapter re-points the listeners of the tab fragments restored
        // with the view.
        savedInstanceState?.let {
            adapter?.updateListeners()
        }
    }

    private fun setupViewModel() {
        // Each Action is consumed once; when consumeContent() returns null nothing is dispatched,
        // so a redelivered action is not run twice.
        viewModel.getActions().observe(viewLifecycleOwner, FunctionObserver { action: Action<AccountAction>? ->
            action?.consumeContent()?.let { dispatchAccountAction(it) }
        })
        // Reselecting the account tab in the root navigation bar arrives here.
        rootSharedViewModel.accountReselect
            .observe(viewLifecycleOwner, FunctionObserver { action: Action<NavigationBehaviorAction>? ->
                action?.consumeContent()?.let { performNavigationBehavior(it) }
            })
        // Collection suspends while the fragment is below STARTED, so deep links wait until it is
        // visible; it is tied to the view, which is made again each time the screen comes back.
        // Only the five my-ad actions are taken from the shared activity-scoped stream.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            deepLinkViewModel.observe(
                listOf(
                    DeepLinkAction.HighlightMyAd::class.java,
                    DeepLinkAction.DeleteMyAd::class.java,
                    DeepLinkAction.EditMyAd::class.java,
                    DeepLinkAction.OpenMyAd::class.java,
                    DeepLinkAction.RenewMyAd::class.java
                )
            ).collectLatest {
                dispatchDeepLinkAction(it)
            }
        }
        // Ad-based results for the my-ad deep links; collectLatest cancels a dispatch still
        // running when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getDeepLinkActions()
                .collectLatest {
                    dispatchAccountDeepLinkAction(it)
                }
        }
        // Shared account actions from the activity-scoped view model; only PullToRefreshStopped
        // has an effect.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            accountViewModel.getSharedFlow().collectLatest {
                dispatchAccountSharedAction(it)
            }
        }
    }

    private fun isTopOfPage(): Boolean {
        // Reports false when not added, which makes handleBackButton try to scroll.
        if (!isAdded) return false
        return atTop
    }

    private fun hasNavigation(): Boolean {
        if (isAdded) {
            // True only when added and the navigation fragment's child back stack has at least one
            // entry; a missing navigation fragment counts as 0.
            return (navigationFragment?.childFragmentManager?.backStackEntryCount ?: 0) != 0
        }
        return false
    }

    private fun navigateToRoot() {
        if (isAdded) {
            val navigationFragment = navigationFragment
            if (navigationFragment != null) {
                // Pops inclusively from the first entry, which empties the child back stack.
                // performNavigationBehavior calls this only after hasNavigation() is true, so
                // entry 0 exists.
                navigationFragment.childFragmentManager.popBackStack(
                    navigationFragment.childFragmentManager.getBackStackEntryAt(0).id,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
    }

    override fun onDeleteFavoriteAd(adId: String) {
        favoriteViewModel.requestPhones(adId)
    }

    /**
     * Closing a single ad view and closing the detail pager both pop one entry from the
     * navigation's child back stack.
     */
    override fun onCloseAdDetail() {
        navigationFragment?.popChildBackStack()
    }

    override fun onCloseAdDetailPager() {
        navigationFragment?.popChildBackStack()
    }

    override fun onFavoriteAd(adId: String) {
        favoriteViewModel.requestPhones(adId)
    }

    override fun onShowPartnerPage(seeMore: String, partnerShopDetails: String) {
        if (!isAdded) return
        // The list type is copied from this fragment's own arguments, and the partner view model
        // gets a fresh id each time it opens.
        val fragment = PartnerFragment.newInstance(seeMore, partnerShopDetails)

        fragment.arguments?.putParcelable(
            "LIST_TYPE_KEY",
            arguments?.getParcelable<Parcelable>("LIST_TYPE_KEY")
        )
        fragment.arguments?.putString(
            "VIEW_MODEL_KEY",
            IdGenerator.newId()
        )
        // Attaches a new NavigationFragment into the navigation's content container id through
        // parentFragmentManager; nothing is shown when there is no navigation fragment or
        // container.
        navigationFragment?.contentContainer?.let {
            parentFragmentManager.attachFragment(
                NavigationFragment.newInstance(fragment, true),
                it.id,
                "PartnerFragment_TAG"
            )
        }
    }

    override fun provideNavigationView(context: Context): BackToolbar {
        val backToolbar = super.provideNavigationView(context)
        // Adds a filters item to the inherited back toolbar, always shown as an action.
        val menu = backToolbar.menu.add(R.string.my_ads_filters_button_title)
        menu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.setOnMenuItemClickListener {
            val fragment = MyAdsFiltersFragment.newInstance("MyAdsFiltersFragment_TAG")
            // The tag doubles as the request key that observeFiltersResult listens for.
            navigationFragment?.showInContent(fragment, "MyAdsFiltersFragment_TAG")
            true
        }
        return backToolbar
    }

    override fun onShowSimilarAd(adId: Int, listingViewModelKey: String) {
        if (!isAdded) return
        // Unlike onAdTypeSelected, it passes false and reuses the caller's listing view model key,
        // and it uses a nested tag that reconnectListeners does not look up.
        val adDetailPagerFragment = AdDetailPagerFragment.newInstance(adId, false, false, this)
        adDetailPagerFragment.arguments = Bundle().apply {
            putParcelable("LIST_TYPE_KEY", AdListManagerType.SimilarAd)
            putString("VIEW_MODEL_KEY", listingViewModelKey)
        }
        navigationFragment?.contentContainer?.let {
            parentFragmentManager.attachFragment(
                NavigationFragment.newInstance(adDetailPagerFragment, true),
                it.id,
                "AdDetailPagerFragment_NESTED_TAG"
            )
        }
    }

    private fun performNavigationBehavior(action: NavigationBehaviorAction?) {
        // On reselect of the account tab: with a back stack it pops to the root, otherwise it
        // scrolls the current list to the top.
        when (action) {
            is NavigationBehaviorAction.ReselectNavigationBar -> {
                if (hasNavigation()) {
                    navigateToRoot()
                } else {
                    scrollToTop()
                }
            }

            else -> Unit
        }
    }

    private fun scrollToTop() {
        // Expanding the app bar brings its offset back to 0, so the offset listener sets atTop to
        // true and may re-enable refresh.
        currentTabFragment?.scrollToTop()
        getBinding().appBarLayout.setExpanded(true)
    }

    private fun getHostActivity(): FragmentActivity? {
        return activity
    }

    private fun showRatingPopup() {
        // Runs only when the RatingPopup feature toggle is enabled and an activity is attached. It
        // first requests review info, then launches the review flow with it, and marks the popup
        // as shown only when the launch task succeeds.
        if (AppServices.features.isEnabled(FeatureToggle.RatingPopup)) {
            getHostActivity()?.let { hostActivity ->
                val manager = ReviewManagerFactory.create(hostActivity)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (request.isSuccessful) {
                        val reviewInfo = task.result
                        val flow = manager.launchReviewFlow(hostActivity, reviewInfo)
                        flow.addOnCompleteListener { result ->
                            if (result.isSuccessful) {
                                viewModel.markRatingPopupShown(hostActivity)
                            }
                        }
                    }
                }
            }
        }
    }
}
