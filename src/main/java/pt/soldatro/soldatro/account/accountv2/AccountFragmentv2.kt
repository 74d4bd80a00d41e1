/*
 * Builds the account screen: three statistic tiles, a profile photo, a set of menu cards, and a
 * navigation bar with a shopping-cart badge, then routes taps to child screens. onViewCreated
 * first subscribes the render methods to the view-model flows and LiveData, then builds the views,
 * then registers fragment-result listeners. Account, coins and cart state arrive on separate
 * flows, and each writes only its own tile or badge, but account and coins states both set the one
 * pull-to-refresh spinner. Back presses and bottom-bar reselection either unwind the inner
 * navigation stack or expand the app bar, depending on whether anything is stacked. Deep links for
 * ad actions open My Ads unless it is already the primary screen.
 */
package pt.soldatro.soldatro.account.accountv2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlelia.messaging.core.common.ui.utils.showOkDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentAccountFragmentv2Binding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.R as CommonR
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.R as CoreR
import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.account.AccountAction
import pt.soldatro.soldatro.account.AccountCoinsState
import pt.soldatro.soldatro.account.AccountSharedViewModel
import pt.soldatro.soldatro.account.AccountShoppingCartState
import pt.soldatro.soldatro.account.AccountState
import pt.soldatro.soldatro.account.accountv2.myads.MyAdsFragment
import pt.soldatro.soldatro.account.accountv2.notifications.AccountNotificationsFragment
import pt.soldatro.soldatro.account.edit.EditAccountFragment
import pt.soldatro.soldatro.account.edit.EditAccountListener
import pt.soldatro.soldatro.account.edit.SharedEditAccountViewModel
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationBehavior
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.payment.PaymentSharedAction
import pt.soldatro.soldatro.tordanex.payment.PaymentSharedViewModel
import pt.soldatro.soldatro.tordanex.shoppingcart.ShoppingCartFragment
import pt.soldatro.soldatro.tordanex.wallet.WalletParentFragment
import pt.soldatro.soldatro.changePassword.ChangePasswordFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.extensions.getFragmentByTag
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.moresettings.MoreSettingsFragment
import pt.soldatro.soldatro.root.NavigationBehaviorAction
import pt.soldatro.soldatro.root.RootFragmentSharedViewModel
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.uicomponents.components.accountinfo.CJAccountInfoComponent
import pt.soldatro.uicomponents.components.accountinfo.CJAccountInfoComponentAction
import pt.soldatro.uicomponents.components.accountinfo.CJAccountInfoComponentUIModel
import pt.soldatro.uicomponents.components.menucard.CJMenuCardComponentUIModel
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentListener
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentUIModel

/**
 * The fragment registers itself as listener with the profile photo component, the refresh layout
 * and each EditAccountFragment it creates, so the overrides below are called back by those
 * components.
 */
