/*
 * Shows the user's own ads in a ViewPager with one tab per MyAdsTabType, wrapped in a
 * swipe-to-refresh layout, and routes user taps and deep-link requests about those ads to the
 * matching screen. onViewCreated first starts observers on this fragment's view model, on the
 * activity-scoped shared, deep-link and root view models, and on global boost events. It then
 * builds the tabs and requests ad counts, and the returned counts relabel the tabs. Detail,
 * filter, wallet and ad-view screens are pushed into the enclosing navigation fragment, while ad
 * editing runs in a separate activity whose result can trigger a refresh. The topOfPage and
 * pageIdle flags gate both the swipe refresh and back handling.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.fenlelia.messaging.core.common.ui.utils.showOkDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentMyAdsBinding

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.i
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi

import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsClickEvent
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ModelMyAdsTypeDetail
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.core.utils.RandomUUID
import pt.soldatro.soldatro.account.AccountAction
import pt.soldatro.soldatro.account.AccountDeepLinkAction
import pt.soldatro.soldatro.account.AccountSharedAction
import pt.soldatro.soldatro.account.AccountSharedViewModel
import pt.soldatro.soldatro.account.AccountTabPagerAdapter
import pt.soldatro.soldatro.account.MyAdsListingFragment
import pt.soldatro.soldatro.account.MyAdsListingListener
import pt.soldatro.soldatro.account.accountv2.myads.filters.CJMyAdsFiltersFragment
import pt.soldatro.soldatro.account.edit.EditAccountFragment
import pt.soldatro.soldatro.account.edit.EditAccountListener
import pt.soldatro.soldatro.addetail.AdDetailListener
import pt.soldatro.soldatro.addetail.AdDetailPagerFragment
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import pt.soldatro.soldatro.adedit.EditAdActivity
import pt.soldatro.soldatro.adlisting.FavoriteViewModel
import pt.soldatro.soldatro.adview.AdViewFragment
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationBehavior
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.buyoptionsselector.BuyOptionType
import pt.soldatro.soldatro.tordanex.buyoptionsselector.TordaNexSelectorFragment
import pt.soldatro.soldatro.tordanex.wallet.WalletParentFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.dialogs.DeleteAdDialogFragment
import pt.soldatro.soldatro.extensions.attachFragment
import pt.soldatro.soldatro.extensions.findFragmentByTag
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.partner.PartnerFragment
import pt.soldatro.soldatro.root.NavigationBehaviorAction
import pt.soldatro.soldatro.root.RootFragmentSharedViewModel
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.global.core.container.CoreContainer
import pt.soldatro.global.core.events.GlobalEvent
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.DeleteReason
import pt.soldatro.legacy.models.submodels.PrivateAd
import pt.soldatro.uicomponents.components.accountinfo.CJAccountInfoComponentAction
import pt.soldatro.uicomponents.components.accountinfo.CJAccountInfoComponentListener

/**
 * Acts as the listener for its pager adapter, listing tabs, the delete dialog, the account-info
 * component and the detail screens, so those children call back into this one instance rather than
 * into separate handler objects.
 */
