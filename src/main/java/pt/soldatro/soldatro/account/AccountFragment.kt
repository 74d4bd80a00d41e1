/*
 * Shows the user's account screen: three statistic tiles for views, contacts and coins, a profile
 * photo, a tabbed pager of the user's ads, and a navigation bar with settings and shopping-cart
 * buttons. Account, coins and cart state flows from AccountFragmentViewModel are collected and
 * re-bound into the views on every emission. LiveData events and deep-link actions open other
 * screens: ad detail pagers, ad views, the wallet, the cart, account editing and the edit-ad
 * activity. Deep-link actions arrive from DeepLinkViewModel carrying only an ad id, go to the view
 * model as requests, and come back as AccountDeepLinkAction values carrying the loaded ad.
 * Pull-to-refresh works only while the app bar is fully expanded and the pager is idle, and
 * several flows end by asking AccountSharedViewModel to refresh.
 */
package pt.soldatro.soldatro.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.fenlelia.messaging.core.common.ui.utils.showOkDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.play.core.review.ReviewManagerFactory
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentAccountBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsClickEvent
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.core.utils.RandomUUID
import pt.soldatro.soldatro.account.edit.EditAccountFragment
import pt.soldatro.soldatro.account.edit.EditAccountListener
import pt.soldatro.soldatro.account.edit.SharedEditAccountViewModel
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
import pt.soldatro.soldatro.tordanex.payment.PaymentSharedAction
import pt.soldatro.soldatro.tordanex.payment.PaymentSharedViewModel
import pt.soldatro.soldatro.tordanex.shoppingcart.ShoppingCartFragment
import pt.soldatro.soldatro.tordanex.wallet.WalletParentFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.dialogs.DeleteAdDialogFragment
import pt.soldatro.soldatro.extensions.attachFragment
import pt.soldatro.soldatro.extensions.findFragmentWithTag
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.moresettings.MoreSettingsFragment
import pt.soldatro.soldatro.partner.PartnerFragment
import pt.soldatro.soldatro.root.NavigationBehaviorAction
import pt.soldatro.soldatro.root.RootFragmentSharedViewModel
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.DeleteReason
import pt.soldatro.legacy.models.submodels.PrivateAd
import pt.soldatro.uicomponents.components.accountinfo.CJAccountInfoComponent
import pt.soldatro.uicomponents.components.accountinfo.CJAccountInfoComponentAction
import pt.soldatro.uicomponents.components.accountinfo.CJAccountInfoComponentListener
import pt.soldatro.uicomponents.components.accountinfo.CJAccountInfoComponentUIModel
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentListener
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentUIModel

/**
 * The fragment is the listener for its own tiles and photo, for the pager's listing fragments, and
 * for the screens it opens. reconnectListeners looks those screens up by tag and sets their
 * listener back to this instance.
 */
