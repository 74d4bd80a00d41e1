/*
 * Runs the account screen: a collapsing header with a profile photo and three figure tiles, menu
 * cards that open ads, personal data, notifications, coins and security, and a toolbar with an
 * options button and a cart badge. A view model scoped to this fragment supplies account, coins
 * and cart state flows, which are rendered into the tiles, the photo, the pull-to-refresh spinner
 * and the badge. View models scoped to the activity deliver one-off payment, deep-link and
 * reselect events. Nested screens open either through navigationFragment.showInContent or as new
 * NavigationFragments on a fragment manager. Fragment-result listeners on the activity's manager
 * pop those screens when they report back.
 */
package account.ui

import app.accountinfo.AccountInfoAction
import app.accountinfo.AccountInfoComponent
import app.accountinfo.AccountInfoUiModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bootstrap.popTopMost
import app.bootstrap.showFragment
import pt.soldatro.soldatro.extensions.findFragmentByTagRecursively
import app.flags.FeatureToggle
import com.fenlelia.messaging.core.common.ui.utils.showOkDialog
import app.services2.AppServices
import app.ui.binding.AccountFragmentV2Binding
import app.ui2.BackToolbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.flow.collectLatest
import account.MyAdsFragment
import pt.soldatro.soldatro.account.AccountAction
import pt.soldatro.soldatro.account.AccountCoinsState
import pt.soldatro.soldatro.account.AccountShoppingCartState
import pt.soldatro.soldatro.account.AccountState
import pt.soldatro.soldatro.account.AccountViewModel2
import pt.soldatro.soldatro.account.accountv2.notifications.AccountNotificationsFragment
import pt.soldatro.soldatro.account.edit.EditAccountFragment
import pt.soldatro.soldatro.account.edit.EditAccountViewModel
import pt.soldatro.soldatro.base.BackButtonHandler
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.payment.PaymentSharedAction
import pt.soldatro.soldatro.tordanex.payment.PaymentSharedViewModel
import pt.soldatro.soldatro.tordanex.shoppingcart.ShoppingCartFragment
import pt.soldatro.soldatro.tordanex.wallet.WalletParentFragment
import pt.soldatro.soldatro.changePassword.ChangePasswordFragment
import pt.soldatro.soldatro.deeplink.DeepLinkAction
import pt.soldatro.soldatro.deeplink.DeepLinkViewModel
import pt.soldatro.soldatro.root.NavigationBehaviorAction
import pt.soldatro.soldatro.root.RootViewModel
import pt.soldatro.uicomponents.components.menucard.CJMenuCardComponentUIModel
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentUIModel
import signout.MoreSettingsFragment
import pt.soldatro.soldatro.account.edit.EditAccountListener
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentListener

/**
 * Implements the profile-photo, refresh, edit-account and back-button callbacks itself, so
 * setupViews and the edit-screen builders pass the fragment itself as the listener.
 */