@InternalSerializationApi
@ExperimentalSerializationApi
@ExperimentalCoroutinesApi
class MyAdsFragment : BaseFragmentV2(),
    SwipeRefreshLayout.OnRefreshListener,
    AdDetailPagerListener,
    MyAdsListingListener,
    CJAccountInfoComponentListener,
    DeleteAdDialogFragment.OnDeleteAdResponseListener,
    EditAccountListener,
    AdDetailListener,
    NavigationBehavior,
    AccountTabPagerAdapter.DataSource {

    // region fields
    private var binding: FragmentMyAdsBinding? = null

    /**
     * Scoped to this fragment, so the ad counts and enabled-tab state it holds are discarded when
     * the fragment is destroyed. The activity-scoped view models below are shared with other
     * fragments in the same activity.
     */
    private val myAdsViewModel: MyAdsViewModel by viewModels { MyAdsViewModel.Factory(this) }

    /**
     * The factory is given the app's deep-link host from resources, so the view model is built
     * with it on first access.
     */
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels {
        DeepLinkViewModel.Factory(
            getString(R.string.deeplink_general_app_host),
            this
        )
    }
    private val accountSharedViewModel: AccountSharedViewModel by activityViewModels {
        AccountSharedViewModel.Factory()
    }
    private val favoriteViewModel: FavoriteViewModel by activityViewModels()

    private val rootSharedViewModel: RootFragmentSharedViewModel by activityViewModels()

    /**
     * Stays null if setupTabs ran with no context; every use goes through a safe call, so later
     * tab updates are skipped in that case.
     */
    private var pagerAdapter: AccountTabPagerAdapter? = null

    /**
     * True only while the app bar offset is 0, meaning fully expanded; set by the app-bar callback
     * in setupTabs and read by back handling and updateRefreshEnabled.
     */
    private var topOfPage = true
    /**
     * True only while the ViewPager reports SCROLL_STATE_IDLE, so pull-to-refresh cannot start
     * during a horizontal swipe.
     */
    private var pageIdle = true

    /**
     * True when the enclosing navigation fragment has at least one child back-stack entry, i.e.
     * another screen sits above the listing. Always false when this fragment is not added, so
     * callers never reach getNavigationFragment while detached.
     */
    private val hasNavigation: Boolean
        get() {
            return if (isAdded) {
                getNavigationFragment()?.let { it.childFragmentManager.backStackEntryCount != 0 } ?: false
            } else {
                false
            }
        }

    /**
     * Resolves the listing fragment of the visible tab through the adapter. The !! means it must
     * only be read while the view exists.
     */
    private val currentListingFragment: MyAdsListingFragment?
        get() {
            var index = binding!!.viewPager.currentItem
            // Clamps the index so the lookup is never given a negative position; for example, -1
            // becomes 0.
            if (index < 0) index = 0
            return pagerAdapter?.findFragmentByPosition(childFragmentManager, index)
        }

    override fun provideTitle(context: Context): String =
        getString(R.string.ad_edited_my_ads)

    /**
     * Adds an always-visible filters action to the default navigation view. Tapping it pushes the
     * filters screen under the same tag that registerFiltersResultListener listens on, so the
     * filter result comes back here.
     */
    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            menu.add(R.string.my_ads_filters_button_title).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    val tag = "MyAdsFiltersFragment_TAG"
                    val fragment = CJMyAdsFiltersFragment.newInstance(tag)
                    getNavigationFragment()?.addToChild(
                        fragment,
                        tag
                    )
                    true
                }
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; calling it later, for example from a click, throws.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleActivityResult(result.resultCode, result.data)
        }

    /**
     * Refreshes only when the edit activity returned RESULT_OK and set the EXTRAS_ARGUMENTS
     * boolean. A missing intent or a missing extra counts as false, so cancelling an edit leaves
     * the list untouched.
     */
    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == AppCompatActivity.RESULT_OK) {
            val executePullToRefresh = data?.getBooleanExtra("EXTRAS_ARGUMENTS", false) ?: false
            if (executePullToRefresh) {
                accountSharedViewModel.pullToRefresh()
                myAdsViewModel.loadAdsCount()
            }
        }
    }

    /**
     * Listens on the navigation fragment's parent manager with viewLifecycleOwner, so the listener
     * is dropped when this view is destroyed. A result without the search key list skips the
     * search, but the trailing call on the child manager still runs.
     */
    private fun registerFiltersResultListener() {
        getNavigationFragment()?.parentFragmentManager?.setFragmentResultListener(
            "MyAdsFiltersFragment_TAG",
            viewLifecycleOwner
        ) { _, bundle ->
            bundle.getStringArrayList("MyAdsFiltersFragment_SEARCH_RESULT_KEY")
                ?.let { accountSharedViewModel.searchWithFilters(it) }
            getNavigationFragment()?.childFragmentManager?.k1()
        }
    }

    // endregion

    // region override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is held only while the view exists; onDestroyView clears it, and the many
        // binding!! uses would throw if reached after that.
        binding = FragmentMyAdsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before setupTabs calls loadAdsCount, so the first counts result
        // is not missed and can relabel the tabs.
        setupViewModel()
        registerFiltersResultListener()
        setupTabs()

        // Runs only on recreation, where the adapter's restored tab fragments need their listeners
        // attached to this new instance.
        savedInstanceState?.let {
            pagerAdapter?.updateListeners()
        }
    }

    override fun onDeleteFavoriteAd(adId: String) {
        favoriteViewModel.toggleFavorite(adId)
    }

    override fun onFavoriteAd(adId: String) {
        favoriteViewModel.toggleFavorite(adId)
    }

    override fun onCloseAdDetailPager() {
        getNavigationFragment()?.removeFromChild()
    }

    override fun onAdTypeSelected(
        position: Int,
        type: MyAdsTabType,
        adType: AdType
    ) {
        // Remove CellAd position offset
        val pos = if (Container.get().isFeatureEnabled(FeatureKey.UseCellAdCount)) (position - 1) else position

        if (!isAdded) return

        val fragment = AdDetailPagerFragment.newInstance(
            position = pos,
            isUser = true,
            highlighted = false,
            listener = this
        )
        // These arguments tell the detail pager which ad list and which view-model key to page
        // through, here the MyAdsV2 list for the tapped tab's code.
        fragment.arguments = Bundle().apply {
            putParcelable("LIST_TYPE_KEY", AdListManagerType.MyAdsV2(type.code))
            putString("VIEW_MODEL_KEY", type.code)
        }

        getNavigationFragment()?.addToChild(
            fragment,
            "AdDetailPagerFragment_TAG"
        )
    }

    /**
     * Pops the navigation fragment's child back stack inclusively from its first entry, leaving
     * only the listing. getBackStackEntryAt(0) throws on an empty stack; the only caller checks
     * hasNavigation first, which guarantees at least one entry.
     */
    private fun navigateToRoot() {
        if (!isAdded) return

        getNavigationFragment()?.let {
            val entry = it.childFragmentManager.getBackStackEntryAt(0)
            it.childFragmentManager.l1(
                entry.id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    /**
     * Returns true only when it consumed the press by scrolling a scrolled list back to the top.
     * It returns false when a screen is stacked above the listing or the list is already at the
     * top, so the press passes on.
     */
    override fun handleBackButton(): Boolean {
        return when {
            hasNavigation -> false
            !isTopOfPage() -> {
                scrollToTop()
                true
            }
            else -> false
        }
    }

    /**
     * Reports false while detached, so handleBackButton tries to scroll only when attached; since
     * hasNavigation is also false when detached, that branch runs scrollToTop and its binding!!.
     */
    private fun isTopOfPage(): Boolean =
        if (isAdded.not()) false else topOfPage

    /**
     * Only the wallet action is handled; every other account-info action is ignored.
     */
    override fun onClickAction(clickAction: CJAccountInfoComponentAction) {
        when (clickAction) {
            is CJAccountInfoComponentAction.OpenWallet -> {
                getNavigationFragment()?.addToChild(
                    WalletParentFragment.newInstance(
                        walletButtonRequestKey = "AccountFragmentV2_REQUEST_KEY_WALLET",
                        paymentSuccessfulRequestKey = "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS",
                    ),
                    "WalletParentFragment_TAG"
                )
            }

            else -> Unit
        }
    }

    /**
     * Triggers both the shared list refresh and the count reload; the spinner is cleared later,
     * when PullToRefreshStopped arrives in handleAccountSharedAction.
     */
    override fun onRefresh() {
        accountSharedViewModel.pullToRefresh()
        myAdsViewModel.loadAdsCount()
    }

    /**
     * Shows the buy-options selector on the activity's fragment manager, above the whole account
     * UI rather than inside the navigation stack. The request keys are the ones the payment and
     * selector screens report back on.
     */
    override fun onAdClicked(ad: PrivateAd) {
        if (!isAdded) return
        val fragment = NavigationFragment.newInstance(
            TordaNexSelectorFragment.newInstance(
                buyOptionType = BuyOptionType.Normal(ad),
                requestKey = "AccountFragmentV2_REQUEST_KEY_BUY_OPTIONS_SELECTOR",
                paymentSuccessfulRequestKey = "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS",
            ),
            false
        )
        activity?.supportFragmentManager?.showFragment(
            newFragment = fragment,
            tag = "TordaNexSelectorFragment_TAG"
        )
    }

    /**
     * Deletion needs a context, so it is skipped when detached, while the refresh and count reload
     * below still run.
     */
    override fun onAdDeleted(privateAdId: String, deleteReason: DeleteReason?) {
        context?.let { myAdsViewModel.deleteAd(privateAdId, deleteReason, it) }
        accountSharedViewModel.pullToRefresh()
        myAdsViewModel.loadAdsCount()
    }

    override fun onAdDeleted(ad: PrivateAd, type: MyAdsTabType) {
        launchEditAd(
            privateAd = ad,
            adType = type.code
        )
        deepLinkViewModel.expectAction(DeepLinkAction.EditMyAd::class.java)
    }

    override fun onAdEdited(ad: PrivateAd, type: MyAdsTabType) {
        launchEditAd(
            privateAd = ad,
            adType = type.code
        )
    }

    override fun onAdPromoted(ad: PrivateAd, type: MyAdsTabType) {
        launchEditAd(
            privateAd = ad,
            adType = type.code
        )
    }

    override fun onAdRenewed(ad: PrivateAd, type: MyAdsTabType) {
        launchEditAd(
            privateAd = ad,
            adType = type.code
        )
        deepLinkViewModel.expectAction(DeepLinkAction.RenewMyAd::class.java)
    }

    override fun onShareAd(ad: PrivateAd) {
        showDeleteAdDialog(ad)
    }

    /**
     * Asked by the pager adapter; the answer comes from per-tab flags in the view model, which
     * onTabEmpty switches off.
     */
    override fun canOpenTab(type: MyAdsTabType) = myAdsViewModel.isTabEnabled(type)

    /**
     * Gives the pager adapter this fragment's child manager, so the tab fragments are nested under
     * this fragment.
     */
    override val fragmentManager2: FragmentManager
        get() = childFragmentManager

    override fun onAccountUpdated(didUpdateAccount: Boolean) {
        activity?.supportFragmentManager?.k1()
    }

    /**
     * Reattaches this instance as listener to screens that may outlive it. The edit-account screen
     * is found through the activity manager's tag, its first child NavigationFragment and that
     * fragment's root, and the detail pager through the parent manager's tag. Any missing link in
     * either chain leaves that screen unchanged.
     */
    override fun reconnectListeners() {
        (activity?.supportFragmentManager?.let { findFragmentByTag(it, "EDIT_ACCOUNT_FRAGMENT_TAG") }
            ?.childFragmentManager?.fragments?.firstOrNull() as? NavigationFragment)
            ?.rootFragment?.let { fragment ->
                if (fragment is EditAccountFragment) {
                    fragment.listener = this
                }
            }

        (findFragmentByTag(parentFragmentManager, "AdDetailPagerFragment_TAG") as? AdDetailPagerFragment)
            ?.listener = this
    }

    override fun onRefresh2() {
        rootSharedViewModel.openInsertionTab()
    }

    /**
     * Opens a detail pager over the similar-ads list under the caller's view-model key, starting
     * at the given position.
     */
    override fun onShowSimilarAd(position: Int, listingViewModelKey: String) {
        if (!isAdded) return

        // Open DetailPager with list of similar ads and given initial position
        val fragment = AdDetailPagerFragment.newInstance(
            position = position,
            isUser = false,
            highlighted = false,
            listener = this
        ).apply {
            arguments = Bundle().apply {
                putParcelable("LIST_TYPE_KEY", AdListManagerType.SimilarAd)
                putString("VIEW_MODEL_KEY", listingViewModelKey)
            }
        }

        // Without the navigation fragment's content container there is no view id to attach to, so
        // nothing is shown.
        val view = getNavigationFragment()?.contentContainer ?: return

        // Wrapped in its own NavigationFragment and attached into the container's id under a
        // separate nested tag, so it does not collide with the pager pushed by onAdTypeSelected.
        parentFragmentManager.attachFragment(
            NavigationFragment.newInstance(fragment, true),
            view.id,
            "AdDetailPagerFragment_NESTED_TAG"
        )
    }

    override fun onCloseAdDetail() {
        getNavigationFragment()?.removeFromChild()
    }

    override fun onShowPartnerPage(seeMore: String, partnerShopDetails: String) {
        if (!isAdded) return

        // Forwards this fragment's LIST_TYPE_KEY argument, and a fresh random view-model key gives
        // each partner page its own listing state instead of sharing one.
        val fragment = PartnerFragment.newInstance(seeMore, partnerShopDetails).apply {
            arguments?.putParcelable(
                "LIST_TYPE_KEY",
                this@MyAdsFragment.arguments?.getParcelable("LIST_TYPE_KEY")
            )
            arguments?.putString("VIEW_MODEL_KEY", RandomUUID.generate())
        }

        val view = getNavigationFragment()?.contentContainer ?: return
        parentFragmentManager.attachFragment(
            NavigationFragment.newInstance(fragment, true),
            view.id,
            "PartnerFragment_TAG"
        )
    }

    // endregion

    // region ViewModel
    private fun setupViewModel() {
        // One-shot events: getContentIfNotHandled hands each action to only one consumer, so a
        // redelivered event after a configuration change does not show the rating popup twice.
        myAdsViewModel.actions.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { action ->
                handleAccountAction(action)
            }
        }
        rootSharedViewModel.account.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { action ->
                performNavigationBehavior(action)
            }
        }

        // All coroutine collectors below run in the view lifecycle scope, so they stop when the
        // view is destroyed and cannot touch a null binding.
        viewLifecycleOwner.lifecycleScope.g {
            // Only these five MyAds deep-link types are handled here; each is turned into a
            // view-model request, and the view model's answer comes back through actions2.
            deepLinkViewModel.observe(
                listOf(
                    // MyAds
                    DeepLinkAction.HighlightMyAd::class.java,
                    DeepLinkAction.DeleteMyAd::class.java,
                    DeepLinkAction.EditMyAd::class.java,
                    DeepLinkAction.OpenMyAd::class.java,
                    DeepLinkAction.RenewMyAd::class.java
                )
            ).i { action ->
                handleDeepLinkAction(action)
            }
        }

        viewLifecycleOwner.lifecycleScope.g {
            myAdsViewModel.actions2.i { action ->
                handleAccountDeepLinkAction(action)
            }
        }

        viewLifecycleOwner.lifecycleScope.g {
            accountSharedViewModel.sharedFlow.i { action ->
                handleAccountSharedAction(action)
            }
        }

        viewLifecycleOwner.lifecycleScope.g {
            myAdsViewModel.adsTypeDetailsFlow.i { response ->
                updateTabLabels(response)
            }
        }

        // Creating or reactivating a boost changes the user's ads, so these two global events
        // trigger the same refresh as a manual pull.
        viewLifecycleOwner.lifecycleScope.g {
            CoreContainer.instance.globalEventsManager.flow
                .filter { it is GlobalEvent.BoostCreated || it is GlobalEvent.BoostReactivate }
                .i {
                    accountSharedViewModel.pullToRefresh()
                    myAdsViewModel.loadAdsCount()
                }
        }
    }

    private fun handleAccountAction(action: AccountAction) {
        when (action) {
            is AccountAction.ShowRatingPopup -> {
                requestAppRating()
            }

            else -> {} // Not handled
        }
    }

    /**
     * Converts raw deep links into view-model requests; the loaded ad returns later as an
     * AccountDeepLinkAction. Only the delete path records an analytics click first.
     */
    private fun handleDeepLinkAction(action: DeepLinkAction) {
        when (action) {
            is DeepLinkAction.OpenMyAd -> myAdsViewModel.requestOpenAd(action.ad)
            is DeepLinkAction.DeleteMyAd -> {
                Analytics.service.track(AnalyticsClickEvent.DeleteAdDeeplinkClick)
                myAdsViewModel.requestDeleteAd(action.ad)
            }

            is DeepLinkAction.EditMyAd -> myAdsViewModel.requestEditAd(action.ad)
            is DeepLinkAction.HighlightMyAd -> myAdsViewModel.requestHighlightAd(action.ad)
            is DeepLinkAction.RenewMyAd -> myAdsViewModel.requestRenewAd(action.ad)
            else -> {}
        }
    }

    private fun handleAccountSharedAction(action: AccountSharedAction) {
        when (action) {
            is AccountSharedAction.PullToRefreshStopped -> binding!!.swipeRefreshLayout.isRefreshing = false
            else -> {}
        }
    }

    /**
     * Failed carries a string resource id, which is resolved here and shown in an OK dialog on the
     * child manager.
     */
    private fun handleAccountDeepLinkAction(action: AccountDeepLinkAction) {
        when (action) {
            is AccountDeepLinkAction.HighlightMyAd -> onAdClicked(action.ad)
            is AccountDeepLinkAction.Failed -> {
                childFragmentManager.showOkDialog(getString(action.error), getString(R.string.button_ok))
            }

            is AccountDeepLinkAction.OpenMyAd -> openMyAdDetail(action.adDetails)
            is AccountDeepLinkAction.DeleteMyAd -> showDeleteAdDialog(action.ad)
            is AccountDeepLinkAction.EditMyAd -> onAdDeleted(action.ad, MyAdsTabType.fromCode(action.ad.ad.status) ?: MyAdsTabType.Active)
            is AccountDeepLinkAction.RenewMyAd -> onAdRenewed(action.ad, MyAdsTabType.fromCode(action.ad.ad.status) ?: MyAdsTabType.Inactive)
        }
    }

    /**
     * Rebuilds the tab titles as the localized tab name, a line break and the label from the
     * response; for example, an Active entry labelled 12 shows as the Active string above 12. The
     * new list keeps the response's order and replaces the adapter's list.
     */
    private fun updateTabLabels(response: List<ModelMyAdsTypeDetail>) {
        pagerAdapter?.tabsList = response.map {
            when (it.type) {
                MyAdsTabType.Active -> ModelMyAdsTypeDetail("${context?.getString(R.string.account_my_ads_active)}\n${it.label}", it.type)
                MyAdsTabType.Pending -> ModelMyAdsTypeDetail("${context?.getString(R.string.account_my_ads_pending)}\n${it.label}", it.type)
                MyAdsTabType.Inactive -> ModelMyAdsTypeDetail("${context?.getString(R.string.account_my_ads_inactive)}\n${it.label}", it.type)
                MyAdsTabType.Refused -> ModelMyAdsTypeDetail("${context?.getString(R.string.account_my_ads_refused)}\n${it.label}", it.type)
            }
        }
    }

    /**
     * Disables an empty tab so canOpenTab reports false for it afterwards.
     */
    override fun onTabEmpty(type: MyAdsTabType) {
        myAdsViewModel.setTabEnabled(type, false)
    }

    // endregion

    // region private helper

    private fun launchEditAd(privateAd: PrivateAd, adType: String) {
        // Needs an attached activity to build the intent; when detached, the edit is not launched.
        activity?.let {
            activityResultLauncher.launch(
                EditAdActivity.newInstance(
                    context = it,
                    ad = privateAd,
                    isUserAd = true,
                    adTypeTab = adType
                )
            )
        }
    }

    // update swipe refresh on internal scroll
    private fun updateRefreshEnabled() {
        // Pull-to-refresh is allowed only when both flags hold; for example, an app-bar offset of
        // -40 or a page swipe in progress disables it.
        binding!!.swipeRefreshLayout.isEnabled = topOfPage && pageIdle
    }

    /**
     * Requests the in-app review flow when the rating popup feature is enabled.
     */
    private fun requestAppRating() = Container.get().let { container ->
        if (container.isFeatureEnabled(FeatureKey.RatingPopup).not()) {
            // With the RatingPopup feature off, the review flow is never requested.
            return@let
        }
        val activity = activity ?: return@let
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.i()) {
                // The review flow is launched only from a completed request that passes the check
                // above, and the popup is marked as shown only when the launch's own completion
                // passes the same check.
                val flow = manager.launchReviewFlow(activity, request.result)
                flow.addOnCompleteListener {
                    if (it.i()) {
                        myAdsViewModel.markRatingPopupShown(activity)
                    }
                }
            }
        }
    }

    // endregion

    private fun setupTabs() {
        // One tab per MyAdsTabType value, in declaration order, each titled with only the
        // localized name until counts arrive through updateTabLabels.
        context?.let { context ->
            pagerAdapter = AccountTabPagerAdapter(
                childFragmentManager,
                this,
                this,
                MyAdsTabType.values().map { type ->
                    when (type) {
                        MyAdsTabType.Active -> ModelMyAdsTypeDetail(
                            context.getString(R.string.account_my_ads_active),
                            type
                        )

                        MyAdsTabType.Pending -> ModelMyAdsTypeDetail(
                            context.getString(R.string.account_my_ads_pending),
                            type
                        )

                        MyAdsTabType.Inactive -> ModelMyAdsTypeDetail(
                            context.getString(R.string.account_my_ads_inactive),
                            type
                        )

                        MyAdsTabType.Refused -> ModelMyAdsTypeDetail(
                            context.getString(R.string.account_my_ads_refused),
                            type
                        )
                    }
                }
            )
        }

        // If no context was available above, the adapter is still null here and the pager is left
        // without one.
        binding!!.viewPager.adapter = pagerAdapter

        // The listener marks the page as top only at offset 0, which is the fully expanded app
        // bar, then recomputes the refresh gate.
        binding!!.appBarLayout.d { _, verticalOffset ->
            topOfPage = verticalOffset == 0
            updateRefreshEnabled()
        }

        binding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // On every page change, the newly visible listing fragment is pointed back at this
            // instance, since the pager may have just created it.
            override fun v1(position: Int) {
                currentListingFragment?.listener = this@MyAdsFragment
            }

            // Any state other than idle, whether dragging or settling, blocks pull-to-refresh
            // until the swipe ends.
            override fun s1(state: Int) {
                pageIdle = state == ViewPager.SCROLL_STATE_IDLE
                updateRefreshEnabled()
            }
        })
        // Binds the tab strip to the pager after the adapter is set, so its tabs take the
        // adapter's titles.
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
        binding!!.swipeRefreshLayout.setOnRefreshListener(this)
        // Runs after the observers from setupViewModel exist, so the counts response reaches
        // updateTabLabels.
        myAdsViewModel.loadAdsCount()
    }

    // region scrolling helper
    private fun performNavigationBehavior(navigationBehaviorAction: NavigationBehaviorAction) {
        // Reselecting the bottom-bar item pops back to the listing when a screen is stacked on it,
        // and otherwise scrolls the list and expands the app bar.
        when (navigationBehaviorAction) {
            is NavigationBehaviorAction.ReselectNavigationBar -> {
                if (hasNavigation) {
                    navigateToRoot()
                } else {
                    scrollToTop()
                }
            }

            else -> {}
        }
    }

    private fun scrollToTop() {
        currentListingFragment?.scrollToTop()
        // Expanding the app bar brings its offset back to 0, so the app-bar callback sets
        // topOfPage to true again.
        binding!!.appBarLayout.setExpanded(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not retained while the fragment
        // itself lives on, for example on the back stack.
        binding = null
    }

    // region private helpers
    private fun showDeleteAdDialog(privateAd: PrivateAd) {
        val fragment = DeleteAdDialogFragment.newInstance(privateAd.ad, privateAd.ad.isUnpaid)
        // The response listener is set before showing, so the deletion result reaches onAdDeleted.
        fragment.responseListener = this
        // parentFragmentManager throws when the fragment is not attached, so the dialog is shown
        // only while added.
        if (isAdded) {
            fragment.show(parentFragmentManager, fragment.tag)
        }
    }

    private fun openMyAdDetail(ad: AdDetailsApiModel) {
        // The saved-ad comment is looked up by ad id; when the ad is not saved or the manager is
        // absent, the comment becomes empty and isSaved is false.
        val savedAd = ServiceLocator.get().savedAdsManager?.getSavedAdsIDs()?.find {
            it.saved_ad_id == ad.ad.adId
        }
        val isSaved = ServiceLocator.get().savedAdsManager?.containsAdId(ad.ad.adId) ?: false
        val fragment = AdViewFragment.newInstance(
            AdViewUIModel.fromAdDetails(ad, true, false, false, savedAd?.comment.orEmpty(), isSaved),
            hasTapKey = true
        ).apply {
            // Set as listener so onCloseAdDetail, onShowSimilarAd and onShowPartnerPage from the
            // ad view reach this fragment.
            listener = this@MyAdsFragment
        }
        getNavigationFragment()?.addToChild(fragment, "AdViewFragment_TAG")
    }
    // endregion

    companion object {
        fun newInstance(): MyAdsFragment {
            return MyAdsFragment()
        }
    }
}