@ExperimentalSerializationApi
@InternalSerializationApi
@ExperimentalCoroutinesApi
class AccountFragment : BaseFragmentV2(),
    CJAccountInfoComponentListener,
    CJProfilePhotoComponentListener,
    AccountTabPagerAdapter.DataSource,
    SwipeRefreshLayout.OnRefreshListener,
    MyAdsListingListener,
    AdDetailPagerListener,
    DeleteAdDialogFragment.OnDeleteAdResponseListener,
    EditAccountListener,
    NavigationBehavior,
    AdDetailListener {

    companion object {
        fun newInstance() = AccountFragment()
    }

    // Properties
    private var _binding: FragmentAccountBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!
    /**
     * Stays null if there was no context when setupViews ran, so every use goes through a safe
     * call.
     */
    private var pagerAdapter: AccountTabPagerAdapter? = null
    /**
     * These three views are filled by provideNavigationView from the inflated bar;
     * updateShoppingCartBadge does nothing to them while they are still null.
     */
    private var shoppingCartWithItemsView: View? = null
    private var shoppingCartWithoutItemsView: View? = null
    private var shoppingCartValueTextView: TextView? = null

    // Models
    val accountViewModel: AccountFragmentViewModel by viewModels {
        // Scoped to this fragment, unlike the models below, which are scoped to the activity and
        // shared with the other screens it hosts.
        AccountFragmentViewModel.Factory(this)
    }
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels {
        // The factory receives the app's deep-link host string and this fragment.
        DeepLinkViewModel.Factory(getString(R.string.deeplink_general_app_host), this)
    }
    private val favoriteViewModel: FavoriteViewModel by activityViewModels()
    private val accountSharedViewModel: AccountSharedViewModel by activityViewModels {
        AccountSharedViewModel.Factory()
    }
    private val rootSharedViewModel: RootFragmentSharedViewModel by activityViewModels()
    private val paymentSharedViewModel: PaymentSharedViewModel by activityViewModels()
    private val sharedEditAccountViewModel: SharedEditAccountViewModel by activityViewModels {
        SharedEditAccountViewModel.Factory(this)
    }

    // State
    private var topOfPage: Boolean = true
    /**
     * Both flags start true, so pull-to-refresh is allowed before the first offset or scroll
     * callback; updateRefreshEnabled enables it only when both are true.
     */
    private var pageIdle: Boolean = true

    // Activity result launcher
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Registered as a property initializer because the Activity Result API requires
        // registration before the fragment is started; every result is forwarded to
        // onEditAdResult.
        onEditAdResult(it.resultCode, it.data)
    }

    // Life Cycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model is observed before the tiles exist. renderAccountState and renderCoinsState
        // find tiles by child index with safe casts, so any state rendered before setupViews adds
        // them leaves the tiles unbound.
        setupViewModel()
        setupViews()
        setNavigationListeners()
        // Only on recreation, when a saved bundle is present, is the adapter told to update its
        // listeners; a first creation skips this.
        savedInstanceState?.let {
            pagerAdapter?.updateListeners()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view hierarchy; later binding
        // access throws until the next onCreateView.
        _binding = null
    }

    /**
     * Extends the base navigation view: clears the content insets, inflates the account bar into
     * it and wires the buttons. Both cart views open the same cart screen; updateShoppingCartBadge
     * decides which of them is visible.
     */
    override fun provideNavigationView(context: Context): NavigationView = super.provideNavigationView(context).apply {
        setContentInsets(0, 0)
        layoutInflater.inflate(R.layout.account_navigation_bar, this, true)
        findViewById<ImageView>(R.id.optionsImageView)?.setOnClickListener { openMoreSettings() }
        shoppingCartWithItemsView = findViewById<View?>(R.id.shoppingCartWithItemsView).also { view ->
            view?.setOnClickListener { openShoppingCart() }
        }
        shoppingCartWithoutItemsView = findViewById<View?>(R.id.shoppingCartWithoutItemsView).also { view ->
            view?.setOnClickListener { openShoppingCart() }
        }
        shoppingCartValueTextView = findViewById(R.id.shoppingCartValueTextView)
    }

    // Actions
    override fun reconnectListeners() {
        // The edit-account screen is found through the activity's fragment manager: first the
        // tagged fragment, then the first child of its child manager cast to NavigationFragment,
        // then that fragment's root. The ad detail pager is looked up by tag in the parent
        // manager. Any missing link in the chain leaves that listener unset.
        val navigationFragment = activity?.supportFragmentManager
            ?.findFragmentWithTag("EDIT_ACCOUNT_FRAGMENT_TAG")
            ?.childFragmentManager?.fragments?.firstOrNull() as? NavigationFragment
        val editAccountFragment = navigationFragment?.getRootFragment() as? EditAccountFragment
        editAccountFragment?.setListener(this)

        val adDetailPagerFragment = parentFragmentManager.findFragmentWithTag("AdDetailPagerFragment_TAG") as? AdDetailPagerFragment
        adDetailPagerFragment?.setListener(this)
    }

    // Navigation Behavior
    override fun handleBackButton(): Boolean = when {
        // With a pushed screen present, it returns false so the back press goes to the navigation
        // stack. Otherwise the first press on a scrolled page scrolls up and is consumed. For
        // example, with a scrolled list and nothing pushed, the first back scrolls to the top
        // (true) and the second returns false.
        hasNavigation() -> false
        !isTopOfPage() -> {
            scrollToTop()
            true
        }
        else -> false
    }

    // Refresh Layout Listener
    override fun onRefresh() {
        // Starts the shared refresh and then calls observeAccountFetched on this fragment's model;
        // the spinner is turned off later by the render methods, not here.
        accountSharedViewModel.pullToRefresh()
        accountViewModel.observeAccountFetched()
    }

    // Account Info Component Listener
    override fun onClickAction(clickAction: CJAccountInfoComponentAction) {
        // Only the coins tile carries the OpenWallet action, and it is the only tile given this
        // fragment as listener.
        if (clickAction is CJAccountInfoComponentAction.OpenWallet) {
            openWallet()
        }
    }

    // Profile Photo Component Listener
    override fun onProfilePhotoClick() = openEditProfile()

    // Account Tab Pager Adapter Listener
    override fun canOpenTab(type: MyAdsTabType): Boolean = accountViewModel.isTabEnabled(type)

    // My Ads Fragment Listener
    override fun onAccountUpdated(didUpdateAccount: Boolean) {
        // Pops the topmost entry of the activity's fragment manager; didUpdateAccount is not read.
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onTabChanged(type: MyAdsTabType) {
        // Stores the tab as disabled in the model whose isTabEnabled backs canOpenTab.
        accountViewModel.setTabEnabled(type, false)
    }

    override fun onOpenRoot() {
        rootSharedViewModel.openRoot()
    }

    override fun onAdTypeSelected(position: Int, type: MyAdsTabType, ad: AdType) {
        // The isAdded check keeps callbacks that arrive after detach from touching fragment
        // managers.
        if (isAdded) {
            val fragment = AdDetailPagerFragment.newInstance(position, true, false, this)
            // The pager receives the tab key both as the MyAdsV2 list type and as the view-model
            // key, and is pushed onto the navigation stack, not attached.
            fragment.arguments = Bundle().also { arguments ->
                arguments.putParcelable("LIST_TYPE_KEY", AdListManagerType.MyAdsV2(type.key))
                arguments.putString("VIEW_MODEL_KEY", type.key)
            }
            getNavigationFragment()?.pushFragment(fragment, "AdDetailPagerFragment_TAG")
        }
    }

    /**
     * Listing fragments get this fragment's child manager, the same one the pager adapter uses.
     */
    override fun getFragmentManager2(): FragmentManager = childFragmentManager

    override fun onShowPartnerPage(seeMore: String, partnerShopDetails: String) {
        if (isAdded) {
            val fragment = PartnerFragment.newInstance(seeMore, partnerShopDetails)
            // Only runs if newInstance already gave the fragment an arguments bundle. The list
            // type is copied from this fragment's own arguments, and a random UUID gives each
            // partner page its own view-model key.
            fragment.arguments?.let { it.putParcelable("LIST_TYPE_KEY", arguments?.getParcelable<Parcelable>("LIST_TYPE_KEY")) }
            fragment.arguments?.let { it.putString("VIEW_MODEL_KEY", RandomUUID.generate()) }
            // The partner page is wrapped in a new NavigationFragment and attached in the parent
            // manager over the current navigation fragment's container; nothing happens without
            // that container.
            getNavigationFragment()?.getContainerView()?.let { containerView ->
                parentFragmentManager.attachFragment(
                    NavigationFragment.newInstance(fragment, true),
                    containerView.id,
                    "PartnerFragment_TAG",
                )
            }
        }
    }

    override fun onShowSimilarAd(position: Int, listingViewModelKey: String) {
        if (isAdded) {
            // Pages through the similar-ads list with the caller's view-model key, and is attached
            // over the container under a nested tag rather than pushed.
            val fragment = AdDetailPagerFragment.newInstance(position, false, false, this)
            fragment.arguments = Bundle().also { arguments ->
                arguments.putParcelable("LIST_TYPE_KEY", AdListManagerType.SimilarAd)
                arguments.putString("VIEW_MODEL_KEY", listingViewModelKey)
            }
            getNavigationFragment()?.getContainerView()?.let { containerView ->
                parentFragmentManager.attachFragment(
                    NavigationFragment.newInstance(fragment, true),
                    containerView.id,
                    "AdDetailPagerFragment_NESTED_TAG",
                )
            }
        }
    }

    override fun onAdClicked(ad: PrivateAd) {
        if (isAdded) {
            // The two request keys match listeners in setNavigationListeners, so a result on
            // either pops the activity's stack back to root. The payment-success key is shared
            // with the wallet and the cart.
            val view = TordaNexSelectorFragment.newInstance(
                BuyOptionType.Normal(ad),
                "AccountFragmentV2_REQUEST_KEY_BUY_OPTIONS_SELECTOR",
                "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS",
            )
            val navigationFragment = NavigationFragment.newInstance(view, false)
            activity?.supportFragmentManager?.showFragment(
                fragment = navigationFragment,
                tag = "TordaNexSelectorFragment_TAG",
            )
        }
    }

    override fun onAdShared(ad: PrivateAd) = showDeleteAdDialog(ad)

    override fun onAdEdited(ad: PrivateAd, type: MyAdsTabType) = openEditAd(ad, type.key)

    /**
     * Opens the edit activity for the ad, then registers RenewMyAd as an expected action with the
     * deep-link model.
     */
    override fun onAdRenewed(ad: PrivateAd, type: MyAdsTabType) {
        openEditAd(ad, type.key)
        deepLinkViewModel.expectAction(DeepLinkAction.RenewMyAd::class.java)
    }

    override fun onAdPromoted(ad: PrivateAd, type: MyAdsTabType) = openEditAd(ad, type.key)

    /**
     * Opens the edit activity and registers EditMyAd as expected. This method also handles
     * AccountDeepLinkAction.EditMyAd from handleSharedEvent.
     */
    override fun onAdDeleted(ad: PrivateAd, type: MyAdsTabType) {
        openEditAd(ad, type.key)
        deepLinkViewModel.expectAction(DeepLinkAction.EditMyAd::class.java)
    }

    override fun onDeleteFavoriteAd(adId: String) {
        // Adding and removing a favorite make the same call; the favorite model gets only the id.
        favoriteViewModel.setFavoriteId(adId)
    }

    override fun onFavoriteAd(adId: String) {
        favoriteViewModel.setFavoriteId(adId)
    }

    // Ad Detail Pager Listener
    override fun onCloseAdDetail() {
        getNavigationFragment()?.popFragment()
    }

    override fun onCloseAdDetailPager() {
        getNavigationFragment()?.popFragment()
    }

    // Delete Ad Dialog Fragment Listener
    override fun onAdDeleted(privateAdId: String, deleteReason: DeleteReason?) {
        // Deletion needs a context and is skipped when detached, but the shared refresh runs in
        // both cases.
        context?.let { accountViewModel.deleteAd(privateAdId, deleteReason, it) }
        accountSharedViewModel.pullToRefresh()
    }

    // Methods
    private fun setupViewModel() = with(accountViewModel) {

        // Observe Account
        viewLifecycleOwner.lifecycleScope.g {
            // Each emission re-binds the views tiles and the photo; collectLatest cancels the
            // previous block if a newer value arrives before it finishes.
            getAccountFlow().collectLatest { renderAccountState(it) }
        }

        // Observe Coins
        viewLifecycleOwner.lifecycleScope.g {
            // Coin states bind only the third tile, at child index 2.
            getCoinsFlow().collectLatest { renderCoinsState(it) }
        }

        // Observe Shopping Cart
        viewLifecycleOwner.lifecycleScope.g {
            // Cart states update only the navigation bar badge.
            getShoppingCartFlow().collectLatest { renderShoppingCartState(it) }
        }

        // Observe Account Actions
        getActions().observe(viewLifecycleOwner) {
            // Events are unwrapped with getIfNotHandled and acted on only when it returns
            // non-null; the same pattern is used for payment and root events below.
            it?.getIfNotHandled()?.let(::handleAccountAction)
        }

        // Observe Shared Events
        paymentSharedViewModel.getActions().observe(viewLifecycleOwner) {
            it?.getIfNotHandled()?.let(::handlePaymentAction)
        }
        rootSharedViewModel.getAccount().observe(viewLifecycleOwner) {
            it?.getIfNotHandled()?.let(::performNavigationBehavior)
        }

        // Observe Actions
        lifecycleScope.g {
            // Unlike the collectors above, this block and the next run on the fragment's own
            // lifecycleScope rather than the view's. Only the five my-ad action classes are
            // requested from the deep-link model.
            deepLinkViewModel
                .observeActions(
                    listOf(
                        DeepLinkAction.HighlightMyAd::class.java,
                        DeepLinkAction.DeleteMyAd::class.java,
                        DeepLinkAction.EditMyAd::class.java,
                        DeepLinkAction.OpenMyAd::class.java,
                        DeepLinkAction.RenewMyAd::class.java,
                    )
                )
                .collectLatest { handleDeepLinkAction(it) }
        }

        lifecycleScope.g {
            // The view model answers the requests made in handleDeepLinkAction here, with the
            // loaded ad or a Failed carrying a string resource.
            getDeepLinkActions().collectLatest { handleSharedEvent(it) }
        }
    }

    /**
     * Child index order matters: 0 is views, 1 is contacts and 2 is coins, and the render methods
     * bind tiles by those indices.
     */
    private fun setupViews() {

        // Complete account layout
        context?.let { context ->
            binding.statisticsLayout.removeAllViews()
            CJAccountInfoComponent(context).also { binding.statisticsLayout.addView(it) }
            CJAccountInfoComponent(context).also { binding.statisticsLayout.addView(it) }
            CJAccountInfoComponent(context).also {
                // Only the coins tile gets a listener, which routes OpenWallet clicks to
                // onClickAction.
                it.setListener(this)
                binding.statisticsLayout.addView(it)
            }
            // A weight sum of 3 across the three tiles.
            binding.statisticsLayout.weightSum = 3F
        }

        // Complete profile layout
        binding.profilePhotoComponent.setListener(this)

        // Complete tab layout
        context?.let { context ->
            pagerAdapter = AccountTabPagerAdapter(childFragmentManager, this, this, accountViewModel.getTabDetails(context))
        }
        // If the adapter was not created for lack of a context, the pager gets a null adapter.
        binding.viewPager.adapter = pagerAdapter
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            topOfPage = (verticalOffset == 0)
            updateRefreshEnabled()
        })
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The current page's listing fragment may be a different instance after a swipe,
                // so its listener is set again.
                myAdsFragmentOf?.setListener(this@AccountFragment)
            }
            override fun onPageScrollStateChanged(state: Int) {
                // Dragging and settling make pageIdle false, so a horizontal swipe between tabs
                // cannot also start a refresh.
                pageIdle = state == ViewPager.SCROLL_STATE_IDLE
                updateRefreshEnabled()
            }
        })
        // Tabs are built from the pager's adapter and stay in sync with page selection.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Complete refresh layout
        binding.refreshLayout.setOnRefreshListener(this)
    }

    /**
     * Finds the listing fragment for the current page through the adapter and child manager.
     * coerceAtLeast keeps the index at 0 or above, and the result is null when there is no adapter
     * or no fragment at that position.
     */
    private val myAdsFragmentOf: MyAdsListingFragment? get() {
        val index = binding.viewPager.currentItem.coerceAtLeast(0)
        return pagerAdapter?.findFragmentByPosition(childFragmentManager, index)
    }

    // Pull to refresh only while the list is at the top and the pager is idle
    private fun updateRefreshEnabled() {
        binding.refreshLayout.isEnabled = topOfPage && pageIdle
    }

    /**
     * Converts an id-only deep link into a view-model request; the loaded ad returns through
     * getDeepLinkActions into handleSharedEvent. Only the delete link is tracked in analytics, and
     * the else branch ignores any other action type.
     */
    private fun handleDeepLinkAction(action: DeepLinkAction) = when(action) {
        is DeepLinkAction.OpenMyAd -> accountViewModel.requestOpenAd(action.adId)
        is DeepLinkAction.DeleteMyAd -> {
            Analytics.getService().track(AnalyticsClickEvent.DeleteAdDeeplinkClick)
            accountViewModel.requestDeleteAd(action.adId)
        }
        is DeepLinkAction.EditMyAd -> accountViewModel.requestEditAd(action.adId)
        is DeepLinkAction.HighlightMyAd -> accountViewModel.requestHighlightAd(action.adId)
        is DeepLinkAction.RenewMyAd -> accountViewModel.requestRenewAd(action.adId)
        else -> Unit
    }

    /**
     * Loading and Failed both show "0" in the views and contacts tiles and an empty photo; Failed
     * also stops the spinner and shows an OK dialog. Success prints the counts with toString, so
     * views 12 shows "12". The spinner is shared with renderCoinsState, so whichever state arrives
     * last sets it.
     */
    private fun renderAccountState(state: AccountState) = when (state) {
        AccountState.Loading -> {
            (binding.statisticsLayout.getChildAt(0) as? CJAccountInfoComponent)?.let { component ->
                component.bind(CJAccountInfoComponentUIModel("0", getString(R.string.account_views), getString(R.string.account_last_seven_days), false, null))
            }
            (binding.statisticsLayout.getChildAt(1) as? CJAccountInfoComponent)?.let { component ->
                component.bind(CJAccountInfoComponentUIModel("0", getString(R.string.account_contacts), getString(R.string.account_last_seven_days), false, null))
            }
            binding.profilePhotoComponent.bind(CJProfilePhotoComponentUIModel("", null))
            binding.refreshLayout.isRefreshing = true
        }
        is AccountState.Failed -> {
            (binding.statisticsLayout.getChildAt(0) as? CJAccountInfoComponent)?.let { component ->
                component.bind(CJAccountInfoComponentUIModel("0", getString(R.string.account_views), getString(R.string.account_last_seven_days), false, null))
            }
            (binding.statisticsLayout.getChildAt(1) as? CJAccountInfoComponent)?.let { component ->
                component.bind(CJAccountInfoComponentUIModel("0", getString(R.string.account_contacts), getString(R.string.account_last_seven_days), false, null))
            }
            binding.profilePhotoComponent.bind(CJProfilePhotoComponentUIModel("", null))
            binding.refreshLayout.isRefreshing = false
            childFragmentManager.showOkDialog(
                getString(pt.soldatro.common.R.string.dialog_account_fetch_failed),
                getString(R.string.button_ok),
            )
        }
        is AccountState.Success -> {
            (binding.statisticsLayout.getChildAt(0) as? CJAccountInfoComponent)?.let { component ->
                component.bind(CJAccountInfoComponentUIModel(state.views.toString(), getString(R.string.account_views), getString(R.string.account_last_seven_days), false, null))
            }
            (binding.statisticsLayout.getChildAt(1) as? CJAccountInfoComponent)?.let { component ->
                component.bind(CJAccountInfoComponentUIModel(state.contacts.toString(), getString(R.string.account_contacts), getString(R.string.account_last_seven_days), false, null))
            }
            binding.profilePhotoComponent.bind(state.profilePhoto)
            binding.refreshLayout.isRefreshing = state.isRefreshing
        }
    }

    /**
     * Only ShowRatingPopup is acted on; other account actions are ignored.
     */
    private fun handleAccountAction(action: AccountAction) {
        if (action is AccountAction.ShowRatingPopup) {
            requestReview()
        }
    }

    /**
     * The coins value is bound as given on Success and as "0" otherwise; all three cases keep the
     * OpenWallet action on the tile.
     */
    private fun renderCoinsState(state: AccountCoinsState) = when (state) {
        AccountCoinsState.Loading -> {
            (binding.statisticsLayout.getChildAt(2) as? CJAccountInfoComponent)?.let { component ->
                component.bind(CJAccountInfoComponentUIModel("0", getString(pt.soldatro.core.R.string.payment_coins), getString(R.string.account_see_wallet), true, CJAccountInfoComponentAction.OpenWallet))
            }
            binding.refreshLayout.isRefreshing = true
        }
        is AccountCoinsState.Failed -> {
            (binding.statisticsLayout.getChildAt(2) as? CJAccountInfoComponent)?.let { component ->
                component.bind(CJAccountInfoComponentUIModel("0", getString(pt.soldatro.core.R.string.payment_coins), getString(R.string.account_see_wallet), true, CJAccountInfoComponentAction.OpenWallet))
            }
            binding.refreshLayout.isRefreshing = false
        }
        is AccountCoinsState.Success -> {
            (binding.statisticsLayout.getChildAt(2) as? CJAccountInfoComponent)?.let { component ->
                component.bind(CJAccountInfoComponentUIModel(state.coins, getString(pt.soldatro.core.R.string.payment_coins), getString(R.string.account_see_wallet), true, CJAccountInfoComponentAction.OpenWallet))
            }
            binding.refreshLayout.isRefreshing = state.isRefreshing
        }
    }

    private fun renderShoppingCartState(state: AccountShoppingCartState) = when(state) {
        // Loading leaves the badge as it was, while a failure shows the empty-cart view by passing
        // 0.
        AccountShoppingCartState.Loading -> { /* Ignore */ }
        is AccountShoppingCartState.Failed -> updateShoppingCartBadge(0)
        is AccountShoppingCartState.Success -> updateShoppingCartBadge(state.count)
    }

    /**
     * Each loaded ad is routed to an existing handler. Edit goes through onAdDeleted(ad, type),
     * which opens the edit activity, and highlight goes through onAdClicked, which opens the buy
     * options. The tab comes from the ad status, with Active as the fallback for edit and Inactive
     * for renew.
     */
    private fun handleSharedEvent(event: AccountDeepLinkAction) = when (event) {
        is AccountDeepLinkAction.OpenMyAd -> openAdView(event.ad)
        is AccountDeepLinkAction.DeleteMyAd -> showDeleteAdDialog(event.ad)
        is AccountDeepLinkAction.EditMyAd -> onAdDeleted(event.ad, MyAdsTabType.fromStatus(event.ad.ad.status) ?: MyAdsTabType.Active)
        is AccountDeepLinkAction.HighlightMyAd -> onAdClicked(event.ad)
        is AccountDeepLinkAction.RenewMyAd -> onAdRenewed(event.ad, MyAdsTabType.fromStatus(event.ad.ad.status) ?: MyAdsTabType.Inactive)
        is AccountDeepLinkAction.Failed -> childFragmentManager.showOkDialog(
            getString(event.failMessage),
            getString(R.string.button_ok),
        )
    }

    /**
     * Reselecting this tab in the navigation bar clears the pushed screens if there are any, and
     * otherwise scrolls the page to the top.
     */
    private fun performNavigationBehavior(action: NavigationBehaviorAction) {
        if (action is NavigationBehaviorAction.ReselectNavigationBar) {
            if (hasNavigation()) {
                navigateToRoot()
            } else {
                scrollToTop()
            }
        }
    }

    /**
     * A coins update from the payment flow refetches only the coins, not the whole account.
     */
    private fun handlePaymentAction(action: PaymentSharedAction) {
        if (action is PaymentSharedAction.UpdateCoins) {
            accountViewModel.refreshCoins()
        }
    }

    /**
     * The listener is set before showing, so the dialog's response reaches
     * onAdDeleted(privateAdId, deleteReason). The dialog is built even when not added, but it is
     * shown only while added.
     */
    private fun showDeleteAdDialog(ad: PrivateAd) {
        DeleteAdDialogFragment.newInstance(ad.ad, ad.ad.isUnpaid).also { dialog ->
            dialog.setResponseListener(this)
            if (isAdded) dialog.show(parentFragmentManager, dialog.tag)
        }
    }

    /**
     * Needs a host activity to build the intent; the result comes back through
     * activityResultLauncher to onEditAdResult.
     */
    private fun openEditAd(ad: PrivateAd, adType: String) {
        activity?.let {
            activityResultLauncher.launch(EditAdActivity.createIntent(it, ad, true, adType))
        }
    }

    /**
     * The saved-ad comment and saved flag come from the saved-ads manager. Without a manager, or
     * with no matching saved entry, the comment is "" and saved is false.
     */
    private fun openAdView(ad: AdDetailsApiModel) {
        val saveAd = ServiceLocator.getInstance().getSavedAdsManager()?.getSavedAds()?.find { it.saved_ad_id == ad.ad.getAdId() }
        val saved = ServiceLocator.getInstance().getSavedAdsManager()?.isSaved(ad.ad.getAdId()) ?: false

        val uiModel = AdViewUIModel.fromAdDetails(
            ad,
            true,
            false,
            false,
            saveAd?.comment ?: "",
            saved,
        )

        // The ad view reports back to this fragment, including onCloseAdDetail, which pops the
        // navigation stack.
        val fragment = AdViewFragment.newInstance(uiModel, true).apply {
            setListener(this@AccountFragment)
        }

        getNavigationFragment()?.pushFragment(fragment, "AdViewFragment_TAG")
    }

    /**
     * Pushed on this tab's navigation stack. A result on either key pops the activity's stack to
     * root, through setNavigationListeners.
     */
    private fun openWallet() {
        getNavigationFragment()?.pushFragment(
            WalletParentFragment.newInstance(
                "AccountFragmentV2_REQUEST_KEY_WALLET",
                "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS",
            ),
            "WalletParentFragment_TAG",
        )
    }

    /**
     * Unlike the buy-options and edit-profile screens, the cart is shown through the parent
     * manager and only while added.
     */
    private fun openShoppingCart() {
        val view = ShoppingCartFragment.newInstance(
            "AccountFragmentV2_REQUEST_KEY_SHOPPING_CART",
            "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS",
        )
        val navigationFragment = NavigationFragment.newInstance(view, false)

        if (isAdded) parentFragmentManager.showFragment(fragment = navigationFragment, tag = "ShoppingCartFragment_TAG")
    }

    /**
     * Counts 1 to 9 appear as the digit and anything above 9 as "+9", so 12 shows "+9". Zero or a
     * negative count shows the empty-cart view instead.
     */
    private fun updateShoppingCartBadge(shoppingCartCount: Int) {
        if (shoppingCartCount > 0) {
            val badgeValue = if (shoppingCartCount > 9) "+9" else shoppingCartCount.toString()
            shoppingCartValueTextView?.text = badgeValue
            shoppingCartWithItemsView?.isVisible = true
            shoppingCartWithoutItemsView?.isVisible = false
        } else {
            shoppingCartWithItemsView?.isVisible = false
            shoppingCartWithoutItemsView?.isVisible = true
        }
    }

    /**
     * The tag must match the one reconnectListeners searches for, or the listener cannot be
     * restored on recreation.
     */
    private fun openEditProfile() {
        if (!isAdded) return

        val view = EditAccountFragment.newInstance().apply {
            setListener(this@AccountFragment)
        }

        activity?.supportFragmentManager?.showFragment(
            fragment = NavigationFragment.newInstance(view, false),
            tag = "EDIT_ACCOUNT_FRAGMENT_TAG",
        )
    }

    /**
     * Shown in the activity's manager inside its own NavigationFragment, like the edit-profile
     * screen.
     */
    private fun openMoreSettings() {
        if (!isAdded) return

        val view = MoreSettingsFragment.newInstance()

        activity?.supportFragmentManager?.showFragment(
            fragment = NavigationFragment.newInstance(view, false),
            tag = "MoreSettingsFragment_TAG",
        )
    }

    /**
     * Refreshes only when the activity returned RESULT_OK and set the boolean extra to true; a
     * missing intent or extra counts as false.
     */
    private fun onEditAdResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra("EXTRAS_ARGUMENTS", false) == true) {
            accountSharedViewModel.pullToRefresh()
        }
    }

    /**
     * A missing navigation fragment counts as an empty stack, so the result is false.
     */
    private fun hasNavigation(): Boolean =
        isAdded && (getNavigationFragment()?.childFragmentManager?.backStackEntryCount ?: 0) != 0

    /**
     * Pops back to the first entry inclusively, clearing every pushed screen.
     * getBackStackEntryAt(0) requires a non-empty stack, which performNavigationBehavior ensures
     * by checking hasNavigation first.
     */
    private fun navigateToRoot() {
        if (isAdded) {
            getNavigationFragment()?.let { navigationFragment ->
                navigationFragment.childFragmentManager.getBackStackEntryAt(0).also {
                    navigationFragment.childFragmentManager.popBackStack(it.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        }
    }

    /**
     * Expanding the app bar brings the offset back to 0, which sets topOfPage and re-enables
     * refresh through the offset listener.
     */
    private fun scrollToTop() {
        myAdsFragmentOf?.scrollToTop()
        binding.appBarLayout.setExpanded(true)
    }

    /**
     * Reads the flag kept by the app bar offset listener, and reports false whenever the fragment
     * is not added.
     */
    private fun isTopOfPage(): Boolean = if (!isAdded) {
        false
    } else {
        topOfPage
    }

    /**
     * All four listeners are registered on the activity's fragment manager and removed when the
     * view lifecycle is destroyed. Each result, whatever its bundle, pops the activity's stack
     * back to root.
     */
    private fun setNavigationListeners() {
        activity?.supportFragmentManager?.setFragmentResultListener("AccountFragmentV2_REQUEST_KEY_SHOPPING_CART", viewLifecycleOwner) { _, _ ->
            activity?.apply { supportFragmentManager.popBackStackToRoot() }
        }
        activity?.supportFragmentManager?.setFragmentResultListener("AccountFragmentV2_REQUEST_KEY_BUY_OPTIONS_SELECTOR", viewLifecycleOwner) { _, _ ->
            activity?.apply { supportFragmentManager.popBackStackToRoot() }
        }
        activity?.supportFragmentManager?.setFragmentResultListener("AccountFragmentV2_REQUEST_KEY_WALLET", viewLifecycleOwner) { _, _ ->
            activity?.apply { supportFragmentManager.popBackStackToRoot() }
        }
        activity?.supportFragmentManager?.setFragmentResultListener("AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS", viewLifecycleOwner) { _, _ ->
            activity?.apply { supportFragmentManager.popBackStackToRoot() }
        }
    }

    /**
     * Runs only when the RatingPopup feature is enabled and an activity exists. The review info is
     * requested first and the flow is launched only after that request succeeds. The popup is
     * marked as shown only when the launch task also succeeds.
     */
    private fun requestReview() {
        if (Container.getConfiguration().isEnabled(FeatureKey.RatingPopup)) {
            activity?.let { act ->
                val manager = ReviewManagerFactory.create(act)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { req ->
                    if (request.isSuccessful) {
                        manager.launchReviewFlow(act, req.result).addOnCompleteListener {
                            if (it.isSuccessful) {
                                accountViewModel.markRatingPopupShown(act)
                            }
                        }
                    }
                }
            }
        }
    }
}
