/*
 * Runs the account screen. The screen has a header of three statistic tiles and a profile photo, a
 * tabbed pager of the user's own ad listings, swipe-to-refresh, and a toolbar with settings and
 * shopping-cart buttons. onCreateView inflates the binding. onViewCreated then starts the
 * view-model collectors, builds the views and registers fragment-result listeners; the render
 * methods push Loading, Failed and Success states into the tiles by child index. A deep link
 * arrives as an ad id from the shared deep-link model, the account model resolves it into ad data,
 * and handleAccountDeepLink opens the matching detail, delete, edit or buy-option screen. The
 * binding exists only between onCreateView and onDestroyView.
 */
package pt.soldatro.soldatro.account

import app.accountinfo.AccountInfoAction
import app.accountinfo.AccountInfoComponent
import app.accountinfo.Listenable
import app.accountinfo.AccountInfoUiModel
import ads.model.AdStatus
import adview4.AdViewFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.services2.AppServices
import com.google.android.material.appbar.AppBarLayout
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.oblera.scm.nextgenapp.R
import app.flags.FeatureToggle
import app.flags.IdGenerator
import app.ui.binding.AccountBinding
import app.zalroren.DeleteAdDialogFragment
import app.viewstate.AdViewModel
import app.adlist.AdDetailPagerFragment
import app.adlist.AdDetailListener
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import kotlinx.coroutines.flow.collectLatest
import app.bootstrap.attachFragment
import app.bootstrap.findTaggedFragment
import app.bootstrap.popTopMost
import app.bootstrap.showFragment
import app.ui2.BackToolbar
import partner.PartnerFragment
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.core.models.ModelMyAdsTypeDetail
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.soldatro.account.edit.EditAccountFragment
import pt.soldatro.soldatro.account.edit.EditAccountListener
import pt.soldatro.soldatro.account.edit.EditAccountViewModel
import pt.soldatro.soldatro.adedit.EditAdActivity
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.BackButtonHandler
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.buyoptionsselector.BuyOptionType
import pt.soldatro.soldatro.tordanex.buyoptionsselector.TordaNexSelectorFragment
import pt.soldatro.soldatro.tordanex.payment.PaymentSharedAction
import pt.soldatro.soldatro.tordanex.payment.PaymentSharedViewModel
import pt.soldatro.soldatro.tordanex.shoppingcart.ShoppingCartFragment
import pt.soldatro.soldatro.tordanex.wallet.WalletParentFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.root.NavigationBehaviorAction
import pt.soldatro.soldatro.root.RootViewModel
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.models.submodels.DeleteReason
import pt.soldatro.legacy.models.submodels.PrivateAd
import pt.soldatro.legacy.models.submodels.SavedAd
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentListener
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentUIModel
import app.cache2.ServiceLocator
import signout.MoreSettingsFragment
import pt.soldatro.analytics.AnalyticsClickEvent
import app.analytics2.TrackerHolder
import com.fenlelia.messaging.core.common.ui.utils.showOkDialog
import sender.ShippingWizardFragment
import pt.soldatro.common.R as CommonR
import pt.soldatro.core.R as CoreR

/**
 * Implements the callback interfaces of its child pages, dialogs, detail screens and header
 * components, so those screens report user actions back here; reconnectListeners and
 * adapter.updateListeners point restored screens back at this instance.
 */