@InternalSerializationApi
@ExperimentalSerializationApi
@ExperimentalCoroutinesApi
class AccountFragmentv2 : BaseFragmentV2(),
    CJProfilePhotoComponentListener,
    SwipeRefreshLayout.OnRefreshListener,
    EditAccountListener,
    NavigationBehavior {

    /**
     * Holds the binding from onCreateView until onDestroyView; getBinding throws outside that
     * window.
     */
    private var binding: FragmentAccountFragmentv2Binding? = null
    /**
     * True when the app bar last reported a vertical offset of 0. It starts true, so a back press
     * before any scrolling is not consumed. It is read by isTopOfPage and updateRefreshEnabled.
     */
    private var topOfPage: Boolean = true
    /**
     * Only read, in updateRefreshEnabled, where it must be true together with topOfPage for the
     * swipe gesture to be enabled.
     */
    private var refreshEnabled: Boolean = true
    /**
     * The cart views and the badge text below are found in provideNavigationView and stay null
     * until it runs. Until then, updateShoppingCartCount changes nothing.
     */
    private var cartWithItemsView: View? = null
    private var cartWithoutItemsView: View? = null
    private var cartValueTextView: TextView? = null

    /**
     * Scoped to this fragment, unlike the activity-scoped models below, which carry events between
     * screens of the same activity.
     */
    val accountViewModel by viewModels<AccountFragmentViewModelV2> {
        AccountFragmentViewModelV2.Factory(this)
    }

    private val deepLinkViewModel: DeepLinkViewModel by activityViewModels {
        // The deep-link host comes from a string resource; the model is shared at activity level,
        // so other fragments observe the same instance.
        DeepLinkViewModel.Factory(getString(R.string.deeplink_general_app_host), this)
    }

    private val accountSharedViewModel by activityViewModels<AccountSharedViewModel> {
        AccountSharedViewModel.Factory()
    }

    private val rootSharedViewModel by activityViewModels<RootFragmentSharedViewModel>()

    private val paymentSharedViewModel by activityViewModels<PaymentSharedViewModel>()

    private val sharedEditAccountViewModel by activityViewModels<SharedEditAccountViewModel> {
        SharedEditAccountViewModel.Factory(this)
    }
    companion object {
        /**
         * Takes no arguments; all screen data comes from the view models.
         */
        fun newInstance(): AccountFragmentv2 = AccountFragmentv2()
    }

    /**
     * Non-null assertion: calling this before onCreateView or after onDestroyView throws a
     * NullPointerException.
     */
    private fun getBinding() = binding!!

    /**
     * Handles only the five ad-related actions, which are the same classes passed to
     * deepLinkViewModel.observe in setupViewModel; any other action is ignored.
     */
    private fun handleDeepLinkAction(action: DeepLinkAction) {

        when (action) {
            is DeepLinkAction.OpenMyAd,
            is DeepLinkAction.DeleteMyAd,
            is DeepLinkAction.EditMyAd,
            is DeepLinkAction.HighlightMyAd,
            is DeepLinkAction.RenewMyAd -> {

                // Compares the primary navigation fragment's tag with the tag openMyAds uses, so
                // repeated ad deep links do not stack a second My Ads screen on top of the first.
                val currentFragment = navigationFragment?.childFragmentManager?.primaryNavigationFragment
                if (currentFragment?.tag != "MyAdsFragment_TAG") {
                    val myAdsFragment = MyAdsFragment.newInstance()
                    navigationFragment?.addToContent(myAdsFragment, "MyAdsFragment_TAG")
                }
            }

            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentAccountFragmentv2Binding.inflate(inflater, container, false)

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not kept alive by the
        // fragment instance.
        binding = null
    }

    /**
     * Triggers a refresh on the shared model and asks the local model to listen for the fetched
     * account. The spinner is turned off only later, when a render method receives a state with
     * refreshing off or a Failed state.
     */
    override fun onRefresh() {
        accountSharedViewModel.pullToRefresh()
        accountViewModel.listenForAccountFetched()
    }

    /**
     * The flag is ignored: the same call on the activity's fragment manager runs whether or not
     * the account changed.
     */
    override fun onAccountUpdated(didUpdateAccount: Boolean) {
        this.activity?.supportFragmentManager?.k1()
    }

    /**
     * Returning false lets the caller handle the back press; true means it was consumed. For
     * example, with a screen stacked it returns false; with nothing stacked and the page scrolled,
     * it expands the app bar and returns true; at the top it returns false.
     */
    override fun handleBackButton(): Boolean {
        if (hasNavigation()) {
            return false
        }

        return when (isTopOfPage()) {
            true -> false
            false -> {
                scrollToTop()
                true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions come before setupViews. Each render method reaches the tiles through
        // getChildAt with a safe cast, so a state that arrives before the tiles exist is skipped
        // rather than crashing.
        setupViewModel()
        setupViews()
        setNavigationListeners()
    }

    /**
     * Extends the base navigation view: calls J(0, 0) on it, then inflates the account bar into
     * it.
     */
    override fun provideNavigationView(context: Context): NavigationView {
        val navigationView = super.provideNavigationView(context)

        with(navigationView) {
            J(0, 0)
        }

        // With attachToRoot true, inflate returns the root, so view is navigationView itself and
        // the lookups below search the whole bar.
        val view =
            layoutInflater.inflate(R.layout.account_navigation_bar, navigationView, true)

        with(view) {
            findViewById<ImageView>(R.id.optionsImageView)?.setOnClickListener {
                openMoreSettings()
            }
            // Both cart variants open the same screen; updateShoppingCartCount keeps only one of
            // them visible.
            cartWithItemsView = findViewById<View>(R.id.shoppingCartWithItemsView)?.apply {
                setOnClickListener {
                    openShoppingCart()
                }
            }

            cartWithoutItemsView = findViewById<View>(R.id.shoppingCartWithoutItemsView)?.apply {
                setOnClickListener {
                    openShoppingCart()
                }
            }
            cartValueTextView = findViewById(R.id.shoppingCartValueTextView)
        }

        return navigationView
    }

    /**
     * Walks from the activity's fragment manager to the fragment tagged EDIT_ACCOUNT_FRAGMENT_TAG,
     * takes its first child as a NavigationFragment, and takes that fragment's root as an
     * EditAccountFragment. It then hands this instance back as the listener. Every step is null-
     * or cast-safe, so any missing link makes the call do nothing.
     */
    override fun reconnectListeners() {
        activity
            ?.supportFragmentManager
            ?.getFragmentByTag("EDIT_ACCOUNT_FRAGMENT_TAG")
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull()
            ?.let { it as? NavigationFragment }
            ?.rootFragment
            ?.let { it as? EditAccountFragment }
            ?.setListener(this)
    }

    /**
     * The isAdded guard avoids touching the activity's fragment manager from a detached fragment.
     */
    override fun onProfilePhotoClick() {
        if (isAdded.not()) {
            return
        }

        val editAccountFragment = EditAccountFragment.newInstance()
        editAccountFragment.setListener(this)
        // Wrapped in its own NavigationFragment and shown on the activity's manager under the tag
        // that reconnectListeners searches for. openEditAccount instead pushes onto this screen's
        // inner navigation.
        val navigationFragment = NavigationFragment.createWithRoot(editAccountFragment, false)

        activity?.supportFragmentManager?.showFragment(
            fragment = navigationFragment,
            tag = "EDIT_ACCOUNT_FRAGMENT_TAG"
        )
    }

    private fun setupViewModel() {
        // These three collectors are tied to the view's lifecycle, so they end with the view.
        // collectLatest drops an unfinished render when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.g {
            accountViewModel.getAccountFlow().collectLatest { renderAccountState(it) }
        }

        viewLifecycleOwner.lifecycleScope.g {
            accountViewModel.getCoinsFlow().collectLatest { renderCoinsState(it) }
        }

        viewLifecycleOwner.lifecycleScope.g {
            accountViewModel.getShoppingCartFlow().collectLatest { renderShoppingCartState(it) }
        }

        // LiveData events are delivered only while the view lifecycle is active; an event is
        // handled only when getContent returns non-null.
        accountViewModel.getActionLiveData().observe(
            viewLifecycleOwner,
            Observer { action ->
                action?.getContent()?.let {
                    handleAccountAction(it as AccountAction)
                }
            }
        )

        paymentSharedViewModel.getPaymentActionLiveData().observe(
            viewLifecycleOwner,
            Observer { action ->
                action?.getContent()?.let {
                    handlePaymentAction(it as PaymentSharedAction)
                }
            }
        )

        rootSharedViewModel.getAccount().observe(
            viewLifecycleOwner,
            Observer { action ->
                action?.getContent()?.let {
                    performNavigationBehavior(it as NavigationBehaviorAction)
                }
            }
        )

        // This collector uses the fragment's lifecycleScope, not the view's, so it is tied to the
        // fragment rather than its view. Only the five listed ad action classes are requested.
        lifecycleScope.g {
            deepLinkViewModel.observe(
                listOf(
                    DeepLinkAction.HighlightMyAd::class.java,
                    DeepLinkAction.DeleteMyAd::class.java,
                    DeepLinkAction.EditMyAd::class.java,
                    DeepLinkAction.OpenMyAd::class.java,
                    DeepLinkAction.RenewMyAd::class.java
                )
            ).collectLatest { handleDeepLinkAction(it) }
        }
    }

    /**
     * Only UpdateCoins has an effect: it reloads the coins tile, while account and cart data are
     * left as they are.
     */
    private fun handlePaymentAction(paymentSharedAction: PaymentSharedAction) {
        if (paymentSharedAction is PaymentSharedAction.UpdateCoins) {
            accountViewModel.reloadCoins()
        }
    }

    /**
     * Rebuilds the statistics row on every view creation. removeAllViews keeps the tile count at
     * three. The tiles are views (index 0), contacts (1) and coins (2), in the order the render
     * methods expect. If context is null, no tiles are added and those renders skip silently.
     */
    private fun setupViews() {
        context?.let {
            getBinding().statisticsLayout.removeAllViews()

            val statisticsComponent0 = CJAccountInfoComponent(it)
            getBinding().statisticsLayout.addView(statisticsComponent0)

            val statisticsComponent1 = CJAccountInfoComponent(it)
            getBinding().statisticsLayout.addView(statisticsComponent1)

            val statisticsComponent2 = CJAccountInfoComponent(it)
            getBinding().statisticsLayout.addView(statisticsComponent2)

            // Three tiles with a weight sum of 3.
            getBinding().statisticsLayout.weightSum = 3f
        }
        getBinding().profilePhotoComponent.setListener(this)
        // An offset of 0 marks the fully expanded bar. For example, an offset of -120 sets
        // topOfPage false, which disables swipe-to-refresh and makes the next back press scroll
        // up.
        getBinding().appBarLayout.d { _, verticalOffset ->
            topOfPage = verticalOffset == 0
            updateRefreshEnabled()
        }
        getBinding().refreshLayout.setOnRefreshListener(this)

        getBinding().accountNotifications.setOnClickListener { openNotifications() }
        getBinding().accountCoins.setOnClickListener { openWallet() }
        getBinding().accountSecurity.setOnClickListener { openChangePassword() }
        val notificationsMenuCardModel =
            CJMenuCardComponentUIModel(
                getString(R.string.my_ads_menucard),
                getString(R.string.my_ads_menucard_description),
                R.drawable.ic_myads,
            )
        // The model held in notificationsMenuCardModel is bound to the My Ads card.
        getBinding().accountMyAds.bindMenuCard(notificationsMenuCardModel)
        val personalDataCardModel =
            CJMenuCardComponentUIModel(
                getString(R.string.personal_data_account_title),
                getString(R.string.personal_data_account_details),
                R.drawable.ic_myaccount,
            )
        getBinding().accountPersonalData.bindMenuCard(personalDataCardModel)

        val myNotificationsCardModel =
            CJMenuCardComponentUIModel(
                getString(R.string.account_notifications_title),
                getString(R.string.accounnt_notifications_description),
                R.drawable.ic_mynotif,
            )
        getBinding().accountNotifications.bindMenuCard(myNotificationsCardModel)

        val myCoinsCardModel =
            CJMenuCardComponentUIModel(
                getString(R.string.account_coins_title),
                getString(R.string.account_coins_description),
                R.drawable.ic_mycoins,
            )
        getBinding().accountCoins.bindMenuCard(myCoinsCardModel)

        val myCoSecurityCardModel =
            CJMenuCardComponentUIModel(
                getString(R.string.account_security_title),
                getString(R.string.account_security_description),
                R.drawable.ic_mysecurity,
            )
        getBinding().accountSecurity.bindMenuCard(myCoSecurityCardModel)

        // Personal data opens the editor inside this screen's inner navigation, unlike the profile
        // photo, which shows it over the activity.
        getBinding().accountMyAds.setOnClickListener { openMyAds() }
        getBinding().accountPersonalData.setOnClickListener { openEditAccount() }
    }

    /**
     * Loading leaves the badge as it was; Failed shows the empty-cart icon, the same as a zero
     * count.
     */
    private fun renderShoppingCartState(state: AccountShoppingCartState) {
        when (state) {
            is AccountShoppingCartState.Loading -> {
            }
            is AccountShoppingCartState.Failed -> updateShoppingCartCount(0)
            is AccountShoppingCartState.Success -> updateShoppingCartCount(state.count)
        }
    }

    /**
     * Only ShowRatingPopup triggers an action; other account actions are ignored here.
     */
    private fun handleAccountAction(action: AccountAction) {
        when (action) {
            is AccountAction.ShowRatingPopup -> requestAppRating()
            else -> {
            }
        }
    }

    /**
     * Caps the badge at nine. For example, 3 shows "3", 12 shows "+9", and 0 or a negative count
     * shows the empty-cart view. The badge text is not cleared in that case, only hidden with its
     * view.
     */
    private fun updateShoppingCartCount(shoppingCartCount: Int) {

        if (shoppingCartCount > 0) {
            val shoppingCartCountText = if (shoppingCartCount > 9) {
                "+9"
            } else {
                shoppingCartCount.toString()
            }
            cartValueTextView?.text = shoppingCartCountText
            cartWithItemsView?.visibility = View.VISIBLE
            cartWithoutItemsView?.visibility = View.GONE
        } else {
            cartWithItemsView?.visibility = View.GONE
            cartWithoutItemsView?.visibility = View.VISIBLE
        }
    }

    /**
     * Writes tiles 0 and 1 and the profile photo; tile 2 belongs to renderCoinsState. Loading and
     * Failed both reset the counts to "0" and blank the photo. Loading starts the spinner. Failed
     * stops it and shows an OK dialog on the child fragment manager. Success shows the counts and
     * follows state.isRefreshing. The spinner is shared with the coins state, so whichever state
     * arrives last decides it: an account Success with refreshing off stops it even while coins
     * are still loading.
     */
    private fun renderAccountState(state: AccountState) {
        when (state) {
            is AccountState.Loading -> {
                (getBinding().statisticsLayout.getChildAt(0) as? CJAccountInfoComponent)?.bindInfo(
                    CJAccountInfoComponentUIModel(
                        value = "0",
                        title = getString(R.string.account_views),
                        subtitle = getString(R.string.account_last_seven_days),
                        showLoading = false,
                        infoClick = null
                    )
                )

                (getBinding().statisticsLayout.getChildAt(1) as? CJAccountInfoComponent)?.bindInfo(
                    CJAccountInfoComponentUIModel(
                        value = "0",
                        title = getString(R.string.account_contacts),
                        subtitle = getString(R.string.account_last_seven_days),
                        showLoading = false,
                        infoClick = null
                    )
                )
                getBinding().profilePhotoComponent.bindProfilePhoto(
                    CJProfilePhotoComponentUIModel(
                        name = "",
                        profilePhotoUrl = null
                    )
                )

                getBinding().refreshLayout.setRefreshing(true)
            }
            is AccountState.Failed -> {
                (getBinding().statisticsLayout.getChildAt(0) as? CJAccountInfoComponent)?.bindInfo(
                    CJAccountInfoComponentUIModel(
                        value = "0",
                        title = getString(R.string.account_views),
                        subtitle = getString(R.string.account_last_seven_days),
                        showLoading = false,
                        infoClick = null
                    )
                )

                (getBinding().statisticsLayout.getChildAt(1) as? CJAccountInfoComponent)?.bindInfo(
                    CJAccountInfoComponentUIModel(
                        value = "0",
                        title = getString(R.string.account_contacts),
                        subtitle = getString(R.string.account_last_seven_days),
                        showLoading = false,
                        infoClick = null
                    )
                )
                getBinding().profilePhotoComponent.bindProfilePhoto(
                    CJProfilePhotoComponentUIModel(
                        name = "",
                        profilePhotoUrl = null
                    )
                )
                getBinding().refreshLayout.setRefreshing(false)
                this.childFragmentManager.showOkDialog(
                    getString(CommonR.string.dialog_account_fetch_failed),
                    getString(R.string.button_ok)
                )
            }
            is AccountState.Success -> {
                (getBinding().statisticsLayout.getChildAt(0) as? CJAccountInfoComponent)?.bindInfo(
                    CJAccountInfoComponentUIModel(
                        value = state.viewsCount.toString(),
                        title = getString(R.string.account_views),
                        subtitle = getString(R.string.account_last_seven_days),
                        showLoading = false,
                        infoClick = null
                    )
                )

                (getBinding().statisticsLayout.getChildAt(1) as? CJAccountInfoComponent)?.bindInfo(
                    CJAccountInfoComponentUIModel(
                        value = state.contactsCount.toString(),
                        title = getString(R.string.account_contacts),
                        subtitle = getString(R.string.account_last_seven_days),
                        showLoading = false,
                        infoClick = null
                    )
                )

                getBinding().profilePhotoComponent.bindProfilePhoto(
                    state.profilePhotoUIModel
                )
                getBinding().refreshLayout.setRefreshing(state.isRefreshing)
            }
        }
    }

    /**
     * Only tile 2 is written. Every state keeps the OpenWallet click action and an empty subtitle.
     * The Success value is used as given, with no formatting.
     */
    private fun renderCoinsState(state: AccountCoinsState) {
        when (state) {
            is AccountCoinsState.Loading -> {
                (getBinding().statisticsLayout.getChildAt(2) as? CJAccountInfoComponent)?.bindInfo(
                    CJAccountInfoComponentUIModel(
                        value = "0",
                        title = getString(CoreR.string.payment_coins),
                        subtitle = "",
                        showLoading = false,
                        infoClick = CJAccountInfoComponentAction.OpenWallet
                    )
                )
                getBinding().refreshLayout.setRefreshing(true)
            }
            is AccountCoinsState.Failed -> {
                (getBinding().statisticsLayout.getChildAt(2) as? CJAccountInfoComponent)?.bindInfo(
                    CJAccountInfoComponentUIModel(
                        value = "0",
                        title = getString(CoreR.string.payment_coins),
                        subtitle = "",
                        showLoading = false,
                        infoClick = CJAccountInfoComponentAction.OpenWallet
                    )
                )

                getBinding().refreshLayout.setRefreshing(false)
            }
            is AccountCoinsState.Success -> {
                (getBinding().statisticsLayout.getChildAt(2) as? CJAccountInfoComponent)?.bindInfo(
                    CJAccountInfoComponentUIModel(
                        value = state.coins,
                        title = getString(CoreR.string.payment_coins),
                        subtitle = "",
                        showLoading = false,
                        infoClick = CJAccountInfoComponentAction.OpenWallet
                    )
                )
                getBinding().refreshLayout.setRefreshing(state.isRefreshing)
            }
        }
    }

    private fun openChangePassword() {
        // If the account id is missing, or the factory returns null, nothing opens and no message
        // is shown.
        val accountId = accountViewModel.accountId() ?: return
        val fragment = ChangePasswordFragment.newInstance(accountId) ?: return
        navigationFragment?.addToContent(
            fragment,
            "CHANGE_PASSWORD_FRAGMENT_TAG"
        )
    }

    private fun openMyAds() {
        val fragment = MyAdsFragment.newInstance()
        navigationFragment?.addToContent(
            fragment,
            "MyAdsFragment_TAG"
        )
    }

    private fun openEditAccount() {
        val editAccountFragment = EditAccountFragment.newInstance()
        editAccountFragment.setListener(this)
        navigationFragment?.addToContent(
            editAccountFragment,
            "EDIT_ACCOUNT_FRAGMENT_TAG"
        )
    }

    private fun openNotifications() {
        // The key passed here is the only input the notifications screen gets from this fragment.
        val notificationsFragment =
            AccountNotificationsFragment.newInstance("AccountFragmentV2_NOTIFICATIONS_KEY")
        navigationFragment?.addToContent(
            notificationsFragment,
            "AccountNotificationsFragment_TAG"
        )
    }

    private fun openWallet() {
        // The wallet and payment-success request keys match listeners registered in
        // setNavigationListeners, which pop back to the root when a result is posted.
        navigationFragment?.addToContent(
            WalletParentFragment.newInstance(
                "AccountFragmentV2_REQUEST_KEY_WALLET",
                "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS"
            ),
            "WalletParentFragment_TAG"
        )
    }

    private fun openMoreSettings() {
        if (isAdded.not()) {
            return
        }

        val fragment = MoreSettingsFragment.newInstance()
        val navigationFragment = NavigationFragment.createWithRoot(fragment, false)

        activity?.supportFragmentManager?.showFragment(
            fragment = navigationFragment,
            tag = "MoreSettingsFragment_TAG"
        )
    }

    private fun openShoppingCart() {
        // Uses the same payment-success key as the wallet, so a success from either flow reaches
        // the same listener.
        val shoppingCartFragment = ShoppingCartFragment.newInstance(
            "AccountFragmentV2_REQUEST_KEY_SHOPPING_CART",
            "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS"
        )
        val navigationFragment = NavigationFragment.createWithRoot(shoppingCartFragment, false)

        // parentFragmentManager throws when the fragment is not associated with a manager, so the
        // check returns early first.
        val fragmentManager = if (isAdded) {
            parentFragmentManager
        } else {
            return
        }

        fragmentManager.showFragment(
            fragment = navigationFragment,
            tag = "ShoppingCartFragment_TAG"
        )
    }

    /**
     * Runs only when the RatingPopup feature is enabled and an activity is present. The review
     * flow is requested first and, in its listener, launched with the returned review info. The
     * view model records the popup as shown only inside the listener of the launched flow, after
     * that task passes its check.
     */
    private fun requestAppRating() {
        if (Container.instance.isFeatureEnabled(FeatureKey.RatingPopup)) {
            activity?.let {
                val manager = ReviewManagerFactory.create(it)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { req ->
                    if (request.i()) {
                        val reviewInfo = req.result
                        val flow = manager.launchReviewFlow(it, reviewInfo)
                        flow.addOnCompleteListener { task ->
                            if (task.i()) {
                                accountViewModel.markRatingPopupShown(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * All four listeners pop the activity's back stack to its root, whatever the result bundle
     * holds. Because they are bound to viewLifecycleOwner, they are removed when the view is
     * destroyed and registered again with the next view.
     */
    private fun setNavigationListeners() {
        activity?.supportFragmentManager?.setFragmentResultListener(
            "AccountFragmentV2_REQUEST_KEY_SHOPPING_CART",
            viewLifecycleOwner
        ) { _, _ ->
            activity?.supportFragmentManager?.popBackStackToRoot()
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            "AccountFragmentV2_REQUEST_KEY_BUY_OPTIONS_SELECTOR",
            viewLifecycleOwner
        ) { _, _ ->
            activity?.supportFragmentManager?.popBackStackToRoot()
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            "AccountFragmentV2_REQUEST_KEY_WALLET",
            viewLifecycleOwner
        ) { _, _ ->
            activity?.supportFragmentManager?.popBackStackToRoot()
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS",
            viewLifecycleOwner
        ) { _, _ ->
            activity?.supportFragmentManager?.popBackStackToRoot()
        }
    }

    /**
     * On bottom-bar reselection, if screens are stacked, the inner stack is unwound; otherwise the
     * page scrolls to the top. Other actions are ignored.
     */
    private fun performNavigationBehavior(navigationBehaviorAction: NavigationBehaviorAction) {
        when (navigationBehaviorAction) {
            is NavigationBehaviorAction.ReselectNavigationBar -> {
                when (hasNavigation()) {
                    true -> navigateToRoot()
                    else -> scrollToTop()
                }
            }
            else -> {
            }
        }
    }

    /**
     * True only when the fragment is added, has a navigation fragment, and that fragment's child
     * back stack is not empty.
     */
    private fun hasNavigation(): Boolean {
        return if (isAdded) {
            val navigationFragment = navigationFragment
            if (navigationFragment != null && navigationFragment.childFragmentManager.backStackEntryCount != 0) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * A detached fragment reports false, not the stored flag.
     */
    private fun isTopOfPage() = if (isAdded) topOfPage else false

    private fun scrollToTop() {
        // Expanding the app bar brings the offset back to 0, and the listener from setupViews then
        // sets topOfPage to true.
        getBinding().appBarLayout.setExpanded(true)
    }

    /**
     * Precondition: the child back stack is not empty, otherwise getBackStackEntryAt(0) throws.
     * The only caller runs this after hasNavigation returned true, which guarantees that.
     */
    private fun navigateToRoot() {
        if (isAdded) {
            navigationFragment
            ?.let { navigationFragment ->
                with(navigationFragment.childFragmentManager) {
                    val backStackEntry = this.getBackStackEntryAt(0)
                    // The id of the oldest entry is passed to l1 together with
                    // POP_BACK_STACK_INCLUSIVE.
                    this.l1(backStackEntry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        }
    }

    /**
     * Both flags must hold. For example, topOfPage true with refreshEnabled true enables the
     * gesture; after scrolling, topOfPage becomes false and it is disabled.
     */
    private fun updateRefreshEnabled() {
        getBinding().refreshLayout.setEnabled(topOfPage && refreshEnabled)
    }
}