class AccountFragment : BaseFragment(), CJProfilePhotoComponentListener,
    SwipeRefreshLayout.OnRefreshListener, EditAccountListener, BackButtonHandler {

    /**
     * Holds a value only between onCreateView and onDestroyView; binding throws outside that
     * window, so every render and click path assumes a live view.
     */
    private var _binding: AccountFragmentV2Binding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, so account, coins and cart state are owned here. The models below
     * use requireActivity() as owner, so one instance can be shared by every fragment of that
     * activity that asks for it.
     */
    private val accountViewModel by viewModels<AccountViewModel> {
        AccountViewModel.Factory(this)
    }

    val viewModel
        get() = accountViewModel

    /**
     * The host string is read from resources only when the activity's store has no instance yet;
     * later requests reuse that instance without calling the factory.
     */
    private val deepLinkViewModel by viewModels<DeepLinkViewModel>(
        ownerProducer = { requireActivity() },
    ) {
        DeepLinkViewModel.Factory(
            getString(R.string.deeplink_general_app_host),
            this,
        )
    }

    /**
     * Used here only for pull-to-refresh; the coin figure on screen comes from
     * viewModel.getSuccessProduct().
     */
    private val accountCoinsViewModel by viewModels<AccountViewModel2>(
        ownerProducer = { requireActivity() },
    ) {
        AccountViewModel2.Factory()
    }

    private val rootSharedViewModel by viewModels<RootViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    /**
     * Any UpdateCoins action posted on this activity-scoped model makes this screen reload coins,
     * see handlePaymentAction.
     */
    private val paymentViewModel by viewModels<PaymentSharedViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    companion object {
        fun create(): AccountFragment = AccountFragment()
    }

    private val editAccountViewModel by viewModels<EditAccountViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = {
            EditAccountViewModel.EditAccountViewModelFactory(this)
        },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned root to container
        // itself.
        _binding = AccountFragmentV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so the binding does not outlive the view; coroutines launched on
        // viewLifecycleOwner end with the view as well.
        _binding = null
    }

    /**
     * Second condition of the refresh gate; pull-to-refresh is enabled only when this and
     * isAppBarExpanded are both true.
     */
    private var canRefresh: Boolean = true

    /**
     * The initializer does not run the setter, so the layout's own enabled state holds until the
     * first offset callback. Each later write re-evaluates the gate through binding, which is safe
     * because the only writer is the app bar listener of the live view.
     */
    private var isAppBarExpanded = true
        set(value) {
            field = value
            updateRefreshEnabled()
        }

    private fun updateRefreshEnabled() {
        binding.swipeRefreshLayout.isEnabled = isAppBarExpanded && canRefresh
    }

    /**
     * Reloads coins on the activity-scoped model and account data on this fragment's model; the
     * spinner that the pull turned on is switched off again only by the render methods as new
     * states arrive.
     */
    override fun onRefresh() {
        accountCoinsViewModel.refreshAll()
        viewModel.checkAccount()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors are registered before the tiles exist, but launchWhenStarted and LiveData
        // hold delivery until STARTED, by which time setupViews has added the three tiles the
        // renderers address by index.
        setupViewModel()
        setupViews()
        setNavigationListeners()
    }

    private fun setupViews() {
        // Tiles are built only when a context is present. Index 0 shows views, 1 contacts and 2
        // coins, and renderAccount and renderCoins reach them by these positions; clearing first
        // keeps exactly three children so the indices hold.
        context?.let {
            binding.statisticsLayout.removeAllViews()
            binding.statisticsLayout.addView(AccountInfoComponent(it))
            binding.statisticsLayout.addView(AccountInfoComponent(it))
            binding.statisticsLayout.addView(AccountInfoComponent(it))
            binding.statisticsLayout.weightSum = 3f
        }
        binding.profilePhotoComponent.setListener(this)
        // Feeds the collapse offset into isAppBarExpanded, so pull-to-refresh is enabled only
        // while the header is fully open.
        binding.appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            onAppBarOffsetChanged(verticalOffset)
        }
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.accountNotifications.setOnClickListener {
            openNotifications()
        }
        binding.accountCoins.setOnClickListener {
            openWallet()
        }
        binding.accountSecurity.setOnClickListener { openChangePassword(it) }

        binding.accountMyAds.bindModel(
            CJMenuCardComponentUIModel(
                getString(R.string.my_ads_menucard),
                getString(R.string.my_ads_menucard_description),
                R.drawable.ic_myads,
            ),
        )
        binding.accountPersonalData.bindModel(
            CJMenuCardComponentUIModel(
                getString(R.string.personal_data_account_title),
                getString(R.string.personal_data_account_details),
                R.drawable.ic_myaccount,
            ),
        )
        binding.accountNotifications.bindModel(
            CJMenuCardComponentUIModel(
                getString(R.string.account_notifications_title),
                getString(R.string.accounnt_notifications_description),
                R.drawable.ic_mynotif,
            ),
        )
        binding.accountCoins.bindModel(
            CJMenuCardComponentUIModel(
                getString(R.string.account_coins_title),
                getString(R.string.account_coins_description),
                R.drawable.ic_mycoins,
            ),
        )
        binding.accountSecurity.bindModel(
            CJMenuCardComponentUIModel(
                getString(R.string.account_security_title),
                getString(R.string.account_security_description),
                R.drawable.ic_mysecurity,
            ),
        )

        // A menu tap always pushes a new MyAdsFragment, unlike openMyAds for deep links, which
        // skips it when my ads is already on top.
        binding.accountMyAds.setOnClickListener { openMyAdsFromMenu(it) }
        binding.accountPersonalData.setOnClickListener { openEditAccountFromMenu(it) }
    }

    private fun setupViewModel() {
        // The collectors go with the view: a card replaces it, and coming back makes it again.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // coinsState emits AccountState values that drive the views and contacts tiles, the
            // photo and the spinner; collectLatest drops an unfinished render when a newer state
            // arrives.
            viewModel.coinsState.collectLatest { state ->
                renderAccount(state)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Emits AccountCoinsState for tile 2. It is requested again in each onViewCreated, so
            // every new view collects its own flow.
            viewModel.getSuccessProduct().collectLatest { state ->
                renderCoins(state)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Cart count for the toolbar badge; provideNavigationView also reads model.value
            // directly to paint a newly built bar.
            viewModel.model.collectLatest { state ->
                renderShoppingCart(state)
            }
        }
        // Observed on viewLifecycleOwner, so events arrive only while the view is at least STARTED
        // and the observer goes away with the view.
        viewModel.actions.observe(viewLifecycleOwner) {
            it?.consumeContent()?.let { action -> handleAccountAction(action) }
        }
        paymentViewModel.actions.observe(viewLifecycleOwner) {
            it?.consumeContent()?.let { action -> handlePaymentAction(action) }
        }
        // A reselect of the navigation bar item arrives through the activity-scoped root model;
        // see performNavigationBehavior.
        rootSharedViewModel.accountReselect.observe(viewLifecycleOwner) {
            it?.consumeContent()?.let { action -> performNavigationBehavior(action) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only the five my-ads action classes are requested. Null emissions are skipped, and
            // every action class leads to openMyAds, which does not stack a second my-ads screen.
            deepLinkViewModel
                .observe(
                    listOf(
                        DeepLinkAction.HighlightMyAd::class.java,
                        DeepLinkAction.DeleteMyAd::class.java,
                        DeepLinkAction.EditMyAd::class.java,
                        DeepLinkAction.OpenMyAd::class.java,
                        DeepLinkAction.RenewMyAd::class.java,
                    ),
                )
                .collectLatest { action ->
                    action?.let { handleDeepLinkAction(it) }
                }
        }
    }

    private fun handleDeepLinkAction(action: DeepLinkAction) {
        // The else branch covers DeepLinkAction types not requested in setupViewModel; they are
        // ignored.
        when (action) {
            is DeepLinkAction.OpenMyAd,
            is DeepLinkAction.DeleteMyAd,
            is DeepLinkAction.EditMyAd,
            is DeepLinkAction.HighlightMyAd,
            is DeepLinkAction.RenewMyAd,
            -> {
                this.openMyAds()
            }

            else -> {}
        }
    }

    private var shoppingCartWithItemsView: View? = null
    private var shoppingCartWithoutItemsView: View? = null
    private var shoppingCartValueTextView: TextView? = null

    /**
     * Takes the base bar, zeroes its content insets and inflates account_navigation_bar into it as
     * attached children. It then looks up and wires the options and cart views; any id the layout
     * lacks comes back null and the ?. calls skip it.
     */
    override fun provideNavigationView(context: Context): BackToolbar {
        return super.provideNavigationView(context).let {
            it.setContentInsetsAbsolute(0, 0)
            layoutInflater.inflate(R.layout.account_navigation_bar, it, true)
            val optionsView = it.findViewById<ImageView>(R.id.optionsImageView)
            optionsView?.setOnClickListener { view -> onOptionsClick(view) }
            // Kept in fields so cart states that arrive later can toggle them; while they are
            // null, updateShoppingCartBadge changes nothing.
            shoppingCartWithItemsView = it.findViewById(R.id.shoppingCartWithItemsView)
            shoppingCartWithItemsView?.setOnClickListener { view -> onShoppingCartClick(view) }
            shoppingCartWithoutItemsView = it.findViewById(R.id.shoppingCartWithoutItemsView)
            shoppingCartWithoutItemsView
                ?.setOnClickListener { view -> onShoppingCartBadgeClick(view) }
            shoppingCartValueTextView = it.findViewById(R.id.shoppingCartValueTextView)
            // A new bar comes in on each return to this screen, while the cart state stays the same.
            renderShoppingCart(viewModel.model.value)
            it
        }
    }

    // Opens the user's ads unless they are already the screen on top of the navigation stack.
    private fun openMyAds() {
        navigationFragment
            ?.takeIf { fragment -> fragment.childFragmentManager.primaryNavigationFragment?.tag == "MyAdsFragment_TAG" }
            ?: run {
                // Also reached when navigationFragment is null; showInContent is then skipped and
                // the new fragment is discarded.
                val myAdsFragment = MyAdsFragment.create()
                navigationFragment
                    ?.showInContent(myAdsFragment, "MyAdsFragment_TAG")
            }
    }

    /**
     * Does nothing once the fragment is detached. The edit screen opens on the activity's manager
     * inside its own NavigationFragment, with this fragment as listener so onAccountUpdated is
     * called back; reconnectListeners finds it again by the same tag.
     */
    override fun onProfilePhotoClick() {
        if (!isAdded) {
            return
        }
        val navigationFragment = NavigationFragment.newInstance(EditAccountFragment.newInstance().apply {
                listener = this@AccountFragment
            }, false)
        activity?.supportFragmentManager?.showFragment(
            fragment = navigationFragment,
            tag = "EDIT_ACCOUNT_FRAGMENT_TAG",
        )
    }

    /**
     * With nested screens present the press is left to others. Otherwise a first press on a
     * scrolled screen only reopens the header and is consumed, and a press with the header already
     * open returns false.
     */
    override fun handleBackButton(): Boolean {
        if (hasNavigation()) {
            return false
        }
        return if (!isTopOfPage()) {
            scrollToTop()
            true
        } else {
            false
        }
    }

    /**
     * Sets this fragment again as listener of an open edit-account screen, because that listener
     * is a plain field assigned when the screen is built. It walks from the tagged fragment
     * anywhere under the activity's manager, to its first child cast to NavigationFragment, to
     * that one's rootFragment. A miss at any step changes nothing.
     */
    override fun reconnectListeners() {
        val fragment =
            (
                activity?.supportFragmentManager
                    ?.findFragmentByTagRecursively("EDIT_ACCOUNT_FRAGMENT_TAG")
                    ?.childFragmentManager
                    ?.fragments
                    ?.firstOrNull() as? NavigationFragment
                )?.rootFragment
        if (fragment is EditAccountFragment) {
            fragment.listener = this
        }
    }

    /**
     * didUpdateAccount is not read: every callback pops the top entry of the activity's back stack
     * synchronously.
     */
    override fun onAccountUpdated(didUpdateAccount: Boolean) {
        activity?.supportFragmentManager?.popBackStackImmediate()
    }

    private fun onAppBarOffsetChanged(verticalOffset: Int) {
        // Zero means fully expanded. Any scroll, for example an offset of -120, sets it false and
        // turns pull-to-refresh off.
        isAppBarExpanded = verticalOffset == 0
    }

    /**
     * Loading and Failed both reset tiles 0 and 1 to "0" and clear the photo; Loading starts the
     * spinner, while Failed stops it and shows a dialog. The spinner is shared with renderCoins,
     * so the state rendered last wins: coins Loading followed by account Failed leaves it off
     * although coins are still loading.
     */
    private fun renderAccount(state: AccountState) {
        when (state) {
            is AccountState.Loading -> {
                (binding.statisticsLayout.getChildAt(0) as? AccountInfoComponent)?.render(
                    AccountInfoUiModel(
                        value = "0",
                        title = getString(R.string.account_views),
                        description = getString(R.string.account_last_seven_days),
                        false,
                        action = null,
                    ),
                )
                (binding.statisticsLayout.getChildAt(1) as? AccountInfoComponent)?.render(
                    AccountInfoUiModel(
                        value = "0",
                        title = getString(R.string.account_contacts),
                        description = getString(R.string.account_last_seven_days),
                        false,
                        action = null,
                    ),
                )
                binding.profilePhotoComponent.bind(
                    CJProfilePhotoComponentUIModel("", null),
                )
                binding.swipeRefreshLayout.isRefreshing = true
            }
            is AccountState.Failed -> {
                (binding.statisticsLayout.getChildAt(0) as? AccountInfoComponent)?.render(
                    AccountInfoUiModel(
                        value = "0",
                        title = getString(R.string.account_views),
                        description = getString(R.string.account_last_seven_days),
                        false,
                        action = null,
                    ),
                )
                (binding.statisticsLayout.getChildAt(1) as? AccountInfoComponent)?.render(
                    AccountInfoUiModel(
                        value = "0",
                        title = getString(R.string.account_contacts),
                        description = getString(R.string.account_last_seven_days),
                        false,
                        action = null,
                    ),
                )
                binding.profilePhotoComponent.bind(
                    CJProfilePhotoComponentUIModel("", null),
                )
                binding.swipeRefreshLayout.isRefreshing = false
                // Shown for each Failed state collected, on childFragmentManager, so the dialog
                // belongs to this fragment.
                showOkDialog(
                    childFragmentManager,
                    getString(pt.soldatro.common.R.string.dialog_account_fetch_failed),
                    getString(R.string.button_ok),
                )
            }
            is AccountState.Success -> {
                (binding.statisticsLayout.getChildAt(0) as? AccountInfoComponent)?.render(
                    AccountInfoUiModel(
                        value = state.activeAds.toString(),
                        title = getString(R.string.account_views),
                        description = getString(R.string.account_last_seven_days),
                        false,
                        action = null,
                    ),
                )
                (binding.statisticsLayout.getChildAt(1) as? AccountInfoComponent)?.render(
                    AccountInfoUiModel(
                        value = state.soldAds.toString(),
                        title = getString(R.string.account_contacts),
                        description = getString(R.string.account_last_seven_days),
                        false,
                        action = null,
                    ),
                )
                // Above, tile 0 shows activeAds under the views title and tile 1 shows soldAds
                // under the contacts title. The spinner then follows showProfile rather than
                // always being switched off.
                binding.profilePhotoComponent.bind(state.profilePhotoComponentUIModel)
                binding.swipeRefreshLayout.isRefreshing = state.showProfile
            }
        }
    }

    private fun handleAccountAction(action: AccountAction) {
        when (action) {
            is AccountAction.ShowRatingPopup -> requestAppRating()
        }
    }

    /**
     * Gated by the RatingPopup feature toggle and an attached activity. The ReviewManager first
     * fetches a ReviewInfo, and the review flow is launched only if that task succeeds. Only a
     * successful launch task records the popup as shown through the view model; a failed fetch or
     * launch records nothing.
     */
    private fun requestAppRating() {
        if (AppServices.features.isEnabled(FeatureToggle.RatingPopup)) {
            activity?.let { act ->
                ReviewManagerFactory.create(act).apply {
                    val request = requestReviewFlow()
                    request.addOnCompleteListener { req ->
                        if (request.isSuccessful) {
                            val reviewInfo = req.result
                            val flow = launchReviewFlow(act, reviewInfo)
                            flow.addOnCompleteListener {
                                if (it.isSuccessful) {
                                    viewModel.setRatingPopupShown(act)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Touches tile 2 only. Loading and Failed show "0", and Success shows state.coins, which is
     * already a string. Loading turns the spinner on, Failed and Success turn it off, and the
     * shared-spinner ordering from renderAccount applies.
     */
    private fun renderCoins(state: AccountCoinsState) {
        when (state) {
            is AccountCoinsState.Loading -> {
                (binding.statisticsLayout.getChildAt(2) as? AccountInfoComponent)?.render(
                    AccountInfoUiModel(
                        value = "0",
                        title = getString(pt.soldatro.core.R.string.payment_coins),
                        description = "",
                        false,
                        action = AccountInfoAction.NoAction,
                    ),
                )
                binding.swipeRefreshLayout.isRefreshing = true
            }
            is AccountCoinsState.Failed -> {
                (binding.statisticsLayout.getChildAt(2) as? AccountInfoComponent)?.render(
                    AccountInfoUiModel(
                        value = "0",
                        title = getString(pt.soldatro.core.R.string.payment_coins),
                        description = "",
                        false,
                        action = AccountInfoAction.NoAction,
                    ),
                )
                binding.swipeRefreshLayout.isRefreshing = false
            }
            is AccountCoinsState.Success -> {
                (binding.statisticsLayout.getChildAt(2) as? AccountInfoComponent)?.render(
                    AccountInfoUiModel(
                        value = state.coins,
                        title = getString(pt.soldatro.core.R.string.payment_coins),
                        description = "",
                        false,
                        action = AccountInfoAction.NoAction,
                    ),
                )
                binding.swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Loading keeps the badge as it is; Failed is shown as an empty cart.
     */
    private fun renderShoppingCart(state: AccountShoppingCartState) {
        when (state) {
            is AccountShoppingCartState.Loading -> Unit
            is AccountShoppingCartState.Failed -> updateShoppingCartBadge(0)
            is AccountShoppingCartState.Success -> updateShoppingCartBadge(state.value)
        }
    }

    /**
     * Counts above 9 are capped in the text, so 12 shows "+9" and 3 shows "3". Zero or a negative
     * count hides the count view and shows the empty-cart view instead.
     */
    private fun updateShoppingCartBadge(shoppingCartCount: Int) = if (shoppingCartCount > 0) {
        val shoppingCartValue = if (shoppingCartCount > 9) "+9" else "$shoppingCartCount"
        shoppingCartValueTextView?.text = shoppingCartValue
        shoppingCartWithItemsView?.visibility = View.VISIBLE
        shoppingCartWithoutItemsView?.visibility = View.GONE
    } else {
        shoppingCartWithItemsView?.visibility = View.GONE
        shoppingCartWithoutItemsView?.visibility = View.VISIBLE
    }

    private fun openChangePassword(view: View) {
        // Without a user name, or when ChangePasswordFragment.newInstance returns null, the tap
        // does nothing.
        val userId = viewModel.getUserName() ?: return
        val fragment = ChangePasswordFragment.newInstance(userId)
        if (fragment != null) {
            navigationFragment
                ?.showInContent(fragment, "CHANGE_PASSWORD_FRAGMENT_TAG")
        }
    }

    private fun openMyAdsFromMenu(view: View) {
        val myAdsFragment = MyAdsFragment.create()
        navigationFragment
            ?.showInContent(myAdsFragment, "MyAdsFragment_TAG")
    }

    /**
     * Uses the same tag as onProfilePhotoClick, but this edit screen goes straight into
     * navigationFragment's content instead of into a new NavigationFragment on the activity's
     * manager.
     */
    private fun openEditAccountFromMenu(view: View) {
        val fragment = EditAccountFragment.newInstance().apply {
            listener = this@AccountFragment
        }
        navigationFragment
            ?.showInContent(fragment, "EDIT_ACCOUNT_FRAGMENT_TAG")
    }

    private fun openNotifications() {
        val notificationsFragment =
            AccountNotificationsFragment.newInstance("AccountFragmentV2_NOTIFICATIONS_KEY")
        navigationFragment?.showInContent(
            fragment = notificationsFragment,
            tag = "AccountNotificationsFragment_TAG",
        )
    }

    /**
     * Pops to and including the first entry of navigationFragment's child back stack, which clears
     * every nested screen. getBackStackEntryAt(0) throws on an empty stack, so callers check
     * hasNavigation first, as performNavigationBehavior does.
     */
    private fun navigateToRoot() {
        if (isAdded) {
            navigationFragment?.childFragmentManager?.let {
                val rootFragmentEntry = it.getBackStackEntryAt(0)
                it.popBackStack(rootFragmentEntry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    private fun openWallet() {
        // Both request keys handed to the wallet have listeners in setNavigationListeners, so a
        // wallet or payment-success result pops the top-most screen.
        navigationFragment?.showInContent(
            fragment = WalletParentFragment.newInstance(
                "AccountFragmentV2_REQUEST_KEY_WALLET",
                "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS",
            ),
            tag = "WalletParentFragment_TAG",
        )
    }

    /**
     * Like the edit-account path from the photo, settings open on the activity's manager inside a
     * fresh NavigationFragment, and nothing happens when the fragment is detached.
     */
    private fun openMoreSettings() {
        if (!isAdded) {
            return
        }
        val navigationFragment = NavigationFragment.newInstance(MoreSettingsFragment.newInstance(), false)
        activity?.supportFragmentManager?.showFragment(
            fragment = navigationFragment,
            tag = "MoreSettingsFragment_TAG",
        )
    }

    private fun performNavigationBehavior(action: NavigationBehaviorAction) {
        when (action) {
            is NavigationBehaviorAction.ReselectNavigationBar -> {
                // With nested screens open, a reselect unwinds back to this screen; otherwise it
                // only expands the header.
                if (hasNavigation()) {
                    navigateToRoot()
                } else {
                    scrollToTop()
                }
            }
        }
    }

    /**
     * Unlike the photo and settings paths, this one shows the cart on parentFragmentManager. Both
     * keys passed are registered in setNavigationListeners, so a cart or payment-success result
     * pops the top-most screen. The fragments are built before the isAdded check and are dropped
     * if it fails.
     */
    private fun performPaymentShoppingCart() {
        val shoppingCartFragmentLocal = ShoppingCartFragment.newInstance(
            requestKey = "AccountFragmentV2_REQUEST_KEY_SHOPPING_CART",
            requestPaymentSuccessKey = "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS",
        )
        val navigationFragment =
            NavigationFragment.newInstance(shoppingCartFragmentLocal, false)
        if (isAdded) {
            parentFragmentManager.showFragment(
                fragment = navigationFragment,
                tag = "ShoppingCartFragment_TAG",
            )
        }
    }

    private fun scrollToTop() {
        // setExpanded sets off offset callbacks; once the offset reaches 0, isAppBarExpanded turns
        // true and pull-to-refresh is enabled again.
        binding.appBarLayout.setExpanded(true)
    }

    private fun isTopOfPage(): Boolean {
        // A detached fragment counts as not at the top.
        return if (isAdded) {
            isAppBarExpanded
        } else {
            false
        }
    }

    /**
     * The listeners live on the activity's manager and its lifecycle: the flows that post these
     * results also start from my ads and the wallet, which replace this screen's view. Each result
     * closes the flow through finishForResult. Registering again for the same key replaces the
     * earlier listener.
     */
    private fun setNavigationListeners() {
        // Every listener ignores key and bundle, so a result under any of these four keys pops via
        // popTopMost on the activity's manager. With requireActivity() as lifecycle owner, results
        // are delivered while the activity is at least STARTED.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "AccountFragmentV2_REQUEST_KEY_SHOPPING_CART",
            requireActivity(),
        ) { _, _ ->
            activity?.supportFragmentManager?.popTopMost()
        }
        activity?.supportFragmentManager?.setFragmentResultListener(
            "AccountFragmentV2_REQUEST_KEY_BUY_OPTIONS_SELECTOR",
            requireActivity(),
        ) { _, _ ->
            activity?.supportFragmentManager?.popTopMost()
        }
        activity?.supportFragmentManager?.setFragmentResultListener(
            "AccountFragmentV2_REQUEST_KEY_WALLET",
            requireActivity(),
        ) { _, _ ->
            activity?.supportFragmentManager?.popTopMost()
        }
        activity?.supportFragmentManager?.setFragmentResultListener(
            "AccountFragmentV2_REQUEST_KEY_PAYMENT_SUCCESS",
            requireActivity(),
        ) { _, _ ->
            activity?.supportFragmentManager?.popTopMost()
        }
    }

    private fun hasNavigation(): Boolean {
        // A nested screen replaces this one in the content container, so it is not added then.
        return navigationFragment
            ?.let { it.childFragmentManager.backStackEntryCount != 0 } == true
    }

    private fun onOptionsClick(view: View) {
        openMoreSettings()
    }

    /**
     * Whether the cart has items or is empty, the icon opens the same cart screen.
     */
    private fun onShoppingCartClick(view: View) {
        openShoppingCart()
    }

    private fun onShoppingCartBadgeClick(view: View) {
        openShoppingCart()
    }

    private fun openShoppingCart() {
        performPaymentShoppingCart()
    }

    private fun handlePaymentAction(action: PaymentSharedAction) {
        // UpdateCoins reloads coins through this fragment's own view model, not through the
        // activity-scoped coins model used on refresh.
        when (action) {
            is PaymentSharedAction.UpdateCoins -> viewModel.refreshCoins()
        }
    }
}