class AccountFragmentV2 : BaseFragment(), Listenable, CJProfilePhotoComponentListener,
    AccountTabPagerAdapter.DataSource, SwipeRefreshLayout.OnRefreshListener,
    MyAdsListingListener, AdDetailPagerListener, DeleteAdDialogFragment.DeleteCallback, EditAccountListener,
    BackButtonHandler, AdDetailListener {

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view tree; every access
     * goes through getBinding.
     */
    private var binding: AccountBinding? = null
    /**
     * Fragment-scoped, so account, coins and cart state live only as long as this fragment; the
     * models below are activity-scoped, so every fragment in the same activity asking for the same
     * type gets the same instance.
     */
    private val accountViewModel: AccountViewModel by viewModels {
        AccountViewModel.AccountViewModelFactory(this)
    }
    private val adsViewModel: AccountViewModel2 by activityViewModels {
        AccountViewModel2.Factory()
    }
    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels {
        // The factory runs only when the activity has no instance yet; later fragments reuse the
        // one built with the first host string.
        DeepLinkViewModel.Factory(getString(R.string.deeplink_general_app_host), this)
    }

    private val paymentViewModel: PaymentSharedViewModel by activityViewModels()
    private val rootSharedViewModel: RootViewModel by activityViewModels()
    /**
     * These two flags are the inputs of updateRefreshEnabled; both start true because the screen
     * opens with the app bar expanded on the first tab.
     */
    private var isAppBarExpanded = true
    private var isFirstTab = true
    /**
     * Stays null until setupViews runs with a context; callers use safe calls for that reason.
     */
    private var adapter: AccountTabPagerAdapter? = null
    /**
     * The three cart views are captured in provideNavigationView; until then
     * updateShoppingCartBadge changes nothing.
     */
    private var shoppingCartWithItemsView: View? = null
    private var shoppingCartWithoutItemsView: View? = null
    private var shoppingCartValueTextView: TextView? = null
    // Edit Account
    private val editAccountViewModel: EditAccountViewModel by activityViewModels {
        EditAccountViewModel.EditAccountViewModelFactory(this)
    }

    private val favoriteViewModel: AdViewModel by activityViewModels()
    /**
     * Registered as a property initializer because the activity-result API needs registration
     * before the fragment reaches STARTED; results flow into handleEditAdResult.
     */
    private val editAdLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleEditAdResult(
            result.resultCode,
            result.data
        )
    }

    /**
     * The request keys are passed to child screens and are also the keys of the listeners in
     * setNavigationListeners, so a renamed key must change in both places.
     */
    companion object {
        fun newInstance() = AccountFragmentV2()
        private const val REQUEST_KEY_SHOPPING_CART = "AccountFragmentV2_REQUEST_KEY_SHOPPING_CART"
        private const val REQUEST_KEY_BUY_OPTIONS_SELECTOR =
            "AccountFragmentV2_REQUEST_KEY_BUY_OPTIONS_SELECTOR"
        private const val REQUEST_KEY_WALLET = "AccountFragmentV2_REQUEST_KEY_WALLET"
        private const val REQUEST_KEY_PAYMENT_SUCCESS =
            "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS"
    }

    private fun getBinding(): AccountBinding {
        // Throws IllegalStateException when the view is gone, for example from a callback that
        // fires after onDestroyView.
        return checkNotNull(binding)
    }


    private fun getCurrentPageFragment(): MyAdsListingFragment? {
        // coerceAtLeast(0) keeps the index usable if the pager reports a negative position; the
        // lookup returns null when no adapter was built.
        val currentPage = getBinding().viewPager.currentItem.coerceAtLeast(0)

        return adapter?.findFragmentByPosition(childFragmentManager, currentPage)
    }

    private fun handleDeepLinkAction(deepLinkAction: DeepLinkAction) {
        // Only the five classes subscribed in setupViewModel reach here, so the else branch
        // ignores anything else. Each case hands the ad id to the account model, which answers
        // later with an AccountDeepLinkAction on deepLinkActions.
        when (deepLinkAction) {
            is DeepLinkAction.HighlightMyAd -> accountViewModel.highlightMyAd(deepLinkAction.id)
            is DeepLinkAction.DeleteMyAd -> {
                // Only the delete deep link is tracked, and the event is sent before the delete
                // request.
                TrackerHolder.getCurrentTracker().track(AnalyticsClickEvent.DeleteAdDeeplinkClick)
                accountViewModel.deleteMyAd(deepLinkAction.id)
            }
            is DeepLinkAction.EditMyAd -> accountViewModel.editMyAd(deepLinkAction.id)
            is DeepLinkAction.OpenMyAd -> accountViewModel.openMyAd(deepLinkAction.id)
            is DeepLinkAction.RenewMyAd -> accountViewModel.renewMyAd(deepLinkAction.id)
            else -> {}
        }
    }

    private fun handleEditAdResult(resultCode: Int, intent: Intent?) {
        // The listings refresh only when the editor returns RESULT_OK and the boolean extra is
        // true. A cancel, a missing intent or a missing extra leaves the lists as they are.
        if (resultCode == Activity.RESULT_OK) {
            val isUpdatedAd = intent?.getBooleanExtra("EXTRAS_ARGUMENTS", false) ?: false
            if (isUpdatedAd) {
                adsViewModel.refreshAll()
            }
        }
    }

    // region New Ad View
    private fun updateShoppingCartBadge(value: Int) {
        // Counts above nine collapse to "+9", so 12 shows "+9" and 3 shows "3". Zero or a negative
        // count hides the counter view and shows the empty-cart view instead.
        if (value > 0) {
            val valueToShow = if (value > 9) "+9" else value.toString()
            shoppingCartValueTextView?.text = valueToShow

            shoppingCartWithItemsView?.visibility = View.VISIBLE
            shoppingCartWithoutItemsView?.visibility = View.GONE
        } else {
            shoppingCartWithItemsView?.visibility = View.GONE
            shoppingCartWithoutItemsView?.visibility = View.VISIBLE
        }
    }
    // endregion

    // region Setup Views
    private fun setupViews() {
        // Clears the layout first so exactly three tiles sit at indexes 0, 1 and 2;
        // renderAccountState reads indexes 0 and 1, and renderCoinsState reads index 2, so
        // changing the order breaks rendering.
        context?.let { context ->
            getBinding().statisticsLayout.removeAllViews()
            // Views Component
            getBinding().statisticsLayout.addView(AccountInfoComponent(context))

            // Contacts Component
            getBinding().statisticsLayout.addView(AccountInfoComponent(context))

            // Coins Component
            val lastPossibilityComponent = AccountInfoComponent(context)
            // Only the coins tile gets this fragment as listener, so only that tile can reach
            // setListener and open the wallet.
            lastPossibilityComponent.listener = this
            getBinding().statisticsLayout.addView(lastPossibilityComponent)

            // The weight total of three matches the three tiles added above.
            getBinding().statisticsLayout.weightSum = 3.0f
        }

        // config Profile Photo
        getBinding().profilePhotoComponent.setListener(this)

        // TabLayout and ViewPager
        context?.let { context ->
            val list: List<ModelMyAdsTypeDetail> = accountViewModel.getMyAdsTypeDetails(context)
            // Without a context the adapter stays null and the pager below gets a null adapter.
            adapter = AccountTabPagerAdapter(childFragmentManager,this, this, list)
        }
        getBinding().viewPager.adapter = adapter

        // An offset of 0 means the bar is fully shown. Any collapse, even a single pixel, disables
        // pull-to-refresh through updateRefreshEnabled.
        getBinding().appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            //  Vertical offset == 0 indicates appBar is totally visible.
            if (verticalOffset == 0) {
                isAppBarExpanded = true
            } else {
                isAppBarExpanded = false
            }
            updateRefreshEnabled()
        })

        getBinding().viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Pull-to-refresh is allowed on tab 0 only; any other tab disables it.
                isFirstTab = position == 0
                updateRefreshEnabled()
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Runs on every scroll state change and re-points the current page's listener at
                // this fragment, so a page the pager created or restored still reports back here.
                getCurrentPageFragment()?.listener = this@AccountFragmentV2
            }
        })

        // Builds the tabs from the adapter's pages, so it must run after the adapter is set.
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager)

        // Swipe to Refresh
        getBinding().swipeRefreshLayout.setOnRefreshListener(this)
    }
    // endregion

    // region Setup ViewModels
    private fun setupViewModel() {
        //Account ViewModel
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // These collectors use the view lifecycle scope, so they pause below STARTED and stop
            // when the view is destroyed. They therefore never render into a cleared binding, and
            // by the time they first run, setupViews has already added the tiles.
            accountViewModel.accountStateFlow.collectLatest { state -> renderAccountState(state) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            accountViewModel.coinsState.collectLatest { state -> renderCoinsState(state) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            accountViewModel.shoppingCartState
                .collectLatest { state -> renderShoppingCart(state) }
        }

        accountViewModel.getActionEvents().observe(viewLifecycleOwner) {
            // An event is handled only when consumeContent yields a value; a null yields nothing
            // and is skipped.
            it?.consumeContent()?.let { action -> handleAccountAction(action) }
        }

        // Payment ViewModel
        paymentViewModel.actions.observe(viewLifecycleOwner) { action ->
            action?.consumeContent()?.let { paymentAction -> handlePaymentAction(paymentAction) }
        }

        // Root ViewModel
        rootSharedViewModel.accountReselect.observe(viewLifecycleOwner) { action ->
            action?.consumeContent()?.let { navigationAction ->
                performNavigationBehavior(navigationAction)
            }
        }

        // DeepLink ViewModel
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Subscribes to the five ad-related deep-link classes only; null emissions are skipped
            // before dispatch.
            deepLinkViewModel.observe(
                listOf(
                    DeepLinkAction.HighlightMyAd::class.java,
                    DeepLinkAction.DeleteMyAd::class.java,
                    DeepLinkAction.EditMyAd::class.java,
                    DeepLinkAction.OpenMyAd::class.java,
                    DeepLinkAction.RenewMyAd::class.java
                )
            ).collectLatest { action -> action?.let { handleDeepLinkAction(it) } }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Carries the resolved results of the requests made in handleDeepLinkAction.
            accountViewModel.deepLinkActions.collectLatest { action -> handleAccountDeepLink(action) }
        }
    }
    // endregion

    // region Render UI
    private fun renderAccountState(state: AccountState) {
        // Loading and Failed both reset the two tiles to "0" and bind an empty profile photo.
        // Loading starts the refresh spinner; Failed stops it and shows an OK dialog. Success
        // fills index 0 from activeAds and index 1 from soldAds.
        when (state) {
            is AccountState.Loading -> {
                (getBinding().statisticsLayout.getChildAt(0) as? AccountInfoComponent)?.render(
                    uiModel = AccountInfoUiModel(
                        value = "0",
                        title = getString(R.string.account_views),
                        description = getString(R.string.account_last_seven_days),
                        header3IsButton = false,
                        action = null
                    )
                )
                (getBinding().statisticsLayout.getChildAt(1) as? AccountInfoComponent)?.render(
                    uiModel = AccountInfoUiModel(
                        value = "0",
                        title = getString(R.string.account_contacts),
                        description = getString(R.string.account_last_seven_days),
                        header3IsButton = false,
                        action = null
                    )
                )
                getBinding().profilePhotoComponent.bind(uiModel = CJProfilePhotoComponentUIModel("", null))
                // The account and coins renderers both set the same spinner, so whichever state is
                // emitted last decides whether it shows.
                getBinding().swipeRefreshLayout.isRefreshing = true
            }
            is AccountState.Failed -> {
                (getBinding().statisticsLayout.getChildAt(0) as? AccountInfoComponent)?.render(
                    uiModel = AccountInfoUiModel(
                        value = "0",
                        title = getString(R.string.account_views),
                        description = getString(R.string.account_last_seven_days),
                        header3IsButton = false,
                        action = null
                    )
                )
                (getBinding().statisticsLayout.getChildAt(1) as? AccountInfoComponent)?.render(
                    uiModel = AccountInfoUiModel(
                        value = "0",
                        title = getString(R.string.account_contacts),
                        description = getString(R.string.account_last_seven_days),
                        header3IsButton = false,
                        action = null
                    )
                )
                getBinding().profilePhotoComponent.bind(uiModel = CJProfilePhotoComponentUIModel("", null))
                getBinding().swipeRefreshLayout.isRefreshing = false
                showOkDialog(
                    childFragmentManager,
                    getString(CommonR.string.dialog_account_fetch_failed),
                    getString(R.string.button_ok)
                )
            }
            is AccountState.Success -> {
                (getBinding().statisticsLayout.getChildAt(0) as? AccountInfoComponent)?.render(
                    uiModel = AccountInfoUiModel(
                        value = state.activeAds.toString(),
                        title = getString(R.string.account_views),
                        description = getString(R.string.account_last_seven_days),
                        header3IsButton = false,
                        action = null
                    )
                )
                (getBinding().statisticsLayout.getChildAt(1) as? AccountInfoComponent)?.render(
                    uiModel = AccountInfoUiModel(
                        value = state.soldAds.toString(),
                        title = getString(R.string.account_contacts),
                        description = getString(R.string.account_last_seven_days),
                        header3IsButton = false,
                        action = null
                    )
                )
                getBinding().profilePhotoComponent.bind(uiModel = state.profilePhotoComponentUIModel)
                getBinding().swipeRefreshLayout.isRefreshing = state.showProfile
            }
        }
    }

    private fun renderCoinsState(state: AccountCoinsState) {
        // The coins tile is rendered as a button with NoAction in every state. Tapping it calls
        // setListener with NoAction, which is exactly the case that opens the wallet.
        when (state) {
            is AccountCoinsState.Loading -> {
                (getBinding().statisticsLayout.getChildAt(2) as? AccountInfoComponent)?.render(
                    uiModel = AccountInfoUiModel(
                        value = "0",
                        title = getString(CoreR.string.payment_coins),
                        description = getString(R.string.account_see_wallet),
                        header3IsButton = true,
                        action = AccountInfoAction.NoAction
                    )
                )
                getBinding().swipeRefreshLayout.isRefreshing = true
            }
            is AccountCoinsState.Failed -> {
                (getBinding().statisticsLayout.getChildAt(2) as? AccountInfoComponent)?.render(
                    uiModel = AccountInfoUiModel(
                        value = "0",
                        title = getString(CoreR.string.payment_coins),
                        description = getString(R.string.account_see_wallet),
                        header3IsButton = true,
                        action = AccountInfoAction.NoAction
                    )
                )
                getBinding().swipeRefreshLayout.isRefreshing = false
            }
            is AccountCoinsState.Success -> {
                (getBinding().statisticsLayout.getChildAt(2) as? AccountInfoComponent)?.render(
                    uiModel = AccountInfoUiModel(
                        value = state.coins,
                        title = getString(CoreR.string.payment_coins),
                        description = getString(R.string.account_see_wallet),
                        header3IsButton = true,
                        action = AccountInfoAction.NoAction
                    )
                )
                getBinding().swipeRefreshLayout.isRefreshing = state.withBonus
            }
        }
    }

    private fun renderShoppingCart(state: AccountShoppingCartState) {
        // Loading keeps whatever badge is shown; Failed falls back to the empty-cart icon through
        // a count of zero.
        when (state) {
            is AccountShoppingCartState.Loading -> {
            }
            is AccountShoppingCartState.Failed -> {
                updateShoppingCartBadge(0)
            }
            is AccountShoppingCartState.Success -> {
                updateShoppingCartBadge(state.value)
            }
        }
    }
    // endregion

    // region Actions
    private fun handleAccountAction(accountAction: AccountAction) {
        when (accountAction) {
            is AccountAction.ShowRatingPopup -> requestReview()
        }
    }

    private fun handlePaymentAction(paymentAction: PaymentSharedAction) {
        // After a payment reports a coin change, only the coins figure is reloaded, not the whole
        // account.
        when (paymentAction) {
            is PaymentSharedAction.UpdateCoins -> accountViewModel.reloadCoins()
        }
    }
    // endregion

    // region Deeplink
    private fun handleAccountDeepLink(deepLinkAction: AccountDeepLinkAction) {
        // Maps each resolved deep link to the screen a user would reach by tapping. EditMyAd goes
        // through the onAdDeleted overload, which opens the editor, and falls back to the Active
        // tab when the ad's status code matches no tab. RenewMyAd falls back to Inactive.
        when (deepLinkAction) {
            is AccountDeepLinkAction.OpenMyAd -> {
                showAdDetail(
                    adDetails = deepLinkAction.ad,
                    brineDex = deepLinkAction.brineDex
                )
            }
            is AccountDeepLinkAction.DeleteMyAd -> {
                showDeleteConfirmation(deepLinkAction.ad)
            }
            is AccountDeepLinkAction.EditMyAd -> {
                // fromCode returns null for an unknown status code, so the elvis operator supplies
                // the tab code passed to the editor.
                onAdDeleted(deepLinkAction.ad, MyAdsTabType.fromCode(deepLinkAction.ad.ad.status) ?: MyAdsTabType.Active)
            }
            is AccountDeepLinkAction.HighlightMyAd -> {
                onAdClicked(deepLinkAction.ad)
            }
            is AccountDeepLinkAction.RenewMyAd -> {
                onAdRenewed(
                    deepLinkAction.ad,
                    MyAdsTabType.fromCode(deepLinkAction.ad.ad.status) ?: MyAdsTabType.Inactive
                )
            }
            is AccountDeepLinkAction.Failed -> {
                // errorCode is a string resource id, resolved here into the dialog text.
                showOkDialog(
                    childFragmentManager,
                    getString(deepLinkAction.errorCode),
                    getString(R.string.button_ok)
                )
            }
        }
    }
    // endregion

    // region Navigation
    private fun hasNavigation(): Boolean {
        // Returns true when the navigation container's child back stack has entries, which means a
        // screen is pushed above the account root. A missing container counts as zero entries.
        if (!isAdded) {
            return false
        }
        return (navigationFragment?.childFragmentManager?.backStackEntryCount ?: 0) != 0
    }

    private fun isTopOfPage(): Boolean {
        // A detached fragment reports false, so handleBackButton then falls through to
        // scrollToTop.
        if (!isAdded) {
            return false
        }

        return isAppBarExpanded
    }

    private fun navigateToRoot() {
        // getBackStackEntryAt(0) throws on an empty stack, so performNavigationBehavior calls this
        // only after hasNavigation saw entries. The inclusive pop of the first entry removes every
        // pushed screen in one step.
        if (!isAdded) {
            return
        }

        navigationFragment?.let { navigationFragment ->
            navigationFragment.childFragmentManager.getBackStackEntryAt(0).let {
                navigationFragment.childFragmentManager.popBackStack(
                    it.id,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
    }
    // endregion

    // region Listeners
    private fun setNavigationListeners() {
        // All four listeners live on the activity's fragment manager, are bound to the view
        // lifecycle and pop the topmost fragment there. A result posted under any key, including
        // payment success from the cart, selector or wallet, closes the flow the same way.
        activity?.supportFragmentManager?.setFragmentResultListener(
            REQUEST_KEY_SHOPPING_CART,
            viewLifecycleOwner
        ) { _, _ -> activity?.supportFragmentManager?.popTopMost() }

        activity?.supportFragmentManager?.setFragmentResultListener(
            REQUEST_KEY_BUY_OPTIONS_SELECTOR,
            viewLifecycleOwner
        ) { _, _ -> activity?.supportFragmentManager?.popTopMost() }

        activity?.supportFragmentManager?.setFragmentResultListener(
            REQUEST_KEY_WALLET,
            viewLifecycleOwner
        ) { _, _  -> activity?.supportFragmentManager?.popTopMost() }

        activity?.supportFragmentManager?.setFragmentResultListener(
            REQUEST_KEY_PAYMENT_SUCCESS,
            viewLifecycleOwner
        ) { _, _ ->
            activity?.supportFragmentManager?.popTopMost()
        }
    }


    /**
     * Reselecting the account tab first unwinds any pushed screens; only when none are pushed does
     * it scroll back to the top.
     */
    private fun performNavigationBehavior(navigationBehaviorAction: NavigationBehaviorAction) {
        when (navigationBehaviorAction) {
            is NavigationBehaviorAction.ReselectNavigationBar -> {
                if (hasNavigation()) {
                    navigateToRoot()
                } else {
                    scrollToTop()
                }
            }
        }
    }


    private fun updateRefreshEnabled() {
        // Enable refresh only when the first tab is selected and the
        // app bar is fully expanded.
        getBinding().swipeRefreshLayout.isEnabled = isAppBarExpanded && isFirstTab
    }

    private fun scrollToTop() {
        // Expanding the app bar makes the offset listener set isAppBarExpanded to true, which
        // re-enables refresh if the first tab is showing.
        getCurrentPageFragment()?.scrollToTop()
        getBinding().appBarLayout.setExpanded(true)
    }
    // endregion

    // region UI Actions
    private fun openPaymentScreen() {
        // The cart gets its own close key plus the shared payment-success key, so the listeners in
        // setNavigationListeners can dismiss it either way.
        val paymentFragment = ShoppingCartFragment.newInstance(
            REQUEST_KEY_SHOPPING_CART,
            REQUEST_KEY_PAYMENT_SUCCESS
        )
        openPaymentFragment(NavigationFragment.newInstance(paymentFragment, false))
    }

    private fun openPaymentFragment(paymentFragment: Fragment) {
        if (!isAdded) {
            return
        }
        // Unlike settings, edit account and the buy-option selector, this screen is shown through
        // parentFragmentManager.
        parentFragmentManager.showFragment(
            paymentFragment,
            tag = "ShoppingCartFragment_TAG"
        )
    }

    private fun showDeleteConfirmation(privateAd: PrivateAd) {
        val listAd: Ad = privateAd.ad

        // listAd.isUnpaid is passed to the dialog. Because this fragment is the callback, the
        // dialog's outcome arrives in onAdDeleted(privateAdId, reason).
        val dialogFragment = DeleteAdDialogFragment.newInstance(listAd, listAd.isUnpaid)
        dialogFragment.setCallback(this)
        // The callback is set even when detached, but the dialog is shown only while the fragment
        // is added.
        if (isAdded) {
            dialogFragment.show(parentFragmentManager, dialogFragment.tag)
        }
    }

    private fun requestReview() {
        // Skips the review prompt entirely when the RatingPopup feature toggle is off or no
        // activity is attached.
        if (!AppServices.features.isEnabled(FeatureToggle.RatingPopup)) {
            return
        }
        val context = activity ?: return

        // create
        val manager = ReviewManagerFactory.create(context)
        // request
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (request.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo: ReviewInfo = task.result
                val flow = manager.launchReviewFlow(context, reviewInfo)

                flow.addOnCompleteListener { _ ->
                    if (flow.isSuccessful) {
                        accountViewModel.resetRatingPopup(context)
                    }
                }
            }
        }
    }

    /**
     * Opens the edit ad screen for a private ad.
     * @param privateAd The ad model.
     * @param phonePrivacy The code of the ad's status type.
     */
    private fun openEditAd(privateAd: PrivateAd, phonePrivacy: String) {
        val activity = activity
        if (activity != null) {
            val intent: Intent = EditAdActivity.createIntent(activity, privateAd, true, phonePrivacy)
            // The editor's result comes back through editAdLauncher to handleEditAdResult, which
            // refreshes the listings when the ad changed.
            editAdLauncher.launch(intent)
        }
    }

    private fun openMoreSettings() {
        if (!isAdded) {
            return
        }
        // Shown on the activity's fragment manager with a fixed tag, so it covers this screen
        // rather than the account content area.
        val moreSettingsFragment = NavigationFragment.newInstance(MoreSettingsFragment.newInstance(), false)
        activity?.supportFragmentManager?.showFragment(
            moreSettingsFragment,
            tag = "MoreSettingsFragment_TAG"
        )
    }

    override fun onFavoriteAd(adId: String) {
        favoriteViewModel.requestPhones(adId)
    }

    override fun onDeleteFavoriteAd(adId: String) {
        favoriteViewModel.requestPhones(adId)
    }

    /**
     * Copies this fragment's LIST_TYPE_KEY and sets a fresh VIEW_MODEL_KEY from IdGenerator, so
     * each partner screen gets its own key. If newInstance created no arguments bundle, both puts
     * do nothing.
     */
    override fun onShowPartnerPage(seeMore: String, partnerShopDetails: String) {
        if (!isAdded) {
            return
        }
        val partnerFragment = PartnerFragment.newInstance(seeMore, partnerShopDetails)
        partnerFragment.arguments?.putParcelable(
            "LIST_TYPE_KEY",
            arguments?.getParcelable("LIST_TYPE_KEY")
        )
        partnerFragment.arguments?.putString(
            "VIEW_MODEL_KEY",
            IdGenerator.newId()
        )
        // Nothing opens when the navigation container or its content layout is missing.
        val contentLayout = navigationFragment?.contentContainer
        contentLayout?.let { layout ->
            parentFragmentManager.attachFragment(
                NavigationFragment.newInstance(partnerFragment, true),
                layout.id,
                "PartnerFragment_TAG"
            )
        }
    }

    override fun onShowSimilarAd(adId: Int, listingViewModelKey: String) {
        if (!isAdded) {
            return
        }
        val fragment = AdDetailPagerFragment.newInstance(adId, false, false, this)
        val args: Bundle = Bundle()
        // The similar-ad pager is keyed by the listingViewModelKey passed in, with SimilarAd as
        // its list type.
        args.putParcelable("LIST_TYPE_KEY", AdListManagerType.SimilarAd)
        args.putString("VIEW_MODEL_KEY", listingViewModelKey)
        fragment.arguments = args
        val contentLayout = navigationFragment?.contentContainer
        contentLayout?.let { layout ->
            parentFragmentManager.attachFragment(
                NavigationFragment.newInstance(fragment, true),
                layout.id,
                "AdDetailPagerFragment_NESTED_TAG"
            )
        }
    }

    private fun showAdDetail(adDetails: AdDetailsApiModel, brineDex: ModelBrineDex?) {
        // The saved-ad entry supplies the ad's stored comment, and containsAdId decides the liked
        // state. With no saved-ads manager, the comment is empty and the ad shows as not liked.
        val savedAd: SavedAd? =
            ServiceLocator.getUserSession().savedAdsManager?.savedIds?.find {
                it.saved_ad_id == adDetails.ad.getAdId()
            }
        val isLiked = ServiceLocator.getUserSession().savedAdsManager?.containsAdId(adDetails.ad.getAdId()) ?: false

        val adViewFragment = AdViewFragment.newInstance(
            AdViewUIModel.create(
                adDetails,
                true,
                false,
                false,
                savedAd?.comment ?: "",
                isLiked),
            brineDex, true
        )
        // The ad view reports back here, for example through onCloseAdDetail.
        adViewFragment.setListener(this)
        navigationFragment?.showInContent(adViewFragment, "AdViewFragment_TAG")
    }

    override fun onAdDeleted(privateAdId: String, reason: DeleteReason?) {
        // The account model needs a context, so a detached fragment skips that call but still
        // refreshes the listings.
        context?.let { context ->
            accountViewModel.onAdDeleted(privateAdId, reason, context)
        }
        adsViewModel.refreshAll()
    }
    // endregion

    // region Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A fresh binding per view; onDestroyView clears it.
        binding = AccountBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collectors and LiveData observers deliver only once the view is STARTED, so starting
        // them before setupViews cannot render into missing tiles.
        setupViewModel()
        setupViews()
        setNavigationListeners()

        // After a restore the pager restores its page fragments on its own, so updateListeners
        // re-points their callbacks at this instance.
        savedInstanceState?.let {
            adapter?.updateListeners()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    // endregion

    // region Nav Bar
    override fun provideNavigationView(context: Context): BackToolbar {
        // The account bar layout is inflated into the toolbar from the base class; zero insets let
        // it span the full width.
        var navBar = super.provideNavigationView(context)
        navBar.setContentInsetsAbsolute(0, 0)
        layoutInflater.inflate(R.layout.account_navigation_bar, navBar, true)
        val optionsImageView = navBar.findViewById<ImageView>(R.id.optionsImageView)
        optionsImageView?.setOnClickListener { openMoreSettings() }

        // The with-items and without-items cart views both open the cart; updateShoppingCartBadge
        // decides which one is visible.
        shoppingCartWithItemsView = navBar.findViewById(R.id.shoppingCartWithItemsView)
        shoppingCartWithItemsView?.setOnClickListener { openPaymentScreen() }

        shoppingCartWithoutItemsView = navBar.findViewById(R.id.shoppingCartWithoutItemsView)
        shoppingCartWithoutItemsView?.setOnClickListener { openPaymentScreen() }

        shoppingCartValueTextView = navBar.findViewById(R.id.shoppingCartValueTextView)

        return navBar
    }
    // endregion

    override fun getFragmentManager2(): FragmentManager {
        return childFragmentManager
    }

    /**
     * Reached from the coins tile. Only NoAction opens the wallet, in the content area with its
     * close key and the shared payment-success key.
     */
    override fun setListener(clickAction: AccountInfoAction) {
        if (clickAction is AccountInfoAction.NoAction) {
            navigationFragment?.showInContent(
                WalletParentFragment.newInstance(
                    REQUEST_KEY_WALLET,
                    REQUEST_KEY_PAYMENT_SUCCESS
                ), "WalletParentFragment_TAG"
            )
        }
    }

    override fun onProfilePhotoClick() {
        if (!isAdded) {
            return
        }
        // The listener is set directly here; reconnectListeners restores it under the same tag
        // after re-creation.
        val fragment = EditAccountFragment.newInstance()
        fragment.listener = this
        val navigationFragment = NavigationFragment.newInstance(fragment, false)
        activity?.supportFragmentManager?.showFragment(
            navigationFragment,
            tag = "EDIT_ACCOUNT_FRAGMENT_TAG"
        )
    }

    fun onRetry() {
        val onBoardingFragment = ShippingWizardFragment()
        // Shown without a tag, so findTaggedFragment cannot locate it later.
        activity?.supportFragmentManager?.showFragment(onBoardingFragment)
    }

    override fun onAdPromoted(ad: PrivateAd, type: MyAdsTabType) {
        openEditAd(privateAd = ad, phonePrivacy = type.code)
    }

    override fun canOpenTab(type: MyAdsTabType): Boolean {
        // AdStatus.valueOf throws IllegalArgumentException unless AdStatus has a constant with
        // exactly the same name as the tab type; onTabChanged depends on this too.
        return accountViewModel.isTypeVisible(AdStatus.valueOf(type.name))
    }

    override fun onRefresh() {
        // Refreshes both the activity-scoped listings and this screen's account, coins and cart
        // data.
        adsViewModel.refreshAll()
        accountViewModel.refreshAll()
    }

    override fun onAdTypeSelected(i: Int, type: MyAdsTabType, ad: AdType) {
        if (!isAdded) {
            return
        }
        // Opens the detail pager at position i within the tab's list, keyed by the tab code as
        // both list type and view-model key.
        val fragment = AdDetailPagerFragment.newInstance(
            i, true, false, this)
        val args: Bundle = Bundle()
        args.putParcelable("LIST_TYPE_KEY", AdListManagerType.MyAdsV2(type.code))
        args.putString("VIEW_MODEL_KEY", type.code)

        fragment.arguments = args

        // The tag matches the one reconnectListeners searches for.
        navigationFragment?.showInContent(
            fragment,
            "AdDetailPagerFragment_TAG"
        )
    }

    override fun onTabChanged(type: MyAdsTabType) {
        // Marks the tab's status as not visible in the account model, which canOpenTab reads back.
        accountViewModel.setTypeVisible(AdStatus.valueOf(type.name), false)
    }

    override fun onAdRenewed(ad: PrivateAd, type: MyAdsTabType) {
        openEditAd(privateAd = ad, phonePrivacy = type.code)
        // The editor opens first, then the deep-link model is told to expect a RenewMyAd action.
        deepLinkViewModel.expectAction(DeepLinkAction.RenewMyAd::class.java)
    }

    override fun onAdEdited(ad: PrivateAd, type: MyAdsTabType) {
        openEditAd(privateAd = ad, phonePrivacy = type.code)
    }

    override fun onAdDeleted(ad: PrivateAd, type: MyAdsTabType) {
        openEditAd(privateAd = ad, phonePrivacy = type.code)
        // Same editor call as onAdEdited, followed by an expectation of EditMyAd on the deep-link
        // model.
        deepLinkViewModel.expectAction(DeepLinkAction.EditMyAd::class.java)
    }

    override fun onAdClicked(ad: PrivateAd) {
        if (!isAdded) {
            return
        }
        // Opens the buy-option selector in Normal mode for this ad. Its close and payment-success
        // keys lead back to the listeners in setNavigationListeners, which pop it off the activity
        // stack.
        val dialog = TordaNexSelectorFragment.newInstance(
            BuyOptionType.Normal(ad),
            REQUEST_KEY_BUY_OPTIONS_SELECTOR,
            REQUEST_KEY_PAYMENT_SUCCESS
        )
        val navigationFragment = NavigationFragment.newInstance(dialog, false)
        activity?.supportFragmentManager?.showFragment(
            navigationFragment,
            tag = "TordaNexSelectorFragment_TAG"
        )
    }

    override fun onAdShared(ad: PrivateAd) {
        // Shows the same delete confirmation as the DeleteMyAd deep link.
        showDeleteConfirmation(privateAd = ad)
    }

    override fun reconnectListeners() {
        // edit account listener
        val editAccountNavigationFragment = activity
            ?.supportFragmentManager
            ?.findTaggedFragment("EDIT_ACCOUNT_FRAGMENT_TAG")
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull() as? NavigationFragment
        val editAccountFragment = editAccountNavigationFragment?.rootFragment as? EditAccountFragment
        editAccountFragment?.listener = this

        // ad detail pager listener
        val adDetailPagerFragment =
            parentFragmentManager.findTaggedFragment("AdDetailPagerFragment_TAG") as? AdDetailPagerFragment
        adDetailPagerFragment?.listener = this
    }

    override fun onCloseAdDetail() {
        // Both close callbacks pop one entry from the navigation container's child stack.
        navigationFragment?.popChildBackStack()
    }

    override fun onCloseAdDetailPager() {
        navigationFragment?.popChildBackStack()
    }

    override fun onInsertAdClicked() {
        // Switches the root navigation to the insertion tab through the shared root model.
        rootSharedViewModel.openInsertionTab()
	}

    override fun handleBackButton(): Boolean {
        // Returning false lets the pushed screens or the host handle back. Back is consumed only
        // when this screen has nothing pushed and is scrolled down; in that case it scrolls to the
        // top instead of leaving.
        if (hasNavigation()) {
            return false
        }
        if (isTopOfPage()) {
            return false
        }
        scrollToTop()
        return true
    }

    override fun onAccountUpdated(didUpdateAccount: Boolean) {
        // Pops the activity stack immediately whether or not the account changed; the flag is
        // ignored.
        activity?.supportFragmentManager?.popBackStackImmediate()
    }


}
